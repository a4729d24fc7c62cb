/*
 * Keeps one shared dialog built around a caller's view. The dialog has no title, full width,
 * wrapped height, a transparent background and the dialogueStyle window animation. The instance,
 * context and dialog are all static, so Companion.initialize(context) must run first to store the
 * context and create the instance. After that, createCustomDialog, showDialog and dismissDialog
 * all act on the same dialog. Each createCustomDialog call replaces the stored dialog, and each
 * initialize call replaces the context used for new dialogs.
 */
package com.brilavia.newstickersforwhatsap.utility;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.brilavia.newstickersforwhatsap.R;

public final class DialogManager {
    private static DialogManager instance;
    private static Dialog dialog;
    private static Context context;
    public static final Companion companion = new Companion();

    private DialogManager() {
    }

    public static final DialogManager getInstance() {
        return instance;
    }

    public static final void setInstance(DialogManager instance) {
        DialogManager.instance = instance;
    }

    public static final void setContext(Context context) {
        DialogManager.context = context;
    }

    /**
     * Returns null when no context is set. Otherwise it returns the shared instance so calls can
     * chain, as in initialize(ctx).createCustomDialog(view, false).showDialog().
     */
    public final DialogManager createCustomDialog(View view, boolean isCancelable) {
        if (context == null) {
            return null;
        } else {
            // Replaces the stored dialog. A previous dialog that is still showing stays on screen,
            // but dismissDialog can no longer reach it.
            dialog = new Dialog(context);
            if (dialog != null) {
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            }

            if (dialog != null) {
                dialog.setContentView(view);
            }
            Window window;
            if (dialog != null) {
                window = dialog.getWindow();
                if (window != null) {
                    window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                }
            }

            if (dialog != null) {
                window = dialog.getWindow();
                if (window != null) {
                    window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                }
            }

            WindowManager.LayoutParams params = null;
            if (dialog != null) {
                window = dialog.getWindow();
                if (window != null) {
                    params = window.getAttributes();
                }
            }

            // params is null only when the dialog has no window, and then no animation style is
            // set.
            if (params != null) {
                params.windowAnimations = R.style.dialogueStyle;
            }

            if (dialog != null) {
                dialog.setCancelable(isCancelable);
            }
            return getInstance();
        }
    }


    /**
     * Returns the dialog whether or not it was already showing. The result is null if
     * createCustomDialog has never built one.
     */
    public final Dialog showDialog() {
        if (dialog != null && dialog.isShowing())
            return dialog;
        if (dialog != null)
            dialog.show();

        return dialog;
    }

    /**
     * Does nothing when no dialog exists or when it is already hidden.
     */
    public final void dismissDialog() {
        if (dialog != null && dialog.isShowing())
            dialog.dismiss();
    }


    public static final class Companion {
        private Companion() {
        }

        // Stores the context and lazily creates the shared instance
        public final DialogManager initialize(Context context) {
            setContext(context);

            if (getInstance() == null) {
                setInstance(new DialogManager());
            }
            return getInstance();
        }
    }
}
