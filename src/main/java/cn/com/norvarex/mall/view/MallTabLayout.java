/*
 * Bottom tab bar with three equally wide radio tabs, rack, buy-off and cart, plus a round badge
 * showing the cart item count. The constructor opens a GoodFileCache first, because the badge's
 * starting count comes from its size. It then sizes the bar, builds the tabs and adds the badge
 * last, so the badge draws over them. Tab clicks go to listeners set afterwards through the three
 * setters. The badge is then driven by updateCardCount, hideCardCountView and showCardCountView.
 */
package cn.com.norvarex.mall.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.com.norvarex.common.cache.GoodFileCache;
import cn.com.norvarex.common.utils.NorvarexResourceUtil;

public class MallTabLayout extends BaseTagView {
    public static final String ACTION_CART_COUNT = "ACTION_CART_COUNT";
    private static final String COLOR_BACKGROUND_TAB = "#282828";
    private static final String COLOR_BACKGROUND_COUNT_VIEW = "#E9595E";
    private RadioGroup radioGroup;
    private TextView mCountView;
    private GoodFileCache mGoodFileCache;
    /**
     * Each tab listener is read at click time and may be null; in that case the click only changes
     * which tab is checked.
     */
    private View.OnClickListener mClickRackTabListener;
    private View.OnClickListener mOrderTabListener;
    private View.OnClickListener mCartTabListener;


    public void setClickRackTabListener(View.OnClickListener clickRackTabListener) {
        mClickRackTabListener = clickRackTabListener;
    }

    public void setClickOrderTabListener(View.OnClickListener clickOrderTabListener) {
        mOrderTabListener = clickOrderTabListener;
    }

    public void setClickCartTabListener(View.OnClickListener clickCartTabListener) {
        mCartTabListener = clickCartTabListener;
    }

    public MallTabLayout(Context context) {
        super(context);
        initGoodFileCache();
        initTabSize();
        initTabItem(context);
        initCountView();

    }

    /**
     * Only a count of exactly 0 hides the badge. Any other value shows the badge and sets its
     * text, capped so that 7 reads 7 and 150 reads 99+.
     */
    public void updateCardCount(int count) {
        String countStr;
        if (count == 0) {
            mCountView.setVisibility(GONE);
        } else {
            if(mCountView.getVisibility() == GONE){
                mCountView.setVisibility(VISIBLE);
            }
            if (count > 99) {
                countStr = "99+";
            } else {
                countStr = count + "";
            }
            mCountView.setText(countStr);
        }
    }

    public void hideCardCountView() {
        // Returns without change if the badge has not been created.
        if (mCountView == null) {
            return;
        }
        if (mCountView.getVisibility() == VISIBLE) {
            mCountView.setVisibility(GONE);
        }
    }

    public void showCardCountView() {
        if (mCountView == null) {
            return;
        }
        if (mCountView.getVisibility() == GONE) {
            mCountView.setVisibility(VISIBLE);
        }
    }

