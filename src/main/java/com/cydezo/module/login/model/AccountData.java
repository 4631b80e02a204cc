package com.cydezo.module.login.model;

/**
 * Answer of public/isAccount: whether an account exists for the phone number asked about.
 */
public class AccountData {
    public boolean isAccount;
}
