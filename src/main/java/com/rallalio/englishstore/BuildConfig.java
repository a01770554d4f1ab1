package com.rallalio.englishstore;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.rallalio.englishstore";
  public static final String BUILD_TYPE = "release";
  public static final int APP_ID = 40;
  public static final String API_HOST = "https://api.example";
  public static final boolean IS_DEBUG = false;
  public static final int VERSION_CODE = 28;
  public static final String VERSION_NAME = "26.09.01";
}
