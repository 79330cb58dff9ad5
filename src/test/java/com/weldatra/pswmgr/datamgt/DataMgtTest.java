/*
 * Tests the data management screen's export, import and delete-all buttons against the live
 * database and external storage. Before each test main is started, a symbolic link is placed at
 * data/<package> under Environment.getDataDirectory() pointing to the app's real data directory,
 * and the drawer opens the data screen; the link is removed after each test. Export writes a file
 * named Constants.DATABASE_NAME into a folder named after the app on external storage, and a
 * confirmed import reads it back.
 */
package com.weldatra.pswmgr.datamgt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Environment;
import android.widget.ListView;

import com.weldatra.pswmgr.AppTest;
import com.weldatra.pswmgr.MainActivity;
import com.weldatra.pswmgr.R;
import com.weldatra.pswmgr.common.Constants;
import com.weldatra.pswmgr.db.Account;
import com.weldatra.pswmgr.db.ApiCaller;
import com.weldatra.pswmgr.db.Category;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;

public class DataMgtTest extends AppTest {

    private MainActivity main;
    private Path link;

    /** DataBackup finds the database under Environment.getDataDirectory(), as on a device */
    @Before
    public void showDataMgt() throws Exception {
        main = startMain().get();
        link = Paths.get(Environment.getDataDirectory().getPath(), "data", main.getPackageName());
        Files.createDirectories(link.getParent());
        // Files.createSymbolicLink throws if the path already exists, for example one left by an
        // earlier run, so any old link is removed first.
        Files.deleteIfExists(link);
        Files.createSymbolicLink(link, Paths.get(main.getApplicationInfo().dataDir));
        shadowOf((ListView) main.findViewById(R.id.drawerList)).performItemClick(Constants.NAV_DRAWER_OPTION_DATA_MGT);
    }

    @After
    public void unlink() throws Exception {
        Files.deleteIfExists(link);
    }

    /**
     * Joins account names with single spaces in the order given; trim drops the trailing space,
     * and an empty list yields an empty string.
     */
    private static String names(List<Account> accounts) {
        StringBuilder names = new StringBuilder();
        for (Account account : accounts) {
            names.append(account.getAccountName()).append(' ');
        }
        return names.toString().trim();
    }

    @Test
    public void exportThenImportBringsBackTheData() {
        ApiCaller.insertCategory(main, "Work");
        ApiCaller.insertAccount(main, "bank", "me", "p1", Constants.UNCATEGORIZED);
        ApiCaller.insertAccount(main, "gmail", "me", "p2", Constants.UNCATEGORIZED);

        main.findViewById(R.id.exportData).performClick();
        File folder = new File(Environment.getExternalStorageDirectory(), main.getString(R.string.app_name));
        assertTrue(new File(folder, Constants.DATABASE_NAME).exists());
        // The alert text is passed as the failure message, so a failing run shows what was
        // actually reported.
        assertTrue(lastAlert(), lastAlert().contains(main.getString(R.string.app_name)));

        List<Account> accounts = ApiCaller.getAccounts(main);
        // Removes the first account returned; the next check expects gmail alone, so bank must be
        // listed first.
        ApiCaller.deleteAccount(main, accounts.get(0).getId());
        assertEquals("gmail", names(ApiCaller.getAccounts(main)));

        main.findViewById(R.id.importData).performClick();
        clickDialogButton(DialogInterface.BUTTON_POSITIVE);
        assertEquals(main.getString(R.string.data_mgt_import_success), lastAlert());
        // The import restores both accounts, and the two categories are Work plus Uncategorized.
        assertEquals("bank gmail", names(ApiCaller.getAccounts(main)));
        assertEquals(2, ApiCaller.getCategories(main).size());
    }

    @Test
    public void importWithoutBackupShowsError() {
        main.findViewById(R.id.importData).performClick();
        clickDialogButton(DialogInterface.BUTTON_POSITIVE);
        // With no export made, the expected error names the folder as '/sdcard/<app name>/',
        // quotes included.
        String expected = String.format(main.getString(R.string.data_mgt_export_error_not_exist), "'/sdcard/" + main.getString(R.string.app_name) + "/'");
        assertEquals(expected, lastAlert());
    }

    @Test
    public void deleteAllLeavesOnlyUncategorized() {
        ApiCaller.insertCategory(main, "Work");
        ApiCaller.insertAccount(main, "bank", "me", "p1", Constants.UNCATEGORIZED);

        main.findViewById(R.id.deleteData).performClick();
        clickDialogButton(DialogInterface.BUTTON_POSITIVE);
        assertEquals(main.getString(R.string.data_mgt_delete_success), lastAlert());
        // Delete all removes every account and the Work category, leaving only Uncategorized.
        assertEquals(0, ApiCaller.getAccounts(main).size());
        List<Category> categories = ApiCaller.getCategories(main);
        assertEquals(1, categories.size());
        assertEquals(Constants.UNCATEGORIZED, categories.get(0).getId());
    }
}
