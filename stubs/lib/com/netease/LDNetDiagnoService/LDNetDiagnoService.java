// Stand-in for the NetEase network-diagnosis task (com.netease.LDNetDiagnoService.LDNetDiagnoService): reports what it was given
// and a DNS lookup of the domain, line by line, through the listener, then finishes.
package com.netease.LDNetDiagnoService;

import android.content.Context;
import android.os.AsyncTask;

import java.net.InetAddress;

public class LDNetDiagnoService extends AsyncTask<String, String, String> {
    private final String header;
    private final String domain;
    private final LDNetDiagnoListener listener;
    private String publicIp;

    /** uid is whatever id the caller keeps (number or text). */
    public LDNetDiagnoService(Context context, String appCode, String appName, String appVersion, Object uid,
                              String deviceId, String domain, String carrierName, String isoCountryCode,
                              String mobileCountryCode, String mobileNetCode, LDNetDiagnoListener listener) {
        this.header = "app: " + appName + " (" + appCode + ") " + appVersion + "\nuser: " + uid + "\ndevice: " + deviceId
                + "\ncarrier: " + carrierName + " " + isoCountryCode + " " + mobileCountryCode + " " + mobileNetCode + "\n";
        this.domain = domain;
        this.listener = listener;
    }

    public void setUserPublicIp(String ip) {
        this.publicIp = ip;
    }

    @Override
    protected String doInBackground(String... params) {
        StringBuilder log = new StringBuilder();
        String line = header + "public ip: " + publicIp + "\ndomain: " + domain + "\n";
        log.append(line);
        publishProgress(line);
        try {
            StringBuilder dns = new StringBuilder("dns:");
            for (InetAddress a : InetAddress.getAllByName(domain)) {
                dns.append(' ').append(a.getHostAddress());
            }
            line = dns.append('\n').toString();
        } catch (Exception e) {
            line = "dns: failed (" + e + ")\n";
        }
        log.append(line);
        publishProgress(line);
        return log.toString();
    }

    @Override
    protected void onProgressUpdate(String... values) {
        if (listener != null) {
            for (String v : values) {
                listener.OnNetDiagnoUpdated(v);
            }
        }
    }

    @Override
    protected void onPostExecute(String log) {
        if (listener != null) {
            listener.OnNetDiagnoFinished(log);
        }
    }
}
