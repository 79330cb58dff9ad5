/*
 * Shows a settings screen where a checkbox and two buttons manage one master-password login
 * record, stored and read through ApiCaller. init reads the stored record and sets the checkbox
 * state and button visibility to match. Clicking the checkbox either opens a dialog to create the
 * record, when none exists, or flips the stored enabled flag; the screen then refreshes. The
 * change and delete dialogs check the typed current password with Login.isPassword before they
 * edit or remove the record. The three view fields and the calls to init and the click handlers
 * come from SettingsFragment_, and init must run before any handler because it sets context.
 */
package com.weldatra.pswmgr.settings;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.weldatra.pswmgr.R;
import com.weldatra.pswmgr.common.Constants;
import com.weldatra.pswmgr.db.ApiCaller;
import com.weldatra.pswmgr.db.Login;

/**
 * A simple {@link Fragment} subclass.
 */
public class SettingsFragment extends Fragment{

    /**
     * The hosting Activity, captured in init; every ApiCaller call, dialog and toast below uses
     * it, so it is null until init has run.
     */
    private Context context;

    /**
     * Assigned by SettingsFragment_.onViewChanged before init runs, and cleared again in
     * onDestroyView.
     */
    CheckBox checkEnableMasterPsw;

    TextView btnChangeMPsw;

    TextView btnDeleteMPsw;

    /**
     * Result of the most recent getLoginStatus call; it stays LOGIN_NOT_EXIST until init runs.
     */
    private int loginStatus = Constants.LOGIN_NOT_EXIST;
    /**
     * Record cached by getLoginStatus and null when none is stored; onClickCheck reads its
     * password only in the branches where it is known to be non-null.
     */
    private Login login;

    public SettingsFragment() {
        // Required empty public constructor
    }



    /**
     * Runs once the views are bound, and must come before any click handler because those handlers
     * use context.
     */
    void init(){
        context = getActivity();
        setUpLoginCheck();
    }

    /**
     * Re-reads the store each time, so the UI follows what is persisted: an enabled login gives a
     * checked box and both buttons visible, while a disabled or absent login gives an unchecked
     * box and both buttons hidden.
     */
    private void setUpLoginCheck(){
        loginStatus = getLoginStatus();
        if(loginStatus == Constants.LOGIN_ENABLED){
            checkEnableMasterPsw.setChecked(true);
            btnChangeMPsw.setVisibility(View.VISIBLE);
            btnDeleteMPsw.setVisibility(View.VISIBLE);
        }else{
            checkEnableMasterPsw.setChecked(false);
            btnChangeMPsw.setVisibility(View.GONE);
            btnDeleteMPsw.setVisibility(View.GONE);

        }
    }

    /**
     * Maps the stored record to one of three status constants and, as a side effect, refreshes the
     * cached login field.
     */
    private int getLoginStatus(){
        login = ApiCaller.getLogin(context);
        if(login != null){
            if(login.isEnabled()){
                return Constants.LOGIN_ENABLED;
            }else{
                return Constants.LOGIN_DISABLED;
            }
        }

        return Constants.LOGIN_NOT_EXIST;
    }

    /**
     * Re-reads the status instead of trusting the field, because a dialog may have changed the
     * record since the last read.
     */
    void onClickCheck(){
        loginStatus = getLoginStatus();
        if(loginStatus == Constants.LOGIN_NOT_EXIST){
            addNewLogin();
        }else if(loginStatus == Constants.LOGIN_DISABLED){
            // enable login
            ApiCaller.editLogin(context, login.getPassword(), true);
        }else if(loginStatus == Constants.LOGIN_ENABLED){
            // Toggling keeps the stored password value exactly as read and flips only the flag: a
            // disabled login becomes enabled, and an enabled one becomes disabled.
            ApiCaller.editLogin(context, login.getPassword(), false);
        }


        // In the not-exist case, addNewLogin only shows the dialog and returns, so this refresh
        // runs before anything is typed and leaves the box unchecked; the dialog's own add handler
        // refreshes again after inserting.
        setUpLoginCheck();
    }

