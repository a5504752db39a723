package com.raltetia.wimm.library;

public final class R {
    public static final class attr {
    }
    public static final class drawable {
        public static final int ball_icon=0x7f020000;
        public static final int bells_icon=0x7f020001;
        public static final int candle_icon=0x7f020002;
        public static final int gift_icon=0x7f020003;
        public static final int ic_launcher=0x7f020004;
        public static final int icon=0x7f020005;
        public static final int icon_=0x7f020006;
        public static final int icon_96=0x7f020007;
        public static final int star_icon=0x7f020008;
        public static final int tree_icon=0x7f020009;
        public static final int watch_faces=0x7f02000a;
    }
    public static final class layout {
        public static final int main=0x7f030000;
        public static final int peekview=0x7f030001;
        public static final int watch=0x7f030002;
    }
    public static final class string {
        public static final int app_name=0x7f040001;
        public static final int hello=0x7f040000;
    }
}
