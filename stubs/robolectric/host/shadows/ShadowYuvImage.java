/*
 * Completes the Robolectric host: YuvImage.compressToJpeg is native on Android and Robolectric
 * shadows it nowhere. This shadow encodes NV21 frames as real JPEG with the JDK's encoder.
 * Registered in the tests' robolectric.properties.
 */
package host.shadows;

import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.graphics.YuvImage;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.OutputStream;

import javax.imageio.IIOImage;
import javax.imageio.ImageIO;
import javax.imageio.ImageWriteParam;
import javax.imageio.ImageWriter;
import javax.imageio.stream.ImageOutputStream;

@Implements(YuvImage.class)
public class ShadowYuvImage {

    @RealObject
    private YuvImage real;

    @Implementation
    protected boolean compressToJpeg(Rect rectangle, int quality, OutputStream stream) {
        // Only NV21 is encoded here; a YUY2 image gives false, whereas Android's compressToJpeg
        // encodes YUY2 as well.
        if (real.getYuvFormat() != ImageFormat.NV21) {
            return false;
        }
        // The rectangle goes unchecked here, while Android throws IllegalArgumentException when it
        // does not lie inside the image.
        byte[] data = real.getYuvData();
        int[] strides = real.getStrides();
        int frameSize = strides[0] * real.getHeight();
        BufferedImage image = new BufferedImage(rectangle.width(), rectangle.height(), BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < rectangle.height(); y++) {
            int row = rectangle.top + y;
            for (int x = 0; x < rectangle.width(); x++) {
                int column = rectangle.left + x;
                int chroma = frameSize + (row / 2) * strides[1] + (column & ~1);
                double luma = (data[row * strides[0] + column] & 0xFF) - 16;
                double v = (data[chroma] & 0xFF) - 128;
                double u = (data[chroma + 1] & 0xFF) - 128;
                int r = clamp(1.164 * luma + 1.596 * v);
                int g = clamp(1.164 * luma - 0.813 * v - 0.391 * u);
                int b = clamp(1.164 * luma + 2.018 * u);
                image.setRGB(x, y, (r << 16) | (g << 8) | b);
            }
        }
        ImageWriter writer = ImageIO.getImageWritersByFormatName("jpeg").next();
        try (ImageOutputStream out = ImageIO.createImageOutputStream(stream)) {
            ImageWriteParam param = writer.getDefaultWriteParam();
            param.setCompressionMode(ImageWriteParam.MODE_EXPLICIT);
            param.setCompressionQuality(quality / 100f);
            writer.setOutput(out);
            writer.write(null, new IIOImage(image, null, null), param);
            return true;
        } catch (IOException e) {
            return false;
        } finally {
            writer.dispose();
        }
    }

    private static int clamp(double value) {
        return (int) Math.max(0, Math.min(255, Math.round(value)));
    }
}
