// Stand-in for the Lebo cast SDK's web-push item (com.hpplay.bean.WebPushInfo): text pushed over the TV picture.
package com.hpplay.bean;

public class WebPushInfo {
}
