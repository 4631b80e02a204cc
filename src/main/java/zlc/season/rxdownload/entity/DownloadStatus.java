/*
 * Holds download progress as downloaded and total bytes plus a chunked flag, and derives display
 * values from them: formatted sizes, percentages and a sampled speed. Parcelling carries only
 * chunked, totalSize and downloadedSize, so speed state starts fresh in a recreated object.
 * getSpeedString updates lastSize, lastTime and speed on each call, so its result depends on how
 * often it is called.
 */
package zlc.season.rxdownload.entity;

import android.os.Parcel;
import android.os.Parcelable;
import android.os.SystemClock;

import java.math.BigDecimal;
import java.text.NumberFormat;

import zlc.season.rxdownload.function.Utils;

public class DownloadStatus implements Parcelable{
    private long totalSize;
    private long downloadedSize;

    public DownloadStatus() {
    }

    private long lastSize;

    public boolean chunked = false;

    private long speed;

    /**
     * Zero means no speed sample has been taken yet.
     */
    private long lastTime = 0;


    /**
     * Minimum milliseconds between speed recomputations; zero or less makes getSpeedString return
     * an empty string.
     */
    private long speedInterval = 1000L;


    public DownloadStatus(long downloadedSize, long totalSize) {
        this.downloadedSize = downloadedSize;
        this.totalSize = totalSize;
    }

    /**
     * The read order must match writeToParcel: the flag byte, then totalSize, then downloadedSize.
     */
    protected DownloadStatus(Parcel in) {
        chunked = in.readByte() != 0;
        totalSize = in.readLong();
        downloadedSize = in.readLong();
    }


    public DownloadStatus(boolean chunked, long downloadedSize, long totalSize) {
        this.chunked = chunked;
        this.downloadedSize = downloadedSize;
        this.totalSize = totalSize;
    }

    public long getTotalSize() {
        return totalSize;
    }
    public void setTotalSize(long totalSize) {
        this.totalSize = totalSize;
    }

    public long getDownloadedSize() {
        return downloadedSize;
    }
    public void setDownloadedSize(long downloadedSize) {
        this.downloadedSize = downloadedSize;
    }

    public String getTotalSizeString() {
        return Utils.formatSize(totalSize);
    }

    public String getDownloadedSizeString() {
        return Utils.formatSize(downloadedSize);
    }

    public String getProgressString() {
        return getDownloadedSizeString()+"/"+getTotalSizeString();
    }
    public String getPercentString() {
        Double percent;
        // A zero total yields 0% instead of dividing by zero, which would give NaN or infinity.
        if (totalSize == 0L) {
            percent=0.0d;
        } else {
            percent = downloadedSize * 1.0 / totalSize;
        }
        //格式化
        NumberFormat percentFormat = NumberFormat.getPercentInstance();
        //最小保留两位小数
        percentFormat.setMinimumFractionDigits(2);
        // For example, 512 of 2048 bytes gives 0.25, formatted as "25.00%" in an English locale.
        return percentFormat.format(percent);
    }

    public float getPercent() {
        BigDecimal bigDecimal;
        Double percent;
        if (totalSize == 0L) {
            bigDecimal = new BigDecimal(0);
        } else {
            percent = downloadedSize * 1.0 / totalSize;
            bigDecimal = new BigDecimal(percent);
        }
        // Returns a fraction rather than a percentage, rounded to two places, so 1 of 3 bytes
        // gives 0.33.
        return bigDecimal.setScale(2,BigDecimal.ROUND_HALF_UP).floatValue();
    }

    public String getSpeedString(){
        String speggString="";
        boolean updateTime = false;
        if (speedInterval > 0) {
            // The first call only records a baseline, so it reports "0Kb/s".
            if (lastTime == 0) {
                updateTime = true;
            } else {
                long dt = SystemClock.uptimeMillis() - lastTime;
                // The speed is recomputed once the interval has passed, or sooner if it is still
                // zero and any time has elapsed; && binds tighter than ||.
                if (dt >= speedInterval || speed == 0 && dt > 0) {
                    // Bytes per millisecond, which is roughly kilobytes per second. For example,
                    // 500000 bytes over 1000 ms gives 500; integer division truncates the result.
                    speed = (int) ((downloadedSize - lastSize) / dt);
                    // This clamps to zero if downloadedSize has gone down since the last sample.
                    speed = Math.max(0, speed);
                    updateTime = true;
                }
            }

            if (updateTime) {
                lastSize = downloadedSize;
                lastTime = SystemClock.uptimeMillis();
            }

            // Values above 1024 are shown in megabytes per second, so 2048 becomes "2M/s".
            speggString = speed>1024 ? speed / 1024 + "M/s" : speed + "Kb/s" ;
        }
        return speggString;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The field order here defines the layout that the Parcel constructor reads back.
        dest.writeByte((byte) (chunked ? 1 : 0));
        dest.writeLong(totalSize);
        dest.writeLong(downloadedSize);
    }

    public static final Creator<DownloadStatus> CREATOR = new Creator<DownloadStatus>() {
        @Override
        public DownloadStatus createFromParcel(Parcel in) {
            return new DownloadStatus(in);
        }

        @Override
        public DownloadStatus[] newArray(int size) {
            return new DownloadStatus[size];
        }
    };
}
