// Stand-in for the TUTK SDK's libyuv wrapper (native, not served by any registry): the few
// conversions the decoder calls, done in Java on I420 (planar Y, then U, then V) buffers.
package com.tutk.libyuv;

import java.nio.ByteBuffer;

public class YuvUtils {
    /** Copies an Image's three planes (with their row and pixel strides) into out as I420. */
    public static void copyImagePlanes(ByteBuffer y, int strideY, ByteBuffer u, int strideU, ByteBuffer v, int strideV,
                                       int pixelStride, int width, int height, ByteBuffer out) {
        out.clear();
        for (int row = 0; row < height; row++) {
            for (int col = 0; col < width; col++) out.put(y.get(row * strideY + col));
        }
        copyChroma(u, strideU, pixelStride, width / 2, height / 2, out);
        copyChroma(v, strideV, pixelStride, width / 2, height / 2, out);
        out.flip();
    }

    private static void copyChroma(ByteBuffer plane, int stride, int pixelStride, int width, int height, ByteBuffer out) {
        for (int row = 0; row < height; row++) {
            for (int col = 0; col < width; col++) out.put(plane.get(row * stride + col * pixelStride));
        }
    }

    /** NV12 (Y, then interleaved U/V) to I420. */
    public static void convertSemiPlanar(ByteBuffer in, int size, int width, int height, ByteBuffer out) {
        int ySize = width * height, quarter = ySize / 4;
        out.clear();
        for (int i = 0; i < ySize; i++) out.put(in.get(i));
        for (int i = 0; i < quarter; i++) out.put(in.get(ySize + 2 * i));
        for (int i = 0; i < quarter; i++) out.put(in.get(ySize + 2 * i + 1));
        out.flip();
    }

    /** A picture whose luma is all zero shows as a green screen. */
    public static boolean isGreenScreen(ByteBuffer buffer, int width, int height) {
        for (int i = 0; i < width * height && i < buffer.capacity(); i++) {
            if (buffer.get(i) != 0) return false;
        }
        return true;
    }

    public static byte[] bufferToByteArray(ByteBuffer buffer, int size) {
        byte[] bytes = new byte[size];
        for (int i = 0; i < size; i++) bytes[i] = buffer.get(i);
        return bytes;
    }
}
