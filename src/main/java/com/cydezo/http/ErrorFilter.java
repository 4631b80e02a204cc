package com.cydezo.http;

/**
 * 该接口定义了HTTP请求过程中可能出现的错误的分离，友好提示，等工作需要
 * 如果满足某种特定的错误条件，该接口返回true，即本条错误已经被处理掉，不再后续处理
 */

public interface ErrorFilter {
    /**
     * 在某个错误被特定filter处理时，需要返回true
     */
    public boolean shouldHandle(int errorCode);
}
