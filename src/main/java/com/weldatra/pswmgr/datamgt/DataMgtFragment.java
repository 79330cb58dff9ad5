/*
 * Screen with three clickable rows: export the database to external storage, import it back after
 * a confirmation, or delete all data after a confirmation. Export and import hand off to
 * DataBackup, which shows its own error dialogs, so this class shows only a success dialog when
 * those calls return true. The subclass DataMgtFragment_ binds the rows, routes their clicks here
 * and calls init() once the views are bound.
 */
package com.weldatra.pswmgr.datamgt;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.weldatra.pswmgr.R;
import com.weldatra.pswmgr.common.DataBackup;
import com.weldatra.pswmgr.db.ApiCaller;

import java.io.File;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.fragment_data_mgt)
public class DataMgtFragment extends Fragment {
    /**
     * Set in init() and used by the success dialogs built in the click handlers, so it stays null
     * until the views are bound.
     */
    private Context context;

    /**
     * Bound by DataMgtFragment_ to the views with ids exportData, importData and deleteData, and
     * set back to null in its onDestroyView.
     */
    @ViewById
    LinearLayout exportData, importData, deleteData;
    
    @AfterViews
    void init() {
        this.context = getActivity();
    }

    @Click
    void exportData() {
        // A false result needs no handling here because DataBackup has already shown its error
        // dialog.
        if (DataBackup.exportData(getActivity())) {
            SweetAlertDialog pDialog = new SweetAlertDialog(context, SweetAlertDialog.SUCCESS_TYPE);
            pDialog.setCancelable(false);
            pDialog.setTitleText(getString(R.string.data_mgt_export));
            // The folder shown to the user is built as /sdcard/<app name>.
            pDialog.setContentText(String.format(getString(R.string.data_mgt_export_success), File.separator + "sdcard" + File.separator + getString(R.string.app_name)));
            pDialog.show();
        }
    }
    
    @Click
    void importData() {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity());
        // Inflated with a null parent because AlertDialog.setView attaches the view itself. The
        // same dialog_confirm layout serves both import and delete.
        View view = getActivity().getLayoutInflater().inflate(R.layout.dialog_confirm, null);
        TextView title = (TextView) view.findViewById(R.id.dialog_confirm_title);
        TextView msg = (TextView) view.findViewById(R.id.dialog_confirm_msg);
        title.setText(getString(R.string.dlg_warning));
        // Message made of the first string formatted with the app name, a blank line, then the
        // general import warning.
        msg.setText(String.format(getString(R.string.data_mgt_import_alert_2), getString(R.string.app_name)) + "\n\n" + getString(R.string.data_mgt_import_alert));
        alertDialog.setView(view)
                .setPositiveButton(R.string.dlg_ok, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        // Runs only on OK and overwrites the live database file. A failure has
                        // already been reported by DataBackup's dialog.
                        if (DataBackup.importData(getActivity())) {
                            SweetAlertDialog pDialog = new SweetAlertDialog(context, SweetAlertDialog.SUCCESS_TYPE);
                            pDialog.setCancelable(false);
                            pDialog.setTitleText(getString(R.string.data_mgt_import));
                            pDialog.setContentText(getString(R.string.data_mgt_import_success));
                            pDialog.show();
                        }
                    }
                })
                .setNegativeButton(R.string.dialog_btn_cancel, new DialogInterface.OnClickListener() {
                    // Empty listener: the dialog closes itself on either button, so Cancel needs
                    // no action.
                    public void onClick(DialogInterface dialog, int whichButton) {
                    }
                });
        alertDialog.create().show();
    }

    @Click
    void deleteData() {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity());
        View view = getActivity().getLayoutInflater().inflate(R.layout.dialog_confirm, null);
        TextView title = (TextView) view.findViewById(R.id.dialog_confirm_title);
        TextView msg = (TextView) view.findViewById(R.id.dialog_confirm_msg);
        title.setText(getString(R.string.data_mgt_delete));
        msg.setText(getString(R.string.data_mgt_delete_msg));
        // Unlike the import dialog, this one shows a delete icon to the left of its title.
        title.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.ic_delete_db), null, null, null);
        alertDialog.setView(view)
                .setPositiveButton(R.string.dlg_yes, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        // ApiCaller.clearData returns nothing that is checked here, so the success
                        // dialog is shown right after the call.
                        ApiCaller.clearData(context);
                        SweetAlertDialog pDialog = new SweetAlertDialog(context, SweetAlertDialog.SUCCESS_TYPE);
                        pDialog.setCancelable(false);
                        pDialog.setTitleText(getString(R.string.data_mgt_delete));
                        pDialog.setContentText(getString(R.string.data_mgt_delete_success));
                        pDialog.show();
                    }
                })
                .setNegativeButton(R.string.dlg_no, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                    }
                });
        alertDialog.create().show();
    }
}
