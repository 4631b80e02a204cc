package la.ixlevel.live.models;

import android.view.View;

import java.io.Serializable;
import java.util.List;

import io.reactivex.Observable;
import tv.fennevel.api.impl.model.GeneralResponse;

/**
 * The gifts a private-letter chat can send, the user's balance, and the send and recharge actions.
 */
public interface GiftProvider {

    boolean isGiftEnable();

    /**
     * A gift as the chat shows it.
     */
    interface Gift extends Serializable {
        String getId();

        String getText();

        String getImage();

        long getPrice();

        int getExp();

        int getStarlight();
    }

    List<Gift> getGifts(String roomId);

    long getBalance();

    void onClickRecharge(View view);

    /**
     * Sends gift giftId to the user roomId; the reply tells whether it went through.
     */
    Observable<GeneralResponse<Object>> onClickSend(View view, String roomId, String giftId);
}
