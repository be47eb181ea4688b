/*
 * Defines IOCTRL type codes and the byte layouts of control payloads for LEDs, pilot light,
 * resets, time sync, light status and brightness, recordings and event listing. Each nested class
 * with a parseContent (or parseConent) method packs its arguments into a fixed-size array, with
 * multi-byte integers in little-endian order via Packet. The caller sends that array with the
 * matching code. Classes without such a method only declare fields mirroring a message. Bytes not
 * written by an encoder stay zero.
 */
package com.tutk.kalay.camera;

import com.belvirex.androidmysdk.live.bean.CalendarAppender;
import com.tutk.IOTC.AVIOCTRLDEFs;
import com.tutk.IOTC.Packet;

import java.util.Calendar;
import java.util.TimeZone;

public class DefaultCommand {
    /**
     * Every response code here is its request code plus one, e.g. 1874 and 1875;
     * OTYPE_SML_SET_PILOTLIGHT_REQ (1880) pairs with IOTYPE_SML_SET_PILOTLIGHT_RESP (1881).
     */
    public static final int IOTYPE_SML_GET_LED_REQ = 1874;
    public static final int IOTYPE_SML_GET_LED_RESP = 1875;
    public static final int IOTYPE_SML_GET_PILOTLIGHT_REQ = 1888;
    public static final int IOTYPE_SML_GET_PILOTLIGHT_RESP = 1889;
    public static final int IOTYPE_SML_RESETCAMERA_REQ = 1878;
    public static final int IOTYPE_SML_RESETCAMERA_RESP = 1879;
    public static final int IOTYPE_SML_SETDEVICETIME_REQ = 1876;
    public static final int IOTYPE_SML_SETDEVICETIME_RESP = 1877;
    public static final int IOTYPE_SML_SET_LED_REQ = 1872;
    public static final int IOTYPE_SML_SET_LED_RESP = 1873;
    public static final int IOTYPE_SML_SET_PILOTLIGHT_RESP = 1881;
    public static final int IOTYPE_USER_IPCAM_GET_LIGHT_BRIGHTNESS_REQ = 20485;
    public static final int IOTYPE_USER_IPCAM_GET_LIGHT_BRIGHTNESS_RESP = 20486;
    public static final int IOTYPE_USER_IPCAM_GET_LIGHT_STATUS_REQ = 20481;
    public static final int IOTYPE_USER_IPCAM_GET_LIGHT_STATUS_RESP = 20482;
    public static final int IOTYPE_USER_IPCAM_GET_RECORD_REQ = 826;
    public static final int IOTYPE_USER_IPCAM_GET_RECORD_RESP = 827;
    public static final int IOTYPE_USER_IPCAM_RESET_DEVICE_REQ = 24577;
    public static final int IOTYPE_USER_IPCAM_RESET_DEVICE_RESP = 24578;
    public static final int IOTYPE_USER_IPCAM_SET_LIGHT_BRIGHTNESS_REQ = 20487;
    public static final int IOTYPE_USER_IPCAM_SET_LIGHT_BRIGHTNESS_RESP = 20488;
    public static final int IOTYPE_USER_IPCAM_SET_LIGHT_STATUS_REQ = 20483;
    public static final int IOTYPE_USER_IPCAM_SET_LIGHT_STATUS_RESP = 20484;
    public static final int IOTYPE_USER_IPCAM_SET_RECORD_PROGRESS_REQ = 828;
    public static final int IOTYPE_USER_IPCAM_SET_RECORD_PROGRESS_RESP = 829;
    public static final int IOTYPE_USER_IPCAM_SET_TIME_SYNC_REQ = 2070;
    public static final int IOTYPE_USER_IPCAM_SET_TIME_SYNC_RESP = 2071;
    public static final int IOTYPE_USER_IPCAM_TAOSHI_EVENTLIST_REQ = 1908;
    public static final int IOTYPE_USER_IPCAM_TAOSHI_EVENTLIST_RESP = 1909;
    public static final int IOTYPE_YUNJIA_GET_INFRAREDLAMP_REQ = 1906;
    public static final int IOTYPE_YUNJIA_GET_INFRAREDLAMP_RESP = 1907;
    public static final int IOTYPE_YUNJIA_SET_INFRAREDLAMP_REQ = 1904;
    public static final int IOTYPE_YUNJIA_SET_INFRAREDLAMP_RESP = 1905;
    public static final int OTYPE_SML_SET_PILOTLIGHT_REQ = 1880;

