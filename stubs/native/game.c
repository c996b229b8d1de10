/*
 * Stand-in for the game's native library, which this project does not have: it implements
 * Utils.callBackGame and prints each result that a game that is not Java would receive.
 */
#include <jni.h>
#include <stdio.h>

JNIEXPORT void JNICALL Java_com_dalvorio_Utils_Utils_callBackGame(JNIEnv *env, jclass cls, jstring status, jstring billing_index)
{
	const char *s = (*env)->GetStringUTFChars(env, status, NULL);
	const char *code = (*env)->GetStringUTFChars(env, billing_index, NULL);
	fprintf(stderr, "game: callBackGame status=%s code=%s\n", s, code);
	(*env)->ReleaseStringUTFChars(env, status, s);
	(*env)->ReleaseStringUTFChars(env, billing_index, code);
}
