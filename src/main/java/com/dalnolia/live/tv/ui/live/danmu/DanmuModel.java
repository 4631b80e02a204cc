/*
 * A serializable live-room message: a chat line, gift, system notice or room-state change. It
 * holds a type code, an effect bitmask, the sender and plain or rich text. The predicates classify
 * the type (gift codes lie strictly between TYPE_TEXT and TYPE_TAKE_BAOXIANG) and test the effect
 * bits defined in EffectFlags. autoFixEffect fills in an effect that arrived as zero from the
 * type, the current-room flag and bigGift. setBarrageIcon and setBarrageText bind a gift line into
 * an image view and a text view.
 */
package com.dalnolia.live.tv.ui.live.danmu;

import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.sylarix.utils.image.ImageLoader;
import com.dalnolia.live.tv.model.DanmuCmdModel;
import com.dalnolia.live.tv.model.NewGiftModel;
import com.dalnolia.live.tv.ui.live.LiveHtmlSpanUtils;
import com.dalnolia.live.tv.utils.LinkUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class DanmuModel implements Serializable {

    public static final int TYPE_DISCONNECT = -99;
    public static final int TYPE_APPOINT = -2;
    public static final int TYPE_CANCEL_APPOINT = -3;
    public static final int TYPE_GAG = -4;

    /**
     * Several codes share values (1000001, 1000002, 1000004 and 1000005 each have two names), so
     * these pairs cannot be told apart by comparison.
     */
    public static final int TYPE_LIVE_START = 1000001;
    public static final int TYPE_LIVE_OVER = 1000002;
    public static final int TYPE_LIVE_DISCONNECT_STREAM = 1000005;
    public static final int TYPE_LIVE_MANAGER_CLOSE = 1000004;
    public static final int TYPE_START_LIVE = 1000001;
    public static final int TYPE_STOP_LIVE = 1000002;
    public static final int TYPE_WEIGUI = 1000003;
    public static final int TYPE_WANGJING = 1000004;
    public static final int TYPE_BACK_STOP_LIVE = 1000005;
    public static final int TYPE_WELCOM = -1;
    public static final int TYPE_TEXT = 0;
    public static final int TYPE_PRAISE = -5;
    public static final int TYPE_OTHER_PRAISE = -6;
    public static final int TYPE_LOVE = 2;
    public static final int TYPE_HUANGGUA = 4;
    public static final int TYPE_QUWUWAN = 3;
    public static final int TYPE_SEED = 1;
    public static final int TYPE_BAOYU = 7;
    public static final int TYPE_HETI = 5;
    public static final int TYPE_TAKE_BAOXIANG = 998;
    /**
     * A record counts as a backdoor command only when cmd is also set; see isBackDoor.
     */
    public static final int TYPE_BACKDOOR = -100;


    public int appduration = 0;

    public int gift_id;
    public int number = 1;
    public String nick;
    public String is_first_into;
    private int type;
    public long time;
    public long effect = 0;// bit1 列表，bit2 弹幕，bit3礼物列表，bit4横屏图片弹幕,bit5 横屏浏览器
    public String text;
    public String room;
    public String special;
    public String customColor; //客户端显示文字的颜色
    public int bigGift;//是否是大礼物
    /**
     * Defaults to -1, which the seed rule in applyDefaultEffect treats as fewer than five.
     */
    public int count = -1;
    public boolean isSystem = false;
    public boolean isBaoXiang = false;

    public DanmuModel() {
    }

    /**
     * Builds a treasure-box entry. isBaoXiang is set, the int effect is widened into the long
     * field, and status_name becomes the plain text.
     */
    public DanmuModel(ArrayList<RichModel> rich_text, int type, int gift_id, int effect, String status_name) {
        this.isBaoXiang = true;
        this.rich_text = rich_text;
        this.type = type;
        this.gift_id = gift_id;
        this.effect = effect;
        this.text = status_name;
    }

    public ArrayList<RichModel> rich_text;
    public DanmuCmdModel cmd;
    public DanmuUser user = new DanmuUser();

    private boolean isCurrentRoom = false;

    public boolean isCurrentRoom() {
        return isCurrentRoom;
    }

    public void setCurrentRoom(boolean currentRoom) {
        isCurrentRoom = currentRoom;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public boolean isHtmlDisplay() {
        // Every type except TYPE_OTHER_PRAISE is rendered as HTML.
        return getType() != TYPE_OTHER_PRAISE;
    }

    public void setBarrageIcon(SimpleDraweeView imageView) {
        // Only the last rich-text run decides the icon: when its type is 1, its src is loaded
        // under the base URL; otherwise the icon is hidden. With no runs at all, the per-type gift
        // icon is used.
        if (rich_text != null && rich_text.size() > 0) {
            if (rich_text.get(rich_text.size() - 1).type == 1) {
                imageView.setVisibility(View.VISIBLE);
                ImageLoader.load(imageView, LinkUtil.getBaseUrl() + rich_text.get(rich_text.size() - 1).data.src);
            } else {
                imageView.setVisibility(View.GONE);
            }
        } else {
            ImageLoader.load(imageView, getGiftIcon());
            imageView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The gift line beside the icon of setBarrageIcon: the text runs of rich_text in their
     * colours, or the plain text when there are none.
     */
    public void setBarrageText(TextView textView) {
        StringBuilder runs = new StringBuilder();
        // First pass: joins the text of type-0 runs that have text.
        if (rich_text != null) {
            for (RichModel model : rich_text) {
                if (model.type == 0 && model.data != null && model.data.text != null) {
                    runs.append(model.data.text);
                }
            }
        }
        if (runs.length() > 0) {
            List<RichModel> textRuns = new ArrayList<RichModel>();
            // Second pass: keeps every non-text run and each text run that has text. For runs
            // [text "A", type 1, text null], the text is "A" and the list is [text "A", type 1].
            for (RichModel model : rich_text) {
                if (model.type != 0 || (model.data != null && model.data.text != null)) {
                    textRuns.add(model);
                }
            }
            textView.setText(LiveHtmlSpanUtils.formatTextSpan(runs.toString(), textRuns));
        } else {
            textView.setText(text == null ? "" : text);
        }
    }

    public String getGiftIcon() {
        // For type 4 this yields the base URL plus "/static/images/gifts/cico-fool-4.png".
        return LinkUtil.getBaseUrl() + "/static/images/gifts/cico-fool-" + type + ".png";
    }

    public boolean isBackDoor() {
        return type == TYPE_BACKDOOR && cmd != null;
    }

    public boolean isGiftType() {
        // Exclusive bounds: codes 1 to 997 count as gifts, so TYPE_BAOYU (7) does and
        // TYPE_TAKE_BAOXIANG (998) does not.
        return type > TYPE_TEXT && type < TYPE_TAKE_BAOXIANG;
    }

    public boolean isBaoXiangType() {
        return type == TYPE_TAKE_BAOXIANG;
    }


    public boolean isWelcom() {
        return type == TYPE_WELCOM;
    }

    public boolean isSystemType() {
        // True for an explicitly flagged system message and for the appoint, cancel-appoint and
        // gag codes.
        return isSystem || getType() == TYPE_APPOINT || getType() == TYPE_CANCEL_APPOINT || getType() == TYPE_GAG;
    }

    public boolean isTextType() {
        return type == TYPE_TEXT;
    }



    public boolean isVerBigGift() {
        // Each test masks one EffectFlags bit; for example, effect 0x3 passes isShowVerList and
        // isShowPlayDanmu and fails the rest.
        return (effect & EffectFlags.VER_BIG_GIFT) > 0;
    }

    public boolean isShowVerList() {
        return (effect & EffectFlags.SHOW_VER_LIST) > 0;
    }

    public boolean isShowPlayDanmu() {
        return (effect & EffectFlags.SHOW_PLAY_DANMU) > 0;
    }

    public boolean isShowGiftCard() {
        // The gift-card and AR bits count only for gift-range types, using the same bounds as
        // isGiftType.
        return (effect & EffectFlags.SHOW_GIFT_CARD) > 0 && type > TYPE_TEXT && type < TYPE_TAKE_BAOXIANG;
    }

    public boolean isArGift() {
        return (effect & EffectFlags.AR_GIFT) > 0 && type > TYPE_TEXT && type < TYPE_TAKE_BAOXIANG;
    }

    public boolean isShowHorImgDanmu() {
        return (effect & EffectFlags.SHOW_HOR_IMG_DANMU) > 0;
    }

    public boolean isShowWebView() {
        return (effect & EffectFlags.SHOW_WEB_VIEW) > 0;
    }

    public boolean isBigGift() {
        return bigGift == 1;
    }

    public void autoFixEffect(String message) {
        // Only an effect of zero is filled in. A system message gets 1, the SHOW_VER_LIST bit;
        // everything else gets the type's default.
        if (effect == 0) {
            if (isSystem) {
                effect = 1;
            } else {
                applyDefaultEffect();
            }
        }
    }

    private void applyDefaultEffect() {
        // Types not handled here, such as praise, backdoor and live-state codes, keep effect 0.
        switch (type) {
            case TYPE_TEXT:
                effect = EffectFlags.SHOW_VER_LIST | EffectFlags.SHOW_PLAY_DANMU;
                break;
            case TYPE_APPOINT:
            case TYPE_CANCEL_APPOINT:
            case TYPE_WELCOM:
            case TYPE_GAG:
                effect = EffectFlags.SHOW_VER_LIST;
                break;
            default:
                if (type < TYPE_TAKE_BAOXIANG && type > TYPE_TEXT) {
                    // Outside the current room a gift gains no list or card bits, and so stays 0
                    // unless it is a big gift. Example: a current-room seed with count 3 gets 0x1
                    // | 0x4 = 5, then the card bit is cleared, leaving 1.
                    if (isCurrentRoom())
                        effect = EffectFlags.SHOW_VER_LIST | EffectFlags.SHOW_GIFT_CARD;
                    if (isBigGift())
                        effect = effect | EffectFlags.SHOW_HOR_IMG_DANMU;
                    if (getType() == TYPE_SEED && count < 5) { // fewer than 5 seeds get no gift card
                        effect = effect & ~EffectFlags.SHOW_GIFT_CARD;
                    }
                } else if (type == TYPE_TAKE_BAOXIANG) {
                    effect = EffectFlags.SHOW_VER_LIST;
                }
                break;
        }
    }

    private boolean isHiddenGift(List<NewGiftModel> giftList) {
        boolean result = false;
        // A positive gift_id is hidden when the matching entry in giftList reports isHidden();
        // giftList must then be non-null.
        if (gift_id > 0) {
            for (NewGiftModel giftModel : giftList) {
                if (giftModel.id == gift_id && giftModel.isHidden()) {
                    result = true;
                    break;
                }
            }
        }
        return result;
    }

    /**
     * One bit per flag, matching the bit meanings noted on effect; 0x20 is unassigned.
     */
    public static class EffectFlags {
        public static final int SHOW_VER_LIST = 0x1;
        public static final int SHOW_PLAY_DANMU = 0x2;
        public static final int SHOW_GIFT_CARD = 0x4;
        public static final int SHOW_HOR_IMG_DANMU = 0x8;
        public static final int SHOW_WEB_VIEW = 0x10;
        public static final int AR_GIFT = 0x40;
        public static final int VER_BIG_GIFT = 0x80;
    }

    private final int[] COMBO_COUNT = {66, 520, 1314, 3344};

    /**
     * Maps number to its index in COMBO_COUNT, or 4 for any other count; for example, 520 gives 1
     * and 100 gives 4.
     */
    public int SpecialTextType() {
        int type = 0;
        if (number == COMBO_COUNT[0]) {
            type = 0;
        } else if (number == COMBO_COUNT[1]) {
            type = 1;
        } else if (number == COMBO_COUNT[2]) {
            type = 2;
        } else if (number == COMBO_COUNT[3]) {
            type = 3;
        } else {
            type = 4;
        }
        return type;
    }

    public boolean isLot() {
        // number defaults to 1, so a message counts as multiple only when a larger count was set.
        return number > 1;
    }

    public boolean isStop(){
        // True for the three stop codes 1000003, 1000004 and 1000005.
        return getType() == TYPE_WEIGUI || getType() == TYPE_WANGJING || getType() == TYPE_BACK_STOP_LIVE;
    }

}
