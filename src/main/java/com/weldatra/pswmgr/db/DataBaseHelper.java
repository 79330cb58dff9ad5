package com.weldatra.pswmgr.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;
import com.weldatra.pswmgr.R;
import com.weldatra.pswmgr.common.Constants;

import java.sql.SQLException;

public class DataBaseHelper extends OrmLiteSqliteOpenHelper {
    // The name of the Database
    private static final String DATABASE_NAME = "pswmgrdb.db";

    // Database version
    private static final int DATABASE_VERSION = 1;

    /**
     * Database Tables
     */
    // Object for Login table
    private Dao<Login, Integer> loginDao = null;

    // Object for Account table
    private Dao<Account, Integer> accountDao = null;

    // Object for Category table
    private Dao<Category, Integer> categoryDao = null;

    private Context context;

    public DataBaseHelper(Context context) {

        // Create database for storage
        super(context, DATABASE_NAME, null, DATABASE_VERSION);

        // To use getString in onCreate()
        this.context = context;
    }


    @Override
    /**
     * Create tables
     */
    public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
        try {
            // Create Account Table
            TableUtils.createTable(connectionSource, Account.class);

            // Create Login table
            TableUtils.createTable(connectionSource, Login.class);

            // Create Category table
            TableUtils.createTable(connectionSource, Category.class);

            // Create uncategorized category
            Category uncategorized = new Category();
            uncategorized.setId(Constants.UNCATEGORIZED);
            uncategorized.setName(context.getString(R.string.category_uncategorized));

            // Dao for Category
            Dao<Category, Integer> categoryDao = this.getCategoryDao();

            // Insert category in db
            categoryDao.create(uncategorized);
        } catch (SQLException e) {
            throw new RuntimeException(e);
        }
    }

    public void clearData() {

        try {
            // Delete account and category data from db
            TableUtils.clearTable(getConnectionSource(), Account.class);
            TableUtils.clearTable(getConnectionSource(), Category.class);

            // Create uncategorized category
            Category uncategorized = new Category();
            uncategorized.setId(Constants.UNCATEGORIZED);
            uncategorized.setName(context.getString(R.string.category_uncategorized));

            // Dao for Category
            Dao<Category, Integer> categoryDao = this.getCategoryDao();

            // Insert category in db
            categoryDao.create(uncategorized);
        } catch (SQLException e) {
            throw new RuntimeException(e);
        }
    }

    public boolean deleteDatabase() {
        return this.context.deleteDatabase(DATABASE_NAME);
    }

    @Override
    /*
     * Schema upgrades are not handled
     */
    public void onUpgrade(SQLiteDatabase db, ConnectionSource connectionSource, int oldVer, int newVer) {
    }

    // Get Account dao
    public Dao<Account, Integer> getAccountDao() throws SQLException {
        if (accountDao == null) {
            accountDao = getDao(Account.class);
        }
        return accountDao;
    }

    // Get Login dao
    public Dao<Login, Integer> getLoginDao() throws SQLException {
        if (loginDao == null) {
            loginDao = getDao(Login.class);
        }
        return loginDao;
    }

    // Get Category dao
    public Dao<Category, Integer> getCategoryDao() throws SQLException {
        if (categoryDao == null) {
            categoryDao = getDao(Category.class);
        }
        return categoryDao;
    }

    @Override
    public void close() {
        super.close();
        accountDao = null;
        loginDao = null;
        categoryDao = null;
    }

}
