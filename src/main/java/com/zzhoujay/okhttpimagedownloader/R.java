package com.zzhoujay.okhttpimagedownloader;

public final class R {
    private R() {
    }

    public static final class attr {
        public static final int font = 2130968804;
        public static final int fontProviderAuthority = 2130968806;
        public static final int fontProviderCerts = 2130968807;
        public static final int fontProviderFetchStrategy = 2130968808;
        public static final int fontProviderFetchTimeout = 2130968809;
        public static final int fontProviderPackage = 2130968810;
        public static final int fontProviderQuery = 2130968811;
        public static final int fontStyle = 2130968812;
        public static final int fontWeight = 2130968813;

        private attr() {
        }
    }

    public static final class bool {
        public static final int abc_action_bar_embed_tabs = 2131034112;

        private bool() {
        }
    }

    public static final class color {
        public static final int notification_action_color_filter = 2131100056;
        public static final int notification_icon_bg_color = 2131100057;
        public static final int notification_material_background_media_default_color = 2131100058;
        public static final int primary_text_default_material_dark = 2131100107;
        public static final int ripple_material_light = 2131100190;
        public static final int secondary_text_default_material_dark = 2131100197;
        public static final int secondary_text_default_material_light = 2131100198;

        private color() {
        }
    }

    public static final class dimen {
        public static final int compat_button_inset_horizontal_material = 2131165304;
        public static final int compat_button_inset_vertical_material = 2131165305;
        public static final int compat_button_padding_horizontal_material = 2131165306;
        public static final int compat_button_padding_vertical_material = 2131165307;
        public static final int compat_control_corner_material = 2131165308;
        public static final int notification_action_icon_size = 2131165503;
        public static final int notification_action_text_size = 2131165504;
        public static final int notification_big_circle_margin = 2131165505;
        public static final int notification_content_margin_start = 2131165506;
        public static final int notification_large_icon_height = 2131165507;
        public static final int notification_large_icon_width = 2131165508;
        public static final int notification_main_column_padding_top = 2131165509;
        public static final int notification_media_narrow_margin = 2131165510;
        public static final int notification_right_icon_size = 2131165511;
        public static final int notification_right_side_padding_top = 2131165512;
        public static final int notification_small_icon_background_padding = 2131165513;
        public static final int notification_small_icon_size_as_large = 2131165514;
        public static final int notification_subtext_size = 2131165515;
        public static final int notification_top_pad = 2131165516;
        public static final int notification_top_pad_large_text = 2131165517;

        private dimen() {
        }
    }

    public static final class drawable {
        public static final int notification_action_background = 2131231669;
        public static final int notification_bg = 2131231670;
        public static final int notification_bg_low = 2131231671;
        public static final int notification_bg_low_normal = 2131231672;
        public static final int notification_bg_low_pressed = 2131231673;
        public static final int notification_bg_normal = 2131231674;
        public static final int notification_bg_normal_pressed = 2131231675;
        public static final int notification_icon_background = 2131231677;
        public static final int notification_template_icon_bg = 2131231678;
        public static final int notification_template_icon_low_bg = 2131231679;
        public static final int notification_tile_bg = 2131231680;
        public static final int notify_panel_notification_icon_bg = 2131231682;

        private drawable() {
        }
    }

    public static final class id {
        public static final int action0 = 2131296274;
        public static final int action_container = 2131296286;
        public static final int action_divider = 2131296288;
        public static final int action_image = 2131296294;
        public static final int action_text = 2131296306;
        public static final int actions = 2131296309;
        public static final int async = 2131296336;
        public static final int blocking = 2131296357;
        public static final int cancel_action = 2131296481;
        public static final int chronometer = 2131296511;
        public static final int end_padder = 2131296658;
        public static final int forever = 2131296790;
        public static final int icon = 2131296830;
        public static final int icon_group = 2131296831;
        public static final int info = 2131296882;
        public static final int italic = 2131296887;
        public static final int line1 = 2131297229;
        public static final int line3 = 2131297230;
        public static final int media_actions = 2131297465;
        public static final int normal = 2131297566;
        public static final int notification_background = 2131297567;
        public static final int notification_main_column = 2131297568;
        public static final int notification_main_column_container = 2131297569;
        public static final int right_icon = 2131297804;
        public static final int right_side = 2131297805;
        public static final int status_bar_latest_event_content = 2131298206;
        public static final int text = 2131298271;
        public static final int text2 = 2131298273;
        public static final int time = 2131298289;
        public static final int title = 2131298297;
        public static final int zhou_default_image_tag_id = 2131299038;

