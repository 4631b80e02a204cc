/*
 * Uses the mosaic fragment shader and additionally sends a constant `TexSize` uniform on every
 * draw. Everything else, including the draw sequence and its cleanup, comes from the base camera
 * filter.
 */
package la.ixlevel.live.gles.filters;

import android.content.Context;
import android.opengl.GLES20;

import com.dalnolia.live.tv.R;

import java.nio.FloatBuffer;

import la.ixlevel.live.gles.GlUtil;

public class CameraFilterMosaic extends CameraFilter {

	private int texSizeLocation;
	/**
	 * Shared by all instances and never changed, so every draw sends {255, 255} whatever size was
	 * set.
	 */
	private static final float[] texSize = {255,255};

	public CameraFilterMosaic(Context context){
		super(context);
	}

	@Override
	protected int createProgram(Context context) {
		return GlUtil.createProgram(context,
				R.raw.vertex_shader,
				R.raw.fragment_shader_mosaic);
	}

	@Override
	protected void getLocations() {
		super.getLocations();
		// Runs during the base constructor, after the base locations have been cached.
		texSizeLocation = GLES20.glGetUniformLocation(programHandle,"TexSize");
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
		GLES20.glUniform2fv(texSizeLocation, 1, texSize, 0);
	}

}
