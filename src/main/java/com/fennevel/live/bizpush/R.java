package com.fennevel.live.bizpush;

public final class R {
    public static final class drawable {
        public static final int mz_push_notification_small_icon = 0x7f080a7d;
        public static final int stat_sys_third_app_notify = 0x7f080d43;
    }
    public static final class id {
        public static final int notification_large_icon1 = 0x7f09070a;
        public static final int notification_large_icon2 = 0x7f09070b;
        public static final int notification_text = 0x7f09070e;
        public static final int notification_title = 0x7f09070f;
        public static final int push_big_bigtext_defaultView = 0x7f09077b;
        public static final int push_big_bigview_defaultView = 0x7f09077c;
        public static final int push_big_defaultView = 0x7f09077d;
        public static final int push_big_notification = 0x7f09077e;
        public static final int push_big_notification_content = 0x7f09077f;
        public static final int push_big_notification_date = 0x7f090780;
        public static final int push_big_notification_icon = 0x7f090781;
        public static final int push_big_notification_icon2 = 0x7f090782;
        public static final int push_big_notification_title = 0x7f090783;
        public static final int push_big_pic_default_Content = 0x7f090784;
        public static final int push_big_text_notification_area = 0x7f090785;
        public static final int push_pure_bigview_banner = 0x7f090787;
        public static final int push_pure_bigview_expanded = 0x7f090788;
        public static final int upush_notification1 = 0x7f090c4b;
        public static final int upush_notification2 = 0x7f090c4c;
    }
    public static final class layout {
        public static final int push_expandable_big_image_notification = 0x7f0b02f6;
        public static final int push_expandable_big_text_notification = 0x7f0b02f7;
        public static final int push_pure_pic_notification = 0x7f0b02f8;
        public static final int upush_notification = 0x7f0b0347;
    }
    public static final class string {
        public static final int app_name = 0x7f100048;
    }
}
