// Stand-in for the Hikvision CAS client's record-search result (com.hik.CASClient.ST_FINDFILE_V17): a file's start and
// stop times as the device writes them (yyyyMMddTHHmmss).
package com.hik.CASClient;

public class ST_FINDFILE_V17 {
    public String szStartTime;
    public String szStopTime;
}