    /**
     * One event record: 8 time bytes, then event, status and colorType bytes and 1 reserved byte,
     * 8+1+1+1+1 = 12, which is what getTotalSize returns.
     */
    public static class SAvTaoShiEvent {
        public byte[] utctime = new byte[8];
        public byte event;
        public byte status;
        public byte colorType;
        public byte[] reserved = new byte[1];

        public static int getTotalSize() { return 12; }
    }

    public static class SMsgAVIoctrlTaoShiListEventReq {
        public int channel;
        public byte[] startutctime = new byte[8];
        public byte[] endutctime = new byte[8];
        public byte event;
        public byte status;
        public byte[] reversed = new byte[2];

        /**
         * Builds the 24-byte event-list request: channel at 0–3, start time at 4–11, end time at
         * 12–19, event at 20, status at 21, and bytes 22–23 left zero.
         */
        public static byte[] parseConent(int channel, long startTime, long endTime, byte event, byte status) {
            // Both calendars resolve to GMT, so every field read from them is UTC whatever the
            // device's zone.
            Calendar startCal = Calendar.getInstance(TimeZone.getTimeZone("gmt"));
            Calendar endCal = Calendar.getInstance(TimeZone.getTimeZone("gmt"));
            startCal.setTimeInMillis(startTime);
            endCal.setTimeInMillis(endTime);
            // Logs the start to standard output by chaining appendField over year, month, day,
            // hour and minute (Calendar constants 1, 2, 5, 11, 12), innermost call first, then
            // appending seconds (13).
            StringBuilder sb1 = CalendarAppender.appendField(startCal, 12, CalendarAppender.appendField(startCal, 11, CalendarAppender.appendField(startCal, 5, CalendarAppender.appendField(startCal, 2, CalendarAppender.appendField(startCal, 1, new StringBuilder("search from "), "/"), "/"), " "), ":"), ":");
            System.out.println(sb1.append(startCal.get(13)).toString());
            StringBuilder sb3 = CalendarAppender.appendField(endCal, 12, CalendarAppender.appendField(endCal, 11, CalendarAppender.appendField(endCal, 5, CalendarAppender.appendField(endCal, 2, CalendarAppender.appendField(endCal, 1, new StringBuilder("       to   "), "/"), "/"), " "), ":"), ":");
            System.out.println(sb3.append(endCal.get(13)).toString());
            byte[] result = new byte[24];
            System.arraycopy(Packet.intToByteArray_Little(channel), 0, result, 0, 4);
            // Calendar months are zero-based, so 1 is added; day of week (7) is passed and seconds
            // are fixed at 0, so the range resolves only to the minute. E.g. startTime 0 gives
            // year 1970, month 1, day 1, day of week 5, hour 0, minute 0.
            System.arraycopy(AVIOCTRLDEFs.STimeDay.parseContent(startCal.get(1), startCal.get(2) + 1, startCal.get(5), startCal.get(7), startCal.get(11), startCal.get(12), 0), 0, result, 4, 8);
            System.arraycopy(AVIOCTRLDEFs.STimeDay.parseContent(endCal.get(1), endCal.get(2) + 1, endCal.get(5), endCal.get(7), endCal.get(11), endCal.get(12), 0), 0, result, 12, 8);
            result[20] = event;
            result[21] = status;
            return result;
        }
    }

