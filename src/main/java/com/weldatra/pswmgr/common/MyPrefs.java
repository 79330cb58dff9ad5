/*
 * Declares a single integer preference, interstitialAdCount, which the MyPrefs_ accessor class
 * implements.
 */
package com.weldatra.pswmgr.common;

import org.androidannotations.annotations.sharedpreferences.SharedPref;

@SharedPref(value = SharedPref.Scope.UNIQUE)
public interface MyPrefs {
    int interstitialAdCount();
}
