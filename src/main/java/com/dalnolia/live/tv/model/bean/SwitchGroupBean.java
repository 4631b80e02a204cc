/*
 * Five string fields describing one switch entry, plus a toString that prints every field by name.
 */
package com.dalnolia.live.tv.model.bean;

public class SwitchGroupBean {

    public String switch_title;
    public String switch_id;
    public String switch_value;
    public String switch_call_config;
    public String switch_doc;

    @Override
    public String toString() {
        // A null field prints as the text null inside the quotes, for example switch_id='null',
        // because string concatenation converts null that way.
        return "SwitchGroupBean{" +
                "switch_title='" + switch_title + '\'' +
                ", switch_id='" + switch_id + '\'' +
                ", switch_value='" + switch_value + '\'' +
                ", switch_call_config='" + switch_call_config + '\'' +
                ", switch_doc='" + switch_doc + '\'' +
                '}';
    }
}
