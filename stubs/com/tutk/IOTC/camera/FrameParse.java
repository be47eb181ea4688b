// Stand-in for the TUTK Kalay SDK's frame parser interface (not served by any registry); the
// project's H264FrameParser and H265FrameParser implement it.
package com.tutk.IOTC.camera;

import java.util.ArrayList;

public interface FrameParse {
    /** The codec-specific data (parameter sets) of a key frame, or null. */
    ArrayList<byte[]> getCsd(byte[] frame, int size);

    /** The SPS NAL of a key frame, or null. */
    byte[] getSps(byte[] frame, int size);

    byte[] nalLengthCheck(byte[] frame, int size);
}
