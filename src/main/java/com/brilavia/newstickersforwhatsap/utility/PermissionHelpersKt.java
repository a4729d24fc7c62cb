/*
 * Asks for runtime permissions through the RuntimePermission library and routes its three
 * outcomes. Accepted permissions go to onSuccess one name at a time. A denial runs onDenied and
 * shows a toast. A permanent denial opens this app's system settings page. All three handlers are
 * set on the request before ask() starts it.
 */
package com.brilavia.newstickersforwhatsap.utility;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.brilavia.newstickersforwhatsap.R;

import com.github.florent37.runtimepermission.RuntimePermission;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import timber.log.Timber;

import java.util.List;

public final class PermissionHelpersKt
{

    public static final void openAppSettings(Activity activity)
    {
        // Opens this app's details page in system settings, the only place a permanently denied
        // permission can still be granted.
        Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
        intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
        // Request code 101 comes back to this activity's onActivityResult when the user returns.
        activity.startActivityForResult(intent, 101);
    }


    /**
     * context is cast to androidx.fragment.app.FragmentActivity, so it must be that type. onSuccess is called
     * once for each accepted permission, with its name.
     */
    public static final void requestPermissions(Activity activity, Context context, final Function1<? super String, Unit> onSuccess, final Function0<Unit> onDenied, String... allPerms)
    {
        RuntimePermission request = RuntimePermission.askPermission((androidx.fragment.app.FragmentActivity) context);
        // Sets every permission name passed in as one request, so a single ask() covers them all.
        request.request(allPerms);

        // Local classes extend Kotlin's Lambda and implement Function1, so Java code can pass the
        // library's Kotlin callbacks. Each invoke casts the argument to a list of permission names
        // and returns Unit.
        final class OnAccepted extends Lambda implements Function1
        {
            OnAccepted() {
                super(1);
            }


            @Override
            public Object invoke(Object obj)
            {
                handle((List) obj);
                return Unit.INSTANCE;
            }

            public final void handle(List<String> list)
            {
                for (String permission : list)
                {
                    Timber.d("onAccepted  " + permission);
                    onSuccess.invoke(permission);
                }
            }
        }
        request.onAccepted(new OnAccepted());

        final class OnDenied extends Lambda implements Function1
        {
            OnDenied() {
                super(1);
            }

            @Override
            public Object invoke(Object obj)
            {
                handle((List) obj);
                return Unit.INSTANCE;
            }

            public final void handle(List<String> list)
            {


                // onDenied gets no name and runs once, however many permissions are denied, as
                // does the toast after it.
                for (String permission : list)
                {
                    Timber.d("onDenied  " + permission);
                }
                onDenied.invoke();
                // Uses the activity's application context for the toast.
                Toast.makeText(activity.getApplicationContext(), activity.getString(R.string.permisson_denied), Toast.LENGTH_LONG).show();
            }
        }
        request.onDenied(new OnDenied());
        final class OnForeverDenied extends Lambda implements Function1
        {
            OnForeverDenied() {
                super(1);
            }

            @Override
            public Object invoke(Object obj)
            {
                handle((List) obj);
                return Unit.INSTANCE;
            }

            public final void handle(List<String> list)
            {
                for (String permission : list)
                {
                    Timber.d("onForeverDenied  " + permission);
                }
                // Opens settings once per call, however many permissions are in the list.
                PermissionHelpersKt.openAppSettings(activity);
            }
        }
        request.onForeverDenied(new OnForeverDenied());
        // Runs last, after all three handlers are set on the request.
        request.ask();
    }

}
