/*
 * Copies the app's database file between its private data folder and a folder named after the app
 * on external storage, in either direction. Each static method builds an error dialog before it
 * starts. On any failure it shows that dialog and returns false. On success it returns true and
 * shows nothing, so the caller shows the success message. Export copies the whole file through
 * file channels. Import writes a sibling ".part" file and then renames it over the live database.
 */
package com.weldatra.pswmgr.common;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.weldatra.pswmgr.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.channels.FileChannel;

public class DataBackup {
    private static String TAG = DataBackup.class.getName();

    /**
     * Returns true only after the database file has been copied in full. The mkdir failure, the
     * unwritable folder and the missing database each show the same cannot-create message.
     */
    public static boolean exportData(Context context) {
        SweetAlertDialog pDialog = new SweetAlertDialog(context, SweetAlertDialog.ERROR_TYPE);
        pDialog.setCancelable(false);
        pDialog.setTitleText(context.getString(R.string.dialog_error_title));
        try {
            // The backup folder is the external storage root plus the app's display name. mkdir
            // creates only this last level, so the root must already exist.
            File sd = new File(Environment.getExternalStorageDirectory() + File.separator + context.getString(R.string.app_name));
            if (!sd.exists()) {
                if (!sd.mkdir()) {
                    Log.e(TAG, "Error on create sd folder.");
                    pDialog.setContentText(context.getString(R.string.data_mgt_backup_error_cant_create));
                    pDialog.show();
                    return false;
                }
            }
            
            if (sd.canWrite()) {
                // Relative path that is joined under Environment.getDataDirectory(). When that
                // directory is /data, this gives /data/data/<package>/databases/<name>.
                String currentDBPath = File.separator + "data" + File.separator + context.getPackageName() + File.separator + "databases" + File.separator + Constants.DATABASE_NAME;
                String backupDBPath = Constants.DATABASE_NAME;
                File currentDB = new File(Environment.getDataDirectory(), currentDBPath);
                // The backup keeps the database's file name, and FileOutputStream truncates the
                // file, so each export replaces the previous backup.
                File backupDB = new File(sd, backupDBPath);
                
                if (currentDB.exists()) {
                    // Try-with-resources closes both channels even if the transfer throws, and the
                    // exception then reaches the outer catch.
                    try (FileChannel src = new FileInputStream(currentDB).getChannel();
                         FileChannel dst = new FileOutputStream(backupDB).getChannel()) {
                        dst.transferFrom(src, 0, src.size());
                    }
                    
                } else {
                    Log.e(TAG, "Database file does not exist.");
                    pDialog.setContentText(context.getString(R.string.data_mgt_backup_error_cant_create));
                    pDialog.show();
                    return false;
                }
            } else {
                Log.e(TAG, "sd can't write.");
                pDialog.setContentText(context.getString(R.string.data_mgt_backup_error_cant_create));
                pDialog.show();
                return false;
            }
            
            return true;
        } catch (Exception e) {
            // Any exception from building paths or copying ends here with the same message and a
            // false result.
            e.printStackTrace();
            
            pDialog.setContentText(context.getString(R.string.data_mgt_backup_error_cant_create));
            pDialog.show();
            return false;
        }
    }
    
    /**
     * Returns true only once the backup file has replaced the live database. Callers show their
     * own success dialog.
     */
    public static boolean importData(Context context) {
        SweetAlertDialog pDialog = new SweetAlertDialog(context, SweetAlertDialog.ERROR_TYPE);
        pDialog.setCancelable(false);
        pDialog.setTitleText(context.getString(R.string.dialog_error_title));
        try {
            // Reads the same folder and file name that exportData writes.
            File backupDB = new File(Environment.getExternalStorageDirectory() + File.separator + context.getString(R.string.app_name) + File.separator + Constants.DATABASE_NAME);
            String currentDBPath = File.separator + "data" + File.separator + context.getPackageName() + File.separator + "databases" + File.separator + Constants.DATABASE_NAME;
            File currentDB = new File(Environment.getDataDirectory(), currentDBPath);
            
            if (!backupDB.exists()) {
                Log.e(TAG, "Database file does not exist on sdcard.");
                // The folder named in the message is the literal '/sdcard/<app name>/', not the
                // resolved external storage path.
                pDialog.setContentText(String.format(context.getString(R.string.data_mgt_export_error_not_exist), "'/sdcard/" + context.getString(R.string.app_name) + "/'"));
                pDialog.show();
                return false;
            }
            
            // Copy beside the database, which is replaced only once the copy is whole
            File copyDB = new File(currentDB.getPath() + ".part");
            try (InputStream fis = new FileInputStream(backupDB);
                 OutputStream output = new FileOutputStream(copyDB)) {
                // Copies in 1024-byte chunks until read returns -1 at end of file.
                byte[] buffer = new byte[1024];
                int length;
                while ((length = fis.read(buffer)) > 0) {
                    output.write(buffer, 0, length);
                }
                output.flush();
            }
            // renameTo reports failure by returning false instead of throwing, so that case is
            // turned into an IOException to reach the shared catch.
            if (!copyDB.renameTo(currentDB)) {
                throw new IOException("Can't replace the database.");
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            pDialog.setContentText(context.getString(R.string.data_mgt_backup_error_msg));
            pDialog.show();
            return false;
        }
    }
}
