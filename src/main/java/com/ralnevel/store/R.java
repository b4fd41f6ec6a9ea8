package com.ralnevel.store;

public final class R {
    private R() {}

    public static final class string {
        public static int app_name           = 0x7f090001;
        public static int server_base_url     = 0x7f090053;
        public static int download            = 0x7f09000d;
        public static int error_loading       = 0x7f09000f;
        public static int no_apps             = 0x7f09004c;
        public static int retry               = 0x7f090050;
        public static int search_hint         = 0x7f090051;

        private string() {}
    }
    public static final class mipmap {
        public static int ic_launcher         = 0x7f080000;
        public static int ic_launcher_round   = 0x7f080003;
        public static int ic_launcher_foreground1 = 0x7f080002;
        public static int ic_launcher_foreground  = 0x7f080001;

        private mipmap() {}
    }
    public static final class drawable {
        public static int ic_launcher_background  = 0x7f040007;
        public static int ic_launcher_foreground  = 0x7f040008;

        private drawable() {}
    }
    public static final class xml {
        public static int file_paths          = 0x7f0c0000;

        private xml() {}
    }
    public static final class style {
        public static int Theme_RalneVelStore = 0x7f0a000a;

        private style() {}
    }
    public static final class color {
        public static int ic_launcher_background = 0x7f020004;

        private color() {}
    }
}
