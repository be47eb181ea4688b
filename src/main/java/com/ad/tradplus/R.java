package com.ad.tradplus;

public final class R {
    private R() {
    }

    public static final class drawable {
        public static final int core_icon_close = 0x7f0803d4;
        public static final int core_loading = 0x7f0803d5;
        public static final int cp_ad = 0x7f0803d8;
        public static final int cp_ad_cn = 0x7f0803d9;
        public static final int cp_bg_apk_pop_white = 0x7f0803da;
        public static final int cp_bg_banner_ad = 0x7f0803db;
        public static final int cp_bg_banner_clickbtn = 0x7f0803dc;
        public static final int cp_bg_banner_close = 0x7f0803dd;
        public static final int cp_bg_bottom_banner = 0x7f0803de;
        public static final int cp_bg_bottom_cancel_confirm_btn = 0x7f0803df;
        public static final int cp_bg_bottom_choice = 0x7f0803e0;
        public static final int cp_bg_bottom_clickbtn = 0x7f0803e1;
        public static final int cp_bg_bottom_download_confirm_btn = 0x7f0803e2;
        public static final int cp_bg_countdown = 0x7f0803e3;
        public static final int cp_bg_leftright_white = 0x7f0803e4;
        public static final int cp_bg_next_clickbtn = 0x7f0803e5;
        public static final int cp_btn_bg_pressed = 0x7f0803e6;
        public static final int cp_btn_close = 0x7f0803e7;
        public static final int cp_btn_close_pressed = 0x7f0803e8;
        public static final int cp_btn_skip_pressed = 0x7f0803e9;
        public static final int cp_btn_skip_zh_pressed = 0x7f0803ea;
        public static final int cp_core_icon_close = 0x7f0803eb;
        public static final int cp_download_confirm_close = 0x7f0803ec;
        public static final int cp_loading = 0x7f0803ed;
        public static final int cp_video_close = 0x7f0803ee;
        public static final int cp_video_mute = 0x7f0803ef;
        public static final int cp_video_no_mute = 0x7f0803f0;
        public static final int tp_ad = 0x7f080c16;
        public static final int tp_adx_close_bg = 0x7f080c17;
        public static final int tp_adx_close_n = 0x7f080c18;
        public static final int tp_adx_close_p = 0x7f080c19;
        public static final int tp_bg_bottom_clickbtn = 0x7f080c1a;
        public static final int tp_bg_countdown = 0x7f080c1b;
        public static final int tp_bg_inter_countdown = 0x7f080c1c;
        public static final int tp_bg_internative_clickbtn = 0x7f080c1d;
        public static final int tp_bg_internative_icon = 0x7f080c1e;
        public static final int tp_bg_internative_image = 0x7f080c1f;
        public static final int tp_bg_internative_layout = 0x7f080c20;
        public static final int tp_icon = 0x7f080c21;
        public static final int tp_img_cover = 0x7f080c22;
        public static final int tp_img_express_closed = 0x7f080c23;
        public static final int tp_img_express_white_closed = 0x7f080c24;
        public static final int tp_img_native_slide = 0x7f080c25;
        public static final int tp_img_slide = 0x7f080c26;
        public static final int tp_img_swing = 0x7f080c27;
        public static final int tp_inner_ad_privacy = 0x7f080c28;
        public static final int tp_inner_ad_tips = 0x7f080c29;
        public static final int tp_inner_arrow = 0x7f080c2a;
        public static final int tp_inner_bg_action = 0x7f080c2b;
        public static final int tp_inner_bg_bottom_clickbtn = 0x7f080c2c;
        public static final int tp_inner_bg_bottom_cta = 0x7f080c2d;
        public static final int tp_inner_bg_bottom_download_confirm_btn = 0x7f080c2e;
        public static final int tp_inner_bg_bottom_skip = 0x7f080c2f;
        public static final int tp_inner_bg_countdown = 0x7f080c30;
        public static final int tp_inner_bg_fullscreen_cover = 0x7f080c31;
        public static final int tp_inner_bg_leftright_white = 0x7f080c32;
        public static final int tp_inner_bg_radius_white = 0x7f080c33;
        public static final int tp_inner_btn_bg_pressed = 0x7f080c34;
        public static final int tp_inner_btn_close_pressed = 0x7f080c35;
        public static final int tp_inner_btn_skip_pressed = 0x7f080c36;
        public static final int tp_inner_btn_splash_jump = 0x7f080c37;
        public static final int tp_inner_download_confirm_close = 0x7f080c38;
        public static final int tp_inner_fullscreen_offsideclose = 0x7f080c39;
        public static final int tp_inner_fullscreen_outsideclose = 0x7f080c3a;
        public static final int tp_inner_img_ad = 0x7f080c3b;
        public static final int tp_inner_img_click = 0x7f080c3c;
        public static final int tp_inner_img_fullscreen_slide = 0x7f080c3d;
        public static final int tp_inner_ttd_black = 0x7f080c3e;
        public static final int tp_inner_ttd_gray = 0x7f080c3f;
        public static final int tp_inner_video_mute = 0x7f080c40;
        public static final int tp_inner_video_no_mute = 0x7f080c41;
        public static final int tp_inner_video_skip = 0x7f080c42;
        public static final int tp_internative_adchoice_ad = 0x7f080c43;
        public static final int tp_internative_icon_close = 0x7f080c44;
        private drawable() {
        }
    }

