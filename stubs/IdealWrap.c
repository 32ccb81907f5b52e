/*
 * Stand-in for the game's native engine, libIdealWrap: not the engine itself. It implements the
 * com.selmeria.Ideal natives that the Java side calls and logs each call with its arguments
 * through android.util.Log under the tag "IdealWrap", so that a run shows what reached the engine.
 */
#include <jni.h>
#include <stdarg.h>
#include <stdio.h>
#include <string.h>
#include <unistd.h>

static int m_bCreated = 0;

/* Logs one line through android.util.Log.i, found through the calling class's loader. */
static void Say(JNIEnv *env, const char *fmt, ...)
{
	char line[1024];
	va_list args;
	va_start(args, fmt);
	vsnprintf(line, sizeof(line), fmt, args);
	va_end(args);
	jclass log = (*env)->FindClass(env, "android/util/Log");
	if (log == NULL)
		return;
	jmethodID info = (*env)->GetStaticMethodID(env, log, "i", "(Ljava/lang/String;Ljava/lang/String;)I");
	jstring tag = (*env)->NewStringUTF(env, "IdealWrap");
	jstring msg = (*env)->NewStringUTF(env, line);
	(*env)->CallStaticIntMethod(env, log, info, tag, msg);
	(*env)->DeleteLocalRef(env, msg);
	(*env)->DeleteLocalRef(env, tag);
	(*env)->DeleteLocalRef(env, log);
}

/* A float as Java prints it: 10.0, 2.5, -1.0. */
static const char *Num(char *buf, float value)
{
	snprintf(buf, 32, "%.7g", value);
	if (strpbrk(buf, ".eni") == NULL)
		strcat(buf, ".0");
	return buf;
}

static void SayText(JNIEnv *env, const char *name, jstring text, const char *rest)
{
	const char *chars = text ? (*env)->GetStringUTFChars(env, text, NULL) : NULL;
	Say(env, "%s %s%s", name, chars ? chars : "null", rest);
	if (chars)
		(*env)->ReleaseStringUTFChars(env, text, chars);
}

static void SayFloats(JNIEnv *env, const char *name, jfloat a, jfloat b, jfloat c, const char *last)
{
	char x[32], y[32], z[32];
	Say(env, "%s %s %s %s", name, Num(x, a), Num(y, b), last ? last : Num(z, c));
}

#define IDEAL(ret, name) JNIEXPORT ret JNICALL Java_com_selmeria_Ideal_##name

/* A native that takes nothing and is only logged. */
#define PLAIN(name) IDEAL(void, wrap_1##name)(JNIEnv *env, jclass cls) { Say(env, "wrap_" #name); }

/* A touch with its pointer id. */
#define TOUCH(name) IDEAL(void, wrap_1##name##__FFI)(JNIEnv *env, jclass cls, jfloat x, jfloat y, jint pointId) \
{ \
	char id[16]; \
	snprintf(id, sizeof(id), "%d", pointId); \
	SayFloats(env, "wrap_" #name, x, y, 0, id); \
}

/* A sound registered under a name with its uid. */
#define REGISTER(name) IDEAL(void, wrap_1##name)(JNIEnv *env, jclass cls, jstring path, jint uid) \
{ \
	char rest[16]; \
	snprintf(rest, sizeof(rest), " %d", uid); \
	SayText(env, "wrap_" #name, path, rest); \
}

PLAIN(OnSurfaceCreated)
PLAIN(OnSurfaceDestroyed)
PLAIN(onStart)
PLAIN(onStop)
PLAIN(onPause)
PLAIN(onResume)
PLAIN(onRestart)
PLAIN(onCameraPreview)
TOUCH(nativeActionDn)
TOUCH(nativeActionUp)
TOUCH(nativeActionMove)
REGISTER(RegisterSfx)
REGISTER(RegisterMusic)

IDEAL(void, wrap_1EnableSensor)(JNIEnv *env, jclass cls, jint nSensor, jint nRate)
{
	Say(env, "wrap_EnableSensor %d %d", nSensor, nRate);
}

IDEAL(jint, wrap_1onCreate)(JNIEnv *env, jclass cls, jstring appPath, jstring dataPath, jstring configPath)
{
	const char *app = (*env)->GetStringUTFChars(env, appPath, NULL);
	const char *data = (*env)->GetStringUTFChars(env, dataPath, NULL);
	const char *config = (*env)->GetStringUTFChars(env, configPath, NULL);
	Say(env, "wrap_onCreate %s %s %s", app, data, config);
	m_bCreated = access(data, F_OK) == 0;
	(*env)->ReleaseStringUTFChars(env, configPath, config);
	(*env)->ReleaseStringUTFChars(env, dataPath, data);
	(*env)->ReleaseStringUTFChars(env, appPath, app);
	return m_bCreated;
}

IDEAL(void, wrap_1OnSurfaceChanged)(JNIEnv *env, jclass cls, jint nType, jint nWidth, jint nHeight)
{
	Say(env, "wrap_OnSurfaceChanged %d %d %d", nType, nWidth, nHeight);
}

IDEAL(jint, wrap_1AppUpdate)(JNIEnv *env, jclass cls)
{
	Say(env, "wrap_AppUpdate");
	return m_bCreated;
}

IDEAL(void, wrap_1onDestroy)(JNIEnv *env, jclass cls)
{
	Say(env, "wrap_onDestroy");
	m_bCreated = 0;
}

IDEAL(jint, wrap_1AddJniObject__ILjava_lang_Object_2)(JNIEnv *env, jclass cls, jint keyCode, jobject obj)
{
	Say(env, "wrap_AddJniObject %d", keyCode);
	return 1;
}

IDEAL(jint, wrap_1AddJniObject__Ljava_lang_String_2Ljava_lang_Object_2)(JNIEnv *env, jclass cls, jstring key, jobject obj)
{
	SayText(env, "wrap_AddJniObject", key, "");
	return 1;
}

IDEAL(jint, wrap_1RemoveJniObject__Ljava_lang_String_2)(JNIEnv *env, jclass cls, jstring key)
{
	SayText(env, "wrap_RemoveJniObject", key, "");
	return 1;
}

IDEAL(jint, wrap_1nativeKeyDn)(JNIEnv *env, jclass cls, jint vkcode)
{
	Say(env, "wrap_nativeKeyDn %d", vkcode);
	return 0;
}

IDEAL(jint, wrap_1nativeKeyUp)(JNIEnv *env, jclass cls, jint vkcode)
{
	Say(env, "wrap_nativeKeyUp %d", vkcode);
	return 0;
}

IDEAL(void, wrap_1nativeTiltSensor)(JNIEnv *env, jclass cls, jfloat y, jfloat p, jfloat r)
{
	SayFloats(env, "wrap_nativeTiltSensor", y, p, r, NULL);
}

IDEAL(void, wrap_1nativeGSensor)(JNIEnv *env, jclass cls, jfloat x, jfloat y, jfloat z)
{
	SayFloats(env, "wrap_nativeGSensor", x, y, z, NULL);
}

IDEAL(jint, wrap_1SetSoundManager)(JNIEnv *env, jclass cls, jobject pSoundMgr)
{
	Say(env, "wrap_SetSoundManager");
	return 1;
}
