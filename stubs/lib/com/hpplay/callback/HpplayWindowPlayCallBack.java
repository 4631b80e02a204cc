// Stand-in for the Lebo cast SDK's callback com.hpplay.callback.HpplayWindowPlayCallBack: Hears what the cast window plays. (the app only passes it through)
package com.hpplay.callback;

public interface HpplayWindowPlayCallBack {
}
