/*
 * Stand-in for the native library binaryByFounder (not served) that BinaryByFounderInterface loads:
 * it binarizes the greyscale frame in place around its mean (dark 0, light 255) and says whether
 * the frame had any contrast.
 * Build: gcc -shared -fPIC -I$JAVA_HOME/include -I$JAVA_HOME/include/linux
 *        -o libbinaryByFounder.so stubs/native/binaryByFounder.c   (then on java.library.path)
 */
#include <jni.h>

JNIEXPORT jboolean JNICALL Java_com_galvovex_BinaryLib_BinaryByFounderInterface_BinaryByFounder(
		JNIEnv *env, jclass cls, jbyteArray data, jint width, jint height) {
	jsize n = (*env)->GetArrayLength(env, data);
	if (n > width * height)
		n = width * height;
	if (n <= 0)
		return JNI_FALSE;
	jbyte *p = (*env)->GetByteArrayElements(env, data, NULL);
	long sum = 0;
	int lo = 255, hi = 0;
	for (jsize i = 0; i < n; i++) {
		int v = p[i] & 0xff;
		sum += v;
		if (v < lo) lo = v;
		if (v > hi) hi = v;
	}
	int mean = (int) (sum / n);
	for (jsize i = 0; i < n; i++)
		p[i] = (jbyte) ((p[i] & 0xff) > mean ? 255 : 0);
	(*env)->ReleaseByteArrayElements(env, data, p, 0);
	return hi > lo ? JNI_TRUE : JNI_FALSE;
}
