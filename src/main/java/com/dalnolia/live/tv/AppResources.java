package com.dalnolia.live.tv;

/**
 * The app's resources under the group names some views and the claw screens use: each group
 * hands out the ids of com.dalnolia.live.tv.R (IconRes the drawables, StyleableRes the
 * attribute indexes, the Styleable groups the attribute arrays, and so on).
 */
public final class AppResources {

    private AppResources() {
    }

    public static final class IconRes {
        public static final int claw_btn_game_start_disable = R.drawable.claw_btn_game_start_disable;
        public static final int claw_ic_back = R.drawable.claw_ic_back;
        public static final int claw_ic_catch_result_share_top_no = R.drawable.claw_ic_catch_result_share_top_no;
        public static final int claw_ic_catch_result_share_top_yes = R.drawable.claw_ic_catch_result_share_top_yes;
        public static final int claw_ic_head_catch_no = R.drawable.claw_ic_head_catch_no;
        public static final int claw_ic_head_catch_yes = R.drawable.claw_ic_head_catch_yes;
        public static final int claw_ic_home_banner_default = R.drawable.claw_ic_home_banner_default;
        public static final int claw_ic_live_coin = R.drawable.claw_ic_live_coin;
        public static final int claw_ic_live_diamond = R.drawable.claw_ic_live_diamond;
        public static final int claw_ic_medal_doll_level = R.drawable.claw_ic_medal_doll_level;
        public static final int claw_ic_moon_doll_level = R.drawable.claw_ic_moon_doll_level;
        public static final int claw_ic_net_bad = R.drawable.claw_ic_net_bad;
        public static final int claw_ic_net_badest = R.drawable.claw_ic_net_badest;
        public static final int claw_ic_net_good = R.drawable.claw_ic_net_good;
        public static final int claw_ic_star_doll_level = R.drawable.claw_ic_star_doll_level;
        public static final int claw_ic_sun_doll_level = R.drawable.claw_ic_sun_doll_level;
        public static final int claw_img_default_avatar = R.drawable.claw_img_default_avatar;
        public static final int claw_pic_portrait_player = R.drawable.claw_pic_portrait_player;
        public static final int img_default_avatar = R.drawable.img_default_avatar;
    }

    public static final class IdRes {
        public static final int action_address_save = R.id.action_address_save;
        public static final int avatar_iv = R.id.avatar_iv;
        public static final int block_tv = R.id.block_tv;
        public static final int circle_head = R.id.circle_head;
        public static final int clear_screen_view = R.id.clear_screen_view;
        public static final int content = R.id.content;
        public static final int default_check_cb = R.id.default_check_cb;
        public static final int delete_tv = R.id.delete_tv;
        public static final int edit_tv = R.id.edit_tv;
        public static final int game_play_claw = R.id.game_play_claw;
        public static final int id_viewpager = R.id.id_viewpager;
        public static final int img_banner = R.id.img_banner;
        public static final int img_share_qq = R.id.img_share_qq;
        public static final int img_share_weibo = R.id.img_share_weibo;
        public static final int img_share_weixin = R.id.img_share_weixin;
        public static final int img_share_weixin_quan = R.id.img_share_weixin_quan;
        public static final int live_input_bottom_dpad = R.id.live_input_bottom_dpad;
        public static final int notice_tv = R.id.notice_tv;
        public static final int report_tv = R.id.report_tv;
        public static final int scroll_view_anim = R.id.scroll_view_anim;
        public static final int text = R.id.text;
        public static final int top_layout = R.id.top_layout;
    }

    public static final class Layout {
        public static final int claw_activity_setting = R.layout.claw_activity_setting;
        public static final int claw_fragment_doll = R.layout.claw_fragment_doll;
    }

    public static final class LayoutRes {
        public static final int claw_item_viewer = R.layout.claw_item_viewer;
        public static final int claw_layout_operate_view = R.layout.claw_layout_operate_view;
    }

