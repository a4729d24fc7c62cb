/*
 * Answers WhatsApp's sticker queries from one JSON file, files/content.json, which every call
 * reads afresh, so a rewrite of the file shows in the next query. onCreate registers four URI
 * shapes under the package name plus .stickercontentprovider. query turns the three list shapes
 * into MatrixCursor rows. openAssetFile opens a file under files/<identifier>/ only after isListed
 * finds its name in the same JSON. Both paths go through packs, which filters sticker_packs by
 * identifier. Inserts, updates and deletes are refused.
 */
package com.brilavia.newstickersforwhatsap.provider;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.content.res.AssetFileDescriptor;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.io.FileNotFoundException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/**
 * Serves the pack that PackDetailActivity wrote into files/content.json to WhatsApp: its metadata
 * (metadata, metadata/<identifier>), its stickers (stickers/<identifier>) and its image files
 * (stickers_asset/<identifier>/<file name>, from files/<identifier>/), under the columns WhatsApp
 * reads.
 */
public class StickerContentProvider extends ContentProvider {
    /**
     * Codes returned by matcher; a URI of any other shape matches as UriMatcher.NO_MATCH, which is
     * -1.
     */
    private static final int METADATA = 1;
    private static final int METADATA_PACK = 2;
    private static final int STICKERS = 3;
    private static final int STICKER_ASSET = 4;
    /**
     * MatrixCursor.addRow maps values by position, so this order must stay the same as the order
     * of values in the metadata row built in query.
     */
    private static final String[] METADATA_COLUMNS = {"sticker_pack_identifier", "sticker_pack_name",
            "sticker_pack_publisher", "sticker_pack_icon", "android_play_store_link", "ios_app_download_link",
            "sticker_pack_publisher_email", "sticker_pack_publisher_website", "sticker_pack_privacy_policy_website",
            "sticker_pack_license_agreement_website", "image_data_version", "whatsapp_will_not_cache_stickers",
            "animated_sticker_pack"};

    private final UriMatcher matcher = new UriMatcher(UriMatcher.NO_MATCH);

    @Override
    public boolean onCreate() {
        // URIs under any other authority match nothing, so this must be the authority the provider
        // is registered under. WhatsAppHelper builds the same string for the whitelist check.
        String authority = getContext().getPackageName() + ".stickercontentprovider";
        matcher.addURI(authority, "metadata", METADATA);
        // * matches exactly one segment, so metadata/5 gives METADATA_PACK while metadata/5/x
        // matches nothing.
        matcher.addURI(authority, "metadata/*", METADATA_PACK);
        matcher.addURI(authority, "stickers/*", STICKERS);
        matcher.addURI(authority, "stickers_asset/*/*", STICKER_ASSET);
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        int match = matcher.match(uri);
        // STICKER_ASSET URIs name files, not rows, and are served by openAssetFile. Here they are
        // refused like an unknown URI.
        if (match != METADATA && match != METADATA_PACK && match != STICKERS) {
            throw new IllegalArgumentException("Unknown URI: " + uri);
        }
        try {
            JSONObject content = readContent();
            MatrixCursor cursor = new MatrixCursor(match == STICKERS ? new String[]{"sticker_file_name", "sticker_emoji"} : METADATA_COLUMNS);
            // For the plain metadata URI, a null identifier takes every pack. For metadata/<id>
            // and stickers/<id>, the last segment picks the packs. An identifier absent from the
            // file yields an empty cursor, not an error.
            for (JSONObject pack : packs(content, match == METADATA ? null : uri.getLastPathSegment())) {
                if (match == STICKERS) {
                    JSONArray stickers = pack.getJSONArray("stickers");
                    for (int j = 0; j < stickers.length(); j++) {
                        JSONObject sticker = stickers.getJSONObject(j);
                        JSONArray emojis = sticker.getJSONArray("emojis");
                        StringBuilder joined = new StringBuilder();
                        for (int k = 0; k < emojis.length(); k++) {
                            // Emojis are joined with commas and no spaces: ["a","b"] becomes
                            // "a,b", and an empty array gives an empty string.
                            joined.append(k == 0 ? "" : ",").append(emojis.getString(k));
                        }
                        cursor.addRow(new Object[]{sticker.getString("image_file"), joined.toString()});
                    }
                } else {
                    // getString makes identifier, name, publisher and tray_image_file required, so
                    // one missing key fails the whole query; the optional keys become an empty
                    // string when absent. The store link is read from the file's top level, not
                    // from the pack. The iOS link is always empty, and the last two columns are 0.
                    cursor.addRow(new Object[]{pack.getString("identifier"), pack.getString("name"),
                            pack.getString("publisher"), pack.getString("tray_image_file"),
                            content.optString("android_play_store_link"), "", pack.optString("publisher_email"),
                            pack.optString("publisher_website"), pack.optString("privacy_policy_website"),
                            pack.optString("license_agreement_website"), pack.optString("image_data_version"), 0, 0});
                }
            }
            return cursor;
        } catch (Exception e) {
            // A missing or malformed file, or a missing required key, reaches the caller as
            // IllegalStateException with the cause attached.
            throw new IllegalStateException("No readable files/content.json", e);
        }
    }

