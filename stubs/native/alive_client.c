/*
 * Stand-in for the liveness engine's native library ALivenessClient, a device-side binary that
 * can't be had here. It keeps the listener NativeClient hands it, and its license check refuses
 * every key: each create and each liveness check reports LICENSE_NOT_VALID (-4) through the
 * listener's onTaskError. It measures nothing, so the sample rate is 0 and no token is made.
 */
#include <jni.h>
#include <stdint.h>
#include <stdlib.h>

#define LICENSE_NOT_VALID (-4)

typedef struct {
    jobject listener;
} Client;

static void report_license_refused(JNIEnv *env, jobject listener) {
    jclass cls = (*env)->GetObjectClass(env, listener);
    jmethodID onTaskError = (*env)->GetMethodID(env, cls, "onTaskError", "(I)V");
    (*env)->CallVoidMethod(env, listener, onTaskError, LICENSE_NOT_VALID);
}

JNIEXPORT jlong JNICALL Java_info_evromex_alive_NativeClient_handleCreate(
        JNIEnv *env, jobject self, jstring licenseKey, jobject listener, jstring cacheDir) {
    Client *client = calloc(1, sizeof(Client));
    if (client == NULL) {
        return 0;
    }
    client->listener = (*env)->NewGlobalRef(env, listener);
    report_license_refused(env, client->listener);
    return (jlong) (intptr_t) client;
}

JNIEXPORT jboolean JNICALL Java_info_evromex_alive_NativeClient_handleDestroy(
        JNIEnv *env, jobject self, jlong handle) {
    Client *client = (Client *) (intptr_t) handle;
    (*env)->DeleteGlobalRef(env, client->listener);
    free(client);
    return JNI_TRUE;
}

JNIEXPORT jfloat JNICALL Java_info_evromex_alive_NativeClient_handleGetLastSampleRate(
        JNIEnv *env, jobject self, jlong handle) {
    return 0.0f;
}

JNIEXPORT jint JNICALL Java_info_evromex_alive_NativeClient_handleGetLicenseExpiryDays(
        JNIEnv *env, jobject self, jlong handle) {
    return 0;
}

JNIEXPORT jboolean JNICALL Java_info_evromex_alive_NativeClient_handleGetLivenessToken(
        JNIEnv *env, jobject self, jlong handle) {
    report_license_refused(env, ((Client *) (intptr_t) handle)->listener);
    return JNI_TRUE;
}

JNIEXPORT jint JNICALL Java_info_evromex_alive_NativeClient_handleRevalidateLicense(
        JNIEnv *env, jobject self, jlong handle) {
    return LICENSE_NOT_VALID;
}

JNIEXPORT jstring JNICALL Java_info_evromex_alive_NativeClient_handleVersion(JNIEnv *env, jobject self) {
    return (*env)->NewStringUTF(env, "stand-in (no liveness engine)");
}
