package la.ixlevel.live.models;

public class RectifyInfo {

	/**
	 * materialType is compared against these; values outside 0 to 2 match none.
	 */
	public static final int PNG_MATERIAL_TYPE = 0;
	public static final int GIF_MATERIAL_TYPE = 1;
	public static final int VIDEO_MATERIAL_TYPE = 2;
	//补位图
	public String appHorImage;
	//补位图
	public String appVerImage;
	//补位视频(svga)
	public String video;
	/**
	 * 0:png 静态图
	 * 1:gif 动态图
	 * 2:mp4 视频
	 */
	public int materialType;
}
