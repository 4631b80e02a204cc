/*
 * Song entry that combines metadata with download state flags. Identity rests on hash alone:
 * equals and hashCode use only it, and both local file paths are built from hashCode(), so two
 * entries with the same hash share one song file and one lyric file.
 */
package la.ixlevel.live.models;

import android.content.Context;

import com.cydezo.lib.util.AppDirUtils;

import com.cydezo.biz.core.report.UrlHelper;

public class SongInfo {
    public String name;
    public String singer;
    public String url;
    public String hash;
    public String lyric;
    public Integer size;

    public boolean isDownloaded;
    public int downloadProgress;
    public boolean isFailed;
    public boolean isDownloading;

    /**
     * True only when UrlHelper.isBlank reports url as not blank.
     */
    public boolean available() {
        return !UrlHelper.isBlank(url);
    }

    public String getSongOutput(Context context){
        return AppDirUtils.getAppDir(context) + "/download/song/" + hashCode();
    }

    public String getLrcOutput(Context context){
        return AppDirUtils.getAppDir(context) + "/download/song/lrc/" + hashCode();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        SongInfo songInfo = (SongInfo) o;

        return hash != null ? hash.equals(songInfo.hash) : songInfo.hash == null;

    }

    /**
     * A null hash gives 0, so every song without a hash maps to the same path ending in /0.
     */
    @Override
    public int hashCode() {
        return hash != null ? hash.hashCode() : 0;
    }
}
