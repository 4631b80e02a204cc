// Stand-in for SmartRefreshLayout 1.0.5 (com.scwang.smartrefresh, not served): how a header or footer moves with the pull.
package com.scwang.smartrefresh.layout.constant;

public enum SpinnerStyle {
    Translate, Scale, FixedBehind, FixedFront, MatchLayout
}
