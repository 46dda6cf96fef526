package com.garriren.hplx;

public final class BuildConfig {
    public static final String APPLICATION_ID = "com.garriren.hplx";
    public static final String BUILD_TYPE = "release";
    public static final boolean DEBUG = false;
    public static final int VERSION_CODE = 142;
    public static final String VERSION_NAME = "1.4.2";
}
