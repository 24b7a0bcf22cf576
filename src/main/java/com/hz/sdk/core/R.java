package com.hz.sdk.core;

public final class R {
    private R() {
    }

    public static final class xml {
        public static final int hz_sdk_file_paths = 0x7f0e0001;

        private xml() {
        }
    }
}
