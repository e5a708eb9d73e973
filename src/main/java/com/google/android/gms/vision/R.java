package com.google.android.gms.vision;

public final class R {

    public static final class attr {
        public static final int buttonSize = 0x7f020039;
        public static final int circleCrop = 0x7f020040;
        public static final int colorScheme = 0x7f02004e;
        public static final int imageAspectRatio = 0x7f020074;
        public static final int imageAspectRatioAdjust = 0x7f020075;
        public static final int scopeUris = 0x7f0200cb;
    }

    public static final class color {
        public static final int common_action_bar_splitter = 0x7f040055;
        public static final int common_google_signin_btn_text_dark = 0x7f040056;
        public static final int common_google_signin_btn_text_dark_default = 0x7f040057;
        public static final int common_google_signin_btn_text_dark_disabled = 0x7f040058;
        public static final int common_google_signin_btn_text_dark_focused = 0x7f040059;
        public static final int common_google_signin_btn_text_dark_pressed = 0x7f04005a;
        public static final int common_google_signin_btn_text_light = 0x7f04005b;
        public static final int common_google_signin_btn_text_light_default = 0x7f04005c;
        public static final int common_google_signin_btn_text_light_disabled = 0x7f04005d;
        public static final int common_google_signin_btn_text_light_focused = 0x7f04005e;
        public static final int common_google_signin_btn_text_light_pressed = 0x7f04005f;
        public static final int common_plus_signin_btn_text_dark = 0x7f040060;
        public static final int common_plus_signin_btn_text_dark_default = 0x7f040061;
        public static final int common_plus_signin_btn_text_dark_disabled = 0x7f040062;
        public static final int common_plus_signin_btn_text_dark_focused = 0x7f040063;
        public static final int common_plus_signin_btn_text_dark_pressed = 0x7f040064;
        public static final int common_plus_signin_btn_text_light = 0x7f040065;
        public static final int common_plus_signin_btn_text_light_default = 0x7f040066;
        public static final int common_plus_signin_btn_text_light_disabled = 0x7f040067;
        public static final int common_plus_signin_btn_text_light_focused = 0x7f040068;
        public static final int common_plus_signin_btn_text_light_pressed = 0x7f040069;
    }

    public static final class drawable {
        public static final int common_full_open_on_phone = 0x7f06005b;
        public static final int common_google_signin_btn_icon_dark = 0x7f06005c;
        public static final int common_google_signin_btn_icon_dark_disabled = 0x7f06005d;
        public static final int common_google_signin_btn_icon_dark_focused = 0x7f06005e;
        public static final int common_google_signin_btn_icon_dark_normal = 0x7f06005f;
        public static final int common_google_signin_btn_icon_dark_pressed = 0x7f060060;
        public static final int common_google_signin_btn_icon_light = 0x7f060061;
        public static final int common_google_signin_btn_icon_light_disabled = 0x7f060062;
        public static final int common_google_signin_btn_icon_light_focused = 0x7f060063;
        public static final int common_google_signin_btn_icon_light_normal = 0x7f060064;
        public static final int common_google_signin_btn_icon_light_pressed = 0x7f060065;
        public static final int common_google_signin_btn_text_dark = 0x7f060066;
        public static final int common_google_signin_btn_text_dark_disabled = 0x7f060067;
        public static final int common_google_signin_btn_text_dark_focused = 0x7f060068;
        public static final int common_google_signin_btn_text_dark_normal = 0x7f060069;
        public static final int common_google_signin_btn_text_dark_pressed = 0x7f06006a;
        public static final int common_google_signin_btn_text_light = 0x7f06006b;
        public static final int common_google_signin_btn_text_light_disabled = 0x7f06006c;
        public static final int common_google_signin_btn_text_light_focused = 0x7f06006d;
        public static final int common_google_signin_btn_text_light_normal = 0x7f06006e;
        public static final int common_google_signin_btn_text_light_pressed = 0x7f06006f;
        public static final int common_ic_googleplayservices = 0x7f060070;
        public static final int common_plus_signin_btn_icon_dark = 0x7f06007e;
        public static final int common_plus_signin_btn_icon_dark_disabled = 0x7f06007f;
        public static final int common_plus_signin_btn_icon_dark_focused = 0x7f060080;
        public static final int common_plus_signin_btn_icon_dark_normal = 0x7f060081;
        public static final int common_plus_signin_btn_icon_dark_pressed = 0x7f060082;
        public static final int common_plus_signin_btn_icon_light = 0x7f060083;
        public static final int common_plus_signin_btn_icon_light_disabled = 0x7f060084;
        public static final int common_plus_signin_btn_icon_light_focused = 0x7f060085;
        public static final int common_plus_signin_btn_icon_light_normal = 0x7f060086;
        public static final int common_plus_signin_btn_icon_light_pressed = 0x7f060087;
        public static final int common_plus_signin_btn_text_dark = 0x7f060088;
        public static final int common_plus_signin_btn_text_dark_disabled = 0x7f060089;
        public static final int common_plus_signin_btn_text_dark_focused = 0x7f06008a;
        public static final int common_plus_signin_btn_text_dark_normal = 0x7f06008b;
        public static final int common_plus_signin_btn_text_dark_pressed = 0x7f06008c;
        public static final int common_plus_signin_btn_text_light = 0x7f06008d;
        public static final int common_plus_signin_btn_text_light_disabled = 0x7f06008e;
        public static final int common_plus_signin_btn_text_light_focused = 0x7f06008f;
        public static final int common_plus_signin_btn_text_light_normal = 0x7f060090;
        public static final int common_plus_signin_btn_text_light_pressed = 0x7f060091;
    }

