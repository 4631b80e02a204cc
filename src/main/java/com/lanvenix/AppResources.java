package com.lanvenix;

/**
 * The claw screens' resources under the group names they use; each group hands out the ids of
 * com.lanvenix.R (the app's resources).
 */
public final class AppResources {

    private AppResources() {
    }

    /** Colours */
    public static final class ColorRes2 {
        public static final int claw_activity_bg_base = R.color.claw_activity_bg_base;
        public static final int claw_catch_result_no_name_color = R.color.claw_catch_result_no_name_color;
        public static final int claw_catch_result_yes_name_color = R.color.claw_catch_result_yes_name_color;
        public static final int claw_colorText_878787 = R.color.claw_colorText_878787;
        public static final int claw_transparent = R.color.claw_transparent;
        public static final int colorAccent = R.color.colorAccent;
        public static final int white = R.color.white;
    }

    /** Drawables */
    public static final class DrawableRes2 {
        public static final int claw_background_danmu_notice = R.drawable.claw_background_danmu_notice;
        public static final int claw_bg_live_bottom_top = R.drawable.claw_bg_live_bottom_top;
        public static final int claw_item_list_decoration = R.drawable.claw_item_list_decoration;
        public static final int claw_item_list_decoration_claw = R.drawable.claw_item_list_decoration_claw;
        public static final int claw_selector_game_start = R.drawable.claw_selector_game_start;
    }

    /** The icons (drawables) */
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

    /** View ids */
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

    /** Layouts */
    public static final class Layout {
        public static final int claw_activity_setting = R.layout.claw_activity_setting;
        public static final int claw_fragment_doll = R.layout.claw_fragment_doll;
    }

    /** Layouts */
    public static final class LayoutRes {
        public static final int claw_item_viewer = R.layout.claw_item_viewer;
        public static final int claw_layout_operate_view = R.layout.claw_layout_operate_view;
    }

    /** Layouts */
    public static final class LayoutRes2 {
        public static final int claw_activity_address_choose = R.layout.claw_activity_address_choose;
        public static final int claw_activity_address_edit = R.layout.claw_activity_address_edit;
        public static final int claw_activity_address_manager = R.layout.claw_activity_address_manager;
        public static final int claw_activity_display = R.layout.claw_activity_display;
        public static final int claw_dialog_game_success = R.layout.claw_dialog_game_success;
        public static final int claw_fragment_doll_detail = R.layout.claw_fragment_doll_detail;
        public static final int claw_fragment_record = R.layout.claw_fragment_record;
        public static final int claw_item_banner = R.layout.claw_item_banner;
        public static final int claw_item_banner_img = R.layout.claw_item_banner_img;
        public static final int claw_item_danmaku_notice = R.layout.claw_item_danmaku_notice;
        public static final int claw_item_display_top_view = R.layout.claw_item_display_top_view;
        public static final int claw_item_doll_icon = R.layout.claw_item_doll_icon;
        public static final int claw_item_marquee = R.layout.claw_item_marquee;
        public static final int claw_item_share_view = R.layout.claw_item_share_view;
        public static final int claw_item_top_doll_detail = R.layout.claw_item_top_doll_detail;
        public static final int claw_view_item_danmaku = R.layout.claw_view_item_danmaku;
    }

    /** Menus */
    public static final class MenuRes {
        public static final int claw_menu_address_edit = R.menu.claw_menu_address_edit;
    }

    /** Raw files */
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

    /** Strings */
    public static final class StringRes {
        public static final int claw_wait_result = R.string.claw_wait_result;
    }

    /** Styles */
    public static final class StyleRes {
        public static final int ClawBottomViewWhiteWithDim = R.style.ClawBottomViewWhiteWithDim;
    }

    /** Attribute arrays and indexes */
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
}
