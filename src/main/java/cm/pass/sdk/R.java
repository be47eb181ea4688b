package cm.pass.sdk;

public final class R {
    private R() {
    }

    public static final class drawable {
        public static final int umcsdk_check_image = 0x7f080c53;
        public static final int umcsdk_dialog_loading = 0x7f080c54;
        public static final int umcsdk_loading = 0x7f080c55;
        public static final int umcsdk_login_btn_bg = 0x7f080c56;
        public static final int umcsdk_login_btn_normal = 0x7f080c57;
        public static final int umcsdk_login_btn_press = 0x7f080c58;
        public static final int umcsdk_login_btn_unable = 0x7f080c59;
        public static final int umcsdk_return_bg = 0x7f080c5a;
        public static final int umcsdk_uncheck_image = 0x7f080c5b;

        private drawable() {
        }
    }

    public static final class anim {
        public static final int umcsdk_anim_loading = 0x7f010099;

        private anim() {
        }
    }
}
