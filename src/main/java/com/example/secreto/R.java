package com.example.secreto;

/**
 * Класс хранения ID
 */
public final class R {
    private R() {}

    public static final class array {
        private array() {}

        public static int language_array = 0x7f030000;
        public static int language_array_titles = 0x7f030001;
    }

    public static final class color {
        private color() {}

        public static int active_font = 0x7f06001b;
        public static int background = 0x7f06001e;
        public static int bar = 0x7f060023;
        public static int border = 0x7f060024;
        public static int button = 0x7f06002b;
        public static int cardview = 0x7f06002e;
        public static int dialog = 0x7f060059;
        public static int ic_logo_background = 0x7f060064;
        public static int passive_font = 0x7f0602f2;
        public static int separator = 0x7f060302;
    }

    public static final class drawable {
        private drawable() {}

        public static int background_circle = 0x7f08007a;
        public static int cercleshape = 0x7f080083;
        public static int check = 0x7f080084;
        public static int edit_background = 0x7f08008a;
        public static int ic_dark_mode = 0x7f08008f;
        public static int ic_error = 0x7f080090;
        public static int ic_forgejo = 0x7f080091;
        public static int ic_info = 0x7f080092;
        public static int ic_key = 0x7f080093;
        public static int ic_language = 0x7f080095;
        public static int ic_launcher_foreground = 0x7f080096;
        public static int ic_logo_foreground = 0x7f080097;
        public static int ic_message = 0x7f08009b;
        public static int ic_no_screenshot = 0x7f0800a0;
        public static int ic_settings = 0x7f0800a2;
        public static int ic_success = 0x7f0800a3;
        public static int ic_version = 0x7f0800a4;
        public static int ic_visibility_off = 0x7f0800a5;
        public static int ic_visibility_on = 0x7f0800a6;
        public static int info = 0x7f0800a7;
        public static int logo = 0x7f0800a8;
        public static int radius_btn = 0x7f0800f1;
        public static int radius_dialogs = 0x7f0800f2;
    }

    public static final class id {
        private id() {}

        public static int action_settings = 0x7f090043;
        public static int close = 0x7f09007a;
        public static int copy = 0x7f090088;
        public static int decrypt_btn = 0x7f090094;
        public static int encrypt_btn = 0x7f0900b6;
        public static int hideLayout = 0x7f0900d8;
        public static int message = 0x7f090118;
        public static int password = 0x7f090166;
        public static int pub_msg = 0x7f090176;
        public static int result = 0x7f09017c;
        public static int secret = 0x7f090199;
        public static int settings = 0x7f09019f;
        public static int switchDarkMode = 0x7f0901c7;
        public static int switchFlagSecure = 0x7f0901c8;
        public static int txt_cipher_text = 0x7f0901f8;
        public static int version = 0x7f0901fe;
        public static int viewLayout = 0x7f090200;
    }

    public static final class layout {
        private layout() {}

        public static int activity_hide = 0x7f0c001c;
        public static int activity_main = 0x7f0c001d;
        public static int activity_view = 0x7f0c001e;
        public static int copy_decrypt_dialog = 0x7f0c001f;
        public static int copy_encrypt_dialog = 0x7f0c0020;
        public static int error_dialog = 0x7f0c0031;
        public static int info_decrypt_dialog = 0x7f0c0034;
        public static int info_encrypt_dialog = 0x7f0c0035;
        public static int settings_activity = 0x7f0c0082;
        public static int warning_dialog = 0x7f0c0084;
    }

    public static final class menu {
        private menu() {}

        public static int options_menu = 0x7f0e0000;
    }

    public static final class mipmap {
        private mipmap() {}

        public static int ic_logo = 0x7f0f0000;
        public static int ic_logo_round = 0x7f0f0001;
    }

    public static final class string {
        private string() {}

        public static int about = 0x7f11001b;
        public static int app_name = 0x7f11001d;
        public static int black_theme = 0x7f11001f;
        public static int close = 0x7f11002a;
        public static int copied = 0x7f11002e;
        public static int copy = 0x7f11002f;
        public static int disallow_screenshots = 0x7f110033;
        public static int enter_data = 0x7f110035;
        public static int forgejo = 0x7f11003d;
        public static int hide = 0x7f11003e;
        public static int hide_desc = 0x7f110040;
        public static int invalid_data = 0x7f110044;
        public static int language_array_title = 0x7f110046;
        public static int not_enough_characters = 0x7f1100ac;
        public static int password = 0x7f1100b1;
        public static int public_msg = 0x7f1100b8;
        public static int restart_message = 0x7f1100bb;
        public static int secret_msg = 0x7f1100c0;
        public static int security = 0x7f1100c1;
        public static int settings = 0x7f1100c3;
        public static int show = 0x7f1100c4;
        public static int show_desc = 0x7f1100c5;
        public static int source_code = 0x7f1100c8;
        public static int version = 0x7f1100d0;
        public static int view = 0x7f1100d1;
    }

    public static final class style {
        private style() {}

        public static int Theme_Secreto = 0x7f120294;
    }

    public static final class xml {
        private xml() {}

        public static int backup_rules = 0x7f140000;
        public static int data_extraction_rules = 0x7f140001;
        public static int root_preferences = 0x7f140002;
    }
}
