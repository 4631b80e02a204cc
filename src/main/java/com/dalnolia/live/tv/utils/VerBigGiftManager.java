/*
 * Downloads a file over HTTP into the app's files directory, checks it against an MD5 digest
 * embedded in its name, and unpacks it into an "h5plugin" folder. A call to download(url) starts
 * an asynchronous GET. On success, DownloadHandler takes the last URL segment as the file name,
 * saveDownloadFile writes the bytes through openOutputStream, and isFileDownloadComplete decides
 * whether ZipExtractorTask runs. getHtmlPath and isH5FileExist report on the extracted folder, and
 * every path resolves against the shared mFolder.
 */
package com.dalnolia.live.tv.utils;

import com.sylarix.FrameApplication;
import com.sylarix.utils.LogUtils;
import com.sylarix.utils.StorageUtils;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import org.apache.http.Header;

/**
 * State is the target folder, fixed in the constructor, and an HTTP client created on first
 * download and reused by later ones.
 */
public class VerBigGiftManager {
    private File mFolder;
    private AsyncHttpClient mClient;

    /**
     * The folder is only resolved here, not created; openOutputStream creates missing parent
     * directories when a file is first written.
     */
    public VerBigGiftManager() {
        String absolutePath = StorageUtils.getFilesDirectory(FrameApplication.getApp()).getAbsolutePath();
        String path = StorageUtils.getFilesDirectory(FrameApplication.getApp()).getPath();
        LogUtils.debug("ShowBigGiftManager_string:" + absolutePath + "_path:" + path);
        mFolder = new File(absolutePath);

    }


    /**
     * saveDownloadFile spells this same folder name as a literal, so both must stay equal for
     * getHtmlPath and isH5FileExist to find the extracted files.
     */
    public static final String H5_FILE_NAME = "h5plugin";

    public String getHtmlPath() {
        File mCurrentFilePath = new File(mFolder, H5_FILE_NAME);
        return mCurrentFilePath.getAbsolutePath();
    }

    /**
     * The argument is a file name relative to mFolder, not a full URL. The check passes when that
     * name contains the file's digest text, e.g. "gift_<digest>.zip". The match is case-sensitive,
     * so the name must spell the digest as MD5Util formats it.
     */
    public boolean isFileDownloadComplete(String serverUrl) {
        File mCurrentFilePath = new File(mFolder, serverUrl);
        if (mCurrentFilePath.exists()) {
            //验证MD5判断文件是否完整
            String md5 = null;
            try {
                md5 = MD5Util.getFileMD5String(mCurrentFilePath);
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (serverUrl != null && serverUrl.contains(md5)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Checks only that the folder exists, not that extraction finished or that any file is inside.
     */
    public boolean isH5FileExist() {
        File mCurrentFilePath = new File(mFolder, H5_FILE_NAME);
        if (mCurrentFilePath.exists()) {
            return true;
        }
        return false;
    }

    /**
     * Each call starts an independent request; nothing prevents two downloads of the same URL from
     * running at once.
     */
    public void download(String url) {
        if (mClient == null) {
            mClient = new AsyncHttpClient();
        }
        mClient.get(url, new DownloadHandler(url));
    }

    /**
     * The file is overwritten, not appended. A write error is only printed, and the digest check
     * then runs on whatever is on disk. Extraction starts only when the digest matches.
     */
    public void saveDownloadFile(String fileName, byte[] binaryData) {
        OutputStream os = null;
        try {
            os = openOutputStream(new File(mFolder, fileName));
            os.write(binaryData);
            os.flush();
            os.close();
            // Clearing the reference after the explicit close keeps the finally block from closing
            // the stream a second time.
            os = null;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (os != null) {
                try {
                    os.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        //验证MD5判断文件是否完整
        try {
            if (isFileDownloadComplete(fileName)) {
                File currentFilePath = new File(mFolder, fileName);
                File h5File = new File(mFolder, "h5plugin");
                ZipExtractorTask zipExtractorTask = new ZipExtractorTask(currentFilePath.getAbsolutePath(), h5File.getAbsolutePath(), true);
                zipExtractorTask.execute();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * String.split drops trailing empty strings. For example, "a/b.zip" gives "b.zip", "a/b/"
     * gives "b", "a/b.zip?v=2" keeps "b.zip?v=2", an empty url gives "", and "/" yields no parts,
     * so the method returns null.
     */
    public String getServerFileName(String url) {
        String[] strings = url.split("/");
        if (strings != null&&strings.length>=1) {
            return strings[strings.length - 1];
        }
        return null;
    }

    /**
     * mkdirs() returns false when the directory already exists, so the extra isDirectory() test
     * keeps that case from throwing.
     */
    public FileOutputStream openOutputStream(File file) throws IOException {
        if (file.exists()) {
            if (file.isDirectory()) {
                throw new IOException("File '" + file + "' exists but is a directory");
            }

            if (!file.canWrite()) {
                throw new IOException("File '" + file + "' cannot be written to");
            }
        } else {
            File parent = file.getParentFile();
            if (parent != null) {
                if (!parent.mkdirs() && !parent.isDirectory()) {
                    throw new IOException("Directory '" + parent + "' could not be created");
                }
            }
        }

        return new FileOutputStream(file, false);
    }


    /**
     * Keeps the request URL because the success callback does not receive it.
     */
    class DownloadHandler extends AsyncHttpResponseHandler {
        private String url;

        public DownloadHandler(String url) {
            this.url = url;
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
            String fileName = getServerFileName(url);
            if (fileName != null) {
                saveDownloadFile(fileName, responseBody);
            }
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {

        }
    }
}
