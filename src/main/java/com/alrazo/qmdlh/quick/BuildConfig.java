package com.alrazo.qmdlh.quick;

public final class BuildConfig {
    public static final boolean DEBUG = Boolean.parseBoolean("true");
    public static final String LIBRARY_PACKAGE_NAME = "com.alrazo.qmdlh.quick";
    public static final String BUILD_TYPE = "debug";
}
