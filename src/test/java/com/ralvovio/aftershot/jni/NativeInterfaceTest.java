/*
 * Robolectric tests of NativeInterface's frame ring. initialize sets a slot count and a byte size
 * per slot, bufferFrame stores NV21 frames, getFrameNew converts one stored frame to RGB in a
 * bitmap with rotation and scaling, and cleanUp frees the ring. Frames are 4x2, and the expected
 * colours come from the BT.601 limited-range formula in grey. tearDown frees the ring after each
 * test, so every test starts from nothing.
 */
package com.ralvovio.aftershot.jni;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class NativeInterfaceTest {

    /**
     * A 4x2 frame holds 8 luma bytes and 4 chroma bytes, 12 in all.
     */
    private static final int W = 4, H = 2;

    /** A 4x2 NV21 frame of one colour: lumas, then two V,U pairs. */
    private static byte[] frame(int luma, int v, int u) {
        // 4*2*3/2 = 12. The loop below fills indices 8..11 as two interleaved V,U pairs.
        byte[] nv21 = new byte[W * H * 3 / 2];
        Arrays.fill(nv21, 0, W * H, (byte) luma);
        for (int i = W * H; i < nv21.length; i += 2) {
            nv21[i] = (byte) v;
            nv21[i + 1] = (byte) u;
        }
        return nv21;
    }

    private static int pixelOf(int index) {
        Bitmap out = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
        // A 1x1 bitmap takes the frame scaled down to a single pixel at orientation 0, and the
        // load must succeed.
        assertTrue(NativeInterface.getFrameNew(W, H, out, index, 0));
        return out.getPixel(0, 0);
    }

    private static int grey(int luma) {
        // With neutral chroma (128), each channel equals 1.164*(luma-16). For example, luma 60
        // gives round(51.2) = 51, so 0xFF333333.
        int value = (int) Math.round(1.164 * (luma - 16));
        return 0xFF000000 | value << 16 | value << 8 | value;
    }

    @After
    public void tearDown() {
        NativeInterface.cleanUp();
    }

    @Test
    public void theRingKeepsTheNewestFramesOldestFirst() {
        // 3 slots of 32 bytes each, larger than the 12-byte frame.
        assertTrue(NativeInterface.initialize(3, W * H * 4));
        for (int luma : new int[]{30, 60, 90, 120}) {
            // the camera's buffer is longer than the frame
            assertTrue(NativeInterface.bufferFrame(Arrays.copyOf(frame(luma, 128, 128), W * H * 4)));
        }
        // Four frames into three slots drop the luma-30 frame, and index 0 is now the oldest one
        // left.
        assertEquals(grey(60), pixelOf(0));
        assertEquals(grey(90), pixelOf(1));
        assertEquals(grey(120), pixelOf(2));
    }

    @Test
    public void missingFramesFailHarmlessly() {
        Bitmap out = Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888);
        out.eraseColor(0xFF123456);
        assertTrue(NativeInterface.initialize(3, W * H * 4));
        NativeInterface.bufferFrame(frame(100, 128, 128));
        // Only one frame is stored, so index 1 and index -1 are both out of range.
        assertFalse(NativeInterface.getFrameNew(W, H, out, 1, 0));
        assertFalse(NativeInterface.getFrameNew(W, H, out, -1, 0));
        // a frame larger than the ring's slots
        assertFalse(NativeInterface.getFrameNew(W * 2, H, out, 0, 0));

        NativeInterface.cleanUp();
        // After cleanUp, both reading and buffering report failure.
        assertFalse(NativeInterface.getFrameNew(W, H, out, 0, 0));
        assertFalse(NativeInterface.bufferFrame(frame(100, 128, 128)));
        // None of the failed calls wrote to the bitmap.
        assertEquals(0xFF123456, out.getPixel(1, 1));
    }

    @Test
    public void nv21BecomesRgb() {
        assertTrue(NativeInterface.initialize(4, W * H * 4));
        NativeInterface.bufferFrame(frame(235, 128, 128));
        NativeInterface.bufferFrame(frame(16, 128, 128));
        NativeInterface.bufferFrame(frame(82, 240, 90));
        NativeInterface.bufferFrame(frame(41, 110, 240));
        // Luma 235 gives 1.164*219 = 254.9, which rounds to 255 (white). Luma 16 gives 0 (black).
        assertEquals(0xFFFFFFFF, pixelOf(0));
        assertEquals(0xFF000000, pixelOf(1));
        int red = pixelOf(2), blue = pixelOf(3);
        // High V pushes red up and high U pushes blue up, so each colour is checked only by its
        // dominant channel.
        assertTrue(Integer.toHexString(red), (red >> 16 & 0xFF) > 200 && (red & 0xFF) < 40 && (red >> 8 & 0xFF) < 40);
        assertTrue(Integer.toHexString(blue), (blue & 0xFF) > 200 && (blue >> 16 & 0xFF) < 40);
    }

    @Test
    public void framesTurnClockwiseByTheOrientation() {
        byte[] nv21 = frame(0, 128, 128);
        for (int i = 0; i < W * H; i++) {
            nv21[i] = (byte) (20 + 25 * i);  // a different grey for each pixel, row by row
        }
        assertTrue(NativeInterface.initialize(1, W * H * 4));
        NativeInterface.bufferFrame(nv21);
        // Pixel 3 ends row 0 and pixel 4 starts row 1 of the 4-wide frame.
        int topLeft = grey(20), topRight = grey(20 + 25 * 3), bottomLeft = grey(20 + 25 * 4);

        Bitmap upright = Bitmap.createBitmap(W, H, Bitmap.Config.ARGB_8888);
        assertTrue(NativeInterface.getFrameNew(W, H, upright, 0, 0));
        assertEquals(topLeft, upright.getPixel(0, 0));
        assertEquals(topRight, upright.getPixel(W - 1, 0));

        Bitmap quarter = Bitmap.createBitmap(H, W, Bitmap.Config.ARGB_8888);
        assertTrue(NativeInterface.getFrameNew(W, H, quarter, 0, 90));
        // A clockwise quarter turn gives an H-by-W bitmap. The source top-left goes to the
        // top-right, and the source bottom-left goes to the top-left.
        assertEquals(topLeft, quarter.getPixel(H - 1, 0));
        assertEquals(bottomLeft, quarter.getPixel(0, 0));

        Bitmap half = Bitmap.createBitmap(W, H, Bitmap.Config.ARGB_8888);
        assertTrue(NativeInterface.getFrameNew(W, H, half, 0, 180));
        // A half turn sends the top-left pixel to the bottom-right.
        assertEquals(topLeft, half.getPixel(W - 1, H - 1));

        Bitmap threeQuarters = Bitmap.createBitmap(H, W, Bitmap.Config.ARGB_8888);
        assertTrue(NativeInterface.getFrameNew(W, H, threeQuarters, 0, 270));
        // Three quarters sends the source top-left to the bottom-left, and the source top-right to
        // the top-left.
        assertEquals(topLeft, threeQuarters.getPixel(0, W - 1));
        assertEquals(topRight, threeQuarters.getPixel(0, 0));

        // scaled down to half, nearest pixel
        Bitmap small = Bitmap.createBitmap(W / 2, H / 2, Bitmap.Config.ARGB_8888);
        assertTrue(NativeInterface.getFrameNew(W, H, small, 0, 0));
        assertEquals(topLeft, small.getPixel(0, 0));
        // The 2x1 output samples source columns 0 and 2, so its second pixel is source pixel 2.
        assertEquals(grey(20 + 25 * 2), small.getPixel(1, 0));
    }
}
