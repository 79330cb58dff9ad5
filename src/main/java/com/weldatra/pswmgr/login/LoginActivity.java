/*
 * Serves as the gate screen before the main screen, using the single stored login row and an
 * interstitial ad counter kept in shared preferences. After the views are bound, init() reads the
 * login row through ApiCaller.getLogin. If the row is missing or disabled, init() moves straight
 * to MainActivity. Otherwise it waits for the user to enter the master password and, once enough
 * logins have been counted, preloads an ad. A correct password either shows that ad, and the ad's
 * close listener then moves on, or increments the counter and moves on at once.
 */
package com.weldatra.pswmgr.login;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.weldatra.pswmgr.MainActivity;
import com.weldatra.pswmgr.R;
import com.weldatra.pswmgr.common.MyPrefs_;
import com.weldatra.pswmgr.db.ApiCaller;
import com.weldatra.pswmgr.db.Login;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.sharedpreferences.Pref;

@SuppressWarnings("deprecation")
@EActivity(R.layout.activity_login)
public class LoginActivity extends AppCompatActivity {

    @Pref
    MyPrefs_ prefs;

    @ViewById
    EditText masterPsw;

    //Ads
    private InterstitialAd interstitialAd;
    /**
     * Threshold compared with a strict greater-than, so the stored counter must reach 3 before an
     * ad is requested.
     */
    private int INTERSTITIAL_AD_COUNT = 2;
    /**
     * Set only in initInterstitial() and read again in checkInterstitialAndGoToHome(), so both
     * must see the same decision made at startup.
     */
    private boolean showInterstitialAd = false;

    /**
     * Initialization
     */
    @AfterViews
    void init() {
        // Initialize AdMob
        initAdmob();

        // Set Action Bar
        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#33b5e5")));

        // Check if enabled is true in db
        // In other case go straight to home
        Login login = ApiCaller.getLogin(this);
        // With no row or a disabled row there is nothing to check, and the activity finishes
        // without showing the password field.
        if (login != null && login.isEnabled()) {
            initInterstitial();
        } else {
            goToHome();
        }
    }


    /**
     * Login button on click listener
     */
    @Click(R.id.btnEnter)
    void login() {

        // Get InputManager and close keyboard when Enter button is pressed
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hides the keyboard before any dialog appears, so the dialog is not partly covered.
        imm.hideSoftInputFromWindow(masterPsw.getWindowToken(), 0);

        // If user insert master password
        if(!TextUtils.isEmpty(masterPsw.getText())) {

            // Get Login data
            Login login = ApiCaller.getLogin(this);

            // Compare psw
            if (login.isPassword(masterPsw.getText().toString())) {
                // When an ad is shown here, navigation does not happen yet; it waits for the ad
                // listener's onAdClosed.
                checkInterstitialAndGoToHome();

            } else {
                // If passwords didn't match display message
                new SweetAlertDialog(this, SweetAlertDialog.ERROR_TYPE)
                        .setTitleText(getString(R.string.dialog_error_title))
                        .setContentText(getString(R.string.dialog_login_invalid_psw))
                        .show();

                // Clear text-view
                masterPsw.setText("");
            }
        } else {
            // Wrong entry
            new SweetAlertDialog(this, SweetAlertDialog.ERROR_TYPE)
                    .setTitleText(getString(R.string.dialog_error_title))
                    .setContentText(getString(R.string.dialog_login_psw_empty))
                    .show();
        }
    }


    /**
     * Continue to MainActivity
     */
    private void goToHome() {
        // finish() takes this screen off the back stack, so Back from MainActivity does not return
        // to the password prompt.
        Intent intent = new Intent(LoginActivity.this, MainActivity.class);
        startActivity(intent);
        finish();

        // Add fade animation effect
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    /**
     * ************************************************************************************************
     * AdMob Interstitial
     * ************************************************************************************************
     */
    private void initAdmob() {
        // The completion callback is empty, and nothing here waits for initialization before
        // loading an ad.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });
    }

    private void initInterstitial() {
        // Example: the counter goes 0, 1, 2, 3 over three logins without an ad; on the next launch
        // 3 > 2, so an ad is loaded.
        if (prefs.interstitialAdCount().get() > INTERSTITIAL_AD_COUNT) {
            showInterstitialAd = true;
        }
        if (showInterstitialAd) {
            String interId=getString(R.string.interstitial_id);

            interstitialAd = new InterstitialAd(this);
            interstitialAd.setAdUnitId(interId);

            AdRequest interAdRequest = new AdRequest.Builder().build();
            interstitialAd.loadAd(interAdRequest);

            // The only path that leaves this screen after an ad is shown, since
            // checkInterstitialAndGoToHome() skips goToHome() in that branch.
            interstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    goToHome();
                }
            });
        }
    }

    private void checkInterstitialAndGoToHome() {
        // If the ad has not finished loading by the time the password is accepted, the else branch
        // runs instead, the counter keeps rising, and the user is not kept waiting.
        if (showInterstitialAd && interstitialAd != null && interstitialAd.isLoaded()) {
            // Reset interstitial Ad counter
            prefs.interstitialAdCount().put(0);

            // Show interstitial
            interstitialAd.show();
        } else {
            // Counts each login that ends without an ad. Example: a stored 3 with an unloaded ad
            // becomes 4, so the next launch tries again.
            prefs.interstitialAdCount().put(prefs.interstitialAdCount().get() + 1);

            // Continue to home activity
            goToHome();
        }
    }
}
