/*
 * Stand-in for com.baijiayun.YuvHelper (BaiJiaYun SDK, served by no registry) (BaiJiaYun's copy of
 * WebRTC): the I420 to NV12 copy, done in Java.
 */
package com.baijiayun;

import java.nio.ByteBuffer;

public class YuvHelper {

    /**
     * Writes the Y plane (width bytes a row) and then the U and V samples interleaved
     * ((width + 1) / 2 pairs a row, (height + 1) / 2 rows) into dst from its position 0.
     */
    public static void I420ToNV12(ByteBuffer srcY, int srcStrideY, ByteBuffer srcU, int srcStrideU, ByteBuffer srcV,
                                  int srcStrideV, ByteBuffer dst, int width, int height) {
        int chromaWidth = (width + 1) / 2;
        int chromaHeight = (height + 1) / 2;
        int needed = width * height + chromaWidth * chromaHeight * 2;
        if (dst.capacity() < needed) {
            throw new IllegalArgumentException("dst is too small: " + dst.capacity() + " < " + needed);
        }
        int out = 0;
        for (int row = 0; row < height; row++) {
            for (int col = 0; col < width; col++) {
                dst.put(out++, srcY.get(row * srcStrideY + col));
            }
        }
        for (int row = 0; row < chromaHeight; row++) {
            for (int col = 0; col < chromaWidth; col++) {
                dst.put(out++, srcU.get(row * srcStrideU + col));
                dst.put(out++, srcV.get(row * srcStrideV + col));
            }
        }
    }
}
