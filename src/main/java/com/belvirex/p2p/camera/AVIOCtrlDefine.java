package com.belvirex.p2p.camera;

import avPackets.IdHeaderBuilder;
import avPackets.ShortPacketBuilder;
import avPackets.ZeroBuffer;

import com.tutk.IOTC.Packet;

/** Request payloads of the old player screens. */
public final class AVIOCtrlDefine {
    private AVIOCtrlDefine() {
    }

    /** Playback control: the same packet as avPackets' IdHeaderBuilder (command, then the 8 time bytes). */
    public static final class SMsgAVIoctrlPlayRecord {
        public static byte[] parseContent(int command, byte[] time) {
            return IdHeaderBuilder.buildIdHeader(command, time);
        }
    }

    /** The PIR list request (5120): no payload, as avPackets' ZeroBuffer. */
    public static final class SMsgAVIoctrlListPirApReq {
        public static byte[] parseContent() {
            return ZeroBuffer.getEmptyBytes();
        }
    }

    /** Zoom through the PTZ command (69633): the same 8-byte packet as ShortPacketBuilder, at speed 1. */
    public static final class SMsgAVIoctrlPtzZoomCmd {
        public static byte[] parseContent(int value) {
            return ShortPacketBuilder.buildCommandBytes(value, 1);
        }
    }

    /** The wiper mode as a little-endian int. */
    public static final class SMsgWiperCleanReq {
        public static byte[] parseContent(int wipersType) {
            return Packet.intToByteArray_Little(wipersType);
        }
    }
}
