/*
 * Stand-in for the native library "jni" (libjni.so) behind com.melrivik.videomix.JNIMixVideo: the
 * real video mixer cannot be had. This one mixes nothing: startMix copies the source video to the
 * destination path, so the dub flow ends on a real output file.
 *
 * As in the real library, 0 is success and -1 is failure; getMixPercent reports 0 to 100, and 100
 * means the output is complete.
 */
#include <jni.h>
#include <stdio.h>

static char mixer_path[4096];
static volatile int mix_percent = 0;

/* Copies the file at src to dst; 0 on success, -1 on failure (a partial dst is removed). */
static int copy_file(const char *src, const char *dst)
{
	char buffer[65536];
	size_t count;
	int result = 0;
	FILE *in = fopen(src, "rb");
	FILE *out;

	if (in == NULL)
		return -1;
	out = fopen(dst, "wb");
	if (out == NULL) {
		fclose(in);
		return -1;
	}
	while ((count = fread(buffer, 1, sizeof(buffer), in)) > 0) {
		if (fwrite(buffer, 1, count, out) != count) {
			result = -1;
			break;
		}
	}
	if (ferror(in))
		result = -1;
	fclose(in);
	if (fclose(out) != 0)
		result = -1;
	if (result != 0)
		remove(dst);
	return result;
}

/* Records the mixer library path; startMix refuses to run before this has succeeded. */
JNIEXPORT jint JNICALL Java_com_melrivik_videomix_JNIMixVideo_initMix(JNIEnv *env, jclass clazz,
		jstring path)
{
	const char *chars;

	if (path == NULL)
		return -1;
	chars = (*env)->GetStringUTFChars(env, path, NULL);
	if (chars == NULL)
		return -1;
	snprintf(mixer_path, sizeof(mixer_path), "%s", chars);
	(*env)->ReleaseStringUTFChars(env, path, chars);
	mix_percent = 0;
	return 0;
}

/* Copies srcVideoPath to desVideoPath and sets the progress to 100; percentVolumn is not used. */
JNIEXPORT jint JNICALL Java_com_melrivik_videomix_JNIMixVideo_startMix(JNIEnv *env, jclass clazz,
		jstring srcVideoPath, jstring desVideoPath, jint percentVolumn)
{
	const char *src;
	const char *dst;
	int result;

	if (mixer_path[0] == '\0' || srcVideoPath == NULL || desVideoPath == NULL)
		return -1;
	src = (*env)->GetStringUTFChars(env, srcVideoPath, NULL);
	if (src == NULL)
		return -1;
	dst = (*env)->GetStringUTFChars(env, desVideoPath, NULL);
	if (dst == NULL) {
		(*env)->ReleaseStringUTFChars(env, srcVideoPath, src);
		return -1;
	}
	mix_percent = 0;
	result = copy_file(src, dst);
	(*env)->ReleaseStringUTFChars(env, srcVideoPath, src);
	(*env)->ReleaseStringUTFChars(env, desVideoPath, dst);
	if (result != 0)
		return -1;
	mix_percent = 100;
	return 0;
}

JNIEXPORT jint JNICALL Java_com_melrivik_videomix_JNIMixVideo_getMixPercent(JNIEnv *env, jclass clazz)
{
	return mix_percent;
}

JNIEXPORT jint JNICALL Java_com_melrivik_videomix_JNIMixVideo_stopMix(JNIEnv *env, jclass clazz)
{
	return 0;
}