    public static final class MenuRes {
        public static final int claw_menu_address_edit = R.menu.claw_menu_address_edit;
    }

    public static final class RawRes {
        public static final int city = R.raw.city;
        public static final int claw_catch_fail_music = R.raw.claw_catch_fail_music;
        public static final int claw_catch_success_music = R.raw.claw_catch_success_music;
        public static final int claw_game_exchange_music = R.raw.claw_game_exchange_music;
        public static final int claw_game_online_music = R.raw.claw_game_online_music;
        public static final int claw_game_operate_music = R.raw.claw_game_operate_music;
        public static final int claw_share_printer_music = R.raw.claw_share_printer_music;
        public static final int claw_switch_camare_music = R.raw.claw_switch_camare_music;
    }

    public static final class StringRes {
        public static final int claw_wait_result = R.string.claw_wait_result;
    }

    public static final class StyleRes {
        public static final int ClawBottomViewWhiteWithDim = R.style.ClawBottomViewWhiteWithDim;
    }

    public static final class Styleable {
        public static final int[] RankOri = R.styleable.RankOri;
        public static final int[] ShadowView = R.styleable.ShadowView;
    }

    public static final class StyleableAttrs {
        public static final int[] AutoScrollPageView = R.styleable.AutoScrollPageView;
        public static final int[] FixHeiImageView = R.styleable.FixHeiImageView;
        public static final int[] FixHeiRelativeLayout = R.styleable.FixHeiRelativeLayout;
        public static final int[] FixSimpleDraweeView = R.styleable.FixSimpleDraweeView;
        public static final int[] RoundRectView = R.styleable.RoundRectView;
    }

    public static final class StyleableRes {
        public static final int[] ClawScaleFrameLayout = R.styleable.ClawScaleFrameLayout;
        public static final int ClawScaleFrameLayout_aspectX = R.styleable.ClawScaleFrameLayout_aspectX;
        public static final int ClawScaleFrameLayout_aspectY = R.styleable.ClawScaleFrameLayout_aspectY;
        public static final int[] claw_CustomItemViewClaw = R.styleable.claw_CustomItemViewClaw;
        public static final int claw_CustomItemViewClaw_claw_append = R.styleable.claw_CustomItemViewClaw_claw_append;
        public static final int claw_CustomItemViewClaw_claw_appendTextColor = R.styleable.claw_CustomItemViewClaw_claw_appendTextColor;
        public static final int claw_CustomItemViewClaw_claw_appendTextSize = R.styleable.claw_CustomItemViewClaw_claw_appendTextSize;
        public static final int claw_CustomItemViewClaw_claw_dividerVisibility = R.styleable.claw_CustomItemViewClaw_claw_dividerVisibility;
        public static final int claw_CustomItemViewClaw_claw_icon = R.styleable.claw_CustomItemViewClaw_claw_icon;
        public static final int claw_CustomItemViewClaw_claw_info = R.styleable.claw_CustomItemViewClaw_claw_info;
        public static final int claw_CustomItemViewClaw_claw_infoTextColor = R.styleable.claw_CustomItemViewClaw_claw_infoTextColor;
        public static final int claw_CustomItemViewClaw_claw_title = R.styleable.claw_CustomItemViewClaw_claw_title;
    }

    public static final class Styleables {
        public static final int[] AutoScrollPageView = R.styleable.AutoScrollPageView;
        public static final int[] CircleWaveView = R.styleable.CircleWaveView;
        public static final int[] FixHeiImageView = R.styleable.FixHeiImageView;
        public static final int[] FixProportionFrameLayout = R.styleable.FixProportionFrameLayout;
        public static final int[] SwitchImageView = R.styleable.SwitchImageView;
    }

    public static final class styleable {
        public static final int[] FixSimpleDraweeView = R.styleable.FixSimpleDraweeView;
        public static final int[] FixedAspectRatioFrameLayout = R.styleable.FixedAspectRatioFrameLayout;
    }
}
