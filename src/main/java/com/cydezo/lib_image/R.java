package com.cydezo.lib_image;

public final class R {

    public static final class attr {
        public static final int coordinatorLayoutStyle = 2130968766;
        public static final int font = 2130968840;
        public static final int fontProviderAuthority = 2130968842;
        public static final int fontProviderCerts = 2130968843;
        public static final int fontProviderFetchStrategy = 2130968844;
        public static final int fontProviderFetchTimeout = 2130968845;
        public static final int fontProviderPackage = 2130968846;
        public static final int fontProviderQuery = 2130968847;
        public static final int fontStyle = 2130968848;
        public static final int fontWeight = 2130968849;
        public static final int keylines = 2130968915;
        public static final int layout_anchor = 2130968918;
        public static final int layout_anchorGravity = 2130968919;
        public static final int layout_behavior = 2130968920;
        public static final int layout_dodgeInsetEdges = 2130968964;
        public static final int layout_insetEdge = 2130968973;
        public static final int layout_keyline = 2130968974;
        public static final int statusBarBackground = 2130969255;
    }

    public static final class bool {
        public static final int abc_action_bar_embed_tabs = 2131034112;
    }

    public static final class color {
        public static final int notification_action_color_filter = 2131100241;
        public static final int notification_icon_bg_color = 2131100243;
        public static final int notification_material_background_media_default_color = 2131100244;
        public static final int primary_text_default_material_dark = 2131100262;
        public static final int ripple_material_light = 2131100284;
        public static final int secondary_text_default_material_dark = 2131100299;
        public static final int secondary_text_default_material_light = 2131100300;
    }

    public static final class dimen {
        public static final int compat_button_inset_horizontal_material = 2131165281;
        public static final int compat_button_inset_vertical_material = 2131165282;
        public static final int compat_button_padding_horizontal_material = 2131165283;
        public static final int compat_button_padding_vertical_material = 2131165284;
        public static final int compat_control_corner_material = 2131165285;
        public static final int notification_action_icon_size = 2131165395;
        public static final int notification_action_text_size = 2131165396;
        public static final int notification_big_circle_margin = 2131165397;
        public static final int notification_content_margin_start = 2131165398;
        public static final int notification_large_icon_height = 2131165399;
        public static final int notification_large_icon_width = 2131165400;
        public static final int notification_main_column_padding_top = 2131165401;
        public static final int notification_media_narrow_margin = 2131165402;
        public static final int notification_right_icon_size = 2131165403;
        public static final int notification_right_side_padding_top = 2131165404;
        public static final int notification_small_icon_background_padding = 2131165405;
        public static final int notification_small_icon_size_as_large = 2131165406;
        public static final int notification_subtext_size = 2131165407;
        public static final int notification_top_pad = 2131165408;
        public static final int notification_top_pad_large_text = 2131165409;
    }

    public static final class drawable {
        public static final int notification_action_background = 2131233551;
        public static final int notification_bg = 2131233552;
        public static final int notification_bg_low = 2131233553;
        public static final int notification_bg_low_normal = 2131233554;
        public static final int notification_bg_low_pressed = 2131233555;
        public static final int notification_bg_normal = 2131233556;
        public static final int notification_bg_normal_pressed = 2131233557;
        public static final int notification_icon_background = 2131233558;
        public static final int notification_template_icon_bg = 2131233559;
        public static final int notification_template_icon_low_bg = 2131233560;
        public static final int notification_tile_bg = 2131233561;
        public static final int notify_panel_notification_icon_bg = 2131233562;
    }

    public static final class id {
        public static final int action0 = 2131296286;
        public static final int action_container = 2131296295;
        public static final int action_divider = 2131296297;
        public static final int action_image = 2131296299;
        public static final int action_text = 2131296311;
        public static final int actions = 2131296312;
        public static final int async = 2131296349;
        public static final int blocking = 2131296389;
        public static final int bottom = 2131296391;
        public static final int cancel_action = 2131296497;
        public static final int chronometer = 2131296526;
        public static final int end = 2131296750;
        public static final int end_padder = 2131296754;
        public static final int forever = 2131296887;
        public static final int icon = 2131297048;
        public static final int icon_group = 2131297051;
        public static final int info = 2131297148;
        public static final int italic = 2131297158;
        public static final int left = 2131297632;
        public static final int line1 = 2131297646;
        public static final int line3 = 2131297647;
        public static final int media_actions = 2131297904;
        public static final int none = 2131298051;
        public static final int normal = 2131298052;
        public static final int notification_background = 2131298057;
        public static final int notification_main_column = 2131298060;
        public static final int notification_main_column_container = 2131298061;
        public static final int right = 2131298283;
        public static final int right_icon = 2131298290;
        public static final int right_side = 2131298292;
        public static final int start = 2131298689;
        public static final int status_bar_latest_event_content = 2131298702;
        public static final int tag_transition_group = 2131298750;
        public static final int text = 2131298760;
        public static final int text2 = 2131298761;
        public static final int time = 2131298807;
        public static final int title = 2131298818;
        public static final int top = 2131298831;
    }

