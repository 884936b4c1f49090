package com.ixlelio.sdk;

public final class R {
    private R() {
    }

    public static final class style {
        public static final int UPPay = 2131886638;

        private style() {
        }
    }

    public static final class string {
        public static final int app_name = 2131820602;

        private string() {
        }
    }

    public static final class id {
        public static final int webprogessbar = 2131297090;
        public static final int webview = 2131297093;

        private id() {
        }
    }

    public static final class layout {
        public static final int activity_webview = 2131492946;

        private layout() {
        }
    }
}