    public static final class id {
        public static final int banner_outer_view = 0x7f0901b4;
        public static final int btn_about = 0x7f0902bb;
        public static final int btn_cancel = 0x7f0902c1;
        public static final int btn_close = 0x7f0902c3;
        public static final int btn_close_splash = 0x7f0902c4;
        public static final int btn_closevideo = 0x7f0902c5;
        public static final int btn_download = 0x7f0902c9;
        public static final int btn_keepplay = 0x7f0902cc;
        public static final int btn_login = 0x7f0902ce;
        public static final int btn_permission = 0x7f0902d1;
        public static final int btn_privacy = 0x7f0902d2;
        public static final int cp_ad_choice_id = 0x7f0904c0;
        public static final int cp_ad_chose = 0x7f0904c1;
        public static final int cp_banner_ad = 0x7f0904c2;
        public static final int cp_banner_close = 0x7f0904c3;
        public static final int cp_banner_cta_btn = 0x7f0904c4;
        public static final int cp_banner_icon_image = 0x7f0904c5;
        public static final int cp_banner_main_image = 0x7f0904c6;
        public static final int cp_banner_text = 0x7f0904c7;
        public static final int cp_banner_title = 0x7f0904c8;
        public static final int cp_btn_click = 0x7f0904c9;
        public static final int cp_img_bg = 0x7f0904ca;
        public static final int cp_img_end = 0x7f0904cb;
        public static final int cp_img_icon = 0x7f0904cc;
        public static final int cp_img_tips = 0x7f0904cd;
        public static final int cp_layout_skip = 0x7f0904ce;
        public static final int cp_mopub_native_main_image = 0x7f0904cf;
        public static final int cp_native_cta_btn = 0x7f0904d0;
        public static final int cp_native_icon_image = 0x7f0904d1;
        public static final int cp_native_main_video = 0x7f0904d2;
        public static final int cp_native_text = 0x7f0904d3;
        public static final int cp_native_title = 0x7f0904d4;
        public static final int cp_rl_root = 0x7f0904d5;
        public static final int cp_title_bar = 0x7f0904d6;
        public static final int cp_tv_choice = 0x7f0904d7;
        public static final int cp_tv_desc = 0x7f0904d8;
        public static final int cp_tv_skip = 0x7f0904d9;
        public static final int cp_tv_title = 0x7f0904da;
        public static final int cp_view_close = 0x7f0904db;
        public static final int cp_view_countdown = 0x7f0904dc;
        public static final int cp_view_skip = 0x7f0904dd;
        public static final int img_icon = 0x7f0907fe;
        public static final int native_main_image = 0x7f0911f6;
        public static final int native_outer_view = 0x7f0911f7;
        public static final int tp_ad = 0x7f091928;
        public static final int tp_ad_choices_container = 0x7f091929;
        public static final int tp_ad_container = 0x7f09192a;
        public static final int tp_ad_container_half = 0x7f09192b;
        public static final int tp_ad_container_half_landscape = 0x7f09192c;
        public static final int tp_ad_customimage = 0x7f09192d;
        public static final int tp_ad_layout_ly = 0x7f09192e;
        public static final int tp_btn_close = 0x7f09192f;
        public static final int tp_btn_cta = 0x7f091930;
        public static final int tp_btn_download = 0x7f091931;
        public static final int tp_btn_jump = 0x7f091932;
        public static final int tp_btn_permission = 0x7f091933;
        public static final int tp_btn_privacy = 0x7f091934;
        public static final int tp_desc = 0x7f091935;
        public static final int tp_drag_buttom = 0x7f091936;
        public static final int tp_icon_close = 0x7f091937;
        public static final int tp_img_blur = 0x7f091938;
        public static final int tp_img_close = 0x7f091939;
        public static final int tp_img_endcard = 0x7f09193a;
        public static final int tp_img_icon = 0x7f09193b;
        public static final int tp_img_mute = 0x7f09193c;
        public static final int tp_img_thirdpic1 = 0x7f09193d;
        public static final int tp_img_thirdpic2 = 0x7f09193e;
        public static final int tp_img_thirdpic3 = 0x7f09193f;
        public static final int tp_inner_action = 0x7f091940;
        public static final int tp_inner_activity_main = 0x7f091941;
        public static final int tp_inner_activity_webview = 0x7f091942;
        public static final int tp_inner_btn_endcard_close = 0x7f091943;
        public static final int tp_inner_btn_endcard_get = 0x7f091944;
        public static final int tp_inner_click_cover = 0x7f091945;
        public static final int tp_inner_detail = 0x7f091946;
        public static final int tp_inner_fullscreen_slide = 0x7f091947;
        public static final int tp_inner_img_endcard_icon = 0x7f091948;
        public static final int tp_inner_mediaview = 0x7f091949;
        public static final int tp_inner_privacy_tips = 0x7f09194a;
        public static final int tp_inner_second_endcard = 0x7f09194b;
        public static final int tp_inner_skip = 0x7f09194c;
        public static final int tp_inner_time = 0x7f09194d;
        public static final int tp_inner_tv_endcard_desc = 0x7f09194e;
        public static final int tp_inner_tv_endcard_name = 0x7f09194f;
        public static final int tp_innerad_choices_container = 0x7f091950;
        public static final int tp_innerlayout_ad = 0x7f091951;
        public static final int tp_innerlayout_render = 0x7f091952;
        public static final int tp_innerlayout_skip = 0x7f091953;
        public static final int tp_innerll_ad_choices = 0x7f091954;
        public static final int tp_innerll_nativebanner = 0x7f091955;
        public static final int tp_innernative_ad_choice = 0x7f091956;
        public static final int tp_innernative_cta_btn = 0x7f091957;
        public static final int tp_innernative_icon_image = 0x7f091958;
        public static final int tp_innernative_main_image = 0x7f091959;
        public static final int tp_innernative_star = 0x7f09195a;
        public static final int tp_innernative_text = 0x7f09195b;
        public static final int tp_innernative_title = 0x7f09195c;
        public static final int tp_innerstar_container = 0x7f09195d;
        public static final int tp_innerstar_score = 0x7f09195e;
        public static final int tp_innertv_countdown = 0x7f09195f;
        public static final int tp_innertv_skip = 0x7f091960;
        public static final int tp_layout_action_jump = 0x7f091961;
        public static final int tp_layout_action_slide = 0x7f091962;
        public static final int tp_layout_ad = 0x7f091963;
        public static final int tp_layout_close = 0x7f091964;
        public static final int tp_layout_countdown = 0x7f091965;
        public static final int tp_layout_info = 0x7f091966;
        public static final int tp_layout_render = 0x7f091967;
        public static final int tp_layout_skip = 0x7f091968;
        public static final int tp_layout_slide = 0x7f091969;
        public static final int tp_layout_swing = 0x7f09196a;
        public static final int tp_ll_ad = 0x7f09196b;
        public static final int tp_ll_ad_choices = 0x7f09196c;
        public static final int tp_ll_nativebanner = 0x7f09196d;
        public static final int tp_mediavideo_container_id = 0x7f09196e;
        public static final int tp_mediaview = 0x7f09196f;
        public static final int tp_mopub_native_main_image = 0x7f091970;
        public static final int tp_native_ad_choice = 0x7f091971;
        public static final int tp_native_cta_btn = 0x7f091972;
        public static final int tp_native_icon_image = 0x7f091973;
        public static final int tp_native_main_image = 0x7f091974;
        public static final int tp_native_star = 0x7f091975;
        public static final int tp_native_text = 0x7f091976;
        public static final int tp_native_title = 0x7f091977;
        public static final int tp_policy_agree_view = 0x7f091978;
        public static final int tp_policy_content_view = 0x7f091979;
        public static final int tp_policy_loading_view = 0x7f09197a;
        public static final int tp_policy_reject_view = 0x7f09197b;
        public static final int tp_policy_webview_area = 0x7f09197c;
        public static final int tp_resize_view = 0x7f09197d;
        public static final int tp_splash_container_id = 0x7f09197e;
        public static final int tp_star_container = 0x7f09197f;
        public static final int tp_star_score = 0x7f091980;
        public static final int tp_subtitle = 0x7f091981;
        public static final int tp_tips = 0x7f091982;
        public static final int tp_title = 0x7f091983;
        public static final int tp_tv_ad = 0x7f091984;
        public static final int tp_tv_countdown = 0x7f091985;
        public static final int tp_tv_desc = 0x7f091986;
        public static final int tp_tv_dev = 0x7f091987;
        public static final int tp_tv_name = 0x7f091988;
        public static final int tp_tv_skip = 0x7f091989;
        public static final int tp_tv_version = 0x7f09198a;
        public static final int tp_tx_appname = 0x7f09198b;
        public static final int tp_view_apk_confirm = 0x7f09198c;
        public static final int tv_desc = 0x7f091ad9;
        public static final int tv_dev = 0x7f091ae4;
        public static final int tv_name = 0x7f091c1f;
        public static final int tv_title = 0x7f091d5d;
        public static final int tv_version = 0x7f091d98;
        private id() {
        }
    }

