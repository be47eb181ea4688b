/*
 * Pins the byte layouts the packet builders produce, with every multi-byte number checked as
 * little-endian bytes. The bytes helper lets expected arrays be written as int literals such as
 * 0xFF or 0x80.
 */
package avPackets;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** The byte layout of the command payloads the device reads. */
public class AvPacketsTest {

    /**
     * Each int keeps only its low 8 bits, so 0xFF becomes -1 and 0x80 becomes -128.
     */
    private static byte[] bytes(int... values) {
        byte[] b = new byte[values.length];
        for (int i = 0; i < values.length; i++) b[i] = (byte) values[i];
        return b;
    }

    @Test
    public void ptzCommandIsCodeAndSpeedInEightBytes() {
        // Code 6 and speed 1 take the first two bytes, and the other six stay zero.
        assertArrayEquals(bytes(6, 1, 0, 0, 0, 0, 0, 0), ShortPacketBuilder.buildCommandBytes(6, 1));
    }

    @Test
    public void playbackPacketsPutTheCommandBeforeLittleEndianTimes() {
        long t = 0x0102030405060708L;
        // The least significant byte comes first, so 0x0102030405060708 comes out as 8 down to 1.
        assertArrayEquals(bytes(8, 7, 6, 5, 4, 3, 2, 1), LongPacketUtils.LongToBytes(t));
        // A 4-byte little-endian command (6) precedes the 8 time bytes, giving 12 bytes.
        assertArrayEquals(bytes(6, 0, 0, 0, 8, 7, 6, 5, 4, 3, 2, 1),
                IdHeaderBuilder.buildIdHeader(6, LongPacketUtils.LongToBytes(t)));

        byte[] session = SessionPacketBuilder.buildSessionPacket(66332,
                LongPacketUtils.convertToCustomFormat(1), LongPacketUtils.convertToCustomFormat(2),
                LongPacketUtils.convertToCustomFormat(3));
        // 66332 is 0x1031C, so the command bytes are 1C 03 01 00, and the three converted times
        // follow as 8-byte fields at offsets 4, 12 and 20, which makes 4 + 3 × 8 = 28 bytes.
        assertEquals(28, session.length);
        assertArrayEquals(bytes(0x1C, 0x03, 0x01, 0, 1), java.util.Arrays.copyOfRange(session, 0, 5));
        assertEquals(2, session[12]);
        assertEquals(3, session[20]);
    }

    @Test
    public void eventSearchPacketsCarryChannelTimesAndSameChannelFlag() {
        byte[] day = AvControlPacketBuilder.buildAvControl(1, 0x1234L, 5, true);
        // The layout is 1 as 4 bytes, 0x1234 as 8 little-endian bytes (34 12 then zeros), 5 as 4
        // bytes, and true as the int 1, for 20 bytes in all.
        assertArrayEquals(bytes(1, 0, 0, 0, 0x34, 0x12, 0, 0, 0, 0, 0, 0, 5, 0, 0, 0, 1, 0, 0, 0), day);

        byte[] range = ConnectPacketBuilder.buildConnectPacket(5, 1, 10L, 20L, false);
        // Two 4-byte ints, two 8-byte longs and the flag as a 4-byte int give 4 + 4 + 8 + 8 + 4 =
        // 28 bytes, with false reading 0 at offset 24.
        assertEquals(28, range.length);
        assertEquals(5, range[0]);
        assertEquals(1, range[4]);
        assertEquals(10, range[8]);
        assertEquals(20, range[16]);
        assertEquals(0, range[24]);
    }

    @Test
    public void videoCallStartKeepsOnlyTheLowByteOfAllButTheChannel() {
        // 256 is written as four bytes 00 01 00 00, then 2, 1920 (0x780) and 200000 (0x30D40) keep
        // only their low bytes 2, 0x80 and 0x40.
        assertArrayEquals(bytes(0x00, 0x01, 0, 0, 2, 0x80, 0x40),
                IntArrayPacketBuilder.buildIntPacket(256, 2, 1920, 200000));
    }

    @Test
    public void replyHeaderReadsBackWhatTheDeviceWrote() {
        byte[] reply = new byte[20];
        System.arraycopy(bytes(0xFF, 0xFF, 0xFF, 0xFF), 0, reply, 0, 4);
        System.arraycopy(LongPacketUtils.LongToBytes(64_000_000_000L), 0, reply, 4, 8);
        System.arraycopy(LongPacketUtils.LongToBytes(1_000L), 0, reply, 12, 8);
        PacketHeader header = PacketHeader.parse(reply);
        // Four 0xFF bytes read back as the int -1.
        assertEquals(-1, header.getCommand());
        assertEquals(64_000_000_000L, header.getLength());
        assertEquals(1_000L, header.getSequence());
        // A 4-byte reply carries no sequence bytes and is expected to read back as 0.
        assertEquals(0L, PacketHeader.parse(bytes(1, 0, 0, 0)).getSequence());
    }
}