    public static final class id {
        public static final int adjust_height = 0x7f070011;
        public static final int adjust_width = 0x7f070012;
        public static final int auto = 0x7f070016;
        public static final int dark = 0x7f070040;
        public static final int icon_only = 0x7f07004d;
        public static final int light = 0x7f070052;
        public static final int none = 0x7f07007e;
        public static final int normal = 0x7f07007f;
        public static final int standard = 0x7f0700a6;
        public static final int wide = 0x7f0700ce;
        public static final int wrap_content = 0x7f0700d1;
    }

    public static final class integer {
        public static final int google_play_services_version = 0x7f080003;
    }

    public static final class string {
        public static final int auth_google_play_services_client_facebook_display_name = 0x7f0b0020;
        public static final int auth_google_play_services_client_google_display_name = 0x7f0b0021;
        public static final int common_google_play_services_api_unavailable_text = 0x7f0b0022;
        public static final int common_google_play_services_enable_button = 0x7f0b0023;
        public static final int common_google_play_services_enable_text = 0x7f0b0024;
        public static final int common_google_play_services_enable_title = 0x7f0b0025;
        public static final int common_google_play_services_install_button = 0x7f0b0026;
        public static final int common_google_play_services_install_text_phone = 0x7f0b0027;
        public static final int common_google_play_services_install_text_tablet = 0x7f0b0028;
        public static final int common_google_play_services_install_title = 0x7f0b0029;
        public static final int common_google_play_services_invalid_account_text = 0x7f0b002a;
        public static final int common_google_play_services_invalid_account_title = 0x7f0b002b;
        public static final int common_google_play_services_network_error_text = 0x7f0b002c;
        public static final int common_google_play_services_network_error_title = 0x7f0b002d;
        public static final int common_google_play_services_notification_ticker = 0x7f0b002e;
        public static final int common_google_play_services_restricted_profile_text = 0x7f0b002f;
        public static final int common_google_play_services_restricted_profile_title = 0x7f0b0030;
        public static final int common_google_play_services_sign_in_failed_text = 0x7f0b0031;
        public static final int common_google_play_services_sign_in_failed_title = 0x7f0b0032;
        public static final int common_google_play_services_unknown_issue = 0x7f0b0033;
        public static final int common_google_play_services_unsupported_text = 0x7f0b0034;
        public static final int common_google_play_services_unsupported_title = 0x7f0b0035;
        public static final int common_google_play_services_update_button = 0x7f0b0036;
        public static final int common_google_play_services_update_text = 0x7f0b0037;
        public static final int common_google_play_services_update_title = 0x7f0b0038;
        public static final int common_google_play_services_updating_text = 0x7f0b0039;
        public static final int common_google_play_services_updating_title = 0x7f0b003a;
        public static final int common_google_play_services_wear_update_text = 0x7f0b003b;
        public static final int common_open_on_phone = 0x7f0b003c;
        public static final int common_signin_button_text = 0x7f0b003d;
        public static final int common_signin_button_text_long = 0x7f0b003e;
    }

    public static final class styleable {
        public static final int[] LoadingImageView = { 0x7f020040, 0x7f020074, 0x7f020075 };
        public static final int LoadingImageView_circleCrop = 0;
        public static final int LoadingImageView_imageAspectRatio = 1;
        public static final int LoadingImageView_imageAspectRatioAdjust = 2;
        public static final int[] SignInButton = { 0x7f020039, 0x7f02004e, 0x7f0200cb };
        public static final int SignInButton_buttonSize = 0;
        public static final int SignInButton_colorScheme = 1;
        public static final int SignInButton_scopeUris = 2;
    }
}
