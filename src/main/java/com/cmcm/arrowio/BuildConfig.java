package com.cmcm.arrowio;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.cmcm.arrowio_cn.vivo";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "vivo";
  public static final int VERSION_CODE = 28008;
  public static final String VERSION_NAME = "2.80.8";
}
