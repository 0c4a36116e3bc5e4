package dev.fenrovan.radioislamindonesia;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean(null);
  public static final String APPLICATION_ID = "dev.fenrovan.radioislamindonesia";
  public static final String BUILD_TYPE = "release";
  // Field from default config.
  public static final int VERSION_CODE = 9;
  // Field from default config.
  public static final String VERSION_NAME = "3.2";
}
