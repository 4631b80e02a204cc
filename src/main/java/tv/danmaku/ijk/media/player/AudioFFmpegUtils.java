/*
 * Java front for native audio code in the ijkplayer library. readMP3 or readWAV decodes a file
 * into native state and, on success, copies its sample rate, bit depth, channel count and frame
 * count into fields that the accessors return. copyAudioData and saveWavFile then work on that
 * native state, and finalize frees it.
 */
package tv.danmaku.ijk.media.player;

public class AudioFFmpegUtils
{
	static {
		System.loadLibrary("ijkplayer");
	}
	
	private long nativeAudioBufferInJava = 0;
	
	private int rate = 0;
	private int bits = 0;
	private int channel = 0;
	private int nb_samples = 0;
	
	@Override
	protected void finalize() throws Throwable {
		native_finalize();
		super.finalize();
	}
	
	public boolean readMP3(String filePath) {
		boolean ret = native_readMP3(filePath);
		// On failure the fields keep the values of any earlier successful read, so MusicAvail can
		// still report true.
		if (ret) {
			rate = native_getSampleRate();
			bits = native_getSampleBits();
			channel = native_getChannel();
			nb_samples = native_getAudioFrames();
		}
		return ret;
	}
	
	public boolean readWAV(String filePath) {
		boolean ret = native_readwavfile(filePath);
		if (ret) {
			rate = native_getSampleRate();
			bits = native_getSampleBits();
			channel = native_getChannel();
			nb_samples = native_getAudioFrames();
		}
		return ret;
	}
	
	public boolean MusicAvail() {
		return nb_samples > 0 && channel > 0 && rate > 0 && bits > 0;
	}
	
	public int bytesPerSample() {
		// Bytes per sample frame across all channels, e.g. 16 bits × 2 channels / 8 = 4.
		return bits * channel / 8;
	}
	
	public int channel() {
		return channel;
	}
	
	public int rate() {
		return rate;
	}

	public int bits() {
		return bits;
	}
	
	public int sampleCount() {
		return nb_samples;
	}
	
	
	public boolean saveWavFile(String filePath) {
		return native_savewavfile(filePath);
	}
	
	public int copyAudioData(byte[] buffer,int offset,int nb) {
		return native_copyAudioData(buffer,offset,nb);
	}
	
	private native boolean native_readwavfile(String filePath);
	
	private native boolean native_readMP3(String filePath);
	
	private native boolean native_savewavfile(String filePath);
	
	private native int native_getAudioFrames() ;
	
	private native void native_finalize();
	
	private native int native_getChannel();
	
	private native int native_getSampleBits();
	
	private native int native_getSampleRate();
	
	private native int native_copyAudioData(byte[] buffer, int offset, int nb);
	
}
