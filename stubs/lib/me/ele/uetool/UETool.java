// Stand-in for UETool's UETool: the debug UI-inspection menu; here it only records whether it is shown.
package me.ele.uetool;

public class UETool {
    private static volatile boolean menuShown;

    public static boolean showUETMenu() {
        menuShown = true;
        return true;
    }

    public static int dismissUETMenu() {
        menuShown = false;
        return 0;
    }
}