    private void initTabSize() {
        setBackgroundColor(Color.parseColor(COLOR_BACKGROUND_TAB));
        // The bar is full width and 42 design units tall, which is 120 at scale 2.88. The BOTTOM
        // gravity takes effect when the parent is a FrameLayout that uses these params.
        setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, (int) (42 * scale), Gravity.BOTTOM));
    }

    private void initTabItem(Context context) {
        radioGroup = new RadioGroup(context);
        radioGroup.setOrientation(LinearLayout.HORIZONTAL);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        addView(radioGroup, params);
        RadioButton buttonRack = new RadioButton(context);
        // Tab ids are looked up by resource name, so a listener given to
        // setOnCheckedChangeListener can tell the tabs apart by the checked id.
        buttonRack.setId(NorvarexResourceUtil.getId(context, "rack"));
        RadioButton buttonBuyOff = new RadioButton(context);
        buttonBuyOff.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mOrderTabListener != null) {
                    mOrderTabListener.onClick(view);
                }
            }
        });
        buttonBuyOff.setId(NorvarexResourceUtil.getId(context, "buyOff"));
        RadioButton buttonCart = new RadioButton(context);
        buttonCart.setId(NorvarexResourceUtil.getId(context, "cart"));
        radioGroup.addView(buttonRack);
        radioGroup.addView(buttonBuyOff);
        radioGroup.addView(buttonCart);
        // Rack starts checked. Because this happens during construction, a checked-change listener
        // set later is not told about this first selection.
        buttonRack.setChecked(true);
        // A transparent button drawable hides the radio circle, so each tab shows only its
        // state-list background.
        buttonRack.setButtonDrawable(android.R.color.transparent);
        buttonRack.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mClickRackTabListener != null) {
                    mClickRackTabListener.onClick(view);
                }
            }
        });
        buttonRack.setGravity(Gravity.CENTER);
        // A width of zero with weight 1 splits the horizontal group into three equal parts.
        LinearLayout.LayoutParams rackParams = new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f);
        buttonRack.setLayoutParams(rackParams);
        StateListDrawable listDrawable = new StateListDrawable();
        // The background switches between the checked and unchecked images as the group changes
        // selection.
        listDrawable.addState(new int[]{android.R.attr.state_checked}, NorvarexResourceUtil.getDrawable(context, "norvarex_library_rack_state_checked"));
        listDrawable.addState(new int[]{-android.R.attr.state_checked}, NorvarexResourceUtil.getDrawable(context, "norvarex_library_rack_state_unchecked"));
        buttonRack.setBackgroundDrawable(listDrawable);
        buttonBuyOff.setButtonDrawable(android.R.color.transparent);
        buttonBuyOff.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams buyOffParams = new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f);
        buttonBuyOff.setLayoutParams(buyOffParams);
        StateListDrawable buyOffSate = new StateListDrawable();
        buyOffSate.addState(new int[]{android.R.attr.state_checked}, NorvarexResourceUtil.getDrawable(context, "norvarex_library_buyoff_state_checked"));
        buyOffSate.addState(new int[]{-android.R.attr.state_checked}, NorvarexResourceUtil.getDrawable(context, "norvarex_library_buyoff_state_unchecked"));
        buttonBuyOff.setBackgroundDrawable(buyOffSate);
        buttonCart.setButtonDrawable(android.R.color.transparent);

        buttonCart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mCartTabListener != null) {
                    mCartTabListener.onClick(view);
                }
            }
        });
        buttonCart.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams cartParams = new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f);
        buttonCart.setLayoutParams(cartParams);
        StateListDrawable cartSate = new StateListDrawable();
        cartSate.addState(new int[]{android.R.attr.state_checked}, NorvarexResourceUtil.getDrawable(context, "norvarex_library_cart_state_checked"));
        cartSate.addState(new int[]{-android.R.attr.state_checked}, NorvarexResourceUtil.getDrawable(context, "norvarex_library_cart_state_unchecked"));
        buttonCart.setBackgroundDrawable(cartSate);


    }

    /**
     * Can only be called after construction. The group passes the newly checked tab's id to the
     * listener.
     */
    public void setOnCheckedChangeListener(RadioGroup.OnCheckedChangeListener listener) {
        radioGroup.setOnCheckedChangeListener(listener);
    }


    private int getNativeCartCount() {
        // The cart count is the number of entries GoodFileCache reports through getSize.
        return mGoodFileCache.getSize();
    }

    private void initCountView() {
        int count = getNativeCartCount();
        mCountView = new TextView(mContext);
        // A count of zero or less starts the badge hidden.
        if (count <= 0) {
            mCountView.setVisibility(GONE);
        }
        mCountView.setTextSize(6);
        mCountView.setSingleLine(true);
        mCountView.setText(String.valueOf(count));
        mCountView.setGravity(Gravity.CENTER);
        mCountView.setTextColor(Color.WHITE);
        String countText = "";
        if (count > 99) {
            countText = "99+";
        } else {
            countText = count+"";
        }
        mCountView.setText(countText);
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColor(Color.parseColor(COLOR_BACKGROUND_COUNT_VIEW));
        // A corner radius of half the side makes the badge round. At scale 2.88 the side is 28 and
        // the radius 14.
        gradientDrawable.setCornerRadius((int) (5*scale));
        mCountView.setBackgroundDrawable(gradientDrawable);
        int wideToHigh = (int)(10 * scale);
        // Gravity END with a right margin of 20 and a top margin of 12 design units places the
        // badge near the bar's top right corner. That spot is inside the cart tab's third of the
        // width.
        FrameLayout.LayoutParams countParams = new FrameLayout.LayoutParams(wideToHigh, wideToHigh, Gravity.END);
        countParams.rightMargin = (int) (20 * scale);
        countParams.topMargin = (int)(12 * scale);
        addView(mCountView, countParams);
    }

    private void initGoodFileCache() {
        mGoodFileCache = new GoodFileCache(mContext);
    }
}
