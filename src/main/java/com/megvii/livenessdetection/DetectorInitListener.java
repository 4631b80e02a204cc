package com.megvii.livenessdetection;

/**
 * this Listener is used to notify the result of detector init
 */
public interface DetectorInitListener {

	/**
	 * Value passed to result(); HASINITIALED is separate from INIT_OK.
	 */
	public enum InitResult{
		INIT_OK, INVALIDMODEL, SHAREDLIBLOADFAILED,
		NATIVEINITFAILED, AUTHFAILED, HASINITIALED
	};
	public void result(InitResult result);
}
