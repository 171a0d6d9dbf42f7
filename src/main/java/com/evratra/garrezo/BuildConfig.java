package com.evratra.garrezo;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.evratra.garrezo";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "MainGame";
  public static final int VERSION_CODE = 59;
  public static final String VERSION_NAME = "1.0.1101";
}