    public static final class integer {
        public static final int cancel_button_image_alpha = 2131361798;
        public static final int status_bar_notification_info_maxnum = 2131361805;
    }

    public static final class layout {
        public static final int notification_action = 2131428056;
        public static final int notification_action_tombstone = 2131428057;
        public static final int notification_media_action = 2131428058;
        public static final int notification_media_cancel_action = 2131428059;
        public static final int notification_template_big_media = 2131428060;
        public static final int notification_template_big_media_custom = 2131428061;
        public static final int notification_template_big_media_narrow = 2131428062;
        public static final int notification_template_big_media_narrow_custom = 2131428063;
        public static final int notification_template_custom_big = 2131428064;
        public static final int notification_template_icon_group = 2131428065;
        public static final int notification_template_lines_media = 2131428066;
        public static final int notification_template_media = 2131428067;
        public static final int notification_template_media_custom = 2131428068;
        public static final int notification_template_part_chronometer = 2131428069;
        public static final int notification_template_part_time = 2131428070;
    }

    public static final class string {
        public static final int app_name = 2131755080;
        public static final int status_bar_notification_info_overflow = 2131755819;
    }

    public static final class style {
        public static final int TextAppearance_Compat_Notification = 2131820860;
        public static final int TextAppearance_Compat_Notification_Info = 2131820861;
        public static final int TextAppearance_Compat_Notification_Info_Media = 2131820862;
        public static final int TextAppearance_Compat_Notification_Line2 = 2131820863;
        public static final int TextAppearance_Compat_Notification_Line2_Media = 2131820864;
        public static final int TextAppearance_Compat_Notification_Media = 2131820865;
        public static final int TextAppearance_Compat_Notification_Time = 2131820866;
        public static final int TextAppearance_Compat_Notification_Time_Media = 2131820867;
        public static final int TextAppearance_Compat_Notification_Title = 2131820868;
        public static final int TextAppearance_Compat_Notification_Title_Media = 2131820869;
        public static final int Widget_Compat_NotificationActionContainer = 2131820997;
        public static final int Widget_Compat_NotificationActionText = 2131820998;
        public static final int Widget_Support_CoordinatorLayout = 2131821011;
    }

    public static final class styleable {
        public static final int CoordinatorLayout_Layout_android_layout_gravity = 0;
        public static final int CoordinatorLayout_Layout_layout_anchor = 1;
        public static final int CoordinatorLayout_Layout_layout_anchorGravity = 2;
        public static final int CoordinatorLayout_Layout_layout_behavior = 3;
        public static final int CoordinatorLayout_Layout_layout_dodgeInsetEdges = 4;
        public static final int CoordinatorLayout_Layout_layout_insetEdge = 5;
        public static final int CoordinatorLayout_Layout_layout_keyline = 6;
        public static final int CoordinatorLayout_keylines = 0;
        public static final int CoordinatorLayout_statusBarBackground = 1;
        public static final int FontFamilyFont_android_font = 0;
        public static final int FontFamilyFont_android_fontStyle = 2;
        public static final int FontFamilyFont_android_fontWeight = 1;
        public static final int FontFamilyFont_font = 3;
        public static final int FontFamilyFont_fontStyle = 4;
        public static final int FontFamilyFont_fontWeight = 5;
        public static final int FontFamily_fontProviderAuthority = 0;
        public static final int FontFamily_fontProviderCerts = 1;
        public static final int FontFamily_fontProviderFetchStrategy = 2;
        public static final int FontFamily_fontProviderFetchTimeout = 3;
        public static final int FontFamily_fontProviderPackage = 4;
        public static final int FontFamily_fontProviderQuery = 5;
        public static final int[] CoordinatorLayout = {R.attr.keylines, R.attr.statusBarBackground};
        public static final int[] CoordinatorLayout_Layout = {16842931, R.attr.layout_anchor, R.attr.layout_anchorGravity, R.attr.layout_behavior, R.attr.layout_dodgeInsetEdges, R.attr.layout_insetEdge, R.attr.layout_keyline};
        public static final int[] FontFamily = {R.attr.fontProviderAuthority, R.attr.fontProviderCerts, R.attr.fontProviderFetchStrategy, R.attr.fontProviderFetchTimeout, R.attr.fontProviderPackage, R.attr.fontProviderQuery};
        public static final int[] FontFamilyFont = {16844082, 16844083, 16844095, R.attr.font, R.attr.fontStyle, R.attr.fontWeight};
    }
}
