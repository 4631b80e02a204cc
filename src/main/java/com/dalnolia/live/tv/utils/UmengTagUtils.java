/*
 * Keeps the Umeng push tags of the device in step with the user's remind list. updateTag and
 * clearLiveTag post to the same remind-list endpoint, turn the JSON reply into a tag array with
 * JsonTo.jsonGetRemindList and hand the tag change to AsyncOperation.asyncOperation; addTag and
 * deleteTag change one tag the same way. checkTagCount counts the current tags in an AsyncTask and
 * reports against MAX_SUBSUBSCRIBE, and the device-token pair stores the registration id in
 * SPUtil.
 */
package com.dalnolia.live.tv.utils;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;

import com.base.protocal.http.RequestMsg;
import com.sylarix.FrameApplication;
import com.dalnolia.live.tv.hepler.AsyncOperation;
import com.dalnolia.live.tv.utils.helper.SPUtil;
import com.umeng.message.PushAgent;
import com.umeng.message.UmengRegistrar;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;
import okhttp3.MediaType;

public class UmengTagUtils {
    public static void updateTag(final Context context) {
        final PushAgent mPushAgent = PushAgent.getInstance(context);
        RequestMsg req = new RequestMsg() {

            @Override
            public String getUrl() {
                return Urls.m_user_getremindlist;
            }
        };
        // URL and JSON body come from the anonymous RequestMsg, whose only override is the
        // endpoint.
        OkHttpUtils
                .postString()
                .addHeader("Content-Type", "application/json")
                .url(req.getRequestUrl())
                .content(req.getJsonBody())
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .build()
                .execute(new StringCallback() {

                    // A failed request leaves the current tags untouched.
                    @Override
                    public void onError(Call arg0, Exception arg1, int arg2) {

                    }

                    @Override
                    public void onResponse(final String str, int arg1) {
                        AsyncOperation.asyncOperation(() -> {
                            String[] tags = JsonTo.jsonGetRemindList(str);
                            // A null parse result skips the update, and tag manager failures are
                            // only printed.
                            if (null != tags) {
                                try {
                                    mPushAgent.getTagManager().update(tags);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                    }
                });
    }

    /**
     * 删除提醒列表中的tag，请求失败时重置所有tag
     */
    public static void clearLiveTag(final PushAgent mPushAgent, Context context) {
        try {
            RequestMsg req = new RequestMsg() {

                @Override
                public String getUrl() {
                    return Urls.m_user_getremindlist;
                }
            };

            OkHttpUtils
                    .postString()
                    .addHeader("Content-Type", "application/json")
                    .url(req.getRequestUrl())
                    .content(req.getJsonBody())
                    .mediaType(MediaType.parse("application/json; charset=utf-8"))
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call arg0, Exception arg1, int arg2) {
                            // On request failure every tag is reset, not only the remind-list
                            // ones; any exception from reset is dropped.
                            AsyncOperation.asyncOperation(() -> {
                                try {
                                    mPushAgent.getTagManager().reset();
                                } catch (Exception e) {
                                }
                            });
                        }

                        @Override
                        public void onResponse(final String str, int arg1) {
                            AsyncOperation.asyncOperation(() -> {
                                try {
                                    String[] tags = JsonTo.jsonGetRemindList(str);
                                    if (null != tags) {
                                        // Only the tags named in the reply are removed; the raw
                                        // reply is logged after the delete step.
                                        mPushAgent.getTagManager().delete(tags);
                                    }
                                    Log.d("clearLiveTag",str + "");
                                } catch (Exception e) {
                                }
                            });
                        }
                    });
        } catch (Exception e) {

        }
    }

    /**
     * 删除tag
     */
    public static void deleteTag(final Context context, final String str_tag) {
        // Each call queues one tag change through AsyncOperation.asyncOperation; exceptions are
        // printed, not rethrown.
        AsyncOperation.asyncOperation(() -> {
            try {
                PushAgent.getInstance(context).getTagManager().delete(str_tag);
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    public static void addTag(final Context context, final String str_tag) {
        AsyncOperation.asyncOperation(() -> {
            try {
                PushAgent.getInstance(context).getTagManager().add(str_tag);
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    /**
     * 最大可订阅数量
     **/
    public static final int MAX_SUBSUBSCRIBE = 1024;

    /**
     * 检查订阅数量是否达到最大的1024
     */
    public static void checkTagCount(final Context con, final CheckTagCountLimit limit) {
        final PushAgent pushAgent = PushAgent.getInstance(con);
        // The tag list is read in doInBackground and the result delivered in onPostExecute, so the
        // callback runs on the main thread; the task must be started from the main thread as
        // AsyncTask requires.
        AsyncTask<Void, Void, Integer> asyncTask = new AsyncTask<Void, Void, Integer>() {
            @Override
            protected Integer doInBackground(Void... arg0) {
                int size = 0;
                try {
                    size = pushAgent.getTagManager().list().size();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return new Integer(size);
            }

            @Override
            protected void onPostExecute(Integer size) {
                super.onPostExecute(size);
                // For example, 1024 tags gives true and 1023 gives false.
                if (size >= MAX_SUBSUBSCRIBE) {
                    limit.isMaxCount(true);
                } else {
                    limit.isMaxCount(false);
                }
            }
        };
        asyncTask.execute();
    }

    public final static void setDeviceToken() {
        String device_token = UmengRegistrar.getRegistrationId(FrameApplication.getApp());
        // Only a non-empty registration id is saved, so an earlier saved token is kept while the
        // registrar has none.
        if (!TextUtils.isEmpty(device_token)) {
            SPUtil.saveString("device_token", device_token);
        }
    }

    public final static String getDeviceToken() {
        String device_token = UmengRegistrar.getRegistrationId(FrameApplication.getApp());

        // Returns the token saved by setDeviceToken rather than the fresh id, and an empty string
        // while the registrar has no id.
        if (!TextUtils.isEmpty(device_token)) {
            return SPUtil.getString("device_token");
        }
        return "";
    }

    /**
     * Callback for checkTagCount, invoked once per check with the comparison result.
     */
    public static interface CheckTagCountLimit {
        /**
         * @param isMaxCount true订阅数量大于等于MAX_SUBSUBSCRIBE false 订阅数量小于MAX_SUBSUBSCRIBE
         */
        public void isMaxCount(boolean isMaxCount);
    }
}
