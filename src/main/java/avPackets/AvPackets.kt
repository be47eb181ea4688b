package avPackets

/*
 * Payloads of the device commands sent over P2P (TK_sendIOCtrlToChannel) and RTC (sendUserData).
 * Every multi-byte number is little-endian, as Packet's helpers write them, and the fields follow
 * the order of the builder's arguments.
 */

private fun ByteArray.putInt(at: Int, value: Int): ByteArray {
    for (i in 0 until 4) this[at + i] = (value ushr (8 * i)).toByte()
    return this
}

private fun ByteArray.putLong(at: Int, value: Long): ByteArray {
    for (i in 0 until 8) this[at + i] = (value ushr (8 * i)).toByte()
    return this
}

private fun ByteArray.getInt(at: Int): Int =
    (0 until 4).fold(0) { acc, i -> acc or ((this[at + i].toInt() and 0xFF) shl (8 * i)) }

private fun ByteArray.getLong(at: Int): Long =
    (0 until 8).fold(0L) { acc, i -> acc or ((this[at + i].toLong() and 0xFF) shl (8 * i)) }

private fun Boolean.toInt() = if (this) 1 else 0

/** A request that carries no payload bytes. */
object ZeroBuffer {
    @JvmStatic
    val emptyBytes: ByteArray get() = ByteArray(0)
}

/** The 8-byte PTZ command: control code in byte 0, speed in byte 1, the rest zero. */
object ShortPacketBuilder {
    @JvmStatic
    fun buildCommandBytes(code: Int, speed: Int): ByteArray =
        ByteArray(8).also { it[0] = code.toByte(); it[1] = speed.toByte() }

    @JvmStatic
    fun parseContent(code: Int, speed: Int): ByteArray = buildCommandBytes(code, speed)
}

/** A time or value as the 8 bytes the device reads. */
object LongPacketUtils {
    @JvmStatic
    fun LongToBytes(value: Long): ByteArray = ByteArray(8).putLong(0, value)

    /** The device's form of a session packet's time fields: the same 8 little-endian bytes. */
    @JvmStatic
    fun convertToCustomFormat(value: Long): ByteArray = LongToBytes(value)
}

/** Playback control: the command (state) in bytes 0-3, then the 8 time bytes in 4-11. */
object IdHeaderBuilder {
    @JvmStatic
    fun buildIdHeader(command: Int, time: ByteArray): ByteArray =
        ByteArray(4 + time.size).putInt(0, command).also { System.arraycopy(time, 0, it, 4, time.size) }
}

/** Event-list playback: the command in bytes 0-3, then the three 8-byte times (start, end, timeline start). */
object SessionPacketBuilder {
    @JvmStatic
    fun buildSessionPacket(command: Int, start: ByteArray, end: ByteArray, third: ByteArray): ByteArray {
        val out = ByteArray(4 + start.size + end.size + third.size).putInt(0, command)
        var at = 4
        for (part in arrayOf(start, end, third)) {
            System.arraycopy(part, 0, out, at, part.size)
            at += part.size
        }
        return out
    }
}

/** Stream quality of one lens: lens index, quality and level as three ints (12 bytes). */
object CommandHeaderBuilder {
    @JvmStatic
    fun buildHeader(index: Int, quality: Int, level: Int): ByteArray =
        ByteArray(12).putInt(0, index).putInt(4, quality).putInt(8, level)
}

/** Detection events of a day: channel (0-3), zero-hour time (4-11), event type (12-15), same channel 1/0 (16-19). */
object AvControlPacketBuilder {
    @JvmStatic
    fun buildAvControl(channel: Int, zeroTimestamp: Long, eventType: Int, isSameChannel: Boolean): ByteArray =
        ByteArray(20).putInt(0, channel).putLong(4, zeroTimestamp).putInt(12, eventType).putInt(16, isSameChannel.toInt())
}

/** Detection events of a time range: event type (0-3), channel (4-7), start (8-15), end (16-23), same channel 1/0 (24-27). */
object ConnectPacketBuilder {
    @JvmStatic
    fun buildConnectPacket(eventType: Int, channel: Int, start: Long, end: Long, isSameChannel: Boolean): ByteArray =
        ByteArray(28).putInt(0, eventType).putInt(4, channel).putLong(8, start).putLong(16, end)
            .putInt(24, isSameChannel.toInt())
}

/** The channel as a full int (bytes 0-3), then one byte for each further value (its low 8 bits). */
object IntArrayPacketBuilder {
    @JvmStatic
    fun buildIntPacket(channel: Int, vararg values: Number): ByteArray {
        val out = ByteArray(4 + values.size).putInt(0, channel)
        values.forEachIndexed { i, v -> out[4 + i] = v.toInt().toByte() }
        return out
    }
}

/** A reply's header: result/command int (0-3), then two 8-byte values (4-11, 12-19). */
class PacketHeader(val command: Int, val length: Long, val sequence: Long) {
    companion object {
        /** A reply shorter than 20 bytes reads as zeros where it has no bytes. */
        @JvmStatic
        fun parse(data: ByteArray?): PacketHeader {
            val d = (data ?: ByteArray(0)).copyOf(20)
            return PacketHeader(d.getInt(0), d.getLong(4), d.getLong(12))
        }
    }
}
