/*
 * Turns a video frame into JPEG bytes. It converts the frame's buffer to I420, repacks it into an
 * interleaved-chroma byte array, wraps that array in a YuvImage and compresses the whole frame at
 * the given quality.
 */
package lorrazo.client;

import android.graphics.Rect;
import android.graphics.YuvImage;

import com.baijiayun.VideoFrame;
import com.baijiayun.YuvHelper;

import java.io.ByteArrayOutputStream;
import java.nio.Buffer;
import java.nio.ByteBuffer;

public class VideoFrameEncoder {
    public static byte[] toJpegBytes(VideoFrame videoFrame, int quality) {
        VideoFrame.I420Buffer i420Buffer = videoFrame.getBuffer().toI420();
        // Sized from the strides, not the width. For 640x480 with strides 640, 320 and 320, this
        // is 307200 + 76800 + 76800 = 460800 bytes.
        int frameSize = (i420Buffer.getStrideY() * i420Buffer.getHeight()) + ((i420Buffer.getStrideU() * i420Buffer.getHeight()) / 2) + ((i420Buffer.getStrideV() * i420Buffer.getHeight()) / 2);
        ByteBuffer nv12Buffer = ByteBuffer.allocateDirect(frameSize);
        // U and V planes are passed swapped, so the result is NV21 (image format 17)
        YuvHelper.I420ToNV12(i420Buffer.getDataY(), i420Buffer.getStrideY(), i420Buffer.getDataV(), i420Buffer.getStrideV(), i420Buffer.getDataU(), i420Buffer.getStrideU(), nv12Buffer, i420Buffer.getWidth(), i420Buffer.getHeight());
        byte[] nv12Bytes = new byte[frameSize];
        ((Buffer) nv12Buffer).rewind();
        nv12Buffer.get(nv12Bytes);
        YuvImage yuvImage = new YuvImage(nv12Bytes, 17, i420Buffer.getWidth(), i420Buffer.getHeight(), null);
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream(frameSize);
        yuvImage.compressToJpeg(new Rect(0, 0, i420Buffer.getWidth(), i420Buffer.getHeight()), quality, byteArrayOutputStream);
        // Releases the I420 buffer from toI420 once its data has been copied out and compressed.
        i420Buffer.release();
        return byteArrayOutputStream.toByteArray();
    }
}
