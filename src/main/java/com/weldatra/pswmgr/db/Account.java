/*
 * Maps a row of the account table through ORMLite annotations, one field per column. The id is
 * assigned by the database on insert, and categoryId holds the id of a Category,
 * Constants.UNCATEGORIZED when the user picks none.
 */
package com.weldatra.pswmgr.db;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * An account stored in the Account table
 */
@DatabaseTable(tableName = "account")
public class Account {

    /**
     * No setter: the id is 0 on a new object and is filled in by ORMLite when a row is created or
     * read.
     */
    @DatabaseField(columnName = "_id", generatedId = true)
    private int id;

    @DatabaseField(columnName = "accName")
    private String accountName;

    @DatabaseField(columnName = "username")
    private String username;

    @DatabaseField(columnName = "password")
    private String password;

    /**
     * A plain int column holding a Category id; no foreign key is declared on it.
     */
    @DatabaseField(columnName = "categoryId")
    private int categoryId;

    public int getId() {
        return id;
    }

    public String getAccountName() {
        return accountName;
    }

    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public int getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }
}
