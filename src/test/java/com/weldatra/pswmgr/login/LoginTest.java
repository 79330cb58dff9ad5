/*
 * Tests that LoginActivity_ reads the stored login record to decide whether to go straight to
 * MainActivity or wait for the master password, and how a successful entry updates the
 * interstitial ad counter in MyPrefs_. Activities are built with Robolectric, and navigation is
 * checked through the next intent each one started. Records are stored either hashed with
 * Login.hash or as plain text, and both must open.
 */
package com.weldatra.pswmgr.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.weldatra.pswmgr.AppTest;
import com.weldatra.pswmgr.MainActivity;
import com.weldatra.pswmgr.R;
import com.weldatra.pswmgr.common.MyPrefs_;
import com.weldatra.pswmgr.db.ApiCaller;
import com.weldatra.pswmgr.db.Login;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class LoginTest extends AppTest {

    /**
     * The application context lets records and preferences be written before any activity exists.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    private static LoginActivity_ start() {
        return Robolectric.buildActivity(LoginActivity_.class).setup().get();
    }

    private static void enter(LoginActivity_ login, String psw) {
        ((EditText) login.findViewById(R.id.masterPsw)).setText(psw);
        login.findViewById(R.id.btnEnter).performClick();
    }

    private static void assertWentToMain(LoginActivity_ login) {
        assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void withoutMasterPasswordStartGoesToAccountsList() {
        LoginActivity_ login = start();
        // With no login record stored, the screen forwards to main at once.
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        // No accounts exist yet, so main shows its empty-data view.
        assertEquals(View.VISIBLE, main.findViewById(R.id.noData).getVisibility());
    }

    @Test
    public void disabledMasterPasswordGoesStraightOn() {
        // A disabled record is skipped even though its password is stored unhashed.
        ApiCaller.insertLogin(context, "secret", false);
        assertWentToMain(start());
    }

    @Test
    public void enabledMasterPasswordMustBeEntered() {
        ApiCaller.insertLogin(context, Login.hash("secret"), true);
        LoginActivity_ login = start();
        // No intent means the screen is still waiting for the password.
        assertNull(shadowOf(login).getNextStartedActivity());

        enter(login, "");
        assertEquals(login.getString(R.string.dialog_login_psw_empty), lastAlert());
        enter(login, "wrong");
        assertEquals(login.getString(R.string.dialog_login_invalid_psw), lastAlert());
        // A wrong password also clears the field.
        assertEquals("", ((EditText) login.findViewById(R.id.masterPsw)).getText().toString());
        assertNull(shadowOf(login).getNextStartedActivity());

        enter(login, "secret");
        assertWentToMain(login);
        // One successful entry leaves the counter at 1.
        assertEquals(1, (int) new MyPrefs_(context).interstitialAdCount().get());
    }

    @Test
    public void afterEnoughLoginsTheAdIsShownThenMain() {
        ApiCaller.insertLogin(context, Login.hash("secret"), true);
        // At 3 the ad path runs: InterstitialAd.show() reports the ad closed at once, the counter
        // resets to 0 and main still starts.
        new MyPrefs_(context).interstitialAdCount().put(3);
        LoginActivity_ login = start();
        enter(login, "secret");
        assertWentToMain(login);
        assertEquals(0, (int) new MyPrefs_(context).interstitialAdCount().get());
    }

    @Test
    public void masterPasswordInPlainTextOfAnOlderDatabaseStillOpens() {
        // An enabled record holding the password unhashed must still reject a wrong entry and
        // accept the plain text.
        ApiCaller.insertLogin(context, "secret", true);
        LoginActivity_ login = start();
        enter(login, "wrong");
        assertNull(shadowOf(login).getNextStartedActivity());
        enter(login, "secret");
        assertWentToMain(login);
    }
}
