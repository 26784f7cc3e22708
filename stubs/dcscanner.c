/*
 * Stand-in for the native recognizer core, which is not part of this project: it checks each call's
 * input and answers with the whole image as the patient info box, reading no text (codes -1).
 */
#include <jni.h>
#include <stdlib.h>
#include <string.h>
#include <sys/stat.h>

#define JNI(name) Java_io_gallero_dcscanner_DisabilityCertificateRecognizer_##name
#define MODEL "io/gallero/dcscanner/model/"

/* The instance is its tessdata path; 0 when that folder does not exist. */
JNIEXPORT jlong JNICALL JNI(ctor)(JNIEnv *env, jobject self, jstring tessDataPath) {
  const char *path = (*env)->GetStringUTFChars(env, tessDataPath, NULL);
  struct stat st;
  char *instance = stat(path, &st) == 0 && S_ISDIR(st.st_mode) ? strdup(path) : NULL;
  (*env)->ReleaseStringUTFChars(env, tessDataPath, path);
  return (jlong)instance;
}

JNIEXPORT void JNICALL JNI(dtor)(JNIEnv *env, jobject self, jlong nativeImplPtr) {
  free((char *)nativeImplPtr);
}

static jobject result(JNIEnv *env, jlong instance, jint width, jint height, jint orientation, jobject debugImage) {
  if (!instance || width <= 0 || height <= 0) return NULL;
  jint turned = orientation == 90 || orientation == 270;
  jclass rect = (*env)->FindClass(env, "android/graphics/Rect");
  jclass box = (*env)->FindClass(env, MODEL "DisabilityCertificateInfoBox");
  jclass info = (*env)->FindClass(env, MODEL "DisabilityCertificateRecognizerResultInfo");
  jclass collections = (*env)->FindClass(env, "java/util/Collections");
  jobject empty = (*env)->CallStaticObjectMethod(env, collections,
      (*env)->GetStaticMethodID(env, collections, "emptyList", "()Ljava/util/List;"));
  jobject patientInfoBox = (*env)->NewObject(env, box, (*env)->GetMethodID(env, box, "<init>", "(Landroid/graphics/Rect;)V"),
      (*env)->NewObject(env, rect, (*env)->GetMethodID(env, rect, "<init>", "(IIII)V"),
          0, 0, turned ? height : width, turned ? width : height));
  return (*env)->NewObject(env, info, (*env)->GetMethodID(env, info, "<init>",
      "(ZL" MODEL "DisabilityCertificateInfoBox;Ljava/util/List;Ljava/util/List;IILjava/util/List;ILandroid/graphics/Bitmap;)V"),
      JNI_FALSE, patientInfoBox, empty, empty, -1, -1, empty, -1, debugImage);
}

JNIEXPORT jobject JNICALL JNI(recognize)(JNIEnv *env, jobject self, jlong coreInstancePtr,
    jbyteArray nv21, jint width, jint height, jint orientation) {
  if ((*env)->GetArrayLength(env, nv21) < (jlong)width * height * 3 / 2) return NULL;
  return result(env, coreInstancePtr, width, height, orientation, NULL);
}

JNIEXPORT jobject JNICALL JNI(recognizeBGR)(JNIEnv *env, jobject self, jlong coreInstancePtr,
    jbyteArray bgr, jint width, jint height, jint orientation) {
  if ((*env)->GetArrayLength(env, bgr) < (jlong)width * height * 3) return NULL;
  return result(env, coreInstancePtr, width, height, orientation, NULL);
}

JNIEXPORT jobject JNICALL JNI(recognizeJPEG)(JNIEnv *env, jobject self, jlong coreInstancePtr,
    jbyteArray jpeg, jint width, jint height, jint orientation, jboolean extractDocumentImage) {
  jsize length = (*env)->GetArrayLength(env, jpeg);
  unsigned char marker[2] = {0, 0};
  (*env)->GetByteArrayRegion(env, jpeg, 0, length < 2 ? length : 2, (jbyte *)marker);
  if (marker[0] != 0xFF || marker[1] != 0xD8) return NULL;
  jclass factory = (*env)->FindClass(env, "android/graphics/BitmapFactory");
  jobject image = !extractDocumentImage ? NULL : (*env)->CallStaticObjectMethod(env, factory,
      (*env)->GetStaticMethodID(env, factory, "decodeByteArray", "([BII)Landroid/graphics/Bitmap;"), jpeg, 0, length);
  return result(env, coreInstancePtr, width, height, orientation, image);
}

JNIEXPORT jobject JNICALL JNI(recognizeBitmap)(JNIEnv *env, jobject self, jlong coreInstancePtr,
    jobject image, jint orientation, jboolean extractDocumentImage) {
  jclass bitmap = (*env)->GetObjectClass(env, image);
  jint width = (*env)->CallIntMethod(env, image, (*env)->GetMethodID(env, bitmap, "getWidth", "()I"));
  jint height = (*env)->CallIntMethod(env, image, (*env)->GetMethodID(env, bitmap, "getHeight", "()I"));
  return result(env, coreInstancePtr, width, height, orientation, extractDocumentImage ? image : NULL);
}
