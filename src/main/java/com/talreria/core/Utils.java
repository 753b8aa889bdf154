/*
 * Exposes the build's version name to other code through a static helper.
 */
package com.talreria.core;

/**
 * Helpers shared across the app.
 */
public final class Utils {
  /**
   * The app's version name, as BuildConfig gives it.
   */
  public static String appVersion() {
    return BuildConfig.VERSION_NAME;
  }
}
