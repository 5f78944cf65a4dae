/*
 * Stand-in for the device library libmage-antidizzy.so (the anti-dizzy effect of the renderer, not in the
 * tree): the natives of com.dorbebex.mage.antidizzy.AntiDizzyNativeLib, worked out from AntiDizzyEngine. The
 * effect is drawn by the renderer (libmage.so's stand-in draws nothing), so entering and leaving the effect,
 * the screen captures it is handed and the motion-sensor switch are taken without effect; setBitmap answers
 * whether a capture was handed.
 */
#include <jni.h>

JNIEXPORT void JNICALL
Java_com_dorbebex_mage_antidizzy_AntiDizzyNativeLib_entryPoint(JNIEnv *env, jclass cls)
{
}

JNIEXPORT void JNICALL
Java_com_dorbebex_mage_antidizzy_AntiDizzyNativeLib_exitPoint(JNIEnv *env, jclass cls)
{
}

JNIEXPORT jboolean JNICALL
Java_com_dorbebex_mage_antidizzy_AntiDizzyNativeLib_setBitmap(JNIEnv *env, jclass cls, jobject bitmap)
{
    return bitmap != NULL ? JNI_TRUE : JNI_FALSE;
}

JNIEXPORT void JNICALL
Java_com_dorbebex_mage_antidizzy_AntiDizzyNativeLib_setHardWareBuffer(JNIEnv *env, jclass cls, jobject buffer)
{
}

JNIEXPORT void JNICALL
Java_com_dorbebex_mage_antidizzy_AntiDizzyNativeLib_setImuEnable(JNIEnv *env, jclass cls, jboolean enable)
{
}
