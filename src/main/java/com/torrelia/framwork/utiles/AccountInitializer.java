package com.torrelia.framwork.utiles;

/**
 * Prepares the store of the saved account: StorageHelper encodes the account that is saved with
 * the password set here.
 */
public class AccountInitializer {
    public String password;

    public void init() {
        StorageHelper.setKey(password);
    }
}
