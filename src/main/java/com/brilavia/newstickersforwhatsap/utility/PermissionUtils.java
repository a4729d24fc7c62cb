package com.brilavia.newstickersforwhatsap.utility;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

public final class PermissionUtils {

    public final static PermissionUtils INSTANCE = new PermissionUtils();

    private PermissionUtils() {
    }

    public final boolean hasPermissions(Context context, String... permissions)
    {
        // A null context or an empty permission list counts as granted. Otherwise every permission
        // must be granted.
        if (!(context == null || (permissions.length == 0)))
        {
            for (String permission : permissions)
            {
                if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED)
                {
                    return false;
                }
            }
        }
        return true;
    }
}
