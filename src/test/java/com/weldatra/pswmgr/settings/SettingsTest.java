/*
 * Tests the settings screen's master password controls: the enable checkbox, which creates a login
 * through a two-field dialog, and the change and delete dialogs. Before each test main opens the
 * settings drawer entry and keeps its checkbox in a field. Each helper opens a dialog, and answer
 * fills it and confirms; every refused input must show an alert and leave the stored login
 * unchanged. Results are read back through ApiCaller.getLogin and the visibility of the change and
 * delete buttons.
 */
package com.weldatra.pswmgr.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;

import com.weldatra.pswmgr.AppTest;
import com.weldatra.pswmgr.MainActivity;
import com.weldatra.pswmgr.R;
import com.weldatra.pswmgr.common.Constants;
import com.weldatra.pswmgr.db.ApiCaller;
import com.weldatra.pswmgr.db.Login;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

public class SettingsTest extends AppTest {

    private MainActivity main;
    private CheckBox check;

    @Before
    public void showSettings() {
        main = startMain().get();
        shadowOf((ListView) main.findViewById(R.id.drawerList)).performItemClick(Constants.NAV_DRAWER_OPTION_SETTINGS);
        check = main.findViewById(R.id.checkEnableMasterPsw);
    }

    /** Types these texts into the fields with these ids of the dialog shown last, and confirms */
    private static void answer(int[] ids, String... texts) {
        // Texts pair with ids by index, so there must be at least as many texts as ids.
        for (int i = 0; i < ids.length; i++) {
            ((EditText) ShadowAlertDialog.getLatestAlertDialog().findViewById(ids[i])).setText(texts[i]);
        }
        clickDialogButton(DialogInterface.BUTTON_POSITIVE);
    }

    private void addLogin(String psw, String psw2) {
        // With no login stored, clicking the checkbox opens the add dialog instead of toggling a
        // record.
        check.performClick();
        answer(new int[]{R.id.loginPsw, R.id.loginPsw2}, psw, psw2);
    }

    private void changeLogin(String current, String psw, String psw2) {
        main.findViewById(R.id.btnChangeMPsw).performClick();
        answer(new int[]{R.id.currentPsw, R.id.newPsw, R.id.repeatNewPsw}, current, psw, psw2);
    }

    private void deleteLogin(String psw) {
        main.findViewById(R.id.btnDeleteMPsw).performClick();
        answer(new int[]{R.id.masterPsw}, psw);
    }

    @Test
    public void newMasterPasswordNeedsTwoEqualPasswords() {
        // Mismatched and empty entries are refused; afterwards no record exists, the checkbox is
        // unchecked and the change button stays hidden.
        addLogin("a", "b");
        assertEquals(main.getString(R.string.dialog_add_login_psw_mismatch), lastAlert());
        addLogin("a", "");
        assertEquals(main.getString(R.string.dialog_add_login_empty_fields), lastAlert());
        assertNull(ApiCaller.getLogin(main));
        assertFalse(check.isChecked());
        assertEquals(View.GONE, main.findViewById(R.id.btnChangeMPsw).getVisibility());

        addLogin("secret", "secret");
        Login login = ApiCaller.getLogin(main);
        // The stored value differs from the typed password, yet isPassword still matches it.
        assertNotEquals("secret", login.getPassword());
        assertTrue(login.isPassword("secret"));
        assertTrue(login.isEnabled());
        assertTrue(check.isChecked());
        assertEquals(View.VISIBLE, main.findViewById(R.id.btnChangeMPsw).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.btnDeleteMPsw).getVisibility());

        // Once a record exists, the checkbox toggles its enabled flag directly, with no dialog,
        // and keeps the record.
        check.performClick();
        assertFalse(ApiCaller.getLogin(main).isEnabled());
        assertFalse(check.isChecked());
        check.performClick();
        assertTrue(ApiCaller.getLogin(main).isEnabled());
        assertTrue(check.isChecked());
    }

    @Test
    public void changeMasterPasswordChecksEachField() {
        addLogin("secret", "secret");
        // Each check is tried in turn: empty field, wrong current password, then mismatched new
        // ones; the password stays secret throughout.
        changeLogin("", "new", "new");
        assertEquals(main.getString(R.string.dialog_change_mpsw_error_empty), lastAlert());
        changeLogin("wrong", "new", "new");
        assertEquals(main.getString(R.string.dialog_change_mpsw_error_mpsw), lastAlert());
        changeLogin("secret", "new", "other");
        assertEquals(main.getString(R.string.dialog_change_mpsw_error_mismatch), lastAlert());
        assertTrue(ApiCaller.getLogin(main).isPassword("secret"));

        changeLogin("secret", "new", "new");
        assertTrue(ApiCaller.getLogin(main).isPassword("new"));
        // The new password is also stored in a form other than the typed text, and the record
        // stays enabled.
        assertNotEquals("new", ApiCaller.getLogin(main).getPassword());
        assertTrue(ApiCaller.getLogin(main).isEnabled());
    }

    @Test
    public void deleteMasterPasswordNeedsTheRightOne() {
        addLogin("secret", "secret");
        deleteLogin("");
        assertEquals(main.getString(R.string.dialog_delete_mpsw_empty), lastAlert());
        deleteLogin("wrong");
        assertEquals(main.getString(R.string.dialog_delete_mpsw_invalid), lastAlert());
        assertTrue(ApiCaller.getLogin(main).isPassword("secret"));

        // Only the right password deletes the record, which unchecks the box and hides the delete
        // button.
        deleteLogin("secret");
        assertNull(ApiCaller.getLogin(main));
        assertFalse(check.isChecked());
        assertEquals(View.GONE, main.findViewById(R.id.btnDeleteMPsw).getVisibility());
    }
}
