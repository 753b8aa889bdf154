/*
 * Persists app state as key-value pairs in private SharedPreferences files, split into nested
 * groups for rating counters, a per-package token, location flags, analytics and social values,
 * and map and version settings. Every read and write goes through the private Preferences helper,
 * which opens its file from the shared static context and saves edits with commit or apply
 * depending on the platform level. init must run before any getter or setter, because the helper
 * throws IllegalStateException while context is null and the Package group has no file until init
 * creates it. When a key is absent, each getter falls back to a fixed default.
 */
package com.talreria.core.tools;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import com.talreria.core.BuildConfig;
import com.talreria.core.Utils;

import java.util.Date;

public class AppSharedPreferences {
  /**
   * Shared by every Preferences instance; it stays null until init, and any access before that
   * fails in Preferences.get.
   */
  private static Context context = null;

  /**
   * Order matters: context is assigned first because setLastVersion immediately opens the
   * DEEP_FIELD file through it. Each call overwrites lastVersion with the running build's version
   * code, so getLastVersion read after init returns the current code, e.g. 4, rather than any
   * earlier value.
   */
  public static void init(Context c) {
    context = c;
    // Save current version after the update
    DeepField.setLastVersion(BuildConfig.VERSION_CODE);
    // Initialize {@link Package} preferences
    Package.init(c.getPackageName());
  }

  /**
   * Opening count of the application
   */
  public static class AppRating {

    // The "dont_show_again" preference name
    private static final String DONT_SHOW_AGAIN = "dont_show_again";

    // Session counter
    private static final String SESSION_COUNTER = "session_counter";

    // Content counter
    private static final String CONTENT_COUNTER = "content_counter";

    /**
     * Created when AppRating is first loaded; construction only stores the file name and mode, so
     * no context is needed until a method runs.
     */
    private static Preferences prefs = new Preferences("appRater", Context.MODE_PRIVATE);

    public static boolean isDontShowAgain() {
      return prefs.get().getBoolean(DONT_SHOW_AGAIN, false);
    }

    public static void setDontShowAgain() {
      Preferences.save(prefs.editor().putBoolean(DONT_SHOW_AGAIN, true));
    }

    public static long getSessionCounter() {
      return prefs.get().getLong(SESSION_COUNTER, 0);
    }

    /**
     * Reads the stored value, adds one, writes it back and returns the new value; with nothing
     * stored, the first call returns 1.
     */
    public static long incrementSessionCounter() {
      long counter = prefs.get().getLong(SESSION_COUNTER, 0) + 1;
      Preferences.save(prefs.editor().putLong(SESSION_COUNTER, counter));
      return counter;
    }

    /**
     * Stores 0 instead of removing the key, which reads the same as an absent key because the
     * getters default to 0.
     */
    public static void resetSessionCounter() {
      Preferences.save(prefs.editor().putLong(SESSION_COUNTER, 0));
    }

    public static long getContentCounter() {
      return prefs.get().getLong(CONTENT_COUNTER, 0);
    }

    /**
     * Works like incrementSessionCounter but on its own key, so the two counts never affect each
     * other.
     */
    public static long incrementContentCounter() {
      long counter = prefs.get().getLong(CONTENT_COUNTER, 0) + 1;
      Preferences.save(prefs.editor().putLong(CONTENT_COUNTER, counter));
      return counter;
    }

    public static void resetContentCounter() {
      Preferences.save(prefs.editor().putLong(CONTENT_COUNTER, 0));
    }
  }

  /**
   * Token of the application
   */
  public static class Package {
    /**
     * Null until init, so getToken or setToken called before init throws NullPointerException
     * instead of the IllegalStateException the other groups give.
     */
    private static Preferences prefs;

    private static String TOKEN = "mc_token";

    /**
     * The file is named after the package name passed in, so the token lives in a file separate
     * from every other group.
     */
    public static void init(String packageName) {
      prefs = new Preferences(packageName, Context.MODE_PRIVATE);
    }

    public static String getToken() {
      return prefs.get().getString(TOKEN, null);
    }

    public static void setToken(String token) {
      Preferences.save(prefs.editor().putString(TOKEN, token));
    }
  }

  /**
   * User Location Info
   */
  public static class Location {

    private static Preferences prefs = new Preferences("com.example.android.location.SHARED_PREFERENCES", Context.MODE_PRIVATE);

