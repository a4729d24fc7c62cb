/*
 * Checks connectivity through the active network, and shows a dialog that offers to open the Wi-Fi
 * settings screen.
 */
package com.brilavia.newstickersforwhatsap.utility;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkUtils
{
    public static boolean isNetworkAvailable(Context context)
    {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        // A device with no active network gets a null NetworkInfo, which counts as not connected.
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    public static void showNoInternetDialog(final Context context)
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(context, AlertDialog.THEME_HOLO_LIGHT);
        builder.setTitle("Internet Connection");
        builder.setMessage("Internet Connection not Found");
        builder.setPositiveButton("Go to Settings", new DialogInterface.OnClickListener()
        {
            public void onClick(DialogInterface dialogInterface, int i)
            {
                // Starts the system Wi-Fi settings screen from the given context.
                context.startActivity(new Intent("android.settings.WIFI_SETTINGS"));
            }
        });
        // The Exit button's listener does nothing, so pressing it only closes the dialog.
        builder.setNegativeButton("Exit", new DialogInterface.OnClickListener()
        {
            public void onClick(DialogInterface dialogInterface, int i)
            {
            }
        });
        builder.show();
    }
}
