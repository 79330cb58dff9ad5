package com.weldatra.pswmgr.db;

import android.util.Base64;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;

import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;

/**
 * The master password, stored as the only row of the Login table
 */
@DatabaseTable(tableName = "login")
public class Login {

    // Start of a stored password that is hashed: pbkdf2$salt$hash
    private static final String HASHED = "pbkdf2$";

    @DatabaseField(columnName = "_id", generatedId = true)
    private int id;

    @DatabaseField(columnName = "password")
    private String password;

    @DatabaseField(columnName = "enabled")
    private boolean enabled;

    public int getId() {
        return id;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * The form in which a master password is stored: its PBKDF2 hash with a random salt
     */
    public static String hash(String psw) {
        byte[] salt = new byte[16];
        new SecureRandom().nextBytes(salt);
        return hash(psw, Base64.encodeToString(salt, Base64.NO_WRAP));
    }

    private static String hash(String psw, String salt) {
        try {
            PBEKeySpec spec = new PBEKeySpec(psw.toCharArray(), Base64.decode(salt, Base64.NO_WRAP), 10000, 256);
            byte[] key = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1").generateSecret(spec).getEncoded();
            return HASHED + salt + "$" + Base64.encodeToString(key, Base64.NO_WRAP);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Whether psw is this master password (databases of older versions hold it in plain text)
     */
    public boolean isPassword(String psw) {
        if (!password.startsWith(HASHED)) {
            return password.equals(psw);
        }
        String salt = password.substring(HASHED.length(), password.lastIndexOf('$'));
        return MessageDigest.isEqual(password.getBytes(), hash(psw, salt).getBytes());
    }
}
