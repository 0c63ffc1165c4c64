/*
 * Sorts the active connection into a small integer code for callers that choose how to reach the
 * network. It asks ConnectivityManager once per call.
 */
package com.evrotia.goscreenlock.theme.pululuflip;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

final class NetworkUtil {
    // -1 none, 0 Wi-Fi, 1 WAP behind 10.0.0.172, 2 plain mobile data, 3 WAP behind 10.0.0.200
    static int getNetworkType(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return -1;
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return 0;
        }
        // The access point name tells the WAP gateways apart
        String apn = info.getExtraInfo() == null ? "" : info.getExtraInfo().toLowerCase();
        // APN names are compared lowercased, so CMWAP matches too. A missing extra info becomes
        // empty and falls through to 2.
        if (apn.equals("cmwap") || apn.equals("uniwap") || apn.equals("3gwap")) {
            return 1;
        }
        if (apn.equals("ctwap")) {
            return 3;
        }
        return 2;
    }
}
