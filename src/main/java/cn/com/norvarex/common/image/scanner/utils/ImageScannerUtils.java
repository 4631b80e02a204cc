/*
 * Reads image rows from the device media store and turns them into image and folder records for a
 * picker. getImages fetches one page of images, newest first, for a single bucket or for all
 * buckets, and creates a cached thumbnail file for each image it returns. getAllImageFloders walks
 * the JPEG and PNG rows and keeps one record per bucket, with a file count taken from the folder
 * on disk. Both methods close their cursor in a finally block.
 */
package cn.com.norvarex.common.image.scanner.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;

import cn.com.norvarex.common.image.scanner.bean.ImageBean;
import cn.com.norvarex.common.image.scanner.bean.ImageFolderBean;
import cn.com.norvarex.common.image.scanner.filter.ImageFileFilter;
import cn.com.norvarex.common.utils.NorvarexBitmapUtil;
import cn.com.norvarex.common.utils.NorvarexFileUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ImageScannerUtils {

    public static List<ImageBean> getImages(Context context, String bucketId, int page, int pagesize) {
        // Pages are 1-based: page 3 with pagesize 20 gives offset 40, so rows 41 to 60 are
        // returned.
        int offset = (page - 1) * pagesize;
        List<ImageBean> imageList = new ArrayList<>();

        ContentResolver resolver = context.getContentResolver();

        List<String> projectionColoumnli = new ArrayList<>();
        projectionColoumnli.add(MediaStore.Images.Media._ID);
        projectionColoumnli.add(MediaStore.Images.Media.DATA);
        projectionColoumnli.add(MediaStore.Images.Media.BUCKET_ID);

        String selections = null;
        String[] selectionArgs = null;

        // A bucketId equal to the text of Integer.MIN_VALUE means all buckets, so no selection is
        // applied; any other value filters on that bucket.
        if (!TextUtils.equals(bucketId, String.valueOf(Integer.MIN_VALUE))) {
            selections = MediaStore.Images.Media.BUCKET_ID + "=?";
            selectionArgs = new String[]{bucketId};
        }

        // The LIMIT and OFFSET clauses are appended to the sort order string, so paging is done by
        // the query itself on rows sorted newest first.
        Cursor cursor = resolver.query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                projectionColoumnli.toArray(new String[projectionColoumnli.size()]),
                selections, selectionArgs,
                MediaStore.Images.Media.DATE_ADDED + " DESC LIMIT " + pagesize + " OFFSET " + offset);
        try {
        // A null or empty cursor yields an empty list.
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            do {
                // Rows whose file is missing are dropped, so a page can hold fewer than pagesize
                // images.
                ImageBean imageBean = parseImageCursorAndCreateThumImage(context, cursor);
                if (imageBean != null) {
                    imageList.add(imageBean);
                }
            } while (cursor.moveToNext());
        }
        } finally {
        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }
        }
        return imageList;
    }

    private static ImageBean parseImageCursorAndCreateThumImage(Context context, Cursor cursor) {
        final ImageBean imageBean;

        String path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
        // Returns null when the stored path is empty or no longer exists on disk, so the caller
        // can skip that row.
        if (TextUtils.isEmpty(path) || (path != null && !new File(path).exists())) {
            return null;
        }
        imageBean = new ImageBean();
        imageBean.id = cursor.getLong(cursor.getColumnIndex(MediaStore.Images.Media._ID));
        imageBean.originalPath = path;
        imageBean.floderId = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.BUCKET_ID));
        // The thumbnail is named by the source file name plus a hash of its full path in the cache
        // directory. It is generated only when that file is absent, so an existing one is reused.
        File thumFile = createThumbnailFileName(context, path);
        imageBean.thumbnailPath = thumFile.getAbsolutePath();
        if (!thumFile.exists()) {
            NorvarexBitmapUtil.compressAndSaveImage(thumFile, path, 2);
        }
        return imageBean;
    }

    public static File createThumbnailFileName(Context context, String originPath) {
        File cacheFile = NorvarexFileUtil.getCacheDirectory(context, true);
        return new File(cacheFile, "small_" + Integer.toHexString(originPath.hashCode()) + "_" + NorvarexFileUtil.getName(originPath));
    }

    public static List<ImageFolderBean> getAllImageFloders(Context context) {

        Uri mImageURI = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        ContentResolver cr = context.getContentResolver();
        // A null projection returns all columns, and rows are sorted by DATE_MODIFIED ascending.
        Cursor cursor = cr.query(mImageURI, null,
                MediaStore.Images.Media.MIME_TYPE + "=? or "
                        + MediaStore.Images.Media.MIME_TYPE + "=?",
                new String[]{"image/jpeg", "image/png"},
                MediaStore.Images.Media.DATE_MODIFIED);
        List<ImageFolderBean> imageFolderBeen = new ArrayList<>();

        try {
        while (cursor.moveToNext()) {
            String path = cursor.getString(cursor
                    .getColumnIndex(MediaStore.Images.Media.DATA));
            File parentFile = new File(path).getParentFile();

            if (parentFile == null) {
                continue;
            }

            ImageFolderBean folderBean = new ImageFolderBean();
            folderBean.floderId = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.BUCKET_ID));
            // Duplicate buckets are detected with contains, which relies on ImageFolderBean's
            // equality while only floderId is set, so the first row of each bucket is the one
            // kept.
            if (imageFolderBeen.contains(folderBean)) {
                continue;
            }

            // The count comes from listing the parent directory through ImageFileFilter, not from
            // the media store rows, so it can differ from the number of indexed images.
            String[] imageNames = parentFile.list(new ImageFileFilter());
            folderBean.count = imageNames == null ? 0 : imageNames.length;
            folderBean.floderName = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.BUCKET_DISPLAY_NAME));
            // With ascending sort order, this is the least recently modified indexed image in the
            // bucket.
            folderBean.firstImagePath = path;
            imageFolderBeen.add(folderBean);
        }
        } finally {
            cursor.close();
        }
        return imageFolderBeen;
    }

}
