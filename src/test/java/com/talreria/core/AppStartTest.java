/*
 * Robolectric tests that start the app from its manifest and check what App.onCreate leaves
 * behind: the Application type, package name, recorded version and package token. Robolectric
 * gives each test a fresh Application and empty preference files, so no test sees another's
 * writes.
 */
package com.talreria.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import com.talreria.core.tools.AppSharedPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The app as Robolectric starts it from the manifest.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
  /**
   * The host creates the app's Application, whose start runs init and records the version.
   */
  @Test
  public void hostCreatesAppAndInitRecordsVersion() {
    Application app = RuntimeEnvironment.getApplication();
    // Passes only if the manifest names App, so its onCreate ran before the test.
    assertTrue(app instanceof App);
    assertEquals(BuildConfig.APPLICATION_ID, app.getPackageName());
    // The version code, not the version name, is expected as the last recorded version.
    assertEquals(BuildConfig.VERSION_CODE, AppSharedPreferences.DeepField.getLastVersion());
  }

  /**
   * init names the token's file after the package; the token is null until set, then the last
   * value set.
   */
  @Test
  public void packageTokenIsKeptInPackageFile() {
    // Null is expected here because the package file starts empty in this test.
    assertNull(AppSharedPreferences.Package.getToken());
    AppSharedPreferences.Package.setToken("first");
    AppSharedPreferences.Package.setToken("second");
    assertEquals("second", AppSharedPreferences.Package.getToken());
    // Reading the raw file shows the token is written under "mc_token" in a file named after the
    // application id.
    assertEquals("second", RuntimeEnvironment.getApplication()
        .getSharedPreferences(BuildConfig.APPLICATION_ID, Context.MODE_PRIVATE)
        .getString("mc_token", null));
  }
}