    public static class SMsgAVIoctrlTimeSyncResp {
        public int result;
        public byte[] reserved = new byte[4];
    }

    public static class SMsgAVIoctrlTimeSyncReq {
        public short year;
        public char month;
        public char day;
        public char hour;
        public char minute;
        public char second;
        public char nIsSupportSync;
        public int nGMTOffset;

        /**
         * Packs 12 bytes: year as a little-endian short at 0–1, then month, day, hour, minute,
         * second and the sync flag one byte each at 2–7, and gmtOffset as a little-endian int at
         * 8–11. The casts keep only the low bits, so a byte field of 256 is sent as 0 and a year
         * above 32767 wraps.
         */
        public static byte[] parseContent(int year, int month, int day, int hour, int minute, int second, int isSupportSync, int gmtOffset) {
            byte[] result = new byte[12];
            System.arraycopy(Packet.shortToByteArray_Little((short) year), 0, result, 0, 2);
            result[2] = (byte) month;
            result[3] = (byte) day;
            result[4] = (byte) hour;
            result[5] = (byte) minute;
            result[6] = (byte) second;
            result[7] = (byte) isSupportSync;
            System.arraycopy(Packet.intToByteArray_Little(gmtOffset), 0, result, 8, 4);
            return result;
        }
    }

    public static class SMsgAVIoctrlResetDeviceResp {
        public int result;
        public byte[] reserved = new byte[4];
    }

    public static class SMsgAVIoctrlResetDeviceReq {
        public static byte[] reserved = new byte[4];

        /**
         * The payload is the static reserved array itself, the same 4-byte instance on every call,
         * so its contents are shared by all callers.
         */
        public static byte[] parseContent() {
            return reserved;
        }
    }

    public static class SMsgAVIoctrlSetLightBrightnessResp {
        public int result;
        public byte[] reserved = new byte[4];
    }

    public static class SMsgAVIoctrlSetLightBrightnessReq {
        public int nBrigntness;
        public static byte[] reserved = new byte[4];

        /**
         * Brightness fills bytes 0–3 of an 8-byte payload and bytes 4–7 stay zero; the static
         * reserved field is not used. E.g. 50 gives 32 00 00 00 00 00 00 00.
         */
        public static byte[] parseContent(int brightness) {
            byte[] result = new byte[8];
            System.arraycopy(Packet.intToByteArray_Little(brightness), 0, result, 0, 4);
            return result;
        }
    }

    public static class SMsgAVIoctrlGetLightBrightnessResp {
        public int nBrigntness;
        public byte[] reserved = new byte[4];
    }

    public static class SMsgAVIoctrlGetLightBrightnessReq {
        public static byte[] reserved = new byte[4];

        /**
         * As with the reset-device request, the class's static reserved array is the whole
         * payload.
         */
        public static byte[] parseContent() {
            return reserved;
        }
    }

    public static class SMsgAVIoctrlSetRecordProgessReq {
        /**
         * Lays out 20 bytes: channel at 0–3, the first 8 utctime bytes at 4–11, progress at 12–15,
         * and 16–19 zero. A utctime shorter than 8 bytes makes arraycopy throw
         * IndexOutOfBoundsException, and a null one throws NullPointerException.
         */
        public static byte[] parseContent(int channel, byte[] utctime, int progress) {
            byte[] result = new byte[20];
            byte[] channelBytes = Packet.intToByteArray_Little(channel);
            byte[] progressBytes = Packet.intToByteArray_Little(progress);
            System.arraycopy(channelBytes, 0, result, 0, 4);
            System.arraycopy(utctime, 0, result, 4, 8);
            System.arraycopy(progressBytes, 0, result, 12, 4);
            return result;
        }
    }

    public static class SMsgAVIoctrlGetRecordReq {
        public int channel;
        public byte[] reserved = new byte[4];

