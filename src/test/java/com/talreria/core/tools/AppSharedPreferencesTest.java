/*
 * Robolectric tests of the AppRating, Location, Macroview and DeepField preference groups, each
 * run against the app as started from its manifest, so init has already run. Each test calls a
 * group's accessors and, where the storage layout matters, reads the backing file directly through
 * file() to pin the file name, key and stored type. Every test starts from empty files, so
 * defaults are checked before any write.
 */
package com.talreria.core.tools;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import com.talreria.core.tools.AppSharedPreferences.AppRating;
import com.talreria.core.tools.AppSharedPreferences.DeepField;
import com.talreria.core.tools.AppSharedPreferences.Location;
import com.talreria.core.tools.AppSharedPreferences.Macroview;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The preference groups, through the app as Robolectric starts it.
 */
@RunWith(RobolectricTestRunner.class)
public class AppSharedPreferencesTest {
  /**
   * Opens a preferences file directly, as the app's context does.
   */
  private static SharedPreferences file(String name) {
    // Private mode matches what the app's own context uses, so the same file is opened.
    return RuntimeEnvironment.getApplication().getSharedPreferences(name, Context.MODE_PRIVATE);
  }

  /**
   * Counters return the new count and reset to 0; don't-show-again reads false until set.
   */
  @Test
  public void appRatingCountsAndResets() {
    // The count starts at 0 in the fresh file, so the first increment returns 1 and the second 2.
    assertEquals(1, AppRating.incrementSessionCounter());
    assertEquals(2, AppRating.incrementSessionCounter());
    // Reading with getLong also pins the stored type, since a value stored as an int would fail to
    // read as a long.
    assertEquals(2, file("appRater").getLong("session_counter", 0));
    AppRating.resetSessionCounter();
    assertEquals(0, AppRating.getSessionCounter());
    assertFalse(AppRating.isDontShowAgain());
    AppRating.setDontShowAgain();
    assertTrue(AppRating.isDontShowAgain());
  }

  /**
   * Flags are kept per content id; an id never set reads false.
   */
  @Test
  public void locationFlagsArePerContentId() {
    Location.setContentIdFlag("a", true);
    assertTrue(Location.getContentIdFlag("a"));
    // An id that was never set reads false, with no error.
    assertFalse(Location.getContentIdFlag("b"));
  }

  /**
   * The versioned instance id has its own key beside the plain one.
   */
  @Test
  public void versionedInstanceIdIsApartFromPlainOne() {
    Macroview.setVersionedInstanceId("v");
    // Writing the versioned id leaves the plain id unset.
    assertNull(Macroview.getInstanceId());
    // The exact key name is checked to show the versioned id has its own key.
    assertEquals("v", file("macroview").getString("instanceId7.7.1", null));
    Macroview.setInstanceId("p");
    assertEquals("v", Macroview.getVersionedInstanceId());
    assertEquals("p", Macroview.getInstanceId());
  }

  /**
   * setInstallTime() keeps the first stored time; setInstallTime(long) overwrites it.
   */
  @Test
  public void installTimeKeepsFirstUnlessOverwritten() {
    Macroview.setInstallTime(5);
    // A time is already stored, so the no-argument call leaves 5 in place.
    Macroview.setInstallTime();
    assertEquals(5, Macroview.getInstallTime());
    Macroview.setInstallTime(7);
    assertEquals(7, Macroview.getInstallTime());
  }

  /**
   * A content id reads viewed only once set, and keeps its time beside that flag; the first-open
   * flag reads true until set; the loyalty token is null when removed, while unset Twitter tokens
   * read "".
   */
  @Test
  public void macroviewFlagsAndTokens() {
    assertFalse(Macroview.isContentIdViewed("c"));
    Macroview.setContentIdViewed("c");
    Macroview.updateContentIdTime("c");
    assertTrue(Macroview.isContentIdViewed("c"));
    // Only a positive time is checked, as the exact time stored is not known to the test.
    assertTrue(Macroview.getContentIdTime("c") > 0);
    assertTrue(Macroview.isFirstAppOpen());
    Macroview.setFirstAppOpen();
    assertFalse(Macroview.isFirstAppOpen());
    Macroview.setLoyaltyToken("t");
    Macroview.removeLoyaltyToken();
    assertNull(Macroview.getLoyaltyToken());
    // Twitter tokens default to the empty string, unlike the loyalty token, which reads null.
    assertEquals("", Macroview.getTwitterOAuthToken());
    assertEquals("", Macroview.getTwitterOAuthTokenSecret());
  }

  /**
   * The map mode is null until set, then {satellite, street, traffic}; a "mapMode" value that is
   * not a boolean reads as satellite on.
   */
  @Test
  public void mapModeIsNullUntilSetThenInOrder() {
    assertNull(DeepField.getMapMode());
    // The arguments go in the order satellite, street, traffic.
    DeepField.setMapMode(false, true, false);
    assertArrayEquals(new boolean[] {false, true, false}, DeepField.getMapMode());
    DeepField.setMapMode(false, false, true);
    assertArrayEquals(new boolean[] {false, false, true}, DeepField.getMapMode());
    // commit writes before returning, so the next read sees the string.
    file("DEEP_FIELD").edit().putString("mapMode", "hybrid").commit();
    // Street and traffic keep the false and true set before, so only satellite goes from false to
    // true.
    assertArrayEquals(new boolean[] {true, false, true}, DeepField.getMapMode());
  }
}
