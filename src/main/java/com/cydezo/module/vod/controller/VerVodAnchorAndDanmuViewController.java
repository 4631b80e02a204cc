/*
 * Runs the bottom panel under the player, where a danmu list fragment and an anchor fragment share
 * one FrameLayout container. Both fragments are created and added once in the constructor, and
 * from then on showDanmuOrAnchorView only hides one and shows the other. Data calls are handed
 * straight to the matching fragment. Panel events go up to the IVerVodControllerInterface given to
 * setOnEventListener: the close click, and a seek picked from the danmu list. Until that listener
 * is set, those events are dropped by null checks, except the seek toast.
 */
package com.cydezo.module.vod.controller;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalnolia.live.tv.model.AnchorVodList;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cydezo.biz.vod.fragment.VodAnchorFragment;
import com.cydezo.lib.util.ToastUtils;
import com.cydezo.module.vod.R;
import com.cydezo.module.vod.activity.VerVodActivity;
import com.cydezo.module.vod.controller.iview.IVerVodControllerInterface;
import com.cydezo.module.vod.fragment.DanmuFragment;
import com.cydezo.module.vod.model.VodDanmuListModel;

/**
 * 就是播放器底部那里弹幕和主播Fragment的切换联动
 */
public class VerVodAnchorAndDanmuViewController extends BaseController implements View.OnClickListener{
    /**
     * Robust redirect hook. Every method passes it to PatchProxy.proxy, and when the result
     * reports isSupported the method returns at once (or returns the proxied result) instead of
     * running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private IVerVodControllerInterface mVerVodControllerInterface;
    private LinearLayout mLlBottomView;
    private ImageView mIvClose;
    private TextView mTvTitle;
    /**
     * The three final fields are assigned only in the constructor, so each controller keeps the
     * same two fragment instances and manager for its whole life.
     */
    private final VodAnchorFragment mVodAnchorFragment;
    private final DanmuFragment mDanmuFragment;
    private final FragmentManager mSupportFragmentManager;
    private VerVodActivity mVerVodActivity;
    private FrameLayout mFlFragContainer;

    public VerVodAnchorAndDanmuViewController(LinearLayout mLlBottomView, VerVodActivity verVodActivity){
        this.mLlBottomView = mLlBottomView;
        this.mVerVodActivity = verVodActivity;
        this.mIvClose = (ImageView) mLlBottomView.findViewById(R.id.iv_close);
        this.mTvTitle = (TextView) mLlBottomView.findViewById(R.id.tv_title);
        this.mFlFragContainer = (FrameLayout) mLlBottomView.findViewById(R.id.fl_frag_container);
        mIvClose.setOnClickListener(this);
        // The title also gets this listener, but onClick only acts on iv_close, so title taps do
        // nothing here.
        mTvTitle.setOnClickListener(this);

        // 初始化主播Frag
        mVodAnchorFragment = VodAnchorFragment.getInstance();
        mVodAnchorFragment.isUserPage(true);
        // 初始化弹幕Frag
        mDanmuFragment = DanmuFragment.getInstance();
        // A seek chosen in the danmu list is forwarded to the host player through the event
        // interface.
        mDanmuFragment.setOnSeekToListener(new DanmuFragment.OnSeekToListener() {
            @Override
            public void seekTo(int seek) {
                if(PatchProxy.proxy(new Object[]{new Integer(seek)},this,changeQuickRedirect,false,16178,new Class[]{int.class},Void.TYPE).isSupported){
                    return;
                }
                if(mVerVodControllerInterface != null){
                    mVerVodControllerInterface.seekTo(seek);
                }
                // The toast shows even when no listener is set and no seek happened.
                ToastUtils.showToast("已为你切换至弹幕位置");
            }
        });
        // The activity's support manager is used, so the fragments live in the activity's fragment
        // state.
        mSupportFragmentManager = mVerVodActivity.getSupportFragmentManager();
        //添加进去
        FragmentTransaction transaction = mSupportFragmentManager.beginTransaction();
        // Both fragments go into the same container in one transaction, danmu first and anchor
        // second. The anchor view is therefore drawn on top until a show call hides one of them.
        transaction.add(R.id.fl_frag_container, mDanmuFragment).add(R.id.fl_frag_container, mVodAnchorFragment).commit();

    }

