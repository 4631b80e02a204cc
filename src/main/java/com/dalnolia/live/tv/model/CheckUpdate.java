/*
 * Serializable holder for an update check: update text, tips and a link.
 */
package com.dalnolia.live.tv.model;

import java.io.Serializable;

public class CheckUpdate implements Serializable {

    public String update;
    public String tips;
    public String link;
}
