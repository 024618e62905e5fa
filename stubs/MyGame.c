/* Stand-in for the game's native library MyGame: each callback that FullActivity declares native
 * writes one line through android.util.Log, tag "MyGame", so a run shows what reached the game. */
#include <jni.h>
#include <stdio.h>

static void say(JNIEnv *env, const char *line) {
    jclass log = (*env)->FindClass(env, "android/util/Log");
    jmethodID i = (*env)->GetStaticMethodID(env, log, "i", "(Ljava/lang/String;Ljava/lang/String;)I");
    (*env)->CallStaticIntMethod(env, log, i, (*env)->NewStringUTF(env, "MyGame"), (*env)->NewStringUTF(env, line));
}

static void sayInt(JNIEnv *env, const char *name, jint msg) {
    char line[64];
    snprintf(line, sizeof line, "%s %d", name, (int) msg);
    say(env, line);
}

JNIEXPORT void JNICALL Java_com_talritia_tj_google_FullActivity_interstitialMsg(JNIEnv *env, jobject self, jint msg) {
    sayInt(env, "interstitialMsg", msg);
}

JNIEXPORT void JNICALL Java_com_talritia_tj_google_FullActivity_closeInterstitialCallBack(JNIEnv *env, jobject self) {
    say(env, "closeInterstitialCallBack");
}

JNIEXPORT void JNICALL Java_com_talritia_tj_google_FullActivity_rewardedVideoCallBack(JNIEnv *env, jobject self, jint msg) {
    sayInt(env, "rewardedVideoCallBack", msg);
}

JNIEXPORT void JNICALL Java_com_talritia_tj_google_FullActivity_videoMsg(JNIEnv *env, jobject self, jint msg) {
    sayInt(env, "videoMsg", msg);
}
