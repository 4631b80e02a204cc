/*
 * Turns a failure into a numeric code and a user-facing message, and keeps the throwable that
 * caused it. Code 0 means success. The constructors, setCause and withError all fill the code and
 * message by mapping the throwable's type. reset puts the object back into the success state, so
 * one instance can be reused across requests.
 */
package com.cydezo.core.error;

import com.cydezo.core.exception.CustomException;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.ConnectException;
import java.net.MalformedURLException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import org.apache.http.conn.ConnectTimeoutException;

/**
 * 错误信息辅助的类。调用reset会将错误信息重置
 */
public class ErrorInfo {
    /**
     * Zero is the success value that isSuccess checks; every failure path stores a non-zero code.
     */
    private int code = 0;
    private String message = "";
    private Throwable cause = null;

    public ErrorInfo() {
    }

    /**
     * This sets the message directly and sets code to 1, so isSuccess reports false.
     */
    public ErrorInfo(String message) {
        this.cause = new Exception(message);
        this.message = message;
        this.code = 1;
    }

    public ErrorInfo(Throwable cause) {
        this.cause = cause;
        mapThrowable(cause);
    }

    public void reset() {
        code = 0;
        message = "";
        cause = null;
    }

    public int getCode2() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public Throwable getCause() {
        return cause;
    }

    public ErrorInfo setCause(Throwable cause) {
        this.cause = cause;
        mapThrowable(cause);
        return this;
    }

    public ErrorInfo withError(int code, String message) {
        // Wrapping the values in a CustomException keeps the caller's code and message through
        // mapThrowable; a code of 0 becomes 1, so withError(0, "x") gives code 1 and message "x".
        this.setCause(new CustomException(code, message));
        return this;
    }

    private void mapThrowable(Throwable exception) {
        if (exception == null) {
            this.code = 1;
            this.message = "未知错误";
        } else if (exception instanceof CustomException) {
            CustomException exception2 = (CustomException) exception;
            this.code = exception2.getCode() != 0 ? exception2.getCode() : 1;
            this.message = exception.getMessage();
        } else if (exception instanceof FileNotFoundException) {
            this.code = 2;
            this.message = "读取文件失败";
        } else if (exception instanceof MalformedURLException) {
            this.code = 3;
            this.message = "内部地址错误";
        } else if (exception instanceof UnknownHostException) {
            this.code = 5;
            this.message = "网络好像有点问题哦！请检查网络或稍后重试";
        } else if (exception instanceof ConnectException) {
            this.code = 7;
            this.message = "无法连接到网络，请检查网络或稍后重试";
        } else if (exception instanceof SocketException) {
            this.code = 8;
            this.message = "网络连接出错，请检查网络或稍后重试";
        } else if (exception instanceof ConnectTimeoutException) {
            this.code = 6;
            this.message = "网络连接超时，请检查网络或稍后重试";
        } else if (exception instanceof SocketTimeoutException) {
            this.code = 9;
            this.message = "连接超时，请稍后重试";
        } else if (exception instanceof IOException) {
            this.code = 12;
            this.message = "无法连接到网络";
        } else {
            this.code = 1;
            // An unrecognised throwable keeps its own message, which may be null.
            this.message = exception.getMessage();
        }

    }

    public boolean isSuccess() {
        return getCode2() == 0;
    }
}
