package com.weldatra.pswmgr;

import static org.robolectric.Shadows.shadowOf;

import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.weldatra.pswmgr.login.LoginActivity_;

import cn.pedant.SweetAlert.SweetAlertDialog;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * Runs each test on a fresh app: OpenHelperManager's helper is static and would outlive the test
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    @Before
    public void forgetDatabaseHelper() {
        OpenHelperManager.setHelper(null);
    }

    /** Starts the launcher and follows it to the main screen */
    protected static ActivityController<MainActivity> startMain() {
        LoginActivity_ login = Robolectric.buildActivity(LoginActivity_.class).setup().get();
        return Robolectric.buildActivity(MainActivity.class, shadowOf(login).getNextStartedActivity()).setup();
    }

    /** The text of the SweetAlertDialog shown last */
    protected static String lastAlert() {
        return ((SweetAlertDialog) ShadowDialog.getLatestDialog()).getContentText();
    }

    /** Clicks a button (DialogInterface.BUTTON_...) of the AlertDialog shown last */
    protected static void clickDialogButton(int which) {
        ShadowAlertDialog.getLatestAlertDialog().getButton(which).performClick();
        ShadowLooper.idleMainLooper();
    }
}
