package com.weldatra.pswmgr.db;

import android.content.Context;

import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.UpdateBuilder;
import com.weldatra.pswmgr.common.Constants;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class ApiCaller {


    public static void clearData(Context context) {
        // Get database helper
        DataBaseHelper dbHelper = OpenHelperManager.getHelper(context, DataBaseHelper.class);

        dbHelper.clearData();

        OpenHelperManager.releaseHelper();
    }

    /**
     * *************************************************************************************************
     * Account
     **************************************************************************************************/

    /**
     * Insert into Account table
     *
     * @param context
     * @param accName
     * @param username
     * @param password
     * @return int response code
     */
    public static int insertAccount(Context context, String accName, String username, String password, int category_id) {
        // Get database helper
        DataBaseHelper dbHelper = OpenHelperManager.getHelper(context, DataBaseHelper.class);

        try {
            // Create dao
            Dao<Account, Integer> accountDao = dbHelper.getAccountDao();

            // Set new account data
            Account account = new Account();
            account.setAccountName(accName);
            account.setUsername(username);
            account.setPassword(password);
            account.setCategoryId(category_id);

            // Create it
            accountDao.create(account);
        } catch (SQLException e) {
            e.printStackTrace();
            OpenHelperManager.releaseHelper();
            return Constants.RESULT_ERROR;
        }

        OpenHelperManager.releaseHelper();

        return Constants.RESULT_OK;
    }

    /**
     * Get an account
     *
     * @param context
     * @param id
     * @return Account
     */
    public static Account getAccount(Context context, int id) {
        DataBaseHelper dbHelper = OpenHelperManager.getHelper(context, DataBaseHelper.class);

        List<Account> accounts = null;
        try {
            Dao<Account, Integer> accountDao = dbHelper.getAccountDao();

            accounts = accountDao.queryForEq("_id", id);
        } catch (SQLException e) {
            e.printStackTrace();
        }

        OpenHelperManager.releaseHelper();

        // Check results
        if (accounts.size() > 0) {
            return accounts.get(0);
        } else {
            return null;
        }
    }

    /**
     * Get account list
     *
     * @param context
     * @return List of Accounts
     */
    public static List getAccounts(Context context) {
        DataBaseHelper dbHelper = OpenHelperManager.getHelper(context, DataBaseHelper.class);

        // Init query
        List<Account> accounts = new ArrayList<Account>();
        try {
            Dao<Account, Integer> accountDao = dbHelper.getAccountDao();

            // Order results by account name
            QueryBuilder<Account, Integer> queryBuilder = accountDao.queryBuilder();
            queryBuilder.orderBy("accName", true);

            accounts = queryBuilder.query();
        } catch (SQLException e) {
            e.printStackTrace();
        }

        OpenHelperManager.releaseHelper();

        // Return the results
        return accounts;
    }

    /**
     * Get account list by category
     *
     * @param context
     * @param category_id
     * @return List of Accounts
     */
    public static List getAccountsByCat(Context context, int category_id) {
        DataBaseHelper dbHelper = OpenHelperManager.getHelper(context, DataBaseHelper.class);

        // Init query
        List<Account> accounts = new ArrayList<Account>();
        try {
            Dao<Account, Integer> accountDao = dbHelper.getAccountDao();

            // Order results by account name and filter by category id
            QueryBuilder<Account, Integer> queryBuilder = accountDao.queryBuilder();
            queryBuilder.where().eq("categoryId", category_id);
            queryBuilder.orderBy("accName", true);

            accounts = queryBuilder.query();
        } catch (SQLException e) {
            e.printStackTrace();
        }

        OpenHelperManager.releaseHelper();

        return accounts;
    }

    /**
     * Delete account from database
     *
     * @param context
     * @param id
     */
    public static void deleteAccount(Context context, int id) {
        // Get database helper
        DataBaseHelper dbHelper = OpenHelperManager.getHelper(context, DataBaseHelper.class);

        try {
            // Create dao
            Dao<Account, Integer> accountDao = dbHelper.getAccountDao();

            // Filter results by _id
            DeleteBuilder<Account, Integer> deleteBuilder = accountDao.deleteBuilder();
            deleteBuilder.where().eq("_id", id);

            // Delete it
            deleteBuilder.delete();
        } catch (SQLException e) {
            e.printStackTrace();
        }

        OpenHelperManager.releaseHelper();
    }

    /**
     * Edit account from Account table
     *
     * @param context
     * @param _id
     * @param accName
     * @param username
     * @param password
     */
    public static void editAccount(Context context, int _id, String accName, String username, String password, int category_id) {
        // Get database helper
        DataBaseHelper dbHelper = OpenHelperManager.getHelper(context, DataBaseHelper.class);

        try {
            // Create dao
            Dao<Account, Integer> accountDao = dbHelper.getAccountDao();

            // Find account in db
            Account account = accountDao.queryForId(_id);

            // If account exists
            if (account != null) {
                // Create updateBuilder and filter by _id
                UpdateBuilder<Account, Integer> updateBuilder = accountDao.updateBuilder();
                updateBuilder.where().eq("_id", _id);

                // Define new values
                updateBuilder.updateColumnValue("accName", accName);
                updateBuilder.updateColumnValue("username", username);
                updateBuilder.updateColumnValue("password", password);
                updateBuilder.updateColumnValue("categoryId", category_id);

                // Update it
                updateBuilder.update();
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }

        OpenHelperManager.releaseHelper();
    }


    /**
     * ***************************************************************************************************
     * Login Preferences
     **************************************************************************************************/

    /**
     * Insert into Login table
     *
     * @param context
     * @param psw
     * @return int response code
     */
    public static int insertLogin(Context context, String psw, boolean enabled) {
        // Get database helper
        DataBaseHelper dbHelper = OpenHelperManager.getHelper(context, DataBaseHelper.class);

        // If there isn't a login record in database
        // (we accept only one row in login db)
        if (ApiCaller.getLogin(context) == null) {
            try {
                // Create dao
                Dao<Login, Integer> loginDao = dbHelper.getLoginDao();

                // Set new login data
                Login loginInsert = new Login();
                loginInsert.setPassword(psw);
                loginInsert.setEnabled(enabled);

                // Create it
                loginDao.create(loginInsert);
            } catch (SQLException e) {
                e.printStackTrace();
                OpenHelperManager.releaseHelper();
                return Constants.RESULT_ERROR;
            }

            OpenHelperManager.releaseHelper();
        } else {
            // Edit existing row
            ApiCaller.editLogin(context, psw, enabled);
        }

        return Constants.RESULT_OK;
    }

    /**
     * Get a Login row (we can have only one)
     *
     * @param context
     * @return Login
     */
    public static Login getLogin(Context context) {
        DataBaseHelper dbHelper = OpenHelperManager.getHelper(context, DataBaseHelper.class);

        List<Login> loginList = null;
        try {
            // Create dao
            Dao<Login, Integer> loginDao = dbHelper.getLoginDao();

            // Query for all
            loginList = loginDao.queryForAll();
        } catch (SQLException e) {
            e.printStackTrace();
        }

        OpenHelperManager.releaseHelper();

        // If a Login value exists
        if (loginList.size() > 0) {
            return loginList.get(0);
        } else {
            return null;
        }
    }

    /**
     * Edit Login table
     *
     * @param context
     * @param psw
     * @param enabled
     */
    public static void editLogin(Context context, String psw, boolean enabled) {
        // Get database helper
        DataBaseHelper dbHelper = OpenHelperManager.getHelper(context, DataBaseHelper.class);

        try {
            // Create dao
            Dao<Login, Integer> loginDao = dbHelper.getLoginDao();
            
            // Find login in db
            Login login = loginDao.queryForAll().get(0);

            // If Login exists
            if (login != null) {
                // Create updateBuilder and filter by _id
                UpdateBuilder<Login, Integer> updateBuilder = loginDao.updateBuilder();
                updateBuilder.where().eq("_id", login.getId());

                // Define new values
                updateBuilder.updateColumnValue("password", psw);
                updateBuilder.updateColumnValue("enabled", enabled);

                // Update it
                updateBuilder.update();
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }

        OpenHelperManager.releaseHelper();
    }

    /**
     * Delete the Login
     *
     * @param context
     */
    public static void deleteLogin(Context context) {
        // Get database helper
        DataBaseHelper dbHelper = OpenHelperManager.getHelper(context, DataBaseHelper.class);

        try {
            // Get the login
            Login login = ApiCaller.getLogin(context);
            
            // If Login exists
            if (login != null) {
                // Create dao
                Dao<Login, Integer> loginDao = dbHelper.getLoginDao();

                // Filter by _id
                DeleteBuilder<Login, Integer> deleteBuilder = loginDao.deleteBuilder();
                deleteBuilder.where().eq("_id", login.getId());

                // Delete
                deleteBuilder.delete();
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }

        OpenHelperManager.releaseHelper();
    }

    /**
     * ***************************************************************************************************
     * Category
     **************************************************************************************************/

    /**
     * Insert into Category table
     *
     * @param context
     * @param category
     * @return int response code
     */
    public static int insertCategory(Context context, String category) {
        // Get database helper
        DataBaseHelper dbHelper = OpenHelperManager.getHelper(context, DataBaseHelper.class);

        try {
            // Create dao
            Dao<Category, Integer> categoryDao = dbHelper.getCategoryDao();

            // Set new category data
            Category cat = new Category();
            cat.setName(category);

            // Create it
            categoryDao.create(cat);
        } catch (SQLException e) {
            e.printStackTrace();
            OpenHelperManager.releaseHelper();
            return Constants.RESULT_ERROR;
        }

        OpenHelperManager.releaseHelper();

        return Constants.RESULT_OK;
    }

    /**
     * Get a category
     *
     * @param context
     * @param id
     * @return Category
     */
    public static Category getCategory(Context context, int id) {
        DataBaseHelper dbHelper = OpenHelperManager.getHelper(context, DataBaseHelper.class);

        List<Category> categories = null;
        try {
            Dao<Category, Integer> categoryDao = dbHelper.getCategoryDao();

            categories = categoryDao.queryForEq("_id", id);
        } catch (SQLException e) {
            e.printStackTrace();
        }

        OpenHelperManager.releaseHelper();

        // Check results
        if (categories.size() > 0) {
            return categories.get(0);
        } else {
            return null;
        }
    }

    /**
     * Get category list
     *
     * @param context
     * @return List of Category
     */
    public static List getCategories(Context context) {
        DataBaseHelper dbHelper = OpenHelperManager.getHelper(context, DataBaseHelper.class);

        // Init query
        List<Category> categories = new ArrayList<Category>();
        try {
            Dao<Category, Integer> categoryDao = dbHelper.getCategoryDao();

            // Order results by name
            QueryBuilder<Category, Integer> queryBuilder = categoryDao.queryBuilder();
            queryBuilder.orderBy("name", true);

            categories = queryBuilder.query();
        } catch (SQLException e) {
            e.printStackTrace();
        }

        OpenHelperManager.releaseHelper();

        // Return the results
        if (categories.size() > 0) {
            return categories;
        } else {
            return null;
        }
    }

    /**
     * Edit category from Category table
     *
     * @param context
     * @param _id
     * @param category
     */
    public static void editCategory(Context context, int _id, String category) {
        // If category is uncategorized don't do anything
        if (_id != Constants.UNCATEGORIZED) {
            // Get database helper
            DataBaseHelper dbHelper = OpenHelperManager.getHelper(context, DataBaseHelper.class);

            try {
                // Create dao
                Dao<Category, Integer> categoryDao = dbHelper.getCategoryDao();

                // Create updateBuilder and filter by _id
                UpdateBuilder<Category, Integer> updateBuilder = categoryDao.updateBuilder();
                updateBuilder.where().eq("_id", _id);

                // Define new values
                updateBuilder.updateColumnValue("name", category);

                // Update it
                updateBuilder.update();
            } catch (SQLException e) {
                e.printStackTrace();
            }

            OpenHelperManager.releaseHelper();
        }
    }

    /**
     * Delete category from database
     *
     * @param context
     * @param id
     */
    public static void deleteCategory(Context context, int id) {
        // If category is not uncategorized
        if (id != Constants.UNCATEGORIZED) {
            // Get database helper
            DataBaseHelper dbHelper = OpenHelperManager.getHelper(context, DataBaseHelper.class);

            try {
                // Create dao
                Dao<Category, Integer> categoryDao = dbHelper.getCategoryDao();

                // Filter by _id
                DeleteBuilder<Category, Integer> deleteBuilder = categoryDao.deleteBuilder();
                deleteBuilder.where().eq("_id", id);

                // Delete it
                deleteBuilder.delete();

                // Get accounts that had this category
                List<Account> accounts = ApiCaller.getAccountsByCat(context, id);

                // Define their category as uncategorised
                if ((accounts != null) && (accounts.size() > 0)) {
                    for (Account account : accounts) {
                        try {
                            // Create dao
                            Dao<Account, Integer> accountDao = dbHelper.getAccountDao();

                            // Create updateBuilder and filter by _id
                            UpdateBuilder<Account, Integer> updateBuilder = accountDao.updateBuilder();
                            updateBuilder.where().eq("_id", account.getId());

                            // Define new values
                            updateBuilder.updateColumnValue("categoryId", Constants.UNCATEGORIZED);

                            // Update it
                            updateBuilder.update();
                        } catch (SQLException e) {
                            e.printStackTrace();
                        }
                    }
                }
            } catch (SQLException e) {
                e.printStackTrace();
            }

            OpenHelperManager.releaseHelper();
        }
    }

}