        private id() {
        }
    }

    public static final class integer {
        public static final int cancel_button_image_alpha = 2131361797;
        public static final int status_bar_notification_info_maxnum = 2131361803;

        private integer() {
        }
    }

    public static final class layout {
        public static final int notification_action = 2131427982;
        public static final int notification_action_tombstone = 2131427983;
        public static final int notification_media_action = 2131427984;
        public static final int notification_media_cancel_action = 2131427985;
        public static final int notification_template_big_media = 2131427986;
        public static final int notification_template_big_media_custom = 2131427987;
        public static final int notification_template_big_media_narrow = 2131427988;
        public static final int notification_template_big_media_narrow_custom = 2131427989;
        public static final int notification_template_custom_big = 2131427990;
        public static final int notification_template_icon_group = 2131427991;
        public static final int notification_template_lines_media = 2131427992;
        public static final int notification_template_media = 2131427993;
        public static final int notification_template_media_custom = 2131427994;
        public static final int notification_template_part_chronometer = 2131427995;
        public static final int notification_template_part_time = 2131427996;

        private layout() {
        }
    }

    public static final class string {
        public static final int app_name = 2131689524;
        public static final int status_bar_notification_info_overflow = 2131690154;

        private string() {
        }
    }

    public static final class style {
        public static final int TextAppearance_Compat_Notification = 2131755393;
        public static final int TextAppearance_Compat_Notification_Info = 2131755394;
        public static final int TextAppearance_Compat_Notification_Info_Media = 2131755395;
        public static final int TextAppearance_Compat_Notification_Line2 = 2131755396;
        public static final int TextAppearance_Compat_Notification_Line2_Media = 2131755397;
        public static final int TextAppearance_Compat_Notification_Media = 2131755398;
        public static final int TextAppearance_Compat_Notification_Time = 2131755399;
        public static final int TextAppearance_Compat_Notification_Time_Media = 2131755400;
        public static final int TextAppearance_Compat_Notification_Title = 2131755401;
        public static final int TextAppearance_Compat_Notification_Title_Media = 2131755402;
        public static final int Widget_Compat_NotificationActionContainer = 2131755528;
        public static final int Widget_Compat_NotificationActionText = 2131755529;

        private style() {
        }
    }

    public static final class styleable {
        public static final int[] FontFamily = {2130968806, 2130968807, 2130968808, 2130968809, 2130968810, 2130968811};
        public static final int FontFamilyFont_android_font = 0;
        public static final int FontFamilyFont_android_fontStyle = 2;
        public static final int FontFamilyFont_android_fontWeight = 1;
        public static final int FontFamily_fontProviderAuthority = 0;
        public static final int FontFamily_fontProviderCerts = 1;
        public static final int FontFamily_fontProviderFetchStrategy = 2;
        public static final int FontFamily_fontProviderFetchTimeout = 3;
        public static final int FontFamily_fontProviderPackage = 4;
        public static final int FontFamily_fontProviderQuery = 5;
        public static final int[] FontFamilyFont = {16844082, 16844083, 16844095, 2130968804, 2130968812, 2130968813};
        public static final int FontFamilyFont_font = 3;
        public static final int FontFamilyFont_fontStyle = 4;
        public static final int FontFamilyFont_fontWeight = 5;

        private styleable() {
        }
    }
}
