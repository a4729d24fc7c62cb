package com.brilavia.newstickersforwhatsap.utility;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.brilavia.newstickersforwhatsap.R;

import i.e0.c.a;
import i.w;

import java.util.Arrays;
import java.util.List;

public final class PermissionHelpersKt
{

    /**
     * Opens this app's details page in system settings; 101 is the request code that comes back in
     * onActivityResult.
     */
    public static final void openAppSettings(Activity receiver)
    {
        Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
        intent.setData(Uri.fromParts("package", receiver.getPackageName(), null));
        receiver.startActivityForResult(intent, 101);
    }


    /**
     * context is cast to androidx.fragment.app.e_2, so it must be that type. onSuccess is called
     * once for each accepted permission, with its name.
     */
    public static final void requestPermissions(Activity activity, Context context, final i.e0.c.l_2<? super String, w> onSuccess, final a<w> onDenied, String... allPerms)
    {
        f.c.a companion = f.c.a.b_3;
        f.c.a.a_2 request = f.c.a.b((androidx.fragment.app.e_2) context);
        request.h(Arrays.copyOf(allPerms, allPerms.length));

        final class OnAccepted extends i.e0.d.j_2 implements i.e0.c.l_2
        {
            OnAccepted() {
                super(1);
            }


            @Override
            public Object g(Object obj)
            {
                c((List) obj);
                return w.a;
            }

            public final void c(List<String> list)
            {
                i.e0.c.l_2<? super String, w> callback = onSuccess;
                for (String permission : list)
                {
                    n.a.a.b("onAccepted  " + permission);
                    callback.g(permission);
                }
            }
        }
        request.b(new OnAccepted());

        final class OnDenied extends i.e0.d.j_2 implements i.e0.c.l_2
        {
            OnDenied() {
                super(1);
            }

            @Override
            public Object g(Object obj)
            {
                c((List) obj);
                return w.a;
            }

            public final void c(List<String> list)
            {


                a<w> callback = onDenied;
                // onDenied gets no name and runs once for each denied permission, so several
                // denials call it several times. The toast is shown once, after the loop.
                for (String permission : list)
                {
                    n.a.a.b("onDenied  " + permission);
                    callback.a();
                }
                Toast.makeText(activity.getApplicationContext(), activity.getString(R.string.permisson_denied), Toast.LENGTH_LONG).show();
            }
        }
        request.d(new OnDenied());
        final class OnForeverDenied extends i.e0.d.j_2 implements i.e0.c.l_2
        {
            OnForeverDenied() {
                super(1);
            }

            @Override
            public Object g(Object obj)
            {
                c((List) obj);
                return w.a;
            }

            public final void c(List<String> list)
            {
                for (String permission : list)
                {
                    n.a.a.b("onForeverDenied  " + permission);
                }
                // Settings open once, however many permissions are forever denied.
                PermissionHelpersKt.openAppSettings(activity);
            }
        }
        request.e(new OnForeverDenied());
        // All three handlers must be registered before this call sends the request.
        request.a();
    }

}
