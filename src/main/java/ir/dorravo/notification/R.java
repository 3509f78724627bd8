package ir.dorravo.notification;

public final class R {
    private R() {
    }

    public static final class anim {
        private anim() {
        }

        public static int metrix_fade_in = 2130772021;

        public static int metrix_fade_out = 2130772022;
    }

    public static final class drawable {
        private drawable() {
        }

        public static int metrix_border = 2131231318;
        public static int metrix_btn_selector = 2131231319;
        public static int metrix_ic_add_box = 2131231320;
        public static int metrix_ic_airplane = 2131231321;
        public static int metrix_ic_alarm = 2131231322;
        public static int metrix_ic_announcement = 2131231323;
        public static int metrix_ic_apps = 2131231324;
        public static int metrix_ic_attach = 2131231325;
        public static int metrix_ic_attach_money = 2131231326;
        public static int metrix_ic_audiotrack = 2131231327;
        public static int metrix_ic_build = 2131231328;
        public static int metrix_ic_business = 2131231329;
        public static int metrix_ic_call = 2131231330;
        public static int metrix_ic_cancel = 2131231331;
        public static int metrix_ic_card_giftcard = 2131231332;
        public static int metrix_ic_chat = 2131231333;
        public static int metrix_ic_check = 2131231334;
        public static int metrix_ic_check_box = 2131231335;
        public static int metrix_ic_close = 2131231336;
        public static int metrix_ic_delete = 2131231337;
        public static int metrix_ic_edit = 2131231338;
        public static int metrix_ic_email = 2131231339;
        public static int metrix_ic_empty = 2131231340;
        public static int metrix_ic_event = 2131231341;
        public static int metrix_ic_exit_to_app = 2131231342;
        public static int metrix_ic_favorite = 2131231343;
        public static int metrix_ic_file_download = 2131231344;
        public static int metrix_ic_file_upload = 2131231345;
        public static int metrix_ic_flag = 2131231346;
        public static int metrix_ic_forward = 2131231347;
        public static int metrix_ic_group = 2131231348;
        public static int metrix_ic_help = 2131231349;
        public static int metrix_ic_highlight_off = 2131231350;
        public static int metrix_ic_history = 2131231351;
        public static int metrix_ic_home = 2131231352;
        public static int metrix_ic_image = 2131231353;
        public static int metrix_ic_info = 2131231354;
        public static int metrix_ic_language = 2131231355;
        public static int metrix_ic_local_cafe = 2131231356;
        public static int metrix_ic_local_dining = 2131231357;
        public static int metrix_ic_local_offer = 2131231358;
        public static int metrix_ic_loyalty = 2131231359;
        public static int metrix_ic_map = 2131231360;
        public static int metrix_ic_mood = 2131231361;
        public static int metrix_ic_mood_bad = 2131231362;
        public static int metrix_ic_notifications = 2131231363;
        public static int metrix_ic_open_in_browser = 2131231364;
        public static int metrix_ic_pause_circle_filled = 2131231365;
        public static int metrix_ic_payment = 2131231366;
        public static int metrix_ic_person = 2131231367;
        public static int metrix_ic_phone_android = 2131231368;
        public static int metrix_ic_photo_camera = 2131231369;
        public static int metrix_ic_place = 2131231370;
        public static int metrix_ic_poll = 2131231371;
        public static int metrix_ic_reply = 2131231372;
        public static int metrix_ic_save = 2131231373;
        public static int metrix_ic_school = 2131231374;
        public static int metrix_ic_search = 2131231375;
        public static int metrix_ic_settings = 2131231376;
        public static int metrix_ic_share = 2131231377;
        public static int metrix_ic_shopping_basket = 2131231378;
        public static int metrix_ic_shopping_cart = 2131231379;
        public static int metrix_ic_sms = 2131231380;
        public static int metrix_ic_star = 2131231381;
        public static int metrix_ic_store = 2131231382;
        public static int metrix_ic_sync = 2131231383;
        public static int metrix_ic_thumb_down = 2131231384;
        public static int metrix_ic_thumb_up = 2131231385;
        public static int metrix_ic_view_list = 2131231386;
        public static int metrix_ic_visibility = 2131231387;
        public static int metrix_ic_visibility_off = 2131231388;
        public static int metrix_ic_work = 2131231389;
    }

    public static final class id {
        private id() {
        }

        public static int metrix_custom_notif_layout = 2131362722;
        public static int metrix_notif_backgrnd_image = 2131362723;
        public static int metrix_notifiaction_webview = 2131362724;
    }

    public static final class layout {
        private layout() {
        }

        public static int metrix_custom_notification = 2131558600;
        public static int metrix_notification_webview_layout = 2131558601;
    }

    public static final class string {
        private string() {
        }

        public static int cancel = 2132017294;
        public static int metrix_app_name = 2132017743;
        public static int metrix_close_dialog = 2132017744;
        public static int metrix_imei_dialog_accept = 2132017745;
        public static int metrix_imei_dialog_cancel = 2132017746;
        public static int metrix_missing_google_play_services_dismiss = 2132017747;
        public static int metrix_missing_google_play_services_install = 2132017748;
        public static int metrix_missing_google_play_services_text = 2132017749;
        public static int metrix_missing_google_play_services_title = 2132017750;
        public static int metrix_notification_permission_name_for_title = 2132017751;
        public static int metrix_notification_permission_settings_message = 2132017752;
        public static int metrix_permission_not_available_message = 2132017753;
        public static int metrix_permission_not_available_open_settings_option = 2132017754;
        public static int metrix_permission_not_available_title = 2132017755;
        public static int metrix_starting_apk_download = 2132017756;
        public static int metrix_starting_apk_download_title = 2132017757;
    }

    public static final class style {
        private style() {
        }

        public static int MetrixNotificationTransparent = 2132083076;
    }
}
