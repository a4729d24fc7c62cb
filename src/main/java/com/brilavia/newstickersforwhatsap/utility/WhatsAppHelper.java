package com.brilavia.newstickersforwhatsap.utility;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

/**
 * Asks WhatsApp and WhatsApp Business, through the whitelist check each of them publishes, whether
 * it holds a pack of this app's sticker authority.
 */
public final class WhatsAppHelper {
    private WhatsAppHelper() {
    }

    /**
     * False when neither app is there to answer.
     */
    public static boolean isPackAddedToWhatsApp(Context context, String identifier) {
        return isWhitelisted(context, "com.whatsapp", identifier) || isWhitelisted(context, "com.whatsapp.w4b", identifier);
    }

    private static boolean isWhitelisted(Context context, String whatsAppPackage, String identifier) {
        Uri uri = new Uri.Builder().scheme("content")
                .authority(whatsAppPackage + ".provider.sticker_whitelist_check")
                .appendPath("is_whitelisted")
                .appendQueryParameter("authority", context.getPackageName() + ".stickercontentprovider")
                .appendQueryParameter("identifier", identifier)
                .build();
        try (Cursor cursor = context.getContentResolver().query(uri, null, null, null, null)) {
            return cursor != null && cursor.moveToFirst() && cursor.getInt(cursor.getColumnIndexOrThrow("result")) == 1;
        }
    }
}
