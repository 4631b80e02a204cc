/*
 * Extends ShowPresenter for the vertical push-stream screen and passes every message to the
 * superclass before handling its own codes. initData takes the stream model from the intent and
 * caches it locally, or falls back to the cached copy. It finishes the activity when neither
 * exists and fills mRoomId from the model when it is empty. sendProtal requests the balance, and
 * the reply's top gifts are filled in with icon and name from the inherited mSparseGiftList, then
 * broadcast. A separate gift-list reply code starts downloads for AR gifts.
 */
package com.dalnolia.live.tv.presenter;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;

import com.dalnolia.live.tv.model.BalanceGift;
import com.dalnolia.live.tv.model.BalanceModel;
import com.dalnolia.live.tv.model.NewGiftModel;
import com.dalnolia.live.tv.model.PushStreamModel;
import com.dalnolia.live.tv.msg.BalanceReqMsg;
import com.dalnolia.live.tv.msg.BalanceResMsg;
import com.dalnolia.live.tv.msg.GiftListResMsg;

import java.util.List;

public class VerPushStreamPresenter extends ShowPresenter {

    public PushStreamModel mStreamModel;

    /**
     * Because super.handMsg runs first on every message, the superclass also receives these two
     * codes.
     */
    private static final int REQ_BALANCE = 0x40001;
    private static final int RES_BALANCE = 0x40002;

    @Override
    public void handMsg(Message msg) {
        super.handMsg(msg);
        switch (msg.what) {
            case REQ_BALANCE:
                BalanceReqMsg req = new BalanceReqMsg();
                BalanceResMsg res = new BalanceResMsg(RES_BALANCE);
                sendHttpPostJson(req, res);
                break;
            case RES_BALANCE:
                if (msg.obj != null && msg.obj instanceof BalanceResMsg) {
                    BalanceResMsg result = (BalanceResMsg) msg.obj;

                    if (result.isSuc()) {
                        if (result.getData() != null) {
                            try {
                                BalanceModel model = result.getData();
                                for (BalanceGift balanceGift : model.top) {
                                    // indexOfKey returns a negative value for an absent id, so
                                    // gifts missing from the cached list keep their own url and
                                    // name.
                                    if (mSparseGiftList.indexOfKey(balanceGift.id) > -1) {
                                        balanceGift.gift_url = mSparseGiftList.get(balanceGift.id).icon_m;
                                        balanceGift.gift_name = mSparseGiftList.get(balanceGift.id).name;
                                    }
                                }
                                putBalanceIntoView(model);
                            } catch (Exception e) {
                                putBalanceIntoView(result.getData());
                            }
                        } else {
                            // A null model is broadcast for a failed or empty reply, so receivers
                            // still get a result.
                            putBalanceIntoView(null);
                        }
                    } else {
                        putBalanceIntoView(null);
                    }
                }
                break;
            // Gift-list reply code; only entries flagged as AR gifts are passed to the view, each
            // with its id and ar_pic_link.
            case 555942804:
                if (msg.obj instanceof GiftListResMsg) {
                    GiftListResMsg res1 = (GiftListResMsg) msg.obj;
                    List<NewGiftModel> models = res1.getData();
                    if (models != null) {
                        for (int i = 0; i < models.size(); i++) {
                            if (models.get(i).isArGift()) {
                                iView.downLoadGift(models.get(i).id, models.get(i).ar_pic_link);
                            }
                        }
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void initData(Bundle saveInstnce) {
        super.initData(saveInstnce);

        mStreamModel = (PushStreamModel) iView.getViewIntent().getSerializableExtra(
                "intent_push_model");
        // A model from the intent wins and is persisted; without one, the copy saved by an earlier
        // launch is used.
        if (mStreamModel == null) {
            mStreamModel = PushStreamModel.getLocalSP();
        } else {
            mStreamModel.saveToLocalSP();
        }

        if (mStreamModel == null) {
            getActivity().finish();
            return;
        } else {
            // Keeps any mRoomId already set during super.initData and only fills it when empty.
            if (TextUtils.isEmpty(mRoomId)) {
                mRoomId = mStreamModel.mRoomId;
            }
        }

    }

    @Override
    public void onReciver(String action, Intent intent) {
        super.onReciver(action, intent);
        if (action.equals("BROARD_PUSH_FINISH")) {
            iView.updateStyles();
        }
    }

    @Override
    public void firstShow() {
        super.firstShow();
        // Runs after the superclass's first-show work, using the model resolved in initData.
        iView.showRoomInfoModel(mStreamModel);

    }

    @Override
    public void onDestory() {
        super.onDestory();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    public void putBalanceIntoView(BalanceModel model) {
        // Receivers match this action and read the model under intent_push_balance_model, which
        // may be null.
        Intent intent = new Intent("BROAD_ACTION_BALANCE_MODEL");
        intent.putExtra("intent_push_balance_model", model);
        sendBroadCastIntent(intent);
    }

    public void sendProtal() {
        getHandler().sendEmptyMessage(REQ_BALANCE);
    }
}
