// Stand-in for the TTPic (Tencent) camera-effects SDK's com.tencent.filter.SurfaceTextrueFilter: the filter that reads the camera texture (external OES).
package com.tencent.filter;

public class SurfaceTextrueFilter extends BaseFilter {
}
