package com.talreria.core;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.galtanor.galtanor";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "galtanor";
  public static final int VERSION_CODE = 4;
  public static final String VERSION_NAME = "7.7.1";
}
