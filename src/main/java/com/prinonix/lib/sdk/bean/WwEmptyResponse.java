package com.prinonix.lib.sdk.bean;

/**
 * The answer of a request whose success carries no data.
 */
public class WwEmptyResponse {
}