    /**
     * Shows a dialog asking for the new password twice, and creates an enabled login when both
     * entries are non-empty and equal.
     */
    private void addNewLogin() {
        // Built up front as a non-cancelable error popup and shared by both validation failures,
        // each of which sets its own message first.
        final SweetAlertDialog sDialog = new SweetAlertDialog(context, SweetAlertDialog.ERROR_TYPE);
        sDialog.setCancelable(false);
        sDialog.setTitleText(getString(R.string.dialog_error_title));

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        // Get the layout inflater
        LayoutInflater inflater = getActivity().getLayoutInflater();

        // Inflate and set the layout for the dialog
        // Pass null as the parent view because its going in the dialog layout
        View v = inflater.inflate(R.layout.dialog_new_login, null);
        final EditText loginPsw = (EditText) v.findViewById(R.id.loginPsw);
        final EditText loginPsw2 = (EditText) v.findViewById(R.id.loginPsw2);



        builder.setView(v)
                // Add action buttons
                .setPositiveButton(R.string.dialog_btn_add, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        // Both fields must be non-empty; for example, "abc" and "" fall through to
                        // the empty-fields message.
                        if(!TextUtils.isEmpty(loginPsw.getText().toString()) && !TextUtils.isEmpty(loginPsw2.getText().toString()) ){
                            if(loginPsw.getText().toString().equals(loginPsw2.getText().toString())){
                                // Stores the hashed password with the enabled flag set, so the new
                                // login is active at once.
                                ApiCaller.insertLogin(context, Login.hash(loginPsw.getText().toString()), true);
                                InputMethodManager imm = (InputMethodManager)context.getSystemService(
                                        Context.INPUT_METHOD_SERVICE);
                                imm.hideSoftInputFromWindow(loginPsw.getWindowToken(), 0);

                                Toast.makeText(context, getString(R.string.dialog_add_login_success), Toast.LENGTH_SHORT).show();
                                // Refresh so the checkbox becomes checked and both buttons appear.
                                setUpLoginCheck();

                            }else{
                                sDialog.setContentText(getString(R.string.dialog_add_login_psw_mismatch));
                                // The AlertDialog closes on a button press in any case, so after
                                // this error the user must open the dialog again to retry.
                                sDialog.show();
                            }
                        }else{
                            sDialog.setContentText(getString(R.string.dialog_add_login_empty_fields));
                            sDialog.show();
                        }
                    }
                })
                .setNegativeButton(R.string.dialog_btn_cancel, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        InputMethodManager imm = (InputMethodManager)context.getSystemService(
                                Context.INPUT_METHOD_SERVICE);
                        // Cancel stores nothing and only hides the keyboard; the checkbox stays
                        // unchecked from the refresh in onClickCheck.
                        imm.hideSoftInputFromWindow(loginPsw.getWindowToken(), 0);
                    }
                });

        builder.create().show();

    }

    /**
     * Shows a dialog for the current password and the new one typed twice, and replaces the stored
     * password only when every check passes.
     */
    void changeMasterPassword(){
        final SweetAlertDialog pDialog = new SweetAlertDialog(context, SweetAlertDialog.ERROR_TYPE);
        pDialog.setCancelable(false);
        pDialog.setTitleText(getString(R.string.dialog_error_title));

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        // Get the layout inflater
        LayoutInflater inflater = getActivity().getLayoutInflater();

        // Inflate and set the layout for the dialog
        // Pass null as the parent view because its going in the dialog layout
        View v = inflater.inflate(R.layout.dialog_change_mpsw, null);
        final EditText currentPsw = (EditText) v.findViewById(R.id.currentPsw);
        final EditText newPsw = (EditText) v.findViewById(R.id.newPsw);
        final EditText newPsw2 = (EditText) v.findViewById(R.id.repeatNewPsw);



        builder.setView(v)
                // Add action buttons
                .setPositiveButton(R.string.dialog_btn_change, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        // Any one of the three fields empty is enough to stop here.
                        if(TextUtils.isEmpty(currentPsw.getText().toString()) || TextUtils.isEmpty(newPsw.getText().toString()) || TextUtils.isEmpty(newPsw2.getText().toString())){
                            pDialog.setContentText(getString(R.string.dialog_change_mpsw_error_empty));
                            pDialog.show();
                        }else{
                            // Fetches the record again instead of using the cached field. The
                            // current password is checked before the new pair, so a wrong current
                            // password together with a mismatched pair reports only the
                            // current-password error.
                            Login login = ApiCaller.getLogin(context);
                            if(login == null || !login.isPassword(currentPsw.getText().toString())){
                                pDialog.setContentText(getString(R.string.dialog_change_mpsw_error_mpsw));
                                pDialog.show();
                            }else if(!newPsw.getText().toString().equals(newPsw2.getText().toString())){
                                pDialog.setContentText(getString(R.string.dialog_change_mpsw_error_mismatch));
                                pDialog.show();
                            }else{
                                InputMethodManager imm = (InputMethodManager)context.getSystemService(
                                        Context.INPUT_METHOD_SERVICE);
                                imm.hideSoftInputFromWindow(currentPsw.getWindowToken(), 0);

                                // Writes the hash of the new password and keeps the existing
                                // enabled flag, so the checkbox and button visibility do not
                                // change.
                                ApiCaller.editLogin(context, Login.hash(newPsw.getText().toString()), login.isEnabled());
                                Toast.makeText(context, getString(R.string.dialog_change_mpsw_success), Toast.LENGTH_SHORT).show();


                            }
                        }
                    }
                })
                .setNegativeButton(R.string.dialog_btn_cancel, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        InputMethodManager imm = (InputMethodManager)context.getSystemService(
                                Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(currentPsw.getWindowToken(), 0);
                    }
                });

        builder.create().show();


    }

    /**
     * Shows a dialog asking for the master password, and removes the stored login when it matches.
     */
    void deleteMasterPsw(){
        final SweetAlertDialog pDialog = new SweetAlertDialog(context, SweetAlertDialog.ERROR_TYPE);
        pDialog.setCancelable(false);
        pDialog.setTitleText(getString(R.string.dialog_error_title));

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        // Get the layout inflater
        LayoutInflater inflater = getActivity().getLayoutInflater();

        // Inflate and set the layout for the dialog
        // Pass null as the parent view because its going in the dialog layout
        View v = inflater.inflate(R.layout.dialog_delete_mpsw, null);
        final EditText mPsw = (EditText) v.findViewById(R.id.masterPsw);

        builder.setView(v)
                // Add action buttons
                .setPositiveButton(R.string.dialog_btn_delete, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {

                        if(TextUtils.isEmpty(mPsw.getText().toString())){
                            pDialog.setContentText(getString(R.string.dialog_delete_mpsw_empty));
                            pDialog.show();
                        }else{
                            Login login = ApiCaller.getLogin(context);
                            // Removal happens only when isPassword accepts the typed text; any
                            // other input shows the invalid-password message.
                            if(login.isPassword(mPsw.getText().toString())){
                                //delete
                                ApiCaller.deleteLogin(context);
                                // Refresh so the checkbox and buttons reflect the store after the
                                // deletion.
                                setUpLoginCheck();

                                InputMethodManager imm = (InputMethodManager)context.getSystemService(
                                        Context.INPUT_METHOD_SERVICE);
                                imm.hideSoftInputFromWindow(mPsw.getWindowToken(), 0);

                                Toast.makeText(context, getString(R.string.dialog_delete_mpsw_success), Toast.LENGTH_SHORT).show();

                            }else{
                                pDialog.setContentText(getString(R.string.dialog_delete_mpsw_invalid));
                                pDialog.show();
                            }
                        }
                    }
                })
                .setNegativeButton(R.string.dialog_btn_cancel, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        InputMethodManager imm = (InputMethodManager)context.getSystemService(
                                Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(mPsw.getWindowToken(), 0);
                    }
                });

        builder.create().show();


    }


}