    /**
     * Opens only the files that content.json lists for the pack: its tray image and its stickers.
     */
    @Override
    public AssetFileDescriptor openAssetFile(Uri uri, String mode) throws FileNotFoundException {
        List<String> segments = uri.getPathSegments();
        if (matcher.match(uri) != STICKER_ASSET || !isListed(segments.get(1), segments.get(2))) {
            throw new FileNotFoundException("Not a sticker of a pack: " + uri);
        }
        // The file opens read-only whatever mode was asked for. UNKNOWN_LENGTH makes the
        // descriptor span from offset 0 to the end of the file. A listed name with no file on disk
        // makes open throw FileNotFoundException.
        File file = new File(new File(getContext().getFilesDir(), segments.get(1)), segments.get(2));
        return new AssetFileDescriptor(ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY), 0, AssetFileDescriptor.UNKNOWN_LENGTH);
    }

    /**
     * True when the name equals the pack's tray image or any sticker's image_file. Any read or
     * parse failure counts as not listed, so openAssetFile reports it as FileNotFoundException.
     */
    private boolean isListed(String identifier, String fileName) {
        try {
            for (JSONObject pack : packs(readContent(), identifier)) {
                if (pack.getString("tray_image_file").equals(fileName)) {
                    return true;
                }
                JSONArray stickers = pack.getJSONArray("stickers");
                for (int j = 0; j < stickers.length(); j++) {
                    if (stickers.getJSONObject(j).getString("image_file").equals(fileName)) {
                        return true;
                    }
                }
            }
        } catch (Exception e) {
            return false;
        }
        return false;
    }

    /**
     * The packs of content.json with this identifier, or all of them for a null identifier.
     */
    private static List<JSONObject> packs(JSONObject content, String identifier) throws Exception {
        // Keeps the file's order. Duplicate identifiers all match, so a query returns rows for
        // each duplicate pack.
        JSONArray packs = content.getJSONArray("sticker_packs");
        List<JSONObject> found = new ArrayList<>();
        for (int i = 0; i < packs.length(); i++) {
            JSONObject pack = packs.getJSONObject(i);
            if (identifier == null || pack.getString("identifier").equals(identifier)) {
                found.add(pack);
            }
        }
        return found;
    }

    private JSONObject readContent() throws Exception {
        File file = new File(getContext().getFilesDir(), "content.json");
        // Reads the whole file as UTF-8 on every call, with no cache between calls.
        return new JSONObject(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
    }

    @Override
    public String getType(Uri uri) {
        // No MIME type is reported for any URI.
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        throw new UnsupportedOperationException("Read only");
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("Read only");
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("Read only");
    }
}
