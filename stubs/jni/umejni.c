/*
 * Stand-in for the device library libumejni.so (the airline SDK's native part, not in the tree):
 * only UmeJni.sub_0515, the one native method the code calls, worked out from its callers in
 * UmeRequest and the comments of UmeJni, CodeChecker and SentryObserverHelper.
 *  - sub_0515(app, "install"): runs the install step on the Java side, new UmeJni().initSentry(app,
 *    package name of app), whose CodeChecker posts its finish; the FinishListener then tells the
 *    SentryObserverHelper observers (UmeRequest's, which marks init and sends the install request).
 *  - sub_0515(app, body): hands the request body on unchanged, as the stand-in server reads it.
 */
#include <jni.h>
#include <string.h>

JNIEXPORT jstring JNICALL
Java_com_norsabex_android_sdk_net_UmeJni_sub_10515(JNIEnv *env, jclass cls, jobject app, jstring headTag)
{
    const char *tag;
    int install;
    jclass appClass;
    jmethodID getPackageName, init, initSentry;
    jobject packageName, jni;

    if (headTag == NULL) {
        return NULL;
    }
    tag = (*env)->GetStringUTFChars(env, headTag, NULL);
    if (tag == NULL) {
        return NULL;
    }
    install = strcmp(tag, "install") == 0;
    (*env)->ReleaseStringUTFChars(env, headTag, tag);
    if (!install) {
        return headTag;
    }

    appClass = (*env)->GetObjectClass(env, app);
    getPackageName = (*env)->GetMethodID(env, appClass, "getPackageName", "()Ljava/lang/String;");
    if (getPackageName == NULL) {
        return NULL;
    }
    packageName = (*env)->CallObjectMethod(env, app, getPackageName);
    if ((*env)->ExceptionCheck(env)) {
        return NULL;
    }
    init = (*env)->GetMethodID(env, cls, "<init>", "()V");
    initSentry = (*env)->GetMethodID(env, cls, "initSentry", "(Landroid/content/Context;Ljava/lang/String;)V");
    if (init == NULL || initSentry == NULL) {
        return NULL;
    }
    jni = (*env)->NewObject(env, cls, init);
    if (jni == NULL) {
        return NULL;
    }
    (*env)->CallVoidMethod(env, jni, initSentry, app, packageName);
    if ((*env)->ExceptionCheck(env)) {
        return NULL;
    }
    return (jstring) packageName;
}