        /**
         * Channel-only form: 8 bytes with the channel in 0–3 and 4–7 zero.
         */
        public static byte[] parseContent(int channel) {
            byte[] result = new byte[8];
            System.arraycopy(Packet.intToByteArray_Little(channel), 0, result, 0, 4);
            return result;
        }

        /**
         * Form with time: 12 bytes, the same channel prefix plus 8 utctime bytes at 4–11, with the
         * same length rule on utctime as the progress request.
         */
        public static byte[] parseContent(int channel, byte[] utctime) {
            byte[] result = new byte[12];
            System.arraycopy(Packet.intToByteArray_Little(channel), 0, result, 0, 4);
            System.arraycopy(utctime, 0, result, 4, 8);
            return result;
        }
    }

    public static class SMsgAVIoctrlSetLightStatusResp {
        public int result;
        public byte[] reserved = new byte[4];
    }

    public static class SMsgAVIoctrlSetLightStatusReq {
        public int status;
        public static byte[] reserved = new byte[4];

        /**
         * Status fills bytes 0–3 of 8; e.g. 1 gives 01 00 00 00 00 00 00 00.
         */
        public static byte[] parseContent(int status) {
            byte[] result = new byte[8];
            System.arraycopy(Packet.intToByteArray_Little(status), 0, result, 0, 4);
            return result;
        }
    }

    public static class SMsgAVIoctrlGetLightStatusResp {
        public int status;
        public byte[] reserved = new byte[4];
    }

    public static class SMsgAVIoctrlGetLightStatusReq {
        public static byte[] reserved = new byte[4];

        /**
         * As with the other get requests here, the static reserved array is returned as the
         * payload.
         */
        public static byte[] parseContent() {
            return reserved;
        }
    }

    public static class SMsgAVIoctrlResetCameraReq {
        /**
         * Only 4 bytes, the channel with no padding, whereas the other channel-only encoders in
         * this class return 8.
         */
        public static byte[] parseContent(int channel) {
            byte[] result = new byte[4];
            System.arraycopy(Packet.intToByteArray_Little(channel), 0, result, 0, 4);
            return result;
        }
    }

    public static class SMsgAVIoctrlSetPilotLightResp {
        /**
         * Encodes channel at 0–3 and status at 4–7, the same 8-byte layout as
         * SMsgAVIoctrlSetLedReq.
         */
        public static byte[] parseContent(int channel, int status) {
            byte[] result = new byte[8];
            byte[] channelBytes = Packet.intToByteArray_Little(channel);
            byte[] statusBytes = Packet.intToByteArray_Little(status);
            System.arraycopy(channelBytes, 0, result, 0, 4);
            System.arraycopy(statusBytes, 0, result, 4, 4);
            return result;
        }
    }

    public static class SMsgAVIoctrlGetPilotLightReq {
        /**
         * Produces the same bytes as SMsgAVIoctrlGetLedReq: the channel in 0–3 and zeros in 4–7.
         */
        public static byte[] parseContent(int channel) {
            byte[] result = new byte[8];
            System.arraycopy(Packet.intToByteArray_Little(channel), 0, result, 0, 4);
            return result;
        }
    }

    public static class SMsgAVIoctrlGetLedReq {
        public static byte[] parseContent(int channel) {
            byte[] result = new byte[8];
            System.arraycopy(Packet.intToByteArray_Little(channel), 0, result, 0, 4);
            return result;
        }
    }

    public static class SMsgAVIoctrlSetLedReq {
        /**
         * E.g. channel 0 and status 1 give 00 00 00 00 01 00 00 00.
         */
        public static byte[] parseContent(int channel, int status) {
            byte[] result = new byte[8];
            byte[] channelBytes = Packet.intToByteArray_Little(channel);
            byte[] statusBytes = Packet.intToByteArray_Little(status);
            System.arraycopy(channelBytes, 0, result, 0, 4);
            System.arraycopy(statusBytes, 0, result, 4, 4);
            return result;
        }
    }
}
