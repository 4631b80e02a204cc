/*
 * Bottom sheet that lets a room admin pick a gag duration on a wheel and posts it to the server.
 * The wheel's labels and `mTimes` are parallel by index. The change listener keeps `mCurrentIndex`
 * in step with the wheel and the adapter's highlight. Confirming sends `mTimes[mCurrentIndex]`
 * seconds for the nick taken from the map passed in by `GagDialog`. On success it notifies
 * `TheLiveActivity`.
 */
package com.dalnolia.live.tv.ui.dialog;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.base.api.wheel.widget.OnWheelChangedListener;
import com.base.api.wheel.widget.OnWheelScrollListener;
import com.base.api.wheel.widget.WheelView;
import com.sylarix.utils.LogUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.dalnolia.live.tv.R;
import com.dalnolia.live.tv.adapter.GagTimeAdapter;
import com.dalnolia.live.tv.compment.helper.PreferencesCookieStore;
import com.dalnolia.live.tv.ui.live.TheLiveActivity;
import com.dalnolia.live.tv.utils.Urls;
import com.dalnolia.live.tv.utils.Utils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.entity.StringEntity;
import org.json.JSONObject;

public class GagTimeDialog extends BaseBottomDialog implements View.OnClickListener {

    WheelView mWv;
    GagTimeAdapter mAdapter;
    /**
     * Durations in seconds, index-aligned with the labels built in `initDialogViews`, e.g. index 0
     * is 900 s for "15分钟" and index 2 is 10800 s. The last value is 693,792,000, computed in int
     * arithmetic, which stays below `Integer.MAX_VALUE`.
     */
    long[] mTimes = {900, 60 * 60, 3 * 60 * 60, 60 * 60 * 24, 60 * 60 * 24 * 7, 60 * 60 * 24 * 365 * 22};
    /**
     * Starts at 0, so confirming without touching the wheel sends 900 seconds.
     */
    int mCurrentIndex;
    Map<String, String> mMap;
    TheLiveActivity mContext;

    public GagTimeDialog(Context context, Map<String, String> map) {
        super(context);
        mMap = map;
        mContext = (TheLiveActivity) context;
    }

    @Override
    protected void afterDialogViews() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_gag_time;
    }

    @Override
    protected void initDialogViews() {
        mWv = (WheelView) findViewById(R.id.wv);

        TextView tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText("禁言" + mMap.get("nick"));
        findViewById(R.id.tv_cancel).setOnClickListener(this);
        findViewById(R.id.tv_ok).setOnClickListener(this);

        // The order here must match `mTimes`; adding a label without a matching duration would
        // make `onClick` pick the wrong value or go out of range.
        List<String> datas = new ArrayList<>();
        datas.add("15分钟");
        datas.add("1小时");
        datas.add("3小时");
        datas.add("1天");
        datas.add("7天");
        datas.add("到2038年");

        mAdapter = new GagTimeAdapter(mContext, datas);
        mWv.setViewAdapter(mAdapter);
        // 添加change事件
        mWv.addChangingListener(new OnWheelChangedListener() {
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                mCurrentIndex = newValue;
                mAdapter.setSelectPosition(newValue);
            }
        });

        // 添加scroll事件
        mWv.addScrollingListener(new OnWheelScrollListener() {
            // All visible rows are greyed while the wheel moves, and only the settled row is
            // recoloured when scrolling stops.
            public void onScrollingStarted(WheelView wheel) {
                ViewGroup items = wheel.getItemsLayout();
                for (int i = 0; i < items.getChildCount(); i++) {
                    setItemTextColor(items.getChildAt(i), false);
                }
            }

            // The settled row is looked up by a view id equal to the current index; if no child
            // has that id, the null check in `setItemTextColor` skips recolouring.
            public void onScrollingFinished(WheelView wheel) {
                ViewGroup items = wheel.getItemsLayout();
                setItemTextColor(items.findViewById(mCurrentIndex), true);
            }
        });

    }

    /**
     * 设置text颜色
     */
    public void setItemTextColor(View view, boolean isSelect) {
        // Expects each row to contain an `R.id.tv_time` text view; selected rows use `main_red`,
        // all others `text_02`.
        if (view != null) {
            TextView mTimeText = (TextView) view.findViewById(R.id.tv_time);
            if (isSelect) {
                mTimeText.setTextColor(mContext.getResources().getColor(R.color.main_red));
            } else {
                mTimeText.setTextColor(mContext.getResources().getColor(R.color.text_02));
            }
        }
    }

    private void gag(long time) {
        HttpUtils httpUtils = new HttpUtils();
        try {
            RequestParams params = new RequestParams();
            params.setContentType("application/json");
            JSONObject jsonObject = new JSONObject();
            JSONObject p = new JSONObject();
            p.put("roomId", TheLiveActivity.uid);
            p.put("nick", mMap.get("nick"));
            // The body becomes e.g. `{"p":{"roomId":<uid>,"nick":"Tom","seconds":3600}}` for the
            // "1小时" choice.
            p.put("seconds", time);
            jsonObject.put("p", p);
            StringEntity entity = new StringEntity(jsonObject.toString(), "utf-8");
            params.setBodyEntity(entity);
            PreferencesCookieStore preferencesCookieStore = new PreferencesCookieStore(mContext);
            httpUtils.configCookieStore(preferencesCookieStore);

            // Posts to `Urls.m_room_shutup` as given, using the same cookie store as the appoint
            // request.
            httpUtils.send(HttpRequest.HttpMethod.POST, Urls.m_room_shutup,
                    params,
                    new RequestCallBack<String>() {
                        @Override
                        public void onSuccess(ResponseInfo<String> responseInfo) {
                            LogUtils.debug("gag_suc:" + responseInfo.result);
                            try {
                                JSONObject jsonObject2 = new JSONObject(responseInfo.result);
                                String code = jsonObject2.getString("code");
                                // Only a "200" code triggers the toast and the -4 notification to
                                // the activity; other codes and failures are silent apart from
                                // logging.
                                if ("200".equals(code)) {
                                    //禁言成功
                                    Utils.showToast("禁言成功");
                                    mContext.sendAppointGag(-4,mMap.get("nick"));
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onFailure(HttpException e, String s) {
                            LogUtils.debug("gag_fail");
                        }
                    }
            );
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_cancel:
                dismiss();
                break;
            case R.id.tv_ok:
                LogUtils.debug("--mCurrentIndex:" + mCurrentIndex);
                // The dialog is dismissed right after sending; the callback relies only on
                // `mContext` and `mMap`, so it still runs safely after dismissal.
                gag(mTimes[mCurrentIndex]);
                dismiss();
                break;
        }

    }
}