    /**
     * Each content id is its own boolean key; ids never set read as false.
     */
    public static boolean getContentIdFlag(String contentId) {
      return prefs.get().getBoolean(contentId, false);
    }

    public static void setContentIdFlag(String contentId, boolean flag) {
      Preferences.save(prefs.editor().putBoolean(contentId, flag));
    }
  }

  /**
   * Analytics/social
   */
  public static class Macroview {

    private static final String CARD_ID = "cardId";
    private static final String PREF_ID = "instanceId";
    /**
     * Built once, when Macroview is loaded, by appending Utils.appVersion() to "instanceId", so a
     * different return value from that call addresses a different key and the versioned getter
     * returns null until it is set again.
     */
    private static final String PREF_ID_VERSION = PREF_ID + Utils.appVersion();
    private static final String PREF_SESSION_ID = "session_id";
    private static final String PREF_SCT = "sct";
    private static final String PREF_COOKIES = "cookies";
    private static final String PREF_CHANGE_SET = "change_set";
    private static final String PREF_HTML_STRING = "htmlString";
    private static final String APP_INSTALL_TIMESTAMP = "app_install_time";
    private static final String CONTENT_VISITED = "content_visited";
    private static final String APP_VISITED = "app_visited";
    /** Appended to a content id to make the key of that content's time. */
    private static final String CONTENT_ID_TIME = "_time";
    private static final String FIRST_TIME = "first_time_app_open";
    private static final String APP_RATED = "app_rated";
    private static final String LOYALTY_TOKEN = "PlayerPortalToken";
    private static final String AUTH_TOKEN = "auth_token";
    private static final String AUTH_TOKEN_SECRET = "auth_token_secret";

    private static final String PREF_UA_APP_KEY = "ua_app_key";
    private static final String PREF_UA_APP_SECRET = "ua_app_secret";
    private static final String PREF_APP_KEYS = "app_keys";
    private static final String PREF_API_URL = "api_url";

    private static final String IS_PUSH_ENABLED = "isPushEnabled";
    /**
     * Same key string as PREF_ID, so both names address one stored value.
     */
    private static final String INSTANCE_ID_PREF = "instanceId";

    public static String getInstanceId() {
      return prefs.get().getString(INSTANCE_ID_PREF, null);
    }

    public static void setInstanceId(String value) {
      Preferences.save(prefs.editor().putString(INSTANCE_ID_PREF, value));
    }

    public static String getVersionedInstanceId() {
      return prefs.get().getString(PREF_ID_VERSION, null);
    }

    public static void setVersionedInstanceId(String value) {
      Preferences.save(prefs.editor().putString(PREF_ID_VERSION, value));
    }

    /**
     * Declared after the constants but assigned during the same class initialization, before any
     * static method can run.
     */
    private static Preferences prefs = new Preferences("macroview", Context.MODE_PRIVATE);

    public static String getSessionId() {
      return prefs.get().getString(PREF_SESSION_ID, null);
    }

    public static void setSessionId(String value) {
      Preferences.save(prefs.editor().putString(PREF_SESSION_ID, value));
    }

    public static long getInstallTime() {
      return prefs.get().getLong(APP_INSTALL_TIMESTAMP, 0);
    }

    /**
     * Writes the current time only while the stored value is 0, so the first call fixes the
     * install time and later calls leave it alone; the long overload below overwrites
     * unconditionally, and passing 0 to it lets this method set the time again.
     */
    public static void setInstallTime() {
      if (prefs.get().getLong(APP_INSTALL_TIMESTAMP, 0) == 0) {
        Preferences.save(prefs.editor().putLong(APP_INSTALL_TIMESTAMP, (new Date()).getTime()));
      }
    }

    public static void setInstallTime(long time) {
      Preferences.save(prefs.editor().putLong(APP_INSTALL_TIMESTAMP, time));
    }

    public static int getContentVisitCount() {
      return prefs.get().getInt(CONTENT_VISITED, 0);
    }

    /**
     * Read, add one, write: the first call returns 1. Stored as an int, unlike AppRating's long
     * counters.
     */
    public static int incrementContentVisitCount() {
      int count = prefs.get().getInt(CONTENT_VISITED, 0);
      count = count + 1;
      Preferences.save(prefs.editor().putInt(CONTENT_VISITED, count));
      return count;
    }