    public void setOnEventListener(IVerVodControllerInterface listener) {
        this.mVerVodControllerInterface = listener;
    }

    @Override
    public void onClick(View v) {
        if(PatchProxy.proxy(new Object[]{v},this,changeQuickRedirect,false,16170,new Class[]{View.class},Void.TYPE).isSupported){
            return;
        }
        // Close does not hide the panel itself; it asks the host, which is expected to call
        // hideDanmuOrAnchorView.
        if (v.getId() == R.id.iv_close && mVerVodControllerInterface != null) {
            mVerVodControllerInterface.closeAnchorDanmuView();
        }
    }

    /**
     * Makes the panel visible, then swaps the fragments in one transaction with no re-creation.
     * Example: isDanmu = true sets the title to "弹幕", hides the anchor fragment and shows the
     * danmu fragment.
     */
    public void showDanmuOrAnchorView(boolean isDanmu){
        if(PatchProxy.proxy(new Object[]{new Byte(isDanmu ? (byte) 1 : (byte) 0)},this,changeQuickRedirect,false,16171,new Class[]{boolean.class},Void.TYPE).isSupported){
            return;
        }
        mLlBottomView.setVisibility(View.VISIBLE);
        //返回一个Transaction
        FragmentTransaction transaction = mSupportFragmentManager.beginTransaction();
        if(isDanmu){
            mTvTitle.setText("弹幕");
            transaction.hide(mVodAnchorFragment).show(mDanmuFragment);
        }else{
            mTvTitle.setText("主播");
            transaction.hide(mDanmuFragment).show(mVodAnchorFragment);
        }
        transaction.commit();
    }

    /**
     * Returns through each fragment class's getInstance rather than through the held fields.
     */
    private Fragment getFragment(boolean isDanmu){
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Byte(isDanmu ? (byte) 1 : (byte) 0)},this,changeQuickRedirect,false,16172,new Class[]{boolean.class},Fragment.class);
        if(result.isSupported){
            return (Fragment) result.result;
        }
        if(isDanmu){
            return DanmuFragment.getInstance();
        }else{
            return VodAnchorFragment.getInstance();
        }

    }

    public void hideDanmuOrAnchorView(){
        if(PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,16173,new Class[0],Void.TYPE).isSupported){
            return;
        }
        // Only the container is hidden, so the hide/show state of the fragments is kept until the
        // next show call.
        mLlBottomView.setVisibility(View.GONE);
    }

    public void showAnchorVodList(AnchorVodList vodList){
        if(PatchProxy.proxy(new Object[]{vodList},this,changeQuickRedirect,false,16174,new Class[]{AnchorVodList.class},Void.TYPE).isSupported){
            return;
        }
        mVodAnchorFragment.setVodList(vodList,true);
    }

    public void showDanmuList(VodDanmuListModel danmuListData){
        if(PatchProxy.proxy(new Object[]{danmuListData},this,changeQuickRedirect,false,16175,new Class[]{VodDanmuListModel.class},Void.TYPE).isSupported){
            return;
        }
        mDanmuFragment.setDanmuListData(danmuListData, true);
    }

    public void setVodcontactId(int vodcontactId){
        if(PatchProxy.proxy(new Object[]{new Integer(vodcontactId)},this,changeQuickRedirect,false,16176,new Class[]{int.class},Void.TYPE).isSupported){
            return;
        }
        // Converted by string concatenation, e.g. 42 becomes "42".
        mDanmuFragment.setVodcontactId("" + vodcontactId);
    }

    public void updateRoomId(String roomId, String roomName) {
        if(PatchProxy.proxy(new Object[]{roomId, roomName},this,changeQuickRedirect,false,16177,new Class[]{String.class, String.class},Void.TYPE).isSupported){
            return;
        }
        mVodAnchorFragment.updateRoomId(roomId, roomName);
    }


}
