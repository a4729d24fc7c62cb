// Stand-in for a runtime-permission library (not served here): asks the activity through the
// platform's permission request, then hands the accepted, the denied and the forever-denied
// (denied with no rationale to show, so the system won't ask again) permissions to their callbacks.
package com.github.florent37.runtimepermission;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public class RuntimePermission {
    private final FragmentActivity activity;
    private String[] permissions = new String[0];
    private Function1<List<String>, Unit> onAccepted;
    private Function1<List<String>, Unit> onDenied;
    private Function1<List<String>, Unit> onForeverDenied;

    private RuntimePermission(FragmentActivity activity) {
        this.activity = activity;
    }

    public static RuntimePermission askPermission(FragmentActivity activity) {
        return new RuntimePermission(activity);
    }

    public RuntimePermission request(String... permissions) {
        this.permissions = permissions;
        return this;
    }

    public RuntimePermission onAccepted(Function1<List<String>, Unit> callback) {
        onAccepted = callback;
        return this;
    }

    public RuntimePermission onDenied(Function1<List<String>, Unit> callback) {
        onDenied = callback;
        return this;
    }

    public RuntimePermission onForeverDenied(Function1<List<String>, Unit> callback) {
        onForeverDenied = callback;
        return this;
    }

    public void ask() {
        ActivityResultLauncher<String[]>[] launcher = new ActivityResultLauncher[1];
        launcher[0] = activity.getActivityResultRegistry().register("runtime-permission", new ActivityResultContracts.RequestMultiplePermissions(), results -> {
            launcher[0].unregister();
            deliver(results);
        });
        launcher[0].launch(permissions);
    }

    private void deliver(Map<String, Boolean> results) {
        List<String> accepted = new ArrayList<>();
        List<String> denied = new ArrayList<>();
        List<String> foreverDenied = new ArrayList<>();
        for (Map.Entry<String, Boolean> result : results.entrySet()) {
            if (result.getValue()) {
                accepted.add(result.getKey());
            } else if (ActivityCompat.shouldShowRequestPermissionRationale(activity, result.getKey())) {
                denied.add(result.getKey());
            } else {
                foreverDenied.add(result.getKey());
            }
        }
        // Each non-empty group gets its own callback here, so a partial grant runs both onAccepted
        // and onDenied; the library runs onAccepted only when every permission is granted.
        if (!accepted.isEmpty() && onAccepted != null) {
            onAccepted.invoke(accepted);
        }
        if (!denied.isEmpty() && onDenied != null) {
            onDenied.invoke(denied);
        }
        if (!foreverDenied.isEmpty() && onForeverDenied != null) {
            onForeverDenied.invoke(foreverDenied);
        }
    }
}