    public static int incrementAppVisitCount() {
      int count = prefs.get().getInt(APP_VISITED, 0);
      count = count + 1;
      Preferences.save(prefs.editor().putInt(APP_VISITED, count));
      return count;
    }

    /**
     * The content id itself is the key, so it shares the macroview file with the fixed keys above.
     */
    public static boolean isContentIdViewed(String contentId) {
      // Returns true once setContentIdViewed has stored a String under contentId.
      return prefs.get().getString(contentId, null) != null;
    }

    public static long getContentIdTime(String contentId) {
      // Kept under its own key, apart from the String written by setContentIdViewed.
      return prefs.get().getLong(contentId + CONTENT_ID_TIME, 0);
    }

    /**
     * Stamps the current wall-clock time under the content id plus "_time", e.g. id "42" gives key
     * "42_time"; getContentIdTime returns 0 until this has run.
     */
    public static void updateContentIdTime(String contentId) {
      Preferences.save(prefs.editor().putLong(contentId + CONTENT_ID_TIME, System.currentTimeMillis()));
    }

    public static void setContentIdViewed(String contentId) {
      Preferences.save(prefs.editor().putString(contentId, "Viewed"));
    }

    /**
     * Defaults to true, so a fresh install reports a first open until setFirstAppOpen stores
     * false.
     */
    public static boolean isFirstAppOpen() {
      return prefs.get().getBoolean(FIRST_TIME, true);
    }

    public static void setFirstAppOpen() {
      Preferences.save(prefs.editor().putBoolean(FIRST_TIME, false));
    }

    public static boolean isAppRated() {
      return prefs.get().getBoolean(APP_RATED, false);
    }

    public static void setAppRated() {
      Preferences.save(prefs.editor().putBoolean(APP_RATED, true));
    }

    /**
     * Returns null when absent, unlike the string getters below, which default to an empty string.
     */
    public static String getLoyaltyToken() {
      return prefs.get().getString(LOYALTY_TOKEN, null);
    }

    public static void setLoyaltyToken(String value) {
      Preferences.save(prefs.editor().putString(LOYALTY_TOKEN, value));
    }

    /**
     * Deletes the key instead of storing a value, so getLoyaltyToken returns null again.
     */
    public static void removeLoyaltyToken() {
      Preferences.save(prefs.editor().remove(LOYALTY_TOKEN));
    }

    public static String getTwitterOAuthToken() {
      return prefs.get().getString(AUTH_TOKEN, "");
    }

    public static void setTwitterOAuthToken(String value) {
      Preferences.save(prefs.editor().putString(AUTH_TOKEN, value));
    }

    public static String getTwitterOAuthTokenSecret() {
      return prefs.get().getString(AUTH_TOKEN_SECRET, "");
    }

    public static void setTwitterOAuthTokenSecret(String value) {
      Preferences.save(prefs.editor().putString(AUTH_TOKEN_SECRET, value));
    }

    public static String getSct() {
      return prefs.get().getString(PREF_SCT, "");
    }

    public static void setSct(String value) {
      Preferences.save(prefs.editor().putString(PREF_SCT, value));
    }

    public static String getCookies() {
      return prefs.get().getString(PREF_COOKIES, "");
    }

    public static void setCookies(String value) {
      Preferences.save(prefs.editor().putString(PREF_COOKIES, value));
    }

    public static String getChangeSet() {
      return prefs.get().getString(PREF_CHANGE_SET, "");
    }

    public static void setChangeSet(String value) {
      Preferences.save(prefs.editor().putString(PREF_CHANGE_SET, value));
    }

    public static String getHTMLString() {
      return prefs.get().getString(PREF_HTML_STRING, "");
    }

    public static void setHTMLString(String value) {
      Preferences.save(prefs.editor().putString(PREF_HTML_STRING, value));
    }

    public static boolean isPushEnabled() {
      return prefs.get().getBoolean(IS_PUSH_ENABLED,false);
    }

    public static void setPushEnabled(boolean enable) {
      Preferences.save(prefs.editor().putBoolean(IS_PUSH_ENABLED, enable));
    }

    public static String getUaAppKey() {
      return prefs.get().getString(PREF_UA_APP_KEY, "");
    }

    public static void setUaAppKey(String value) {
      Preferences.save(prefs.editor().putString(PREF_UA_APP_KEY, value));
    }

    public static String getUaAppSecret() {
      return prefs.get().getString(PREF_UA_APP_SECRET, "");
    }

