/*
 * Plain holder of two public, mutable strings, token and key.
 */
package com.cydezo.module.login.model;

public class UploadTokenData {
    public String token;
    public String key;
}
