/*
 * Starts the app and initialises AppSharedPreferences with the Application as its context.
 */
package com.talreria.core;

import android.app.Application;

import com.talreria.core.tools.AppSharedPreferences;

/**
 * The app's Application; initialises AppSharedPreferences when the app starts.
 */
public class App extends Application {
  /**
   * Runs init before any other code can read the preferences.
   */
  @Override
  public void onCreate() {
    // The framework's own setup runs before init receives this context.
    super.onCreate();
    AppSharedPreferences.init(this);
  }
}
