package cn.com.norvarex.common.exception;

/**
 * Why the host app could not sign the user in for the mall.
 */
public class LoginException extends Exception {
    public LoginException(String message) {
        super(message);
    }
}
