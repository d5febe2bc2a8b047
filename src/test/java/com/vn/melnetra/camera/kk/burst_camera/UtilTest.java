/*
 * Checks the burst camera's pixel helpers: NV21-to-ARGB conversion of a tiny frame, and bitmap
 * rotation with optional mirroring.
 */
package com.vn.melnetra.camera.kk.burst_camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UtilTest {

    /** A 2x2 NV21 frame: four lumas, then one V,U pair. */
    private static int convert(int luma, int v, int u) {
        int[] argb = new int[4];
        Util.YUV_NV21_TO_RGB(argb, new byte[]{(byte) luma, (byte) luma, (byte) luma, (byte) luma, (byte) v, (byte) u}, 2, 2);
        // Every pixel shares the same luma and chroma, so the last one stands for the whole frame.
        return argb[3];
    }

    @Test
    public void nv21BecomesOpaqueRgb() {
        // Luma 16 and 235 with neutral chroma 128 are the ends of video range, mapping to opaque
        // black and opaque white.
        assertEquals(0xFF000000, convert(16, 128, 128));
        assertEquals(0xFFFFFFFF, convert(235, 128, 128));
        // V carries red, U carries blue
        int red = convert(82, 240, 90);
        int blue = convert(41, 110, 240);
        // Red sits in bits 16 to 23 and blue in bits 0 to 7 of the ARGB int.
        assertTrue(((red >> 16) & 0xFF) > 200 && (red & 0xFF) < 40);
        assertTrue((blue & 0xFF) > 200 && ((blue >> 16) & 0xFF) < 40);
    }

    @Test
    public void rotationTurnsTheFrameUpright() {
        Bitmap landscape = Bitmap.createBitmap(64, 48, Bitmap.Config.RGB_565);
        Bitmap portrait = Util.rotate(landscape, 90);
        assertEquals(48, portrait.getWidth());
        assertEquals(64, portrait.getHeight());
        Bitmap front = Util.rotateAndMirror(Bitmap.createBitmap(64, 48, Bitmap.Config.RGB_565), -90, true);
        assertEquals(48, front.getWidth());
        Bitmap same = Bitmap.createBitmap(64, 48, Bitmap.Config.RGB_565);
        // A zero-degree rotation gives back an equal bitmap.
        assertEquals(same, Util.rotate(same, 0));
    }
}
