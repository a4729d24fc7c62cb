// Stand-in for a push-messaging service (not served here): a plain stand-in that does nothing.
package com.notifications.firebase.services;

import android.content.Context;

public class MessagingService {
    public static void initialize(Context context) {
    }
}
