package com.elladex.slidingsocial.common;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Checks for a usable network before the app calls the backend.
 */
public class InternetConnection {

    /**
     * True only when there is an active network and it is connected. It says nothing about
     * whether the backend itself can be reached.
     */
    public static boolean isConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        // getActiveNetworkInfo returns null when no network is active, and that counts as not
        // connected here.
        return info != null && info.isConnected();
    }
}
