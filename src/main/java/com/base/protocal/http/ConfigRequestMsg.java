package com.base.protocal.http;

/**
 * A request to the shared configure endpoint; the subclass names the config with put("cate", ...).
 * HttpTool sends it as a GET.
 */
public abstract class ConfigRequestMsg extends RequestMsg {
}
