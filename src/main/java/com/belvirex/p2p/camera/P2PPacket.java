package com.belvirex.p2p.camera;

import avPackets.LongPacketUtils;

import com.tutk.IOTC.Packet;

/** The byte helpers of the old player screens; the same conversions as avPackets and Packet. */
public final class P2PPacket {
    private P2PPacket() {
    }

    public static byte[] LongToBytes(long value) {
        return LongPacketUtils.LongToBytes(value);
    }

    public static int byteArrayToInt_Little(byte[] data, int from) {
        return Packet.byteArrayToInt_Little(data, from);
    }
}