    public static void setUaAppSecret(String value) {
      Preferences.save(prefs.editor().putString(PREF_UA_APP_SECRET, value));
    }

    public static String getAppKeys() {
      return prefs.get().getString(PREF_APP_KEYS, "");
    }

    public static void setAppKeys(String value) {
      Preferences.save(prefs.editor().putString(PREF_APP_KEYS, value));
    }

    public static String getApiUrl() {
      return prefs.get().getString(PREF_API_URL, "");
    }

    public static void setApiUrl(String value) {
      Preferences.save(prefs.editor().putString(PREF_API_URL, value));
    }

    public static String getCardId() {
      return prefs.get().getString(CARD_ID, "");
    }

    public static void setCardId(String value) {
      Preferences.save(prefs.editor().putString(CARD_ID, value));
    }
  }

  /**
   * Deep Field
   */
  public static class DeepField {

    private static final String LAST_VERSION = "lastVersion";
    private static final String FILES_DELETED = "fileDeleted";
    private static final String SEND_LOCATION_PREF = "sendLocation";
    private static final String MAP_MODE_INITIALISED_PREF = "mapModeInitialised";

    private static final String STREET_VIEW_PREF = "streetView";
    private static final String TRAFFIC_PREF = "traffic";
    private static final String SATELLITE_PREF = "mapMode";

    private static Preferences prefs = new Preferences("DEEP_FIELD", Context.MODE_PRIVATE);

    public static int getLastVersion() {
      return prefs.get().getInt(LAST_VERSION, 0);
    }

    public static void setLastVersion(int version) {
      Preferences.save(prefs.editor().putInt(LAST_VERSION, version));
    }

    public static boolean isSendLocation() {
      return prefs.get().getBoolean(SEND_LOCATION_PREF, false);
    }

    public static void setSendLocation(boolean value) {
      Preferences.save(prefs.editor().putBoolean(SEND_LOCATION_PREF, value));
    }

    /**
     * All four values go through one editor and one save, so they are written together; the
     * initialised flag is what makes getMapMode return an array.
     */
    public static void setMapMode(boolean satellite, boolean street, boolean traffic) {
      SharedPreferences.Editor editor = prefs.editor();

      editor.putBoolean(SATELLITE_PREF, satellite);
      editor.putBoolean(TRAFFIC_PREF, traffic);
      editor.putBoolean(STREET_VIEW_PREF, street);
      editor.putBoolean(MAP_MODE_INITIALISED_PREF, true);

      Preferences.save(editor);
    }

    /**
     * Returns null until setMapMode has run once; otherwise it returns an array ordered satellite,
     * street view, traffic.
     */
    public static boolean[] getMapMode() {
      boolean[] modes = null;
      if (prefs.get().getBoolean(MAP_MODE_INITIALISED_PREF, false)) {
        modes = new boolean[3];
        // getBoolean throws ClassCastException when the mapMode key holds a value of another type;
        // that case is read as satellite on.
        try {
          modes[0] = prefs.get().getBoolean(SATELLITE_PREF, false);
        } catch (ClassCastException ex) {
          modes[0] = true;
        }
        modes[1] = prefs.get().getBoolean(STREET_VIEW_PREF, false);
        modes[2] = prefs.get().getBoolean(TRAFFIC_PREF, false);
      }
      return modes;
    }
  }

  /**
   * Holds only a file name and a mode, and opens the file on each call through the outer static
   * context.
   */
  private static class Preferences {
    private String prefsFile;
    private int mode;

    public Preferences(String file, int mode) {
      prefsFile = file;
      this.mode = mode;
    }

    public SharedPreferences get() {
      if (context == null) {
        throw new IllegalStateException("Failed to initialize " + AppSharedPreferences.class.getSimpleName());
      }
      return context.getSharedPreferences(prefsFile, mode);
    }

    /**
     * Returns a fresh Editor on each call; changes made on it stay pending until save is called.
     */
    public SharedPreferences.Editor editor() {
      return get().edit();
    }

    /**
     * On API level 8 and below, commit writes synchronously, because apply exists only from level
     * 9; later levels use apply, which updates memory at once and writes to disk in the
     * background.
     */
    public static void save(SharedPreferences.Editor editor) {
      if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.FROYO)
        editor.commit();
      else
        editor.apply();
    }
  }
}
