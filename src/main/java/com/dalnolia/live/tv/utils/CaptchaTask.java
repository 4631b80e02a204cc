/*
 * Downloads an image on a background thread from the URL given at construction, ignoring the
 * execute arguments, decodes it, and passes it to a listener on the UI thread.
 */
package com.dalnolia.live.tv.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.widget.ImageView;

import com.dalnolia.live.tv.utils.helper.HttpURLConnHelper;

public class CaptchaTask extends AsyncTask<String, Void, Bitmap> {
    private ImageView imageView;
    private String picUrl;
    private Bitmap bitmap;
    private OnImageDownloadListener downloadListener;
    public CaptchaTask(ImageView imageView, String picUrl,OnImageDownloadListener downloadListener){
        this.imageView=imageView;
        this.picUrl=picUrl;
        this.downloadListener=downloadListener;
    }
    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected void onProgressUpdate(Void... values) {
        super.onProgressUpdate(values);
    }

    @Override
    protected Bitmap doInBackground(String... params) {
        // Decodes with RGB_565, two bytes per pixel and no alpha, which halves memory against
        // ARGB_8888. A failed download or decode leaves the result null.
        if(bitmap==null&&!TextUtils.isEmpty(picUrl)){
            byte[] data=HttpURLConnHelper.loadByteFromURL(picUrl);
            if(data!=null){
                BitmapFactory.Options opt=new BitmapFactory.Options();
                opt.inPreferredConfig=Bitmap.Config.RGB_565;
                bitmap=BitmapFactory.decodeByteArray(data,0,data.length,opt);
            }
        }
        return bitmap;
    }

    /**
     * The listener is called only for a decoded image, so failures produce no callback; the
     * listener must be non-null whenever a decode succeeds.
     */
    @Override
    protected void onPostExecute(Bitmap integer) {
        if(integer!=null)
            downloadListener.onImageDownload(integer);
        super.onPostExecute(integer);
    }

    @Override
    protected void onCancelled(Bitmap bitmap) {
        super.onCancelled(bitmap);
    }

    public interface OnImageDownloadListener{
        void onImageDownload(Bitmap bitmap);
    }
}
