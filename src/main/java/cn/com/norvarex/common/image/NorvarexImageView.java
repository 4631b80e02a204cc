/*
 * Image view that hands loading to a loader obtained from ImageLoaderFactory when the view is
 * built. Each load wraps the caller's callback in an adapter. The adapter passes success and
 * failure on to the caller and, on failure, also sends a warning through the Report set with
 * setReport. Every convenience overload ends in loadImage or loadImageWithGif with an info object
 * built from a URL.
 */
package cn.com.norvarex.common.image;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.ImageView;

import cn.com.norvarex.common.report.Report;

public class NorvarexImageView extends ImageView {


    protected IImageLoader mImageLoader;
    /**
     * Read when each load starts, so a report set later has no effect on loads already running.
     */
    private Report mReport;

    public NorvarexImageView(Context context) {
        super(context);
        initImageLoader(context);
    }

    private void initImageLoader(Context context) {
        mImageLoader = ImageLoaderFactory.getImageLoader(context);
    }

    @Override
    public void setScaleType(ScaleType scaleType) {
        super.setScaleType(scaleType);
    }

    public void loadImage(@NonNull String url) {
        loadImage(new NorvarexImageInfo.Builder().setUrl(url).build());
    }

    public void loadImage(@NonNull NorvarexImageInfo imageInfo) {
        loadImage(imageInfo, null);
    }

    public void loadImageWithGif(@NonNull NorvarexImageInfo imageInfo) {
        loadImageWithGif(imageInfo, null);
    }

    public void loadImage(@NonNull NorvarexImageInfo imageInfo, IImageLoaderResult imageLoaderResult) {
        if (mImageLoader != null) {
            mImageLoader.loadImage(this, imageInfo, new IImageLoaderResultAdapter(mReport, imageLoaderResult));
        }
    }

    public void loadImageWithGif(@NonNull NorvarexImageInfo imageInfo, IImageLoaderResult imageLoaderResult) {
        if (mImageLoader != null) {
            mImageLoader.loadImageWithGif(this, imageInfo, new IImageLoaderResultAdapter(mReport, imageLoaderResult));
        }
    }

    /**
     * Takes a String, so it overloads rather than overrides ImageView's Uri version. It goes
     * through the GIF path, so animated images play.
     */
    public void setImageURI(String uri) {
        NorvarexImageInfo imageInfo = new NorvarexImageInfo.Builder().setUrl(uri).build();
        loadImageWithGif(imageInfo);
    }

    public void setReport(@NonNull Report report) {
        mReport = report;
    }

    /**
     * A fresh adapter is made per load, and the caller's callback may be null.
     */
    private static class IImageLoaderResultAdapter implements IImageLoaderResult {

        private Report mReport;
        private IImageLoaderResult mImageLoaderResult;

        public IImageLoaderResultAdapter(Report report, IImageLoaderResult imageLoaderResult) {
            mReport = report;
            mImageLoaderResult = imageLoaderResult;
        }

        @Override
        public void loadSuccess(@Nullable NorvarexImageView imageView, String url, @Nullable NorvarexBitmapInfo bitmapInfo) {
            if (mImageLoaderResult != null) {
                mImageLoaderResult.loadSuccess(imageView, url, bitmapInfo);
            }
        }

        @Override
        public void loadFailure(@Nullable NorvarexImageView imageView, String url, @Nullable Exception e) {
            // The caller hears of the failure before the report is sent. Without a Report, no
            // message is built at all.
            if (mImageLoaderResult != null) {
                mImageLoaderResult.loadFailure(imageView, url, e);
            }
            if (mReport == null) {
                return;
            }
            String message = buildReportString(e, url);
            // The tag is the factory's class name, not this view's.
            mReport.report(Report.ReportLevel.w, ImageLoaderFactory.class.getName(), message);
        }
    }

    /**
     * The message is a header naming the URL, then the exception text if it is not empty, then one
     * entry per stack frame. A null exception gives only the header.
     */
    private static String buildReportString(Exception e, String url) {
        StringBuilder builder = new StringBuilder();
        builder.append("[image load failed], url = " + url);
        builder.append("\\n");
        if (e != null) {
            if (!TextUtils.isEmpty(e.toString())) {
                builder.append("Cause by:" + e.toString());
                builder.append("\\n");
            }
            StackTraceElement[] stackTraceElements = e.getStackTrace();
            if (stackTraceElements != null) {
                for (StackTraceElement stackTraceElement : stackTraceElements) {
                    builder.append(stackTraceElement.toString());
                    builder.append("\\n");
                }
            }
        }
        return builder.toString();
    }
}
