// Stand-in for the UMeng Push 3.x message (com.umeng.message.entity.UMessage): the fields the app reads.
package com.umeng.message.entity;

import java.util.HashMap;
import java.util.Map;

public class UMessage {
    public String msg_id;
    public String task_id;
    public String title;
    public String text;
    public String custom;
    public Map<String, String> extra = new HashMap<>();
}
