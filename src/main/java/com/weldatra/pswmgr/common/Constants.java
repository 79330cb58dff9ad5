/*
 * Shared fixed values: the database file name, login-state codes, result codes, a marker value and
 * the index of each navigation drawer option.
 */
package com.weldatra.pswmgr.common;

public class Constants {

    /**
     * DataBackup uses this one name for the live database under the app's databases folder and for
     * the backup copy on external storage.
     */
    public static final String DATABASE_NAME = "pswmgrdb.db";

    public static final int LOGIN_ENABLED = 0;
    public static final int LOGIN_DISABLED = 1;
    public static final int LOGIN_NOT_EXIST = 2;

    public static final int RESULT_OK = 200;
    public static final int RESULT_ERROR = 500;

    public static final int UNCATEGORIZED = -404;

    public static final int NAV_DRAWER_OPTION_ACCOUNTS_LIST = 0;
    public static final int NAV_DRAWER_OPTION_ACCOUNTS_BY_CAT = 1;
    public static final int NAV_DRAWER_OPTION_SETTINGS = 2;
    public static final int NAV_DRAWER_OPTION_DATA_MGT = 3;
}
