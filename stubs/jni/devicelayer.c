/*
 * Stand-in for the native media device layer of the conferencing engine: the JNI side of the
 * native methods declared in com.huawei.AudioDeviceAndroid and com.huawei.videoengine
 * (DeviceLayerCapture, DeviceLayerOpenGLView, HarmonyCaptureScreen). There is no audio or video
 * device here: each call is accepted and counted, frames are dropped.
 * Built by the Maven build (process-classes) into target/native/libdevicelayer.so.
 */
#include <jni.h>

static int javaReady;     /* setAndroidObjects has run */
static jint lastStatus;   /* last route status the Java side reported */
static jint channels;     /* channel count reported by setSTBDev */
static jlong frames;      /* frames handed over by the capture and render side */

JNIEXPORT void JNICALL Java_com_huawei_AudioDeviceAndroid_setAndroidObjects(
        JNIEnv *env, jclass cls, jobject context, jstring path) {
    (void) env; (void) cls; (void) path;
    javaReady = context != NULL;
}

JNIEXPORT void JNICALL Java_com_huawei_AudioDeviceAndroid_Notify(
        JNIEnv *env, jobject obj, jint status, jint param) {
    (void) env; (void) obj; (void) param;
    lastStatus = status;
}

JNIEXPORT void JNICALL Java_com_huawei_AudioDeviceAndroid_setVision(
        JNIEnv *env, jobject obj, jstring device, jint sdk, jstring model, jstring hardware) {
    (void) env; (void) obj; (void) device; (void) sdk; (void) model; (void) hardware;
}

JNIEXPORT void JNICALL Java_com_huawei_AudioDeviceAndroid_setSTBDev(
        JNIEnv *env, jobject obj, jint channelCount) {
    (void) env; (void) obj;
    channels = channelCount;
}

JNIEXPORT void JNICALL Java_com_huawei_videoengine_DeviceLayerCapture_provideCameraFrame(
        JNIEnv *env, jobject obj, jbyteArray data, jint length, jlong ctx) {
    (void) env; (void) obj; (void) data; (void) length; (void) ctx;
    frames++;
}

JNIEXPORT void JNICALL Java_com_huawei_videoengine_DeviceLayerOpenGLView_devRenderCreateNative(
        JNIEnv *env, jobject obj, jlong nativeObject) {
    (void) env; (void) obj; (void) nativeObject;
}

JNIEXPORT void JNICALL Java_com_huawei_videoengine_DeviceLayerOpenGLView_devRenderChangedNative(
        JNIEnv *env, jobject obj, jlong nativeObject) {
    (void) env; (void) obj; (void) nativeObject;
}

JNIEXPORT void JNICALL Java_com_huawei_videoengine_DeviceLayerOpenGLView_devRenderDrawNative(
        JNIEnv *env, jobject obj, jlong nativeObject) {
    (void) env; (void) obj; (void) nativeObject;
    frames++;
}

JNIEXPORT void JNICALL Java_com_huawei_videoengine_HarmonyCaptureScreen_provideScreenFrame(
        JNIEnv *env, jobject obj, jint width, jint height, jobject buffer, jint pixelStride,
        jint rowStride, jlong nativeObj, jint rotation) {
    (void) env; (void) obj; (void) width; (void) height; (void) buffer; (void) pixelStride;
    (void) rowStride; (void) nativeObj; (void) rotation;
    frames++;
}

JNIEXPORT void JNICALL Java_com_huawei_videoengine_HarmonyCaptureScreen_provideTextureFrame(
        JNIEnv *env, jobject obj, jint textureId, jint width, jint height, jint rotation,
        jlong nativeObj) {
    (void) env; (void) obj; (void) textureId; (void) width; (void) height; (void) rotation;
    (void) nativeObj;
    frames++;
}
