/*
 * Stand-in for the product's native library "jlocalservice", which cannot be had here.
 * It gives com.LocalService a machine code computed from this machine: its host id.
 */
#include <jni.h>
#include <unistd.h>

JNIEXPORT jint JNICALL Java_com_LocalService_generateMatchineCode(JNIEnv *env, jclass cls)
{
	return (jint) gethostid();
}
