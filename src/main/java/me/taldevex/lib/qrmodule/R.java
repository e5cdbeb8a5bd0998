package me.taldevex.lib.qrmodule;

public final class R {
    private R() {
    }

    public static final class menu {
        private menu() {
        }

        public static final int capture_menu = 2131558400;
    }

    public static final class id {
        private id() {
        }

        public static final int preview_view = 2131296448;
        public static final int viewfinder_view = 2131296553;
        public static final int capture_flash = 2131296335;

        public static final int back_btn = 2131296325;
        public static final int flash_btn = 2131296386;
    }

    public static final class layout {
        private layout() {
        }

        public static final int activity_qr_scanner = 2131492899;
    }

    public static final class raw {
        private raw() {
        }

        public static final int beep = 2131689472;
    }

    public static final class color {
        private color() {
        }

        public static final int possible_result_points = 2131099757;

        public static final int result_view = 2131099767;

        public static final int viewfinder_frame = 2131099782;
        public static final int viewfinder_laser = 2131099783;
        public static final int viewfinder_mask = 2131099784;
    }

    public static final class string {
        private string() {
        }

        public static final int app_name = 2131755037;
        public static final int flash_light = 2131755044;

        public static final int scan_hint = 2131755057;
    }

    public static final class drawable {
        private drawable() {
        }

        public static final int ic_arrow_back_white_36dp = 2131230845;

        public static final int ic_flash_off_white_36dp = 2131230850;
        public static final int ic_flash_on_white_36dp = 2131230851;
    }
}
