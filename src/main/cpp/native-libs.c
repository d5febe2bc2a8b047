/*
 * The frame ring of com.ralvovio.aftershot.jni.NativeInterface: it keeps the last N preview
 * frames (NV21) and hands them back as RGB bitmaps, scaled and turned clockwise by the device's
 * orientation. Frame index 0 is the oldest frame held, count - 1 the newest. Every call takes the
 * ring's lock, so a save thread may read frames while the camera buffers or cleans up.
 */
#include <jni.h>
#include <pthread.h>
#include <stdlib.h>

static pthread_mutex_t ring_lock = PTHREAD_MUTEX_INITIALIZER;
static unsigned char *ring = NULL;
static int slots = 0;       /* frames the ring holds */
static int slot_bytes = 0;  /* bytes of one NV21 frame */
static int write_pos = 0;   /* slot the next frame goes to */
static int count = 0;       /* frames held, at most slots */

static void release_ring(void) {
    free(ring);
    ring = NULL;
    slots = slot_bytes = write_pos = count = 0;
}

/* max_bytes is sized for one ARGB frame (4 bytes a pixel); an NV21 frame needs 1.5. */
JNIEXPORT jboolean JNICALL
Java_com_ralvovio_aftershot_jni_NativeInterface_initialize(JNIEnv *env, jclass cls, jint buffer_size, jint max_bytes) {
    pthread_mutex_lock(&ring_lock);
    release_ring();
    jboolean ok = JNI_FALSE;
    if (buffer_size > 0 && max_bytes > 0) {
        int bytes = max_bytes / 4 * 3 / 2;
        ring = malloc((size_t) buffer_size * (size_t) bytes);
        if (ring != NULL) {
            slots = buffer_size;
            slot_bytes = bytes;
            ok = JNI_TRUE;
        }
    }
    pthread_mutex_unlock(&ring_lock);
    return ok;
}

JNIEXPORT jboolean JNICALL
Java_com_ralvovio_aftershot_jni_NativeInterface_cleanUp(JNIEnv *env, jclass cls) {
    pthread_mutex_lock(&ring_lock);
    release_ring();
    pthread_mutex_unlock(&ring_lock);
    return JNI_TRUE;
}

/* Copies the frame's first bytes (the camera's buffer may be longer) over the oldest slot. */
JNIEXPORT jboolean JNICALL
Java_com_ralvovio_aftershot_jni_NativeInterface_bufferFrame(JNIEnv *env, jclass cls, jbyteArray frame) {
    pthread_mutex_lock(&ring_lock);
    if (ring == NULL || frame == NULL) {
        pthread_mutex_unlock(&ring_lock);
        return JNI_FALSE;
    }
    jsize length = (*env)->GetArrayLength(env, frame);
    (*env)->GetByteArrayRegion(env, frame, 0, length < slot_bytes ? length : slot_bytes,
                               (jbyte *) ring + (size_t) write_pos * slot_bytes);
    write_pos = (write_pos + 1) % slots;
    if (count < slots) {
        count++;
    }
    pthread_mutex_unlock(&ring_lock);
    return JNI_TRUE;
}

static int clamp(int value) {
    value = (value + 512) >> 10;
    return value < 0 ? 0 : (value > 255 ? 255 : value);
}

/*
 * Fills bitmap_out (its own size) from frame frame_index of in_width x in_height, turned clockwise
 * by orientation (0, 90, 180 or 270) and scaled to the bitmap, nearest pixel. False leaves the
 * bitmap as it was.
 */
JNIEXPORT jboolean JNICALL
Java_com_ralvovio_aftershot_jni_NativeInterface_getFrameNew(JNIEnv *env, jclass cls, jint in_width, jint in_height,
                                                            jobject bitmap_out, jint frame_index, jint orientation) {
    jclass bitmap_class = (*env)->GetObjectClass(env, bitmap_out);
    jint out_width = (*env)->CallIntMethod(env, bitmap_out, (*env)->GetMethodID(env, bitmap_class, "getWidth", "()I"));
    jint out_height = (*env)->CallIntMethod(env, bitmap_out, (*env)->GetMethodID(env, bitmap_class, "getHeight", "()I"));
    jmethodID set_pixels = (*env)->GetMethodID(env, bitmap_class, "setPixels", "([IIIIIII)V");
    if (out_width <= 0 || out_height <= 0 || in_width <= 0 || in_height <= 0) {
        return JNI_FALSE;
    }
    jint *pixels = malloc((size_t) out_width * out_height * sizeof(jint));
    if (pixels == NULL) {
        return JNI_FALSE;
    }
    orientation = ((orientation % 360) + 360) % 360;
    int turned = orientation == 90 || orientation == 270;
    int rotated_width = turned ? in_height : in_width;
    int rotated_height = turned ? in_width : in_height;

    pthread_mutex_lock(&ring_lock);
    if (ring == NULL || frame_index < 0 || frame_index >= count
            || (long) in_width * in_height * 3 / 2 > slot_bytes) {
        pthread_mutex_unlock(&ring_lock);
        free(pixels);
        return JNI_FALSE;
    }
    const unsigned char *nv21 = ring + (size_t) ((write_pos - count + frame_index + slots) % slots) * slot_bytes;
    const unsigned char *chroma = nv21 + (size_t) in_width * in_height;
    for (int oy = 0; oy < out_height; oy++) {
        int ry = (int) ((long) oy * rotated_height / out_height);
        for (int ox = 0; ox < out_width; ox++) {
            int rx = (int) ((long) ox * rotated_width / out_width);
            int sx, sy;
            switch (orientation) {
                case 90:  sx = ry;                sy = in_height - 1 - rx; break;
                case 180: sx = in_width - 1 - rx; sy = in_height - 1 - ry; break;
                case 270: sx = in_width - 1 - ry; sy = rx;                 break;
                default:  sx = rx;                sy = ry;                 break;
            }
            int luma = nv21[(size_t) sy * in_width + sx] - 16;
            const unsigned char *vu = chroma + (size_t) (sy / 2) * in_width + (sx & ~1);
            int v = vu[0] - 128, u = vu[1] - 128;
            int c = 1192 * (luma < 0 ? 0 : luma);
            pixels[(size_t) oy * out_width + ox] = (jint) (0xFF000000u
                    | (unsigned) clamp(c + 1634 * v) << 16
                    | (unsigned) clamp(c - 833 * v - 400 * u) << 8
                    | (unsigned) clamp(c + 2066 * u));
        }
    }
    pthread_mutex_unlock(&ring_lock);

    jintArray array = (*env)->NewIntArray(env, out_width * out_height);
    if (array != NULL) {
        (*env)->SetIntArrayRegion(env, array, 0, out_width * out_height, pixels);
        (*env)->CallVoidMethod(env, bitmap_out, set_pixels, array, 0, out_width, 0, 0, out_width, out_height);
        (*env)->DeleteLocalRef(env, array);
    }
    free(pixels);
    return array != NULL && !(*env)->ExceptionCheck(env);
}
