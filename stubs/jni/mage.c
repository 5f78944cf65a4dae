/*
 * Stand-in for the device library libmage.so (the effect renderer's runtime, not in the tree): the natives of
 * com.dorbebex.mage.MAGEEngineApi, worked out from that class and MAGESurfaceView. It draws nothing; it runs the
 * engine's life as the Java side expects it:
 *  - loadNativeCode gives a handle for the engine object, unloadNativeCode ends it;
 *  - once the engine is started (onStartNative) and has a surface (onSurfaceCreatedNative), a render thread
 *    calls onNativeEngineStarted, then onNativeEngineUpdated(dt) about 60 times a second while started (the
 *    Java side runs its queued events and messages there), and onNativeEngineDestroyed when the surface goes
 *    (onSurfaceDestroyedNative) or the engine is unloaded;
 *  - onTickNative runs one update on the caller's thread;
 *  - messages, touches, focus and configuration reach the renderer and are taken without effect.
 */
#include <jni.h>
#include <pthread.h>
#include <stdint.h>
#include <stdlib.h>
#include <time.h>

typedef struct {
    JavaVM *vm;
    jobject api;
    pthread_mutex_t lock;
    pthread_t thread;
    int threadRunning;
    int stop;
    int started;
    int hasSurface;
} Engine;

static void callVoid(JNIEnv *env, jobject api, const char *name, const char *sig, float dt, int withDt)
{
    jclass cls = (*env)->GetObjectClass(env, api);
    jmethodID method = (*env)->GetMethodID(env, cls, name, sig);
    if (method != NULL) {
        if (withDt) {
            (*env)->CallVoidMethod(env, api, method, (jfloat) dt);
        } else {
            (*env)->CallVoidMethod(env, api, method);
        }
    }
    if ((*env)->ExceptionCheck(env)) {
        (*env)->ExceptionDescribe(env);
        (*env)->ExceptionClear(env);
    }
    (*env)->DeleteLocalRef(env, cls);
}

static void *renderLoop(void *arg)
{
    Engine *engine = (Engine *) arg;
    JNIEnv *env;
    const float dt = 1.0f / 60.0f;
    struct timespec frame = {0, 16666667L};
    int stop;
    int started;

    if ((*engine->vm)->AttachCurrentThreadAsDaemon(engine->vm, (void **) &env, NULL) != JNI_OK) {
        return NULL;
    }
    callVoid(env, engine->api, "onNativeEngineStarted", "()V", 0, 0);
    for (;;) {
        pthread_mutex_lock(&engine->lock);
        stop = engine->stop;
        started = engine->started;
        pthread_mutex_unlock(&engine->lock);
        if (stop) {
            break;
        }
        if (started) {
            callVoid(env, engine->api, "onNativeEngineUpdated", "(F)V", dt, 1);
        }
        nanosleep(&frame, NULL);
    }
    callVoid(env, engine->api, "onNativeEngineDestroyed", "()V", 0, 0);
    (*engine->vm)->DetachCurrentThread(engine->vm);
    return NULL;
}

static void startRenderIfReady(Engine *engine)
{
    pthread_mutex_lock(&engine->lock);
    if (engine->started && engine->hasSurface && !engine->threadRunning) {
        engine->stop = 0;
        if (pthread_create(&engine->thread, NULL, renderLoop, engine) == 0) {
            engine->threadRunning = 1;
        }
    }
    pthread_mutex_unlock(&engine->lock);
}

static void stopRender(Engine *engine)
{
    int running;
    pthread_mutex_lock(&engine->lock);
    running = engine->threadRunning;
    engine->stop = 1;
    engine->threadRunning = 0;
    pthread_mutex_unlock(&engine->lock);
    if (running) {
        pthread_join(engine->thread, NULL);
    }
}

JNIEXPORT jlong JNICALL
Java_com_dorbebex_mage_MAGEEngineApi_loadNativeCode(JNIEnv *env, jobject thiz, jobject context,
        jobject assetManager, jstring filesDir, jstring obbDir, jstring externalFilesDir)
{
    Engine *engine = calloc(1, sizeof(Engine));
    if (engine == NULL) {
        return 0;
    }
    (*env)->GetJavaVM(env, &engine->vm);
    engine->api = (*env)->NewGlobalRef(env, thiz);
    pthread_mutex_init(&engine->lock, NULL);
    return (jlong) (intptr_t) engine;
}

JNIEXPORT void JNICALL
Java_com_dorbebex_mage_MAGEEngineApi_unloadNativeCode(JNIEnv *env, jobject thiz, jlong handle)
{
    Engine *engine = (Engine *) (intptr_t) handle;
    if (engine == NULL) {
        return;
    }
    stopRender(engine);
    (*env)->DeleteGlobalRef(env, engine->api);
    pthread_mutex_destroy(&engine->lock);
    free(engine);
}

JNIEXPORT void JNICALL
Java_com_dorbebex_mage_MAGEEngineApi_onStartNative(JNIEnv *env, jobject thiz, jlong handle)
{
    Engine *engine = (Engine *) (intptr_t) handle;
    if (engine != NULL) {
        pthread_mutex_lock(&engine->lock);
        engine->started = 1;
        pthread_mutex_unlock(&engine->lock);
        startRenderIfReady(engine);
    }
}

