/*
 * Shows a paged gift picker with a balance label and recharge and send buttons. It sends the
 * chosen gift to a target user through the gift provider from NimKit. initWith must run first: it
 * stores the target and installs an adapter that reads gifts from the provider. Each gift page
 * carries its Gift as the view tag. On send, the tag is read back, the provider's balance is
 * checked, and the provider's send result is subscribed to. On success, the listener is notified
 * and the shown balance is reduced locally.
 */
package com.netease.nim.uikit.app;

import android.annotation.TargetApi;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.netease.nim.uikit.NimKit;
import com.netease.nim.uikit.common.ui.imageview.ImageViewEx;
import com.cydezo.module.nim.R;

import java.util.Collections;
import java.util.List;

import la.ixlevel.live.models.GiftProvider;
import la.ixlevel.live.widget.CircleIndicator;
import la.ixlevel.live.widget.PickerPagerView;
import la.ixlevel.live.widget.RadioPickerView;

import tv.fennevel.api.impl.ErrorHandler;
import tv.fennevel.api.impl.support.ApiSubscriber;
import tv.fennevel.api.impl.model.GeneralResponse;
import tv.fennevel.arch.BaseViewModel;

public class GiftPickerView extends LinearLayout {

    private RadioPickerView radioPickerView;
    private CircleIndicator circleIndicator;

    private View btnSend;
    private View btnRecharge;

    private TextView textView;

    private OnSendClickListener onSendClickListener;

    /**
     * Target user passed with every send; it stays null until initWith is called.
     */
    private String toUid;

    /**
     * Called only after the provider's send call reports success, with the gift that was sent.
     */
    public interface OnSendClickListener {
        void onSend(GiftProvider.Gift gift);
    }

    public void setOnSendClickListener(OnSendClickListener onSendClickListener) {
        this.onSendClickListener = onSendClickListener;
    }

    public GiftPickerView(Context context) {
        super(context);
        init(context);
    }

    public GiftPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public GiftPickerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @TargetApi(21)
    public GiftPickerView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    private void init(Context context) {
        // Inflated with attachToRoot true, so the returned view is this layout and the lookups
        // below search its children.
        View view = LayoutInflater.from(context).inflate(R.layout.app_gift_layout, this, true);
        radioPickerView = view.findViewById(R.id.picker);
        circleIndicator = view.findViewById(R.id.indicator);
        textView = view.findViewById(R.id.radio_prepaid_text);
        btnRecharge = view.findViewById(R.id.radio_prepaid);
        btnSend = view.findViewById(R.id.live_gift_send);

        btnRecharge.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Recharge is left entirely to the provider; this view does not refresh its
                // balance label afterwards.
                getGiftProvider().onClickRecharge(v);
            }
        });

        radioPickerView.setSelectChangeListener(new RadioPickerView.OnSelectChangeListener() {
            @Override
            public void onSelected(View child, int position, boolean isNone) {
                // The isNone flag is not used; the button state follows whether the picker
                // currently has a selected view.
                btnSend.setEnabled(radioPickerView.getSelectedView() != null);
            }
        });
        btnSend.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(final View v) {
                // The gift comes from the tag that GiftAdapter.getView set on the page view.
                final GiftProvider.Gift gift = (GiftProvider.Gift) radioPickerView.getSelectedView().getTag();
                if (gift == null) {
                    return;
                }
                // The check uses the provider's balance, not the label, and only requires it to be
                // above zero, so a positive balance below the gift price still goes through.
                if (NimKit.getGiftProvider().getBalance() <= 0) {
                    Toast.makeText(getContext(), "余额不足, 请充值", Toast.LENGTH_SHORT).show();
                    return;
                }
                // When the context is not a FragmentActivity, null is handed to BaseViewModel.get
                // for the subscriber.
                FragmentActivity fragmentActivity = getContext() instanceof FragmentActivity ? (FragmentActivity) getContext() : null;
                getGiftProvider().onClickSend(v, toUid, gift.getId())
                        .subscribe(new ApiSubscriber<GeneralResponse<Object>>(BaseViewModel.get(fragmentActivity)) {
                            @Override
                            public void onSuccess(@NonNull GeneralResponse<Object> response) {
                                // The new balance is derived from the label text, so the label
                                // must hold a plain integer. For example, "500" with a gift price
                                // of 30 becomes "470".
                                long balance = Long.parseLong(textView.getText().toString());
                                if (onSendClickListener != null) {
                                    onSendClickListener.onSend(gift);
                                    textView.setText(balance - gift.getPrice() + "");
                                }
                            }

                            @Override
                            public void onFail(Throwable throwable) {
                                ErrorHandler.handleError(throwable);
                            }
                        });
            }
        });
        // Fills the balance label as soon as the view is built, before any gifts are installed.
        fetchBalance();
    }

    public void fetchBalance() {
        // Copies the provider's balance once; the label does not follow later changes unless this
        // is called again.
        textView.setText(getGiftProvider().getBalance() + "");
    }

    private GiftProvider getGiftProvider() {
        return NimKit.getGiftProvider();
    }

    /**
     * A null list from the provider is treated as empty, so the adapter reports zero items instead
     * of failing.
     */
    private List<GiftProvider.Gift> getGifts(String targetUid) {
        List<GiftProvider.Gift> gifts = getGiftProvider().getGifts(targetUid);
        if (gifts == null) {
            return Collections.emptyList();
        } else {
            return gifts;
        }
    }

    /**
     * Must run before gifts can be chosen or sent, since it sets both the recipient and the
     * adapter. The indicator is bound to the picker only after the adapter is in place.
     */
    public void initWith(String targetUid) {
        this.toUid = targetUid;
        radioPickerView.setAdapter(new GiftAdapter(targetUid));
        circleIndicator.setViewPager(radioPickerView);
    }

    /**
     * Keeps no copy of the gifts; every count and item lookup asks the provider again for this
     * target.
     */
    private class GiftAdapter implements PickerPagerView.Adapter {

        private String targetUid;

        public GiftAdapter(String targetUid) {
            this.targetUid = targetUid;
        }

        @Override
        public int getItemCount() {
            return getGifts(targetUid).size();
        }

        public GiftProvider.Gift getDataAt(int index) {
            return getGifts(targetUid).get(index);
        }


        @Override
        public View getView(ViewGroup parent, int position) {
            GiftProvider.Gift item = getDataAt(position);
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.app_item_gift, parent, false);
            // The tag links the page to its gift for the send handler.
            view.setTag(item);

            ImageViewEx iv = view.findViewById(R.id.item_gift_image);
            TextView tv = view.findViewById(R.id.item_gift_tv);
            TextView expTv = view.findViewById(R.id.item_gift_exp);

            iv.load(item.getImage());
            tv.setText(item.getText());
            // The item_gift_exp label shows the gift's price.
            expTv.setText(item.getPrice() + "");

            return view;
        }
    }

}
