package host;

import android.opengl.GLES20;
import java.nio.IntBuffer;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Renderer stand-in: the phone's GPU. It answers so that shaders, textures and frame buffers can
 * be made; nothing is drawn. Robolectric's own GLES20 shadow gives the handles.
 */
@Implements(GLES20.class)
public class ShadowGLES20Plus extends org.robolectric.shadows.ShadowGLES20 {
	@Implementation
	protected static String glGetString(int name) {
		return name == GLES20.GL_VERSION ? "OpenGL ES 2.0 robolectric" : "";
	}

	@Implementation
	protected static void glGetShaderiv(int shader, int pname, IntBuffer params) {
		if (pname == GLES20.GL_COMPILE_STATUS) params.put(params.position(), 1);
	}

	@Implementation
	protected static void glGetProgramiv(int program, int pname, IntBuffer params) {
		if (pname == GLES20.GL_LINK_STATUS) params.put(params.position(), 1);
	}
}
