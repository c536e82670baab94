package com.google.android.gles_jni;

/**
 * Stand-in for the phone's JNI-backed GL object that EGL's constants create.
 */
public class GLImpl implements javax.microedition.khronos.opengles.GL {
}
