/*
 * Reports whether any network is connected by walking every entry the connectivity service lists,
 * writing a one-letter type code into the shared AppSettings.connectionType field as a side
 * effect.
 */
package com.jalnevan.songscollectionofbm.support;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkChecker {
    private Context context;

    public NetworkChecker(Context context)
    {
        this.context = context;
    }

    // Returns true when any network is connected and records its type ("M" mobile, "W" wifi).
    public boolean isConnected(){
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if(cm != null){
            android.net.NetworkInfo[] netInfo = cm.getAllNetworkInfo();
            if(netInfo != null){
                for (int i=0; i<netInfo.length; i++) {
                    NetworkInfo networkInfo = netInfo[i];
                    if(networkInfo.getState()== NetworkInfo.State.CONNECTED){
                        if(networkInfo.getType() == ConnectivityManager.TYPE_MOBILE)
                            AppSettings.connectionType = "M";
                        if(networkInfo.getType() == ConnectivityManager.TYPE_WIFI)
                            AppSettings.connectionType = "W";
                        // Returns at the first connected entry in list order, so only its type is
                        // recorded; a connected network that is neither mobile nor wifi leaves
                        // connectionType unchanged.
                        return true;
                    }
                }
            }
        }
        return false;
    }
}
