package com.vn.melnetra.camera.kk;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.hardware.Camera;
import android.os.Environment;
import android.provider.MediaStore;
import android.webkit.MimeTypeMap;

import androidx.core.content.FileProvider;

import com.android.providers.media.MediaStoreProvider;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMimeTypeMap;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.Map;

import javax.imageio.ImageIO;

/**
 * The parts of a phone that Robolectric lacks: a back and a front camera, the media provider,
 * the MIME types of the media formats, DCIM in the external storage and the granted permissions.
 */
public final class Phone {

    private Phone() {
    }

    public static void setUp() {
        for (int id = 0; id < 2; id++) {
            Camera.CameraInfo info = new Camera.CameraInfo();
            info.facing = id;
            info.orientation = id == 0 ? 90 : 270;
            ShadowCamera.addCameraInfo(id, info);
        }
        // DCIM lies in the external storage, as on a phone
        ShadowEnvironment.setExternalStorageDirectory(
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getParentFile().toPath());
        forgetFileProviderRoots();
        Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
        ShadowMimeTypeMap mimeTypes = shadowOf(MimeTypeMap.getSingleton());
        mimeTypes.addExtensionMimeTypeMapping("jpg", "image/jpeg");
        mimeTypes.addExtensionMimeTypeMapping("jpeg", "image/jpeg");
        mimeTypes.addExtensionMimeTypeMapping("gif", "image/gif");
        mimeTypes.addExtensionMimeTypeMapping("mp4", "video/mp4");
        mimeTypes.addExtensionMimeTypeMapping("mp3", "audio/mpeg");
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO, Manifest.permission.READ_MEDIA_AUDIO);
    }

    /** FileProvider keeps the roots it found for the process; each test has new storage folders. */
    private static void forgetFileProviderRoots() {
        try {
            Field cache = FileProvider.class.getDeclaredField("sCache");
            cache.setAccessible(true);
            ((Map<?, ?>) cache.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Makes a real MP4 (a test picture, with a tone unless silent) or MP3 with the machine's
     * ffmpeg, as a phone's camera or music would have it; returns its file.
     */
    public static File media(File file, double seconds, boolean sound) throws IOException, InterruptedException {
        file.getParentFile().mkdirs();
        java.util.List<String> command = new java.util.ArrayList<>(java.util.Arrays.asList("ffmpeg", "-v", "error", "-y"));
        if (!file.getName().endsWith(".mp3")) {
            command.addAll(java.util.Arrays.asList("-f", "lavfi", "-i", "testsrc=size=320x240:rate=30:duration=" + seconds));
        }
        if (sound) {
            command.addAll(java.util.Arrays.asList("-f", "lavfi", "-i", "sine=frequency=330:duration=" + seconds));
        }
        command.add(file.getAbsolutePath());
        if (new ProcessBuilder(command).inheritIO().start().waitFor() != 0) {
            throw new IOException("ffmpeg could not make " + file);
        }
        return file;
    }

    /** What ffprobe sees in a file: its duration in seconds and its stream types. */
    public static String probe(File file) throws IOException, InterruptedException {
        Process ffprobe = new ProcessBuilder("ffprobe", "-v", "error", "-show_entries", "format=duration:stream=codec_type",
                "-of", "default=noprint_wrappers=1:nokey=1", file.getAbsolutePath()).start();
        String out = new String(ffprobe.getInputStream().readAllBytes()).trim().replace('\n', ' ');
        ffprobe.waitFor();
        return out;
    }

    public static double duration(File file) throws IOException, InterruptedException {
        String[] words = probe(file).split(" ");
        return Double.parseDouble(words[words.length - 1]);
    }

    /** Runs the main looper until done, giving background work real time; fails after 60 s. */
    public static void await(java.util.function.BooleanSupplier done) {
        long end = System.currentTimeMillis() + 60000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(android.os.Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** DCIM/<app folder>, where the modes save their photos. */
    public static File appFolder() {
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "TimeLapse Multifunction Camera");
    }

    /** A real JPEG of the given size, as a camera writes it. */
    public static byte[] jpeg(int width, int height) {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB), "jpg", out);
            return out.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public static File writeJpeg(File file, int width, int height) throws IOException {
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(jpeg(width, height));
        }
        return file;
    }
}
