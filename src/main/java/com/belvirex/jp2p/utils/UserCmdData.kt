package com.belvirex.jp2p.utils

/*
 * User data sent over an RTC session: the command id (4 bytes little-endian), the content length
 * (4 bytes little-endian), then the content.
 */

private const val HEADER_SIZE = 8

/** The little-endian int at [offset]. */
fun ByteArray.toIntLittle(offset: Int): Int =
    (this[offset].toInt() and 0xFF) or ((this[offset + 1].toInt() and 0xFF) shl 8) or
        ((this[offset + 2].toInt() and 0xFF) shl 16) or ((this[offset + 3].toInt() and 0xFF) shl 24)

private fun ByteArray.putIntLittle(offset: Int, value: Int) {
    for (i in 0 until 4) this[offset + i] = (value ushr (8 * i)).toByte()
}

fun packageUserCmdData(cmd: Int, content: ByteArray): ByteArray {
    val out = ByteArray(HEADER_SIZE + content.size)
    out.putIntLittle(0, cmd)
    out.putIntLittle(4, content.size)
    System.arraycopy(content, 0, out, HEADER_SIZE, content.size)
    return out
}

/** The command and content of the first [length] bytes; a message shorter than its header gives (0, empty). */
fun ByteArray.unpackUserCmdData(length: Int): Pair<Int, ByteArray> {
    val size = minOf(length, this.size)
    if (size < HEADER_SIZE) return 0 to ByteArray(0)
    val contentSize = toIntLittle(4).coerceIn(0, size - HEADER_SIZE)
    return toIntLittle(0) to copyOfRange(HEADER_SIZE, HEADER_SIZE + contentSize)
}