JNIEXPORT void JNICALL
Java_com_dorbebex_mage_MAGEEngineApi_onStopNative(JNIEnv *env, jobject thiz, jlong handle)
{
    Engine *engine = (Engine *) (intptr_t) handle;
    if (engine != NULL) {
        pthread_mutex_lock(&engine->lock);
        engine->started = 0;
        pthread_mutex_unlock(&engine->lock);
    }
}

JNIEXPORT void JNICALL
Java_com_dorbebex_mage_MAGEEngineApi_onResumeNative(JNIEnv *env, jobject thiz, jlong handle)
{
}

JNIEXPORT void JNICALL
Java_com_dorbebex_mage_MAGEEngineApi_onPauseNative(JNIEnv *env, jobject thiz, jlong handle)
{
}

JNIEXPORT void JNICALL
Java_com_dorbebex_mage_MAGEEngineApi_onTickNative(JNIEnv *env, jobject thiz, jlong handle)
{
    if (handle != 0) {
        callVoid(env, thiz, "onNativeEngineUpdated", "(F)V", 1.0f / 60.0f, 1);
    }
}

JNIEXPORT void JNICALL
Java_com_dorbebex_mage_MAGEEngineApi_onSurfaceCreatedNative(JNIEnv *env, jobject thiz, jlong handle,
        jobject surface)
{
    Engine *engine = (Engine *) (intptr_t) handle;
    if (engine != NULL) {
        pthread_mutex_lock(&engine->lock);
        engine->hasSurface = 1;
        pthread_mutex_unlock(&engine->lock);
        startRenderIfReady(engine);
    }
}

JNIEXPORT void JNICALL
Java_com_dorbebex_mage_MAGEEngineApi_onSurfaceChangedNative(JNIEnv *env, jobject thiz, jlong handle,
        jobject surface, jint format, jint width, jint height)
{
}

JNIEXPORT void JNICALL
Java_com_dorbebex_mage_MAGEEngineApi_onSurfaceRedrawNeededNative(JNIEnv *env, jobject thiz, jlong handle,
        jobject surface)
{
}

JNIEXPORT void JNICALL
Java_com_dorbebex_mage_MAGEEngineApi_onSurfaceDestroyedNative(JNIEnv *env, jobject thiz, jlong handle)
{
    Engine *engine = (Engine *) (intptr_t) handle;
    if (engine != NULL) {
        pthread_mutex_lock(&engine->lock);
        engine->hasSurface = 0;
        pthread_mutex_unlock(&engine->lock);
        stopRender(engine);
    }
}

JNIEXPORT void JNICALL
Java_com_dorbebex_mage_MAGEEngineApi_onWindowFocusChangedNative(JNIEnv *env, jobject thiz, jlong handle,
        jboolean hasFocus)
{
}

JNIEXPORT void JNICALL
Java_com_dorbebex_mage_MAGEEngineApi_onConfigurationChangedNative(JNIEnv *env, jobject thiz, jlong handle)
{
}

JNIEXPORT void JNICALL
Java_com_dorbebex_mage_MAGEEngineApi_onAttachToWindowNative(JNIEnv *env, jobject thiz, jlong handle)
{
}

JNIEXPORT void JNICALL
Java_com_dorbebex_mage_MAGEEngineApi_onDetachedFromWindowNative(JNIEnv *env, jobject thiz, jlong handle)
{
}

JNIEXPORT void JNICALL
Java_com_dorbebex_mage_MAGEEngineApi_onAdbCmd(JNIEnv *env, jobject thiz, jlong handle, jstring cmd, jstring data)
{
}

JNIEXPORT void JNICALL
Java_com_dorbebex_mage_MAGEEngineApi_sendMsgToNative(JNIEnv *env, jobject thiz, jlong handle, jstring key,
        jstring value)
{
}

JNIEXPORT void JNICALL
Java_com_dorbebex_mage_MAGEEngineApi_sendMsgToNativeByteArray(JNIEnv *env, jobject thiz, jlong handle,
        jbyteArray data)
{
}

JNIEXPORT void JNICALL
Java_com_dorbebex_mage_MAGEEngineApi_sendMsgToNativeFloatArray(JNIEnv *env, jobject thiz, jlong handle,
        jstring key, jfloatArray value)
{
}

JNIEXPORT void JNICALL
Java_com_dorbebex_mage_MAGEEngineApi_handleActionDownNative(JNIEnv *env, jobject thiz, jlong handle, jint id,
        jfloat x, jfloat y)
{
}

JNIEXPORT void JNICALL
Java_com_dorbebex_mage_MAGEEngineApi_handleActionMoveNative(JNIEnv *env, jobject thiz, jlong handle,
        jintArray id, jfloatArray x, jfloatArray y)
{
}

JNIEXPORT void JNICALL
Java_com_dorbebex_mage_MAGEEngineApi_handleActionUpNative(JNIEnv *env, jobject thiz, jlong handle, jint id,
        jfloat x, jfloat y)
{
}

JNIEXPORT void JNICALL
Java_com_dorbebex_mage_MAGEEngineApi_handleActionCancelNative(JNIEnv *env, jobject thiz, jlong handle,
        jintArray id, jfloatArray x, jfloatArray y)
{
}