    public static final class layout {
        public static final int cp_activity_ad = 0x7f0c021b;
        public static final int cp_alert_dialog_cn_view = 0x7f0c021c;
        public static final int cp_alert_dialog_pop_view = 0x7f0c021d;
        public static final int cp_alert_dialog_view = 0x7f0c021e;
        public static final int cp_layout_banner = 0x7f0c021f;
        public static final int cp_layout_banner_300_250 = 0x7f0c0220;
        public static final int cp_layout_banner_320_50 = 0x7f0c0221;
        public static final int cp_layout_banner_320_90 = 0x7f0c0222;
        public static final int cp_layout_banner_728_90 = 0x7f0c0223;
        public static final int cp_layout_endcard_banner = 0x7f0c0224;
        public static final int cp_layout_endcard_banner_land = 0x7f0c0225;
        public static final int cp_layout_native = 0x7f0c0226;
        public static final int cp_layout_skip = 0x7f0c0227;
        public static final int cp_layout_splash = 0x7f0c0228;
        public static final int tp_activity_inner_web_view = 0x7f0c06de;
        public static final int tp_activity_layout_inner_fullscreen = 0x7f0c06df;
        public static final int tp_inner_dialog_skip = 0x7f0c06e0;
        public static final int tp_inner_fullscreen_action = 0x7f0c06e1;
        public static final int tp_inner_fullscreen_action_hor = 0x7f0c06e2;
        public static final int tp_inner_layout_apk_confirm = 0x7f0c06e3;
        public static final int tp_inner_layout_express_item_thirdpic = 0x7f0c06e4;
        public static final int tp_inner_layout_express_lprt = 0x7f0c06e5;
        public static final int tp_inner_layout_express_ltrp = 0x7f0c06e6;
        public static final int tp_inner_layout_express_slide = 0x7f0c06e7;
        public static final int tp_inner_layout_express_swing = 0x7f0c06e8;
        public static final int tp_inner_layout_express_thirdpic = 0x7f0c06e9;
        public static final int tp_inner_layout_express_updt = 0x7f0c06ea;
        public static final int tp_inner_layout_express_utdp = 0x7f0c06eb;
        public static final int tp_inner_layout_fullscreen_slide = 0x7f0c06ec;
        public static final int tp_inner_layout_jump = 0x7f0c06ed;
        public static final int tp_inner_layout_mediavideo_detail = 0x7f0c06ee;
        public static final int tp_inner_layout_second_endcard = 0x7f0c06ef;
        public static final int tp_inner_layout_slide = 0x7f0c06f0;
        public static final int tp_inner_layout_swing = 0x7f0c06f1;
        public static final int tp_innerlayout_native_banner_250_ad = 0x7f0c06f2;
        public static final int tp_innerlayout_native_banner_90_ad = 0x7f0c06f3;
        public static final int tp_innerlayout_native_banner_ad = 0x7f0c06f4;
        public static final int tp_innerlayout_native_countdown = 0x7f0c06f5;
        public static final int tp_innerlayout_native_splash_ad = 0x7f0c06f6;
        public static final int tp_innerlayout_native_splash_landscape_ad = 0x7f0c06f7;
        public static final int tp_internative_full_ad = 0x7f0c06f8;
        public static final int tp_internative_half_ad = 0x7f0c06f9;
        public static final int tp_internative_landscape_full_ad = 0x7f0c06fa;
        public static final int tp_internative_landscape_half_ad = 0x7f0c06fb;
        public static final int tp_layout_adinfo = 0x7f0c06fc;
        public static final int tp_layout_consent = 0x7f0c06fd;
        public static final int tp_layout_drap = 0x7f0c06fe;
        public static final int tp_native_ad_list_item = 0x7f0c06ff;
        public static final int tp_native_banner_ad_unit = 0x7f0c0700;
        public static final int tp_native_countdown = 0x7f0c0701;
        public static final int tp_native_express_countdown = 0x7f0c0702;
        public static final int tp_native_interstitial_layout = 0x7f0c0703;
        public static final int tp_native_splash_ad = 0x7f0c0704;
        public static final int tp_privace_policy_layout = 0x7f0c0705;
        private layout() {
        }
    }

    public static final class raw {
        public static final int keep = 0x7f110005;
        public static final int license = 0x7f110008;
        public static final int omid_validation_verification_script_v1 = 0x7f11000a;
        public static final int omsdk_v1 = 0x7f11000b;

        private raw() {
        }
    }

    public static final class string {
        public static final int app_name = 0x7f120336;
        public static final int dummy_button = 0x7f120900;
        public static final int dummy_content = 0x7f120901;
        public static final int title_activity_inner_web_view = 0x7f1216f1;
        public static final int tp_ad = 0x7f12174e;
        public static final int tp_close_video = 0x7f12174f;
        public static final int tp_close_video1 = 0x7f121750;
        public static final int tp_keep_play = 0x7f121751;
        public static final int tp_lost_reward = 0x7f121753;
        public static final int tp_skip = 0x7f121754;
        private string() {
        }
    }

    public static final class xml {
        public static final int tp_exchange_file_paths = 0x7f15001d;
        public static final int tp_network_security_config = 0x7f15001e;
        public static final int tradplus_file_paths = 0x7f15001f;
        private xml() {
        }
    }
}
