/*
 * Holds room line data and turns the main quality of the first road line into a pair of definition
 * code and play URL.
 */
package com.dalnolia.live.tv.model;

import android.util.Pair;

import com.dalnolia.live.tv.utils.VideoDefinitionUtils;

import java.io.Serializable;
import java.util.List;

public class RoomLinesModel implements Serializable
{

    public String room_lines;
    public String video_quality;
    public List<VideoRoadLineModel> roadlist;


    /**
     * 获取主画质连接的播放官网(播放器内)
     */
    public Pair<Integer,String> getMainPlayUrl(){
        Pair pair = null;
        // Returns null, not an empty pair, when there are no lines.
        if(roadlist ==null || roadlist.size()==0){
            return pair;
        }
        // Any throwable from the lookup is caught, for example a missing quality entry whose src
        // read fails, so the method returns null instead of failing.
        try {
            VideoRoadLineModel videoRoadLineModel = roadlist.get(0);
            String src = videoRoadLineModel.qulityList.get(videoRoadLineModel.main_road).src;
            return Pair.create(VideoDefinitionUtils.getDefinitionCode(videoRoadLineModel.main_road),src);
        }catch (Throwable throwable){//Index: 0, Size: 0
            return pair;
        }

    }
}
