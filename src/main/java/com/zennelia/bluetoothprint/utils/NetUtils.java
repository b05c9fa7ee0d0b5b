package com.zennelia.bluetoothprint.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.zennelia.bluetoothprint.BluetoothPrintManager;

/**
 * The network state the print link depends on.
 */
public class NetUtils {
    private static NetworkInfo activeNetwork(Context context) {
        if (context == null) return null;
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return manager == null ? null : manager.getActiveNetworkInfo();
    }

    /** True while a network is connected. */
    public static boolean isNetOk() {
        NetworkInfo info = activeNetwork(BluetoothPrintManager.getInstance().getContext());
        return info != null && info.isConnected();
    }

    /** The connected network's type, such as "WIFI" or "MOBILE"; "NONE" without one. */
    public static String getNetworkTypeName(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info != null && info.isConnected() ? info.getTypeName() : "NONE";
    }
}
