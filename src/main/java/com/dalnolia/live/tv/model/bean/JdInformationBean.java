/*
 * Serializable holder of begin and end times, kept as unparsed strings.
 */
package com.dalnolia.live.tv.model.bean;

import java.io.Serializable;

public class JdInformationBean implements Serializable {

    public String begin_time;

    public String end_time;

}
