package com.dalnolia.live.tv.model;

/**
 * The answer to binding or unbinding a push device id; the callers only check that it came.
 */
public class UploadPushIdModel {
}
