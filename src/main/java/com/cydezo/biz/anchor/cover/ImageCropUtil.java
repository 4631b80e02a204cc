/*
 * Crops images to a square or a 16:9 cover and saves the result, along two paths. The startCrop
 * methods hand a file to a system crop activity through an intent, and the result comes back to
 * the caller's onActivityResult under the given request code. The other path crops in-process,
 * either from a Bitmap (saveCroppedBitmap, then cropToSquare or cropTo16x9, then saveBitmapToFile)
 * or from a file (saveCroppedFile, then loadSquareRotated or loadRotated16x9, then
 * saveCoverBitmap). File regions come from squareCropBounds and cropBounds16x9, which read only
 * the image header, and readExifRotation gives the rotation applied after cropping. All methods
 * are static and share no state, and most failures end in null, an empty path or a zero-filled
 * array rather than a thrown exception.
 */
package com.cydezo.biz.anchor.cover;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.cydezo.lib.util.PathUtils;
import com.zego.ve.VeBitmap;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Calendar;
import java.util.List;

/**
 * 图片裁剪工具类
 */
public class ImageCropUtil {

    /**
     * 检查是否存在裁剪组件
     * 启动系统裁剪 Activity，固定宽高比
     */
    public static boolean startCropWithSize(Activity activity, File sourceFile, File outputFile,
                                             int requestCode, int aspectX, int aspectY) {
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(activity, activity.getApplicationInfo().packageName + ".fileprovider", sourceFile);
        } else {
            uri = Uri.fromFile(sourceFile);
        }
        Uri imageUri = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                ? FileProvider.getUriForFile(activity, activity.getApplicationInfo().packageName + ".fileprovider", outputFile)
                : Uri.fromFile(outputFile);

        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        PackageManager pm = activity.getPackageManager();
        // Only if at least one activity resolves the crop action is anything started and true
        // returned; otherwise the method returns false so the caller can fall back to something
        // else.
        List<ResolveInfo> list = pm.queryIntentActivities(intent, 0);
        int size = list.size();
        if (size > 0) {
            intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
            // The output URI is also placed in ClipData so the read/write grant flags below cover
            // it, not only the data URI; otherwise the crop app could not write to the provider
            // URI.
            intent.setClipData(ClipData.newRawUri("output", imageUri));
            // The same two values are used as output size in pixels and as aspect ratio, so
            // callers pass a pixel size in the wanted ratio, such as 1280 and 720.
            intent.putExtra("outputX", aspectX);
            intent.putExtra("outputY", aspectY);
            intent.putExtra("aspectX", aspectX);
            intent.putExtra("aspectY", aspectY);
            intent.putExtra("scale", true);
            intent.putExtra("crop", "true");
            // With return-data false the cropped image is not packed into the result intent; the
            // crop app writes it to the EXTRA_OUTPUT URI instead.
            intent.putExtra("return-data", false);
            intent.putExtra("noFaceDetection", false);
            intent.putExtra("outputFormat", Bitmap.CompressFormat.PNG.toString());
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            activity.startActivityForResult(intent, requestCode);
            return true;
        }
        return false;
    }

    /**
     * 启动系统裁剪 Activity，正方形
     */
    public static boolean startCropSquare(Activity activity, File sourceFile, File outputFile, int requestCode) {
        // Bounds come from the unrotated header, and only indexes 2 and 3 (the side of the centred
        // square) are used, as output size. Example: a 3000x4000 file asks for a 3000x3000 output.
        int[] bounds = squareCropBounds(sourceFile);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(activity, activity.getApplicationInfo().packageName + ".fileprovider", sourceFile);
        } else {
            uri = Uri.fromFile(sourceFile);
        }
        Uri imageUri = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                ? FileProvider.getUriForFile(activity, activity.getApplicationInfo().packageName + ".fileprovider", outputFile)
                : Uri.fromFile(outputFile);

        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        PackageManager pm = activity.getPackageManager();
        List<ResolveInfo> list = pm.queryIntentActivities(intent, 0);
        int size = list.size();
        if (size > 0) {
            intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
            intent.setClipData(ClipData.newRawUri("output", imageUri));
            intent.putExtra("outputX", bounds[2]);
            intent.putExtra("outputY", bounds[3]);
            intent.putExtra("aspectX", 1);
            intent.putExtra("aspectY", 1);
            intent.putExtra("scale", true);
            intent.putExtra("crop", "true");
            intent.putExtra("return-data", false);
            intent.putExtra("noFaceDetection", false);
            intent.putExtra("outputFormat", Bitmap.CompressFormat.PNG.toString());
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            activity.startActivityForResult(intent, requestCode);
            return true;
        }
        return false;
    }

    /**
     * 启动系统裁剪 Activity，16:9
     */
    public static boolean startCrop16x9(Activity activity, File sourceFile, File outputFile, int requestCode) {
        // Output size comes from cropBounds16x9, for example 1080x607 for a 1080x1920 portrait
        // file, while the aspect below stays fixed at 16:9.
        int[] bounds = cropBounds16x9(sourceFile);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(activity, activity.getApplicationInfo().packageName + ".fileprovider", sourceFile);
        } else {
            uri = Uri.fromFile(sourceFile);
        }
        Uri imageUri = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                ? FileProvider.getUriForFile(activity, activity.getApplicationInfo().packageName + ".fileprovider", outputFile)
                : Uri.fromFile(outputFile);

        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        PackageManager pm = activity.getPackageManager();
        List<ResolveInfo> list = pm.queryIntentActivities(intent, 0);
        int size = list.size();
        if (size > 0) {
            intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
            intent.setClipData(ClipData.newRawUri("output", imageUri));
            intent.putExtra("outputX", bounds[2]);
            intent.putExtra("outputY", bounds[3]);
            intent.putExtra("aspectX", 16);
            intent.putExtra("aspectY", 9);
            intent.putExtra("scale", true);
            intent.putExtra("crop", "true");
            intent.putExtra("return-data", false);
            intent.putExtra("noFaceDetection", false);
            intent.putExtra("outputFormat", Bitmap.CompressFormat.PNG.toString());
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            activity.startActivityForResult(intent, requestCode);
            return true;
        }
        return false;
    }

    /**
     * 裁剪为正方形（中心裁剪，只缩放大尺寸图片）
     */
    private static Bitmap cropToSquare(Bitmap bitmap) {
        if (bitmap == null) return null;
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();

        // If either side is 2000 or more, the bitmap is first scaled to width 1114 with its ratio
        // kept, which bounds the memory of the crop. Example: 4000x2000 becomes 1114x557.
        if (w >= 2000 || h >= 2000) {
            bitmap = scaleBitmap(bitmap, 1114);
            w = bitmap.getWidth();
            h = bitmap.getHeight();
        }

        int cropX, cropY, cropW, cropH;
        // The shorter side becomes the square's side, offset by half the surplus on the longer
        // axis. Example: 1114x557 gives side 557, cropY 0, cropX (1114-557)/2 = 278.
        if (h >= w) {
            cropX = 0;
            cropW = w;
            cropH = w;
            cropY = (h - cropH) / 2;
        } else {
            cropY = 0;
            cropH = h;
            cropW = h;
            cropX = (w - cropW) / 2;
        }

        try {
            // createBitmap throws IllegalArgumentException when the region leaves the bitmap; that
            // case and any other exception give null.
            return Bitmap.createBitmap(bitmap, cropX, cropY, cropW, cropH);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * 裁剪为 16:9（从正方形区域起点裁剪，只缩放大尺寸图片）
     */
    private static Bitmap cropTo16x9(Bitmap bitmap) {
        if (bitmap == null) return null;
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();

        if (w >= 2000 || h >= 2000) {
            bitmap = scaleBitmap(bitmap, 1114);
            w = bitmap.getWidth();
            h = bitmap.getHeight();
        }

        int cropX, cropY, cropW, cropH;
        // The start point is that of a centred square, but the height is then cut to 9/16 of the
        // square's side, so the band sits at the top of that square. Example: 1000x1500 gives
        // cropY 250, width 1000, height 562, covering rows 250 to 811.
        if (h >= w) {
            cropX = 0;
            cropW = w;
            cropY = (h - w) / 2;
        } else {
            cropY = 0;
            cropW = h;
            cropX = (w - h) / 2;
        }
        cropH = cropW * 9 / 16;

        try {
            return Bitmap.createBitmap(bitmap, cropX, cropY, cropW, cropH);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * 裁剪 Bitmap 并保存到指定目录
     */
    public static String saveCroppedBitmap(Bitmap bitmap, String outputDir, int aspectRatio) {
        // aspectRatio 1 selects the square crop; any other value selects 16:9.
        Bitmap cropped = (aspectRatio == 1) ? cropToSquare(bitmap) : cropTo16x9(bitmap);
        return saveBitmapToFile(cropped, outputDir);
    }

    /**
     * 缩放 Bitmap
     */
    public static Bitmap scaleBitmap(Bitmap origin, int newWidth) {
        int width = origin.getWidth();
        int height = origin.getHeight();
        // The scale factor comes from the width alone and is applied to both axes, so the aspect
        // ratio is kept; the true flag turns on bilinear filtering.
        float scale = (float) newWidth / width;
        Matrix matrix = new Matrix();
        matrix.postScale(scale, scale);
        return Bitmap.createBitmap(origin, 0, 0, width, height, matrix, true);
    }

    /**
     * 保存 Bitmap 到文件
     */
    public static String saveBitmapToFile(Bitmap bitmap, String outputDir) {
        // getByteCount is the in-memory size (width x height x bytes per pixel), not the file
        // size. Above 2 MiB the quality is cut in proportion: 8 MiB gives percent 0.25 and quality
        // 25.
        int size = bitmap.getByteCount();
        int quality = 100;
        if (size > 1024 * 1024 * 2) {
            float percent = (1024 * 1024 * 2f) / size;
            quality = (int) (percent * quality);
        }
        String imagePath = "";
        try {
            String sdState = Environment.getExternalStorageState();
            // When external storage is not mounted, the method throws into its own catch, so the
            // result is the empty string.
            if (sdState.equals(Environment.MEDIA_MOUNTED)) {
                File appDir = new File(outputDir, Calendar.getInstance().getTimeInMillis() + ".png");
                FileOutputStream fos = new FileOutputStream(appDir);
                // The path is assigned as soon as the stream opens, so a later failure in compress
                // or close still returns this path; only a failure before this point leaves the
                // empty string.
                imagePath = appDir.getAbsolutePath();
                bitmap.compress(Bitmap.CompressFormat.PNG, quality, fos);
                fos.flush();
                fos.close();
            } else {
                throw new Exception("创建文件失败!");
            }
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
        return imagePath;
    }

    /**
     * 解码采样 Bitmap
     */
    public static Bitmap decodeSampledBitmap(String imagePath, int reqWidth, int reqHeight) {
        final BitmapFactory.Options options = new BitmapFactory.Options();
        // Two passes: the first reads only the dimensions into options, the value from
        // VeBitmap.calculateInSampleSize then becomes inSampleSize, and the second pass decodes
        // pixels. RGB_565 uses two bytes per pixel and has no alpha.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(imagePath, options);
        options.inSampleSize = VeBitmap.calculateInSampleSize(options, reqWidth, reqHeight);
        options.inJustDecodeBounds = false;
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        options.inDither = true;
        return BitmapFactory.decodeFile(imagePath, options);
    }

    /**
     * 按最大宽高计算采样率并解码 Bitmap
     */
    public static Bitmap decodeScaledBitmap(String imagePath, int maxWidth, int maxHeight) {
        FileInputStream is = null;
        try {
            is = new FileInputStream(imagePath);
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFileDescriptor(is.getFD(), null, options);

            float ow = options.outWidth;
            float oh = options.outHeight;
            float mw = maxWidth;
            float mh = maxHeight;

            float sampleSize = 1;
            // The ratio used is the height for landscape images and the width otherwise. Example:
            // 4000x3000 with maximum 1000x1000 gives round(3.0) = 3; the decoder rounds
            // inSampleSize down to a power of two, giving 2000x1500. A result of 0, as for a
            // 2000x100 image, is treated as 1.
            if (oh > mh || ow > mw) {
                if (ow > oh) {
                    sampleSize = Math.round(oh / mh);
                } else {
                    sampleSize = Math.round(ow / mw);
                }
            }

            options.inJustDecodeBounds = false;
            options.inSampleSize = (int) sampleSize;
            Bitmap inputBitmap = BitmapFactory.decodeFileDescriptor(is.getFD(), null, options);

            return inputBitmap;

        } catch (Exception e) {
            return null;
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    /**
     * 裁剪文件并保存为封面图片
     */
    public static String saveCroppedFile(Context context, File inputFile, int aspectRatio) {
        Bitmap bitmap;
        // Same convention as saveCroppedBitmap: 1 means square, any other value means 16:9.
        if (aspectRatio == 1) {
            bitmap = loadSquareRotated(inputFile);
        } else {
            bitmap = loadRotated16x9(inputFile);
        }
        return saveCoverBitmap(context, bitmap);
    }

    /**
     * Writes a JPEG at quality 90 named anchor_cover_ plus the current millis in
     * PathUtils.getSaveDir(context). If the file exceeds 2 MiB, the bitmap is encoded once more at
     * a quality scaled by 2 MiB over the file size, the first file is deleted, and the path of the
     * second is returned. Example: 4 MiB gives quality 50. There is only one re-encode, so the
     * second file can still be larger than 2 MiB.
     */
    public static String saveCoverBitmap(Context context, Bitmap origin) {
        String imagePath = "";
        try {
            String sdState = Environment.getExternalStorageState();
            if (sdState.equals(Environment.MEDIA_MOUNTED)) {
                File appDir = new File(PathUtils.getSaveDir(context), "anchor_cover_" + System.currentTimeMillis() + ".jpg");
                FileOutputStream fos = new FileOutputStream(appDir);
                imagePath = appDir.getAbsolutePath();
                origin.compress(Bitmap.CompressFormat.JPEG, 90, fos);
                fos.flush();
                fos.close();
                if (appDir.length() > 1024 * 1024 * 2) {
                    float percent = (1024 * 1024 * 2f) / appDir.length();
                    int quality = (int) (percent * 100);
                    File appDir1 = new File(PathUtils.getSaveDir(context), "anchor_cover_" + System.currentTimeMillis() + ".jpg");
                    FileOutputStream fos1 = new FileOutputStream(appDir1);
                    imagePath = appDir1.getAbsolutePath();
                    origin.compress(Bitmap.CompressFormat.JPEG, quality, fos1);
                    fos1.flush();
                    fos1.close();
                    appDir.delete();
                }
            } else {
                throw new Exception("创建文件失败!");
            }
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
        return imagePath;
    }

    private static Bitmap loadSquareRotated(File inputFile) {
        Bitmap inputBitmap = null;
        try {
            // Bounds come from the unrotated header and apply to the unrotated decode; the matrix
            // then rotates only the cropped region by the EXIF degrees. The decode is at full
            // resolution with no sampling. Example: 4000x3000 with ROTATE_90 crops 3000x3000 at x
            // 500, then turns it upright.
            int[] bounds = squareCropBounds(inputFile);

            Bitmap original = BitmapFactory.decodeFile(inputFile.getAbsolutePath());

            int rotation = readExifRotation(inputFile.getAbsolutePath());
            Matrix matrix = new Matrix();
            matrix.setRotate(rotation);
            inputBitmap = Bitmap.createBitmap(original, bounds[0], bounds[1],
                    bounds[2], bounds[3], matrix, true);

            // createBitmap can return its source when the region is the whole bitmap and the
            // matrix is identity, so the original is recycled only when a new bitmap was made. A
            // square file with normal orientation keeps the same object.
            if (original != null && original != inputBitmap) {
                original.recycle();
            }
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
        return inputBitmap;
    }

    private static Bitmap loadRotated16x9(File inputFile) {
        Bitmap inputBitmap = null;
        try {
            // Same flow as loadSquareRotated, but with the 16:9 region from cropBounds16x9. Any
            // exception, for example a failed decode, is printed and null is returned.
            int[] bounds = cropBounds16x9(inputFile);

            Bitmap original = BitmapFactory.decodeFile(inputFile.getAbsolutePath());

            int rotation = readExifRotation(inputFile.getAbsolutePath());
            Matrix matrix = new Matrix();
            matrix.setRotate(rotation);
            inputBitmap = Bitmap.createBitmap(original, bounds[0], bounds[1],
                    bounds[2], bounds[3], matrix, true);

            if (original != null && original != inputBitmap) {
                original.recycle();
            }
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
        return inputBitmap;
    }

    /**
     * The result is {x, y, width, height} of a centred square in the stored, unrotated
     * orientation. Only the header is read, and on any exception the array keeps its default
     * zeros.
     */
    private static int[] squareCropBounds(File imageFile) {
        int[] result = new int[4];
        try {
            FileInputStream is = new FileInputStream(imageFile);
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFileDescriptor(is.getFD(), null, options);
            is.close();

            int w = options.outWidth;
            int h = options.outHeight;

            int cropX, cropY, cropW, cropH;
            if (h >= w) {
                cropX = 0; cropW = w; cropH = w;
                cropY = (h - cropH) / 2;
            } else {
                cropY = 0; cropH = h; cropW = h;
                cropX = (w - cropW) / 2;
            }
            options.inJustDecodeBounds = false;

            result[0] = cropX;
            result[1] = cropY;
            result[2] = cropW;
            result[3] = cropH;
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
        return result;
    }

    private static int[] cropBounds16x9(File imageFile) {
        int[] result = new int[4];
        try {
            FileInputStream is = new FileInputStream(imageFile);
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFileDescriptor(is.getFD(), null, options);
            is.close();

            int w = options.outWidth;
            int h = options.outHeight;

            int cropX, cropY, cropW, cropH;
            if (h >= w) {
                // Portrait or square input keeps the full width and centres a band 9/16 of it
                // vertically. Example: 1080x1920 gives height 607 and cropY (1920-607)/2 = 656.
                cropX = 0; cropW = w; cropH = w * 9 / 16;
                cropY = (h - cropH) / 2;
            } else {
                // An image wider than 16:9 keeps its full height and centres a 16:9 band. Example:
                // 2500x1000 gives cropW 1777, cropX 361, full height. 1920x1080 takes the else
                // branch: full width, cropH 1080, cropY 0.
                if (w * 9 > h * 16) {
                    cropW = h * 16 / 9;
                    cropX = (w - cropW) / 2;
                    cropY = 0; cropH = h;
                } else {
                    // For a landscape image up to 16:9 the crop keeps the full width and centres a
                    // band 9/16 of it. Example: 1600x1200 gives a 1600x900 region at y 150.
                    cropX = 0; cropW = w; cropH = w * 9 / 16;
                    cropY = (h - cropH) / 2;
                }
            }
            options.inJustDecodeBounds = false;

            result[0] = cropX;
            result[1] = cropY;
            result[2] = cropW;
            result[3] = cropH;
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
        return result;
    }

    /**
     * Maps the EXIF orientation tag to degrees for Matrix.setRotate. Any other value, including
     * the flipped orientations and a missing tag (read as normal), gives 0, and an unreadable file
     * prints its IOException and also gives 0.
     */
    public static int readExifRotation(String imagePath) {
        int degree = 0;
        try {
            ExifInterface exif = new ExifInterface(imagePath);
            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    degree = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    degree = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    degree = 270;
                    break;
            }
        } catch (IOException e) {
            ThrowableExtension.printStackTrace(e);
        }
        return degree;
    }
}
