package com.android.moblie.zmxy.antgroup.creditsdk.ui;

import android.os.Bundle;

/** What the SDK screen shows for an operation. */
public interface PageManager {

    /** Shows the page for the operation described by the screen's extras. */
    void start(Bundle extras);
}
