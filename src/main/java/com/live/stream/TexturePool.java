package com.live.stream;

import com.live.stream.utils.Logs;

public abstract class TexturePool {
	
	public static int TYPE_SINGLE = 0;
	public static int TYPE_ARRAY = 1;
	
	/**
	 * Any type other than TYPE_SINGLE, including unknown values, yields a
	 * ArrayTexturePool, and the log line reports "Array" for those too.
	 */
	public static TexturePool create(int type, int init_width, int init_height)
	{	
		Logs.i("GLTexturePoolBase", "create " + (TYPE_SINGLE == type ? "Single" : "Array"));
		if (TYPE_SINGLE == type) {
			return new SingleTexturePool(init_width, init_height);
		} else if (TYPE_ARRAY == type) {
			return new ArrayTexturePool(init_width, init_height);
		}
		return new ArrayTexturePool(init_width, init_height);
	}
	
	abstract public OutputTexture acquire(int init_width, int init_height, int timeout, boolean nonblock, boolean dynamic_size);
	abstract public void release2();
	abstract public int getSize();
}
