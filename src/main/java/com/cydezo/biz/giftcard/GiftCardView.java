/*
 * Declares the contract for a view that shows, removes and hides a SlidGiftModel, holds
 * full-screen, hide and visibility flags, and takes two nested callbacks for card clicks and the
 * end of an animation.
 */
package com.cydezo.biz.giftcard;

import android.view.View;

import com.cydezo.biz.widget.giftcard.SlidGiftModel;

public interface GiftCardView {

    public interface GiftCardClickListener{
        /**
         * Hands over the clicked view along with two int coordinates.
         */
        void onGiftCardClick(View view, int rawX, int rawY);
    }

    public interface GiftEndListener{
        boolean  onEndAnimation();
    }



    boolean isFullScreen();
    void hide();
    void showGift(SlidGiftModel slidGiftModel);
    void removeGift(SlidGiftModel slidGiftModel);
    SlidGiftModel getModel();

    void setFullScreen(boolean isFullScreen);
    void setModel(SlidGiftModel model);
    void setNeedHide(boolean isNeedHide);

    void setOnGiftCardClickListener(GiftCardClickListener onGiftCardClickListener);
    void setOnGiftEndAnimlistener(GiftEndListener giftEndAnimlistener);
    void setShown(boolean isShow);
    void setVisiable(int visibility);

}
