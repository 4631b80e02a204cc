package com.cydezo.lib.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.widget.ImageView;

import java.io.File;

/**
 * 使用接口定义统一处理图片加载动作
 *
 */
public interface IImageLoader {

    /**
     * 采用默认配置加载图像
     * <p>
     */
    void loadUri(Uri uri, ImageView target);

    /**
     * 使用指定配置加载Uri
     * <p>
     */
    void loadUriWithOptions(Context context, Uri uri, ImageView target, ImageOptions
            options);

    /**
     * 使用指定配置加载Uri
     * <p>
     */
    void loadFragmentUri(Fragment fragment, Uri uri, ImageView target, ImageOptions options);

    /**
     * 使用默认配置加载图片
     * <p>
     */
    void loadFile(File file, ImageView target);

    /**
     * 使用指定配置加载File
     * <p>
     */
    void loadFileWithOptions(Context context, File file, ImageView target, ImageOptions
            options);

    /**
     * 使用指定配置加载File
     * <p>
     */
    void loadFragmentFile(Fragment fragment, File file, ImageView target, ImageOptions
            options);

    /**
     * 使用默认配置加载Url
     * <p>
     */
    void loadUrl(String url, ImageView target);

    /**
     * Fragment采用默认配置加载assets中的图片
     * <p>
     */
    void loadFragmentUrlInto(Fragment fragment, String url, ImageView target);

    /**
     * Activity采用默认配置加载assets中的图片
     * <p>
     */
    void loadUrlInto(Context context, String url, ImageView target);

    /**
     * 采用默认配置加载assets中的图片
     * <p>
     */
    void loadUrlDefault(String url, ImageView target);

    /**
     * 使用指定配置加载Url
     * <p>
     */
    void loadUrlWithOptions(Context context, String url, ImageView target, ImageOptions
            options);

    /**
     * 使用指定配置加载Url
     * <p>
     */
    void loadFragmentUrlWithOptions(Fragment fragment, String url, ImageView target, ImageOptions
            options);


    /**
     * 下载url指定的图片，通过回调返回本地文件
     * <p>
     */
    void downloadFile(String url, ImageCallback<File> callback);

    /**
     * 根据传入的context
     * 下载url指定的图片，通过回调返回本地文件
     * <p>
     */
    void downloadFileWithContext(Context context, String url, ImageCallback<File> callback);

    /**
     * 根据传入的fragment
     * 下载url指定的图片，通过回调返回本地文件
     * <p>
     */
    void downloadFragmentFile(Fragment context, String url, ImageCallback<File> callback);

    /**
     * 下载url指定的图片，通过回调返回Bitmap
     * <p>
     */
    void downloadBitmap(String url, ImageCallback<Bitmap> callback);

    /**
     * 使用指定配置下载url指定的图片，通过回调返回Bitmap
     * <p>
     */
    void loadBitmapWithOptions(Context context, String url, ImageOptions options, ImageCallback<Bitmap> callback);

    /**
     * 使用指定配置下载url指定的图片，通过回调返回Bitmap
     * <p>
     */
    void loadFragmentBitmap(Fragment fragment, String url, ImageOptions options, ImageCallback<Bitmap> callback);

    /**
     * 清除图片缓存
     * <p>
     */
    void clearCache();
}
