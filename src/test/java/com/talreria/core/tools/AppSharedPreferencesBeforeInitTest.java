/*
 * Checks the failure that any AppSharedPreferences accessor is expected to raise when plain JUnit,
 * with no Application, leaves init unrun.
 */
package com.talreria.core.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import org.junit.Test;

/**
 * Plain JUnit, outside Robolectric, so no Application has run init.
 */
public class AppSharedPreferencesBeforeInitTest {
  /**
   * An accessor before init fails with a clear message.
   */
  @Test
  public void accessorBeforeInitThrows() {
    // A method reference lets assertThrows invoke the accessor and return the thrown exception for
    // the message check.
    IllegalStateException e = assertThrows(IllegalStateException.class,
        AppSharedPreferences.AppRating::isDontShowAgain);
    assertEquals("Failed to initialize AppSharedPreferences", e.getMessage());
  }
}
