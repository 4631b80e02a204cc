package com.cydezo.module.login.model;

/**
 * Answer of auth/getCaptcha: the captcha id (gt) and challenge for the slide check, and the
 * server's session key for this captcha, sent back with the solved result.
 */
public class GeeTestCaptchaData {
    private Token token;
    private String geetestcaptcha;

    public Token getToken() {
        return token;
    }

    public String getGeetestcaptcha() {
        return geetestcaptcha;
    }

    public static class Token {
        private String gt;
        private String challenge;
        private int success;

        public String getGt() {
            return gt;
        }

        public String getChallenge() {
            return challenge;
        }

        public int getSuccess() {
            return success;
        }
    }
}
