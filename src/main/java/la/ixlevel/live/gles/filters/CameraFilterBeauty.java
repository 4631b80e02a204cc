/*
 * Uses the beauty fragment shader instead of the plain one and sends one extra uniform,
 * `singleStepOffset`, on every draw. The base class fetches the uniform's location during its own
 * construction, and the subclass then scales the offset in its constructor.
 */
package la.ixlevel.live.gles.filters;

import android.content.Context;
import android.opengl.GLES20;

import com.dalnolia.live.tv.R;

import java.nio.FloatBuffer;

import la.ixlevel.live.gles.GlUtil;

public class CameraFilterBeauty extends CameraFilter {

	private int singleStepOffsetLocation;
	/**
	 * Each instance gets its own array, so dividing it in the constructor does not affect other
	 * instances.
	 */
	private final float[] stepOffset = {2f, 2f};

	public CameraFilterBeauty(Context context){
		super(context);

		//需要根据实际像素进行设置
        stepOffset[0] = stepOffset[0] / 90;
		// After the two divisions the uniform receives {2/90, 2/160}, about {0.0222, 0.0125}.
		// These values are fixed and do not follow `setSize`.
		stepOffset[1] = stepOffset[1] / 160;

	}

	@Override
	protected int createProgram(Context context) {
		return GlUtil.createProgram(context,
				R.raw.vertex_shader,
				R.raw.fragment_shader_beauty);
	}

	@Override
	protected void getLocations() {
		super.getLocations();
		// This runs inside the base constructor, before this class's field initializers; it works
		// because the field it sets has no initializer.
		singleStepOffsetLocation = GLES20.glGetUniformLocation(programHandle, "singleStepOffset");
	}

	@Override
	protected void setDrawParams(
				float[] mvpMatrix,
				FloatBuffer VertexBuffer, int coordsPerVertex, int vertexStride,
				FloatBuffer texCoords, int coordsStride) {
		super.setDrawParams(
				mvpMatrix,
				VertexBuffer,
				coordsPerVertex, vertexStride,
				texCoords, coordsStride);
		// Sent after the base uniforms and attributes, while the program is still in use.
		GLES20.glUniform2fv(singleStepOffsetLocation, 1, stepOffset, 0);
	}
}
