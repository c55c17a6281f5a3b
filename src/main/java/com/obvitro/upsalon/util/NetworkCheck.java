/*
 * Static helpers that ask ConnectivityManager about network state. wifiAvail and mobileAvail test
 * whether one transport is available, and isOnline requires an active network that is both
 * available and connected. checkNetwork reduces to isOnline and only logs which kind of link is in
 * use.
 */
package com.obvitro.upsalon.util;

import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

public class NetworkCheck
{
    public static final int WIFI_CHECK_YES = 100;
    public static final int WIFI_CHECK_NO = 200;
    public static final int DIALOG_OK = 1;
    public static final int DIALOG_NO = 0;
    private static DialogInterface.OnClickListener mListener = null;

    public NetworkCheck()
    {
    }

    public static boolean wifiAvail(Context context)
    {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getNetworkInfo returns null when the device has no network of this type, so null is
        // treated as unavailable.
        NetworkInfo ni = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        return ni != null && ni.isAvailable();
    }

    public static boolean mobileAvail(Context context)
    {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo ni = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        return ni != null && ni.isAvailable();
    }

    public static boolean isOnline(Context context)
    {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when there is no default network; the && chain stops
        // before the null is dereferenced.
        return cm.getActiveNetworkInfo() != null && cm.getActiveNetworkInfo().isAvailable() && cm.getActiveNetworkInfo().isConnected();
    }

    public static void setOnClickListener(DialogInterface.OnClickListener listener)
    {
        // The listener is held in a static field, so a single listener is shared by every caller
        // in the process.
        mListener = listener;
    }

    /**
     * Both online branches set true, so the result always equals isOnline; the Wi-Fi check only
     * changes what is logged.
     */
    public static boolean checkNetwork(Context act)
    {
        boolean result = false;
        if (NetworkCheck.isOnline(act) == true)
        {
            if (wifiAvail(act) == true)
                result = true;
            else
            {
                Log.d("NetworkCheck", "3G Connection");
                result = true;
            }
        }
        else
        {
            Log.d("NetworkCheck", "checkNetwork Fail , can not connected internet... ");
        }

        return result;
    }

}
