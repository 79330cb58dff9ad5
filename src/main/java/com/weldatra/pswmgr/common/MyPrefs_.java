/*
 * Reads and writes the integer preference interstitialAdCount in the shared preferences file named
 * "MyPrefs". Callers read through interstitialAdCount(), which returns 0 when the key is unset.
 * They write by chaining edit().interstitialAdCount() on the editor and then applying the edit.
 */
package com.weldatra.pswmgr.common;

import android.content.Context;
import android.content.SharedPreferences;

import org.androidannotations.api.sharedpreferences.EditorHelper;
import org.androidannotations.api.sharedpreferences.IntPrefEditorField;
import org.androidannotations.api.sharedpreferences.IntPrefField;
import org.androidannotations.api.sharedpreferences.SharedPreferencesHelper;

public final class MyPrefs_ extends SharedPreferencesHelper {
  public MyPrefs_(Context context) {
    // Mode 0 is Context.MODE_PRIVATE.
    super(context.getSharedPreferences("MyPrefs", 0));
  }

  public MyPrefs_.MyPrefsEditor_ edit() {
    return new MyPrefsEditor_(getSharedPreferences());
  }

  public IntPrefField interstitialAdCount() {
    return intField("interstitialAdCount", 0);
  }

  public static final class MyPrefsEditor_ extends EditorHelper<MyPrefs_.MyPrefsEditor_> {
    /**
     * Package-private, so code outside this package gets an editor only through edit().
     */
    MyPrefsEditor_(SharedPreferences sharedPreferences) {
      super(sharedPreferences);
    }

    public IntPrefEditorField<MyPrefs_.MyPrefsEditor_> interstitialAdCount() {
      return intField("interstitialAdCount");
    }
  }
}
