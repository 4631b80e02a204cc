/*
 * Keeps one shared face tracker that takes camera frames, runs a detector on them and smooths the
 * per-face landmark points and head angles over recent frames. Each tracking call feeds a frame to
 * the detector, resizes the per-face lists when the face count changes, then folds each face's new
 * points and angles into a short history whose average is what the getters return. After every
 * tracked frame, registered callbacks are told when an expression's detected state flips. Full
 * detection runs separately through doFaceDetect, and tracking calls skip frames while it is in
 * progress. init must run before tracking or callbacks do anything, and destroy releases the
 * detector thread.
 */
package com.tencent.ttpic.util.youtu;

import android.graphics.PointF;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.SparseArray;

import com.tencent.ttpic.face.FaceRangeStatus;
import com.tencent.ttpic.face.LeftEyeRangeDetector;
import com.tencent.ttpic.face.MouthRangeDetector;
import com.tencent.ttpic.face.RightEyeRangeDetector;
import com.tencent.ttpic.util.AlgoUtils;
import com.tencent.ttpic.util.FaceActionCallback;
import com.tencent.ttpic.util.StableUtil;
import com.tencent.ttpic.util.VideoMaterialUtil;
import com.tencent.ttpic.util.VideoUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class VideoPreviewFaceOutlineDetector {

    private static final String TAG = VideoPreviewFaceOutlineDetector.class.getSimpleName();
    /**
     * Smoothed landmark points per face index; the getters read from this, and the four per-face
     * lists are always cleared and rebuilt together so one index refers to the same face in each.
     */
    private List<List<PointF>> avgPoints;
    /**
     * Per face, the recent raw point lists (at most three) that avgPoints is computed from.
     */
    private List<List<List<PointF>>> histPoints;
    private List<List<Integer>> avgAngles;
    private List<List<List<Integer>>> histAngles;
    /**
     * Unused shared point with all coordinates zero.
     */
    private static final PointF POINT_ZERO = new PointF();
    /**
     * Reusable buffer handed to VideoMaterialUtil.makeFacePoints; its result is copied before
     * being stored, so the buffer can be reused on the next frame.
     */
    private List<PointF> pointList;

    /**
     * Last reported state per trigger type, seeded false in init so a callback first fires when
     * its expression first reads true.
     */
    private final Map<Integer, Boolean> mFaceActionStatus = new HashMap<>();
    /**
     * Callbacks keyed by trigger type; a HashSet per type means adding the same callback twice for
     * one type registers it once.
     */
    private final SparseArray<Set<FaceActionCallback>> mFaceActionCallbacks = new SparseArray<>();

    /**
     * SINGLE limits detection to frames with no tracked face; MULTIPLE defers to the detector's
     * own decision.
     */
    private FACE_DETECT_MODE faceDetectMode = FACE_DETECT_MODE.MULTIPLE;

    public enum FACE_DETECT_MODE {
        SINGLE,
        MULTIPLE
    }

    /**
     * Tracking calls and isFaceDetecting use mTrackLock, detection uses mDetectLock; init and
     * destroy take both in the same order, track then detect, and doFaceDetect never holds both at
     * once.
     */
    private static final Object mTrackLock = new Object();
    private static final Object mDetectLock = new Object();
    private Handler mDetectorThreadHandler;

    /*
    * 单实例
    */
    private VideoPreviewFaceOutlineDetector() {

    }

    private VideoFaceDetector mFaceDetect;
    /**
     * True while doFaceDetect runs; read and written only under mTrackLock.
     */
    private boolean isFaceDetecting;

    private static final VideoPreviewFaceOutlineDetector mVideoPreviewFaceOutlineDetector = new
            VideoPreviewFaceOutlineDetector();

    public static VideoPreviewFaceOutlineDetector getInstance() {
        return mVideoPreviewFaceOutlineDetector;
    }

    /*
     * 初始化资源
     */
    public void init() {
        // Double-checked creation: the outer test skips locking once set up, and the inner test
        // stops a second thread that was waiting on the locks from building a second handler
        // thread and detector.
        if (mDetectorThreadHandler == null) {
            synchronized (mTrackLock) {
                synchronized (mDetectLock) {
                    if (mDetectorThreadHandler == null) {

                        HandlerThread ht = new HandlerThread("VideoPreviewFaceOutlineDetector");
                        ht.start();
                        mDetectorThreadHandler = new Handler(ht.getLooper());
                        mFaceDetect = new VideoFaceDetector();
                        avgPoints = new ArrayList<>();
                        histPoints = new ArrayList<>();
                        avgAngles = new ArrayList<>();
                        histAngles = new ArrayList<>();

                        // init FaceActionStatus
                        for (VideoMaterialUtil.TRIGGER_TYPE type : VideoMaterialUtil.TRIGGER_TYPE.values()) {
                            // Every trigger type starts as not detected.
                            mFaceActionStatus.put(type.value, false);
                        }

                        pointList = new ArrayList<PointF>();
                        isFaceDetecting = false;
                    }
                }
            }
        }
    }

    public void addFaceActionCallback(int type, FaceActionCallback cb) {
        if (cb != null) {
            Set<FaceActionCallback> callbackSet = mFaceActionCallbacks.get(type);
            if (callbackSet == null) {
                callbackSet = new HashSet<FaceActionCallback>();
                mFaceActionCallbacks.put(type, callbackSet);
            }
            callbackSet.add(cb);
        }
    }

    public void removeFaceActionCallback(FaceActionCallback cb) {
        if (cb != null) {
            // Removes the callback from every type it was registered under; sets that become empty
            // stay in the array.
            for (int i = 0; i < mFaceActionCallbacks.size(); i++) {
                Set<FaceActionCallback> callbacks = mFaceActionCallbacks.valueAt(i);
                if (callbacks != null) {
                    callbacks.remove(cb);
                }
            }
        }
    }

    /*
* 释放资源
*/
    public void destroy() {
        synchronized (mTrackLock) {
            synchronized (mDetectLock) {
                if (mDetectorThreadHandler != null) {
                    mFaceDetect.destroy();
                    mFaceDetect = null;

                    // Quitting the looper ends the handler thread, so jobs posted through postJob
                    // afterwards are dropped.
                    mDetectorThreadHandler.getLooper().quit();
                    mDetectorThreadHandler = null;

                    mFaceActionStatus.clear();
                    mFaceActionCallbacks.clear();
                }
            }
        }
    }

    /**
     * 根据传入的index获取某个人脸的特征点
     */
    public List<PointF> getAllPoints(int faceIndex) {
        if (VideoUtil.indexOutOfBounds(avgPoints, faceIndex)) {
            return new ArrayList<PointF>();
        }
        // Returns the stored list itself rather than a copy.
        return avgPoints.get(faceIndex);
    }

    /**
     * 根据传入的index获取某个人脸的角度
     */
    public float[] getFaceAngles(int faceIndex) {

        if (VideoUtil.indexOutOfBounds(avgAngles, faceIndex)) {
            return new float[0];
        } else {
            List<Integer> faceAngles = avgAngles.get(faceIndex);
            if (faceAngles == null || faceAngles.size() < 3) {
                return new float[0];
            } else {
                float[] ret = new float[3];
                for (int i = 0; i < 3; i++) {
                    // Degrees to radians, for example 90 becomes about 1.5708.
                    ret[i] = (float) (faceAngles.get(i) * Math.PI / 180);
                }
                return ret;
            }

        }
    }

    /**
     * @param supportLandscape 是否支持横屏
     */
    public float getPhotoAngle(boolean supportLandscape) {
        // Stays 0 unless landscape is supported and the detector exists.
        float result = 0;
        // it will return the landscape photo angle
        if (supportLandscape && mFaceDetect != null) {
            result = mFaceDetect.getPhotoAngle();
        }
        return result;
    }

    public boolean detectExpression(int expressionType) {
        return mFaceDetect != null && mFaceDetect.detectExpression(expressionType);
    }

    public FaceRangeStatus detectFaceRangeStatus(List<PointF> facePoints) {
        FaceRangeStatus status = new FaceRangeStatus();
        // Fewer than 90 points, or null, gives a default FaceRangeStatus with nothing set.
        if (facePoints != null && facePoints.size() >= 90) {
            status.leftEye = LeftEyeRangeDetector.getInstance().detectRange(facePoints);
            status.rightEye = RightEyeRangeDetector.getInstance().detectRange(facePoints);
            status.mouth = MouthRangeDetector.getInstance().detectRange(facePoints);
            // The kiss flag compares the distance between points 77 and 69 with the distance
            // between points 65 and 66, and is set when the first is at least 0.6 times the
            // second.
            status.isKiss
                    = AlgoUtils.getDistance(facePoints.get(77), facePoints.get(69))
                    / AlgoUtils.getDistance(facePoints.get(65), facePoints.get(66)) >= 0.6f;
        }
        return status;
    }

    /**
     * 每一帧送进来
     */
    public void doTrackProceses(byte[] data, int width, int height) {
        synchronized (mTrackLock) {
            if (isFaceDetecting) {
                /**
                 * 正在进行人脸检测时跳过这一帧
                 * */
            } else {
                if (null != mFaceDetect) {
                    // Only a buffer of exactly four bytes per pixel is detected; otherwise
                    // detection is skipped but smoothing below still runs on the detector's
                    // previous results.
                    if (null != data && data.length == width * height * 4) {
                        mFaceDetect.doDetectFaceProcess(data, width, height);
                    }

                    // A change in face count drops all histories and makes one empty slot per
                    // face, so smoothing restarts rather than mixing data from different faces.
                    if (mFaceDetect.getFaceCount() != avgPoints.size()) {
                        clearAllList();
                        for (int i = 0; i < mFaceDetect.getFaceCount(); i++) {
                            avgPoints.add(new ArrayList<PointF>(90));
                            histPoints.add(new ArrayList<List<PointF>>());
                            avgAngles.add(new ArrayList<Integer>(3));
                            histAngles.add(new ArrayList<List<Integer>>());
                        }
                    }

                    for (int i = 0; i < mFaceDetect.getFaceCount(); i++) {
                        updateAllPoints(mFaceDetect.getAllPoints(i), i,
                                width, height);
                        updateAllAngles(mFaceDetect.getFaceAngles(i), i);
                    }

                    // Runs after every tracked frame, even when this frame's data was skipped.
                    updateActionStatusChanged();
                }
            }
        }
    }

    public void updateActionStatusChanged() {
        for (int i = 0; i < mFaceActionCallbacks.size(); i++) {
            int type = mFaceActionCallbacks.keyAt(i);
            // Holds the state from the previous frame, so callbacks fire only on a change, not on
            // every frame while an expression holds.
            boolean lastStatus = mFaceActionStatus.get(type);
            boolean curStatus = detectExpression(type);
            if (lastStatus != curStatus) {
                Set<FaceActionCallback> cbs = mFaceActionCallbacks.valueAt(i);
                for (FaceActionCallback cb : cbs) {
                    cb.onActionDetected(type, curStatus);
                }
            }
            mFaceActionStatus.put(type, curStatus);
        }
    }

    /*
     * 传入灰度图进行检测
     */
    public void doTrackProcesesWithGrayMat(byte[] data, int width, int height, int angle) {
        synchronized (mTrackLock) {
            if (!isFaceDetecting) {
                if (null != mFaceDetect) {
                    // Grayscale input must be one byte per pixel.
                    if (null != data && data.length == width * height) {
                        mFaceDetect.doDetectFaceProcessWithGrayMat(data, width, height, angle);
                    }

                    if (mFaceDetect.getFaceCount() != avgPoints.size()) {
                        clearAllList();
                        for (int i = 0; i < mFaceDetect.getFaceCount(); i++) {
                            avgPoints.add(new ArrayList<PointF>(90));
                            histPoints.add(new ArrayList<List<PointF>>());
                            avgAngles.add(new ArrayList<Integer>(3));
                            histAngles.add(new ArrayList<List<Integer>>());
                        }
                    }

                    for (int i = 0; i < mFaceDetect.getFaceCount(); i++) {
                        // The width and height passed on are scaled by SCALE_FACE_DETECT;
                        // updateAllPoints uses them only to size its stability threshold.
                        updateAllPoints(mFaceDetect == null ? null : mFaceDetect.getAllPoints(i), i,
                                (int) (width * VideoMaterialUtil.SCALE_FACE_DETECT),
                                (int) (height * VideoMaterialUtil.SCALE_FACE_DETECT));
                        updateAllAngles(mFaceDetect.getFaceAngles(i), i);
                    }

                    updateActionStatusChanged();
                }
            }
        }
    }

    /*
* 传入原始的Y数据进行检测
*/
    public void doTrackProcesesByY(byte[] data, int width, int height) {
        synchronized (mTrackLock) {
            if (!isFaceDetecting) {
                if (null != mFaceDetect) {
                    // The Y plane must be one byte per pixel.
                    if (null != data && data.length == width * height) {
                        mFaceDetect.doDetectFaceProcessByY(data, width, height);
                    }

                    if (mFaceDetect.getFaceCount() != avgPoints.size()) {
                        clearAllList();
                        for (int i = 0; i < mFaceDetect.getFaceCount(); i++) {
                            avgPoints.add(new ArrayList<PointF>(90));
                            histPoints.add(new ArrayList<List<PointF>>());
                            avgAngles.add(new ArrayList<Integer>(3));
                            histAngles.add(new ArrayList<List<Integer>>());
                        }
                    }

                    for (int i = 0; i < mFaceDetect.getFaceCount(); i++) {
                        updateAllPoints(mFaceDetect == null ? null : mFaceDetect.getAllPoints(i), i,
                                (int) (width * VideoMaterialUtil.SCALE_FACE_DETECT),
                                (int) (height * VideoMaterialUtil.SCALE_FACE_DETECT));
                        updateAllAngles(mFaceDetect.getFaceAngles(i), i);
                    }

                    updateActionStatusChanged();
                }
            }
        }
    }

    private void clearAllList() {
        avgPoints.clear();
        histPoints.clear();
        avgAngles.clear();
        histAngles.clear();
    }

    public void setFaceDetectMode(FACE_DETECT_MODE mode) {
        faceDetectMode = mode;
    }

    /*
    * 判断是否需要进行人脸检测
    */
    public boolean needDetectFace() {
        boolean need = false;
        if (mFaceDetect != null) {
            // 单人模式下只有没有人脸时才进行检测
            if (faceDetectMode == FACE_DETECT_MODE.SINGLE) {
                // In single mode detection is requested only when no face is being tracked.
                need = (mFaceDetect.getFaceCount() == 0);
            } else {
                need = mFaceDetect.needDetectFace();
            }
        }
        return need;
    }

    /*
     * 进行人脸检测
     * 检测期间设置isFaceDetecting，使doTrackProceses跳过帧
     */
    public void doFaceDetect() {
        // 开始检测，马上更新状态
        synchronized (mTrackLock) {
            // Set under mTrackLock first so any tracking call that starts after this skips its
            // frame instead of reading the detector mid-detection.
            isFaceDetecting = true;
        }
        synchronized (mDetectLock) {
            if (mFaceDetect != null) {
                mFaceDetect.doFaceDetect();
            }
        }
        synchronized (mTrackLock) {
            // Cleared even if the detector was null, so tracking resumes.
            isFaceDetecting = false;
        }
    }

    public void postJob(Runnable runnable) {
        // Jobs posted before init or after destroy are silently ignored.
        if (runnable != null && mDetectorThreadHandler != null) {
            mDetectorThreadHandler.post(runnable);
        }
    }

    /**
     * update all points data and make them stable
     */
    private void updateAllPoints(float[] points, int index, int width, int height) {
        // Too few values or a missing slot clears every face's lists, not just this one; the next
        // frame then sees a count mismatch and rebuilds them.
        if (points == null || points.length < 180 || VideoUtil.indexOutOfBounds(avgPoints, index)) {
            clearAllList();
            return;
        }
        // Copied so the stored history does not share the reusable pointList buffer.
        List<PointF> copyPointList = VideoMaterialUtil.copyList(VideoMaterialUtil.makeFacePoints(points, pointList));
        /*
         * 当第一次出现人脸时
		 */
        if (VideoUtil.isEmpty(avgPoints.get(index))) {
            avgPoints.get(index).addAll(copyPointList);
            histPoints.get(index).add(copyPointList);
        } else {
        	/*
             * 计算总共有多少点是稳定的
			 */
            float xDiff = (float) (width / 100.0);
            float yDiff = (float) (height / 100.0);
            // Squared-distance threshold; for 640 by 480, xDiff 6.4 and yDiff 4.8 give (40.96 +
            // 23.04) * 1.5 = 96, so a point that moved under about 9.8 pixels counts as stable.
            float maxDiff = (xDiff * xDiff + yDiff * yDiff) * 1.5f;

            int stablePointCount = 0;
            for (int i = 0; i < 90; i++) {
                if (StableUtil.getDistSquare(copyPointList.get(i), avgPoints.get(index).get(i)) <= maxDiff) {
                    stablePointCount++;
                }
            }
			
			/*
             * 当超过一半的点是稳定时，保留历史，否则清空历史
			 */
            if (stablePointCount * 2 > 90) {
                // Dropping the oldest before adding keeps at most three frames in the history.
                if (histPoints.get(index).size() >= 3) {
                    histPoints.get(index).remove(0);
                }
            } else {
                // After a large move the history restarts from this frame alone, so the average
                // jumps to the new position instead of lagging behind.
                histPoints.get(index).clear();
            }

            histPoints.get(index).add(copyPointList);
            /*
             * 计算平均值
			 */
            avgPoints.set(index, StableUtil.getAvgPoints(histPoints.get(index)));
        }

    }

    /**
     * update all angles data and make them stable
     */
    private void updateAllAngles(int[] angles, int index) {
        if (angles == null || angles.length < 3
                || VideoUtil.indexOutOfBounds(avgAngles, index)) {
            clearAllList();
            return;
        }
        List<Integer> angleList = VideoUtil.arrayToList(angles);

        /*
         * 当第一次出现人脸时
		 */
        if (VideoUtil.isEmpty(avgAngles.get(index))) {
            avgAngles.get(index).addAll(angleList);
            histAngles.get(index).add(angleList);
        } else {
            /*
             * 判断是否稳定
			 */
            boolean isStable = true;
            // A single angle differing from the current average by more than 3 marks the pose as
            // unstable and restarts the history.
            int MAX_DIFF = 3; // 最大三度的角度偏移
            for (int i = 0; i < 3; i++) {
                if (Math.abs(avgAngles.get(index).get(i) - angleList.get(i)) > MAX_DIFF) {
                    isStable = false;
                    break;
                }
            }
			
			/*
             * 当角度稳定时，保留历史，否则清空历史
			 */
            if (isStable) {
                // Same three-entry window as for points.
                if (histAngles.get(index).size() >= 3) {
                    histAngles.get(index).remove(0);
                }
            } else {
                histAngles.get(index).clear();
            }

            histAngles.get(index).add(angleList);
            /*
             * 计算平均值
			 */
            avgAngles.set(index, StableUtil.getAvgAngles(histAngles.get(index)));
        }
    }

    public int getFaceCount() {
        // Taken from the detector, so it can exceed the number of smoothed slots right after the
        // lists were cleared.
        return mFaceDetect == null ? 0 : mFaceDetect.getFaceCount();
    }

    public List<List<PointF>> getAllFaces() {
        List<List<PointF>> faceLists = new ArrayList<List<PointF>>();
        for (int i = 0; i < getFaceCount(); i++) {
            // Faces with no smoothed slot come back as empty lists rather than being left out.
            faceLists.add(getAllPoints(i));
        }
        return faceLists;
    }
}
