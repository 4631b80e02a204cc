/*
 * Renders one noble danmaku cell: an avatar, a level icon and a text label whose background fades
 * horizontally from a tinted colour to transparent. initViews inflates the layout and applies the
 * middle size preset. setDanmuSize switches to one of three presets by editing the same layout
 * params objects in place. setNobleInfo fills in the content and recolours the shared gradient
 * background.
 */
package com.cydezo.module.live_room.widget.danmu_view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cydezo.lib.util.DensityUtils;
import com.cydezo.module_live_room.R;

public class DanmuNobleCellView extends FrameLayout {

    private GradientDrawable background;

    private ImageView avatarView;
    private ImageView levelView;
    private TextView contentView;

    private RelativeLayout.LayoutParams rootParams;
    private ViewGroup.LayoutParams avatarParams;
    private ViewGroup.LayoutParams levelParams;

    /**
     * All sizes are converted from dp to pixels once, when the view is constructed.
     */
    private final int largeSize = DensityUtils.dpToPx(35f);
    private final int largeTextSize = DensityUtils.dpToPx(15f);
    private final int largePadding = DensityUtils.dpToPx(20f);

    private final int mediumAvatarSize = DensityUtils.dpToPx(32f);
    private final int mediumTextSize = DensityUtils.dpToPx(13f);
    private final int mediumLevelSize = DensityUtils.dpToPx(18f);
    private final int mediumHeight  = DensityUtils.dpToPx(28f);

    private final int smallTextSize = DensityUtils.dpToPx(11f);
    private final int smallLevelSize = DensityUtils.dpToPx(14f);

    public DanmuNobleCellView(Context context) {
        super(context);
        initViews();

    }

    public DanmuNobleCellView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public DanmuNobleCellView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews() {
        // mutate gives this view its own copy of the drawable's state, so setting colours and
        // corner radius does not change other users of the same resource. The resource must be a
        // GradientDrawable or the cast throws.
        background = (GradientDrawable) ContextCompat.getDrawable(getContext(), R.drawable.background_danmu_color).mutate();

        // Width wraps the content and height starts at the medium height; setDanmuSize changes
        // this height later.
        rootParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, mediumHeight);

        // 初始化布局
        LayoutInflater.from(getContext()).inflate(R.layout.layout_game_danmu_noble, this, true);

        avatarView = (ImageView) findViewById(R.id.iv_noble_avatar);
        levelView = (ImageView) findViewById(R.id.iv_noble_level);
        contentView = (TextView) findViewById(R.id.tv_noble_content);

        // 初始化状态
        this.setLayoutParams(rootParams);

        // The setup from here on matches the scale-2 preset of setDanmuSize.
        contentView.setTextSize(TypedValue.COMPLEX_UNIT_PX, mediumTextSize);
        avatarParams = avatarView.getLayoutParams();
        avatarParams.width = mediumAvatarSize;
        avatarParams.height = mediumAvatarSize;
        avatarView.setLayoutParams(avatarParams);
        levelParams = levelView.getLayoutParams();
        levelParams.width = mediumLevelSize;
        levelParams.height = mediumLevelSize;
        levelView.setLayoutParams(levelParams);
        background.setCornerRadius(mediumTextSize / 2);
        contentView.setTextSize(TypedValue.COMPLEX_UNIT_PX, mediumTextSize);
        contentView.setPadding(mediumTextSize + mediumLevelSize / 2, 0, 0, 0);

        // The params fields point to the same objects the views hold, so later height changes edit
        // them in place.
        rootParams.height = mediumAvatarSize;
        avatarParams.height = mediumAvatarSize;
        levelParams.height = mediumLevelSize;

    }

    /**
     * levelDrawable is a drawable resource id; rgba is passed to applyGradientColors, which uses
     * only its last six characters.
     */
    public void setNobleInfo(Bitmap avatar, int levelDrawable, String rgba, String txt) {
        avatarView.setImageBitmap(avatar);
        levelView.setImageResource(levelDrawable);
        contentView.setText(txt);
        contentView.setBackground(applyGradientColors(background, rgba));
    }


    public void setDanmuSize(float scale) {
        // Scale is compared exactly, so only 1, 2 and 3 change anything; any other value leaves
        // the current sizes as they are.
        if (1f == scale) {
            background.setCornerRadius(mediumHeight / 2);
            contentView.setTextSize(TypedValue.COMPLEX_UNIT_PX, smallTextSize);
            contentView.setPadding(mediumHeight + smallLevelSize / 2, 0, 0, 0);
            rootParams.height = mediumHeight;
            avatarParams.height = mediumHeight;
            levelParams.height = smallLevelSize;
        } else if (2f == scale) {
            background.setCornerRadius(mediumTextSize / 2);
            contentView.setTextSize(TypedValue.COMPLEX_UNIT_PX, mediumTextSize);
            contentView.setPadding(mediumTextSize + mediumLevelSize / 2, 0, 0, 0);
            rootParams.height = mediumAvatarSize;
            avatarParams.height = mediumAvatarSize;
            levelParams.height = mediumLevelSize;
        } else if (3f == scale) {
            // At scale 3 the largePadding value also serves as the level icon height.
            background.setCornerRadius(largeSize / 2);
            contentView.setTextSize(TypedValue.COMPLEX_UNIT_PX, largeTextSize);
            contentView.setPadding(largeTextSize + largePadding / 2, 0, 0, 0);
            rootParams.height = largeSize;
            avatarParams.height = largeSize;
            levelParams.height = largePadding;
        }
    }

    private GradientDrawable applyGradientColors(GradientDrawable gradientView, String rgba) {
        // rgba must have at least six characters or substring throws. For "#FF8800", colorRGB is
        // "FF8800", so the gradient runs from "#CCFF8800" (about 80% opaque) to "#00FF8800"
        // (transparent).
        int length = rgba.length();
        String colorRGB = rgba.substring(length - 6, length);
        String colorFrom = "#CC" + colorRGB;
        String colorTo = "#00" + colorRGB;

        int[] colors = new int[2];
        colors[0] = Color.parseColor(colorFrom);
        colors[1] = Color.parseColor(colorTo);

        // The same drawable passed in is recoloured and returned, so every call changes the one
        // background shared by this cell.
        gradientView.setColors(colors);//颜色数组
        return gradientView;
    }

}
