// Stand-in for the TUTK AV io-control message definitions (SDK sample, not served): the request
// payloads the app builds. Ints are 4 bytes little-endian, byte fields one byte; every payload is
// padded with zero bytes to at least 8 bytes and a multiple of 4.
package com.tutk.IOTC;

import java.io.ByteArrayOutputStream;
import java.util.List;

public class AVIOCTRLDEFs {

    private static final class Writer {
        private final ByteArrayOutputStream out = new ByteArrayOutputStream();

        Writer i(int v) { out.write(Packet.intToByteArray_Little(v), 0, 4); return this; }
        Writer b(int v) { out.write(v); return this; }

        byte[] done() {
            while (out.size() < 8 || out.size() % 4 != 0) out.write(0);
            return out.toByteArray();
        }
    }

    private static byte[] ints(int... values) {
        Writer w = new Writer();
        for (int v : values) w.i(v);
        return w.done();
    }

    public static class SMsgAVIoctrlAVStream { public static byte[] parseContent(int channel, int reserved) { return ints(channel, reserved); } }
    /**
     * Eight zero bytes come out of the padding here, where the TUTK definition of this request and
     * of the Wi-Fi list request is four reserved bytes.
     */
    public static class SMsgAVIoctrlDeviceInfoReq { public static byte[] parseContent() { return ints(); } }
    public static class SMsgAVIoctrlListWifiApReq { public static byte[] parseContent() { return ints(); } }
    /**
     * Eight zero bytes, unlike the TUTK time-zone message, which carries its size, a support flag,
     * the GMT offset and a 256-byte zone name.
     */
    public static class SMsgAVIoctrlTimeZone { public static byte[] parseContent() { return ints(); } }
    public static class SMsgAVIoctrlFormatExtStorageReq { public static byte[] parseContent(int storage) { return ints(storage); } }
    public static class SMsgAVIoctrlGetIDRFrameReq { public static byte[] parseContent(int channel) { return ints(channel); } }
    public static class SMsgAVIoctrlGetMotionDetectReq { public static byte[] parseContent(int channel) { return ints(channel); } }
    public static class SMsgAVIoctrlGetRecordReq { public static byte[] parseContent(int channel) { return ints(channel); } }
    public static class SMsgAVIoctrlGetStreamCtrlReq { public static byte[] parseContent(int channel) { return ints(channel); } }
    public static class SMsgAVIoctrlGetVideoModeReq { public static byte[] parseContent(int channel) { return ints(channel); } }
    public static class SMsgAVIoctrlSetCryDetectReq { public static byte[] parseContent(int value) { return ints(value); } }
    public static class SMsgAVIoctrlSetCrySensitiveReq { public static byte[] parseContent(int value) { return ints(value); } }
    public static class SMsgAVIoctrlSetPetsCfgReq { public static byte[] parseContent(int value) { return ints(value); } }
    public static class SMsgAVIoctrlSetPetsSensitiveCfgReq { public static byte[] parseContent(int value) { return ints(value); } }
    public static class SMsgAVIoctrlSetZoomReq { public static byte[] parseContent(int zoom) { return ints(zoom); } }
    public static class SMsgAVIoctrlHdrReq { public static byte[] parseContent(int channel, int value) { return ints(channel, value); } }
    public static class SMsgAVIoctrlSetMotionDetectReq { public static byte[] parseContent(int channel, int sensitivity) { return ints(channel, sensitivity); } }
    public static class SMsgAVIoctrlSetLCDRotationReq { public static byte[] parseContent(int channel, int rotation) { return ints(channel, rotation); } }

    public static class SMsgAVIoctrlSetStreamCtrlReq {
        public static byte[] parseContent(int channel, byte quality) { return new Writer().i(channel).b(quality).done(); }
    }

    public static class SMsgAVIoctrlSetVideoModeReq {
        public static byte[] parseContent(int channel, byte mode) { return new Writer().i(channel).b(mode).done(); }
    }

    public static class SMsgAVIoctrlPtzCmd {
        public static byte[] parseContent(byte control, byte speed, byte point, byte limit, byte aux, byte channel) {
            return new Writer().b(control).b(speed).b(point).b(limit).b(aux).b(channel).done();
        }
    }

    /** Join a Wi-Fi network: a 32-byte SSID, a 32-byte password, mode, encryption, 10 reserved bytes. */
    public static class SMsgAVIoctrlSetWifiReq {
        public static byte[] parseContent(byte[] ssid, byte[] password, byte mode, byte enctype) {
            Writer w = new Writer();
            w.out.write(ssid, 0, Math.min(ssid.length, 32));
            for (int i = ssid.length; i < 32; i++) w.b(0);
            w.out.write(password, 0, Math.min(password.length, 32));
            for (int i = password.length; i < 32; i++) w.b(0);
            w.b(mode).b(enctype);
            for (int i = 0; i < 10; i++) w.b(0);
            return w.done();
        }
    }

        /** The gun-ball correction points: their count, then x and y of each. */
    public static class SMsgAVIoctrlGetLinkageCorrectionModeReq {
        public static byte[] parseContent(List<LinkagePoint> points) {
            Writer w = new Writer().i(points.size());
            for (LinkagePoint p : points) w.i(p.getX()).i(p.getY());
            return w.done();
        }
    }

    /** A calendar time: year (2 bytes), month, day, weekday, hour, minute, second. */
    public static class STimeDay {
        public static byte[] parseContent(int year, int month, int day, int wday, int hour, int minute, int second) {
            byte[] y = Packet.shortToByteArray_Little((short) year);
            return new Writer().b(y[0]).b(y[1]).b(month).b(day).b(wday).b(hour).b(minute).b(second).done();
        }
    }

    /** One Wi-Fi access point the camera sees: a 32-byte SSID, then mode, encryption, signal and status. */
    public static class SWifiAp {
        public byte[] ssid = new byte[32];
        public byte mode;
        public byte enctype;
        public byte signal;
        public byte status;

        public SWifiAp(byte[] ssid, byte mode, byte enctype, byte signal, byte status) {
            System.arraycopy(ssid, 0, this.ssid, 0, Math.min(ssid.length, this.ssid.length));
            this.mode = mode;
            this.enctype = enctype;
            this.signal = signal;
            this.status = status;
        }

        public static int getTotalSize() {
            return 36;
        }
    }
}
