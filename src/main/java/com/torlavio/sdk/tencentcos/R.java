package com.torlavio.sdk.tencentcos;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class R {
    private R() {}

    public static final class color {
        private color() {}

        public static final int mar_00bfff = 0x7f050037;
        public static final int mar_background_gray = 0x7f050038;
        public static final int mar_btn_blue = 0x7f050039;
        public static final int mar_btn_blue_pressed = 0x7f05003a;
        public static final int mar_btn_gray = 0x7f05003b;
        public static final int mar_dark = 0x7f05003c;
        public static final int mar_ffffff = 0x7f05003d;
        public static final int mar_greyColor = 0x7f05003e;
        public static final int mar_title_blue = 0x7f05003f;
    }

    public static final class dimen {
        private dimen() {}

        public static final int mar_autologin_textsize = 0x7f06005e;
        public static final int mar_common_textsize_l = 0x7f06005f;
        public static final int mar_common_textsize_m = 0x7f060060;
        public static final int mar_common_textsize_s = 0x7f060061;
        public static final int mar_common_title_height = 0x7f060062;
    }

    public static final class drawable {
        private drawable() {}

        public static final int mar_calendar = 0x7f070066;
        public static final int mar_camera = 0x7f070067;
        public static final int mar_checkbox_bg = 0x7f070068;
        public static final int mar_checkbox_normal = 0x7f070069;
        public static final int mar_checkbox_sel = 0x7f07006a;
        public static final int mar_contacts = 0x7f07006b;
        public static final int mar_corner_button = 0x7f07006c;
        public static final int mar_corner_button_normal = 0x7f07006d;
        public static final int mar_corner_button_pressed = 0x7f07006e;
        public static final int mar_corner_button_unclickable = 0x7f07006f;
        public static final int mar_corner_gray = 0x7f070070;
        public static final int mar_corner_privacy_bg = 0x7f070071;
        public static final int mar_corner_title = 0x7f070072;
        public static final int mar_dialog_btn_agree_bg = 0x7f070073;
        public static final int mar_dialog_btn_close_bg = 0x7f070074;
        public static final int mar_dialog_corner_bg = 0x7f070075;
        public static final int mar_dialog_corner_brg = 0x7f070076;
        public static final int mar_float_action_button_bg = 0x7f070077;
        public static final int mar_float_button_close = 0x7f070078;
        public static final int mar_float_button_logo = 0x7f070079;
        public static final int mar_float_button_logo_bg = 0x7f07007a;
        public static final int mar_float_button_right_bg = 0x7f07007b;
        public static final int mar_location = 0x7f07007c;
        public static final int mar_microphone = 0x7f07007d;
        public static final int mar_phone = 0x7f07007e;
        public static final int mar_privacy_ball_close = 0x7f07007f;
        public static final int mar_privacy_btn_close_bg = 0x7f070080;
        public static final int mar_sensors = 0x7f070081;
        public static final int mar_sms = 0x7f070082;
        public static final int mar_storage = 0x7f070083;
        public static final int mar_title_back = 0x7f070084;
        public static final int mar_title_left_bg = 0x7f070085;
        public static final int mm_dialog_edit_brg = 0x7f070086;
        public static final int mm_dilaog_brg = 0x7f070087;
        public static final int mm_dilaog_btn = 0x7f070088;
        public static final int mm_dilaog_close = 0x7f070089;
        public static final int mm_hb_left = 0x7f07008a;
        public static final int mm_hb_right = 0x7f07008b;
        public static final int mm_jd_left = 0x7f07008c;
        public static final int mm_jd_right = 0x7f07008d;
    }

    public static final class id {
        private id() {}

        public static final int back_item = 0x7f090055;
        public static final int btnClose = 0x7f090062;
        public static final int close_item = 0x7f090077;
        public static final int content = 0x7f09007b;
        public static final int dialog_updata_name_btn = 0x7f090089;
        public static final int dialog_updata_name_close = 0x7f09008a;
        public static final int dialog_updata_name_edit = 0x7f09008b;
        public static final int dialog_updata_name_lay = 0x7f09008c;
        public static final int dialog_updata_title = 0x7f09008d;
        public static final int icon = 0x7f0900b8;
        public static final int layLeft = 0x7f0900c7;
        public static final int layRight = 0x7f0900c8;
        public static final int logo = 0x7f0900d3;
        public static final int logout_cancel = 0x7f0900d4;
        public static final int logout_content = 0x7f0900d5;
        public static final int logout_true = 0x7f0900d6;
        public static final int mar_agree = 0x7f0900d7;
        public static final int mar_network_exit = 0x7f0900d8;
        public static final int mar_network_retry = 0x7f0900d9;
        public static final int mar_no_agree = 0x7f0900da;
        public static final int mar_p_back = 0x7f0900db;
        public static final int mar_p_title = 0x7f0900dc;
        public static final int mar_p_titlebar = 0x7f0900dd;
        public static final int mar_p_webprotocol = 0x7f0900de;
        public static final int mar_permission_content = 0x7f0900df;
        public static final int mar_permission_gridview = 0x7f0900e0;
        public static final int mar_permission_item_bg = 0x7f0900e1;
        public static final int mar_permission_item_img = 0x7f0900e2;
        public static final int mar_permission_item_name = 0x7f0900e3;
        public static final int mar_permission_item_wrapper = 0x7f0900e4;
        public static final int mar_permission_title = 0x7f0900e5;
        public static final int mar_protocol_addr2 = 0x7f0900e6;
        public static final int mar_protocol_cancel = 0x7f0900e7;
        public static final int mar_protocol_ok = 0x7f0900e8;
        public static final int mar_protocol_tip_layout = 0x7f0900e9;
        public static final int mar_protocol_tip_text = 0x7f0900ea;
        public static final int mar_protocol_webview = 0x7f0900eb;
        public static final int mar_webview_protocol = 0x7f0900ec;
        public static final int mm_webview_ds = 0x7f0900f2;
        public static final int txtContent = 0x7f090164;
        public static final int txtPrivaceTips = 0x7f090165;
        public static final int txtTitle = 0x7f090166;
        public static final int txt_permission_desc = 0x7f090167;
        public static final int txtderegister = 0x7f090168;
    }

    public static final class layout {
        private layout() {}

        public static final int mar_float_window_left = 0x7f0c0023;
        public static final int mar_float_window_logo = 0x7f0c0024;
        public static final int mar_float_window_right = 0x7f0c0025;
        public static final int mar_logout_layout = 0x7f0c0026;
        public static final int mar_network_tip_layout = 0x7f0c0027;
        public static final int mar_permission_dialog_layout = 0x7f0c0028;
        public static final int mar_permission_grid_item = 0x7f0c0029;
        public static final int mar_permission_gridview = 0x7f0c002a;
        public static final int mar_privacy_layout = 0x7f0c002b;
        public static final int mar_protocol_confirm_layout = 0x7f0c002c;
        public static final int mar_protocol_dialog_layout = 0x7f0c002d;
        public static final int mar_protocol_webview = 0x7f0c002e;
        public static final int mar_protocol_webview_content = 0x7f0c002f;
        public static final int mm_dialog_updata_name = 0x7f0c0030;
        public static final int mm_webview_layout = 0x7f0c0031;
    }

    public static final class string {
        private string() {}

        public static final int app_name = 0x7f0e001c;
        public static final int mar_logout_cancel = 0x7f0e001e;
        public static final int mar_logout_confirm = 0x7f0e001f;
        public static final int mar_logout_confirm2 = 0x7f0e0020;
        public static final int mar_logout_tip = 0x7f0e0021;
        public static final int mar_logout_title = 0x7f0e0022;
        public static final int mar_network_desc = 0x7f0e0023;
        public static final int mar_network_exit = 0x7f0e0024;
        public static final int mar_network_retry = 0x7f0e0025;
        public static final int mar_network_title = 0x7f0e0026;
        public static final int mar_permission_confirm_cancel = 0x7f0e0027;
        public static final int mar_permission_confirm_ok = 0x7f0e0028;
        public static final int mar_permission_confirm_title = 0x7f0e0029;
        public static final int mar_permission_confirm_txt1 = 0x7f0e002a;
        public static final int mar_permission_confirm_txt2 = 0x7f0e002b;
        public static final int mar_permission_confirm_txt3 = 0x7f0e002c;
        public static final int mar_permission_confirm_txt4 = 0x7f0e002d;
        public static final int mar_permission_desc = 0x7f0e002e;
        public static final int mar_permission_exit_tip = 0x7f0e002f;
        public static final int mar_permission_ok = 0x7f0e0030;
        public static final int mar_permission_protocol = 0x7f0e0031;
        public static final int mar_permission_read = 0x7f0e0032;
        public static final int mar_permission_tip = 0x7f0e0033;
        public static final int mar_permission_title = 0x7f0e0034;
        public static final int mar_permission_title1 = 0x7f0e0035;
        public static final int mar_permission_title2 = 0x7f0e0036;
    }

    public static final class style {
        private style() {}

        public static final int mar_common_divide = 0x7f0f0167;
        public static final int mar_common_title = 0x7f0f0168;
        public static final int mar_dialog_with_alpha = 0x7f0f0169;
        public static final int mar_fullDialog = 0x7f0f016a;
        public static final int mar_permission_dialog = 0x7f0f016b;
    }

    public static final class xml {
        private xml() {}

        public static final int network_security_config = 0x7f110001;
    }
}
