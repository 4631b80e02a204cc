/*
 * Serializable entry with an image, a name and a task id.
 */
package com.dalnolia.live.tv.model;

import java.io.Serializable;

public class GambleTaskConfigListDtaModel implements Serializable {

    public String image;
    public String name;
    public String taskId;
}
