package com.pelnotec.xinstall;

public final class R {
    private R() {}

    public static final class style {
        private style() {}

        public static final int OnePxActivityStyle = 2131558570;
    }
}
