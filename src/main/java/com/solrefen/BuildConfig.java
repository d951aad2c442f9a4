package com.solrefen;

/** 自动生成的，用于在运行或打包时标识环境*/
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.solrefen";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "guanwang";
  public static final int VERSION_CODE = 22;
  public static final String VERSION_NAME = "@string/version";
}
