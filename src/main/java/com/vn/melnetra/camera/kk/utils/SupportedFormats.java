/*
 * Maps file paths to media categories and MIME types, and formats durations for display. The
 * isSupported*Format methods match a path's extension, dot included, against fixed lowercase
 * lists. The is*Format methods instead ask the platform MimeTypeMap through getMimeType and test
 * the MIME prefix. The get*Formats methods return the same fixed lists with uppercase variants
 * added by fillInUpperCases, and getSharedMimeType folds several paths into one MIME type that
 * covers them all.
 */
package com.vn.melnetra.camera.kk.utils;

import android.webkit.MimeTypeMap;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

public class SupportedFormats {
    private static final String[] SUPPORTED_IMAGE_FORMATS = {".jpg", ".jpeg", ".gif"};
    private static final String[] SUPPORTED_VIDEO_FORMATS = {".3gpp", ".3gp", ".mp4", ".mpeg4"};
    private static final String[] SUPPORTED_AUDIO_FORMATS = {".mp3"};

    public static String getMimeType(String filePath) {
        // A null path, a path with no dot, or a path ending in a dot has no extension to look up,
        // so null is returned.
        if (filePath == null || !filePath.contains(".") || filePath.endsWith(".")) {
            return null;
        } else {
            MimeTypeMap mimeType = MimeTypeMap.getSingleton();
            // Takes the text after the last dot, without the dot, which is the form MimeTypeMap
            // expects; "clip.final.mp4" gives "mp4".
            String mime = filePath.substring(filePath.lastIndexOf(".") + 1, filePath.length());
            return mimeType.getMimeTypeFromExtension(mime);
        }
    }

    public static String getSharedMimeType(ArrayList<String> filePaths) {
        String sharedType = null;
        if (filePaths == null) {
            return null;
        }

        for (String filePath : filePaths) {
            String mimeType = getMimeType(filePath);
            if (mimeType == null) {
                continue;
            }

            if (sharedType != null && !mimeType.equalsIgnoreCase(sharedType)) {
                String currentMainType = sharedType.substring(0, sharedType.indexOf("/"));
                if (currentMainType.equalsIgnoreCase(mimeType.substring(0, mimeType.indexOf("/")))) {
                    sharedType = currentMainType + "/*";
                } else {
                    sharedType = "*/*";
                }
            } else {
                sharedType = mimeType;
            }
        }

        return sharedType;
    }

    /**
     * Image, then video, then audio extensions, each followed by its uppercase form, giving 16
     * entries from the current lists.
     */
    public static String[] getMediaFormats() {
        ArrayList<String> supportedFormats = new ArrayList<String>();

        String[] imageFormats = getImageFormats();
        String[] videoFormats = getVideoFormats();
        String[] audioFormats = getAudioFormats();

        if (imageFormats != null && imageFormats.length > 0) {
            for (String imageFormat : imageFormats) {
                supportedFormats.add(imageFormat);
            }
        }

        if (videoFormats != null && videoFormats.length > 0) {
            for (String videoFormat : videoFormats) {
                supportedFormats.add(videoFormat);
            }
        }

        if (audioFormats != null && audioFormats.length > 0) {
            for (String audioFormat : audioFormats) {
                supportedFormats.add(audioFormat);
            }
        }

        return supportedFormats.toArray(new String[supportedFormats.size()]);
    }

    public static String[] getImageFormats() {
        return fillInUpperCases(SUPPORTED_IMAGE_FORMATS);
    }

    public static String[] getVideoFormats() {
        return fillInUpperCases(SUPPORTED_VIDEO_FORMATS);
    }

    public static String[] getAudioFormats() {
        return fillInUpperCases(SUPPORTED_AUDIO_FORMATS);
    }

    /**
     * Each lowercase extension is directly followed by its uppercase form, so {".jpg", ".gif"}
     * becomes {".jpg", ".JPG", ".gif", ".GIF"}; a null or empty input returns null, not an empty
     * array.
     */
    private static String[] fillInUpperCases(String[] array) {
        String[] result = null;

        if (array != null && array.length != 0) {
            result = new String[array.length * 2];
            for (int i = 0; i < array.length; i++) {
                result[i * 2] = array[i];
                result[(i * 2) + 1] = array[i].toUpperCase();
            }
        }

        return result;
    }

    public static boolean isSupportedMediaFormat(String fileName) {
        return isSupportedImageFormat(fileName) || isSupportedVideoFormat(fileName) || isSupportedAudioFormat(fileName);
    }

    public static boolean isSupportedImageFormat(String fileName) {
        boolean result = false;
        if (fileName != null && fileName.contains(".")) {
            // Keeps the dot to match the stored form, and checks the raw lowercase list rather
            // than the expanded one from getImageFormats.
            String ext = fileName.substring(fileName.lastIndexOf("."), fileName.length());
            result = StringUtilities.doesStringArrayContains(SUPPORTED_IMAGE_FORMATS, ext);
        }

        return result;
    }

    /**
     * Decides by MIME type, so any extension the platform maps to an image type counts, not only
     * the listed ones.
     */
    public static boolean isImageFormat(String filePath) {
        if (filePath == null || !filePath.contains(".")) {
            return false;
        } else {
            String mimeType = getMimeType(filePath);
            return mimeType != null && mimeType.toLowerCase().startsWith("image");
        }
    }

    public static boolean isSupportedVideoFormat(String fileName) {
        boolean result = false;
        if (fileName != null && fileName.contains(".")) {
            String ext = fileName.substring(fileName.lastIndexOf("."), fileName.length());
            result = StringUtilities.doesStringArrayContains(SUPPORTED_VIDEO_FORMATS, ext);
        }

        return result;
    }

    public static boolean isVideoFormat(String filePath) {
        if (filePath == null || !filePath.contains(".")) {
            return false;
        } else {
            String mimeType = getMimeType(filePath);
            return mimeType != null && mimeType.toLowerCase().startsWith("video");
        }
    }

    public static boolean isSupportedAudioFormat(String fileName) {
        boolean result = false;
        if (fileName != null && fileName.contains(".")) {
            String ext = fileName.substring(fileName.lastIndexOf("."), fileName.length());
            result = StringUtilities.doesStringArrayContains(SUPPORTED_AUDIO_FORMATS, ext);
        }

        return result;
    }

    public static boolean isAudioFormat(String filePath) {
        if (filePath == null || !filePath.contains(".")) {
            return false;
        } else {
            String mimeType = getMimeType(filePath);
            return mimeType != null && mimeType.toLowerCase().startsWith("audio");
        }
    }

    /**
     * Hours appear only from one hour upward; each field is the total in that unit minus what the
     * larger unit covers, so 3,725,000 ms gives 1 h, 62 − 60 = 2 min and 3725 − 3720 = 5 s,
     * "01:02:05".
     */
    public static String getTimeForTrackFormat(long millis) {
        if (millis >= 3600000L) {
            return String.format("%02d:%02d:%02d", TimeUnit.MILLISECONDS.toHours(millis),
                    TimeUnit.MILLISECONDS.toMinutes(millis) -
                            TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(millis)),
                    TimeUnit.MILLISECONDS.toSeconds(millis) -
                            TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millis))
            );
        }
        // Below one hour the subtracted hour term is zero, so 125,000 ms gives "02:05".
        return String.format("%02d:%02d",
                TimeUnit.MILLISECONDS.toMinutes(millis) -
                        TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(millis)),
                TimeUnit.MILLISECONDS.toSeconds(millis) -
                        TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millis))
        );
    }
}
