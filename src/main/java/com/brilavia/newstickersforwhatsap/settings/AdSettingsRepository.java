/*
 * Starts a remote config fetch as soon as it is built. When the fetch completes, it parses one
 * JSON value into RemoteAdValues and posts each of the eleven ad flags to its own LiveData for
 * screens to observe. The other methods pass work on: pack downloads and their listeners go to
 * StickerPackDownloader, keyed by the pack id as a string, and boolean flags go to TinyDB.
 * Wallpaper pages go to the image API, and release data is read from the database only once a user
 * is signed in, with an anonymous sign-in first when there is none.
 */
package com.brilavia.newstickersforwhatsap.settings;

import androidx.lifecycle.MutableLiveData;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigValue;
import com.brilavia.newstickersforwhatsap.database.ReleaseDatabaseHelper;
import com.brilavia.newstickersforwhatsap.models.ImageHitsResponse;
import com.brilavia.newstickersforwhatsap.network.PacksApi;
import com.brilavia.newstickersforwhatsap.network.RetrofitClient;
import com.brilavia.newstickersforwhatsap.utility.RemoteAdValues;
import com.brilavia.newstickersforwhatsap.utility.StickerPackDownloader;

import com.google.android.gms.tasks.Task;
import com.google.gson.Gson;
import com.tinydb.TinyDB;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;

/**
 * Holds one LiveData flag per ad placement, plus pack downloads, the stored flags and the
 * image API. Flags hold no value until applyAdSettings runs.
 */
public final class AdSettingsRepository {
    private final MutableLiveData<Boolean> splashNative;
    /**
     * Retrofit service from the shared RetrofitClient; loadWallpapers builds a fresh Call from it
     * each time.
     */
    private PacksApi packsApi;
    private FirebaseDatabase database;
    private final MutableLiveData<Boolean> wallpaperInsideNative;
    private FirebaseRemoteConfig remoteConfig;
    private final MutableLiveData<Boolean> splashCloseInterstitial;
    private FirebaseAuth auth;
    /**
     * Key-value store behind isFlagSet and setFlag, also handed out whole by getTinyDb.
     */
    private TinyDB tinyDb;
    private final MutableLiveData<Boolean> wallpaperClickInterstitial;
    private final MutableLiveData<Boolean> drawerNative;
    private final MutableLiveData<Boolean> morePacksInterstitial;
    /**
     * Tracks downloads by string id; every download method here delegates to it.
     */
    private StickerPackDownloader packDownloader;
    private final MutableLiveData<Boolean> wallpaperDownloadInterstitial;
    private final MutableLiveData<Boolean> setAsWallpaperInterstitial;
    private final MutableLiveData<Boolean> morePacksNative;
    private final MutableLiveData<Boolean> homeCenterNative;
    private final MutableLiveData<Boolean> homePackInterstitial;

    /**
     * Collaborators and all eleven LiveData are set before fetchAdSettings starts, because its
     * completion handler reads remoteConfig and posts into every one of them.
     */
    public AdSettingsRepository(FirebaseRemoteConfig firebaseRemoteConfig, FirebaseAuth firebaseAuth, FirebaseDatabase firebaseDatabase, TinyDB tinyDB, StickerPackDownloader packDownloader) {
        Intrinsics.checkNotNullParameter(firebaseRemoteConfig, "firebaseRemoteConfig");
        Intrinsics.checkNotNullParameter(firebaseAuth, "firebaseAuth");
        Intrinsics.checkNotNullParameter(firebaseDatabase, "firebaseDatabase");
        Intrinsics.checkNotNullParameter(tinyDB, "tinyDB");
        Intrinsics.checkNotNullParameter(packDownloader, "packDownloader");
        this.remoteConfig = firebaseRemoteConfig;
        this.auth = firebaseAuth;
        this.database = firebaseDatabase;
        this.tinyDb = tinyDB;
        this.packDownloader = packDownloader;
        this.splashNative = new MutableLiveData<>();
        this.splashCloseInterstitial = new MutableLiveData<>();
        this.drawerNative = new MutableLiveData<>();
        this.homeCenterNative = new MutableLiveData<>();
        this.homePackInterstitial = new MutableLiveData<>();
        this.wallpaperInsideNative = new MutableLiveData<>();
        this.wallpaperClickInterstitial = new MutableLiveData<>();
        this.wallpaperDownloadInterstitial = new MutableLiveData<>();
        this.setAsWallpaperInterstitial = new MutableLiveData<>();
        this.morePacksNative = new MutableLiveData<>();
        this.morePacksInterstitial = new MutableLiveData<>();
        fetchAdSettings();
        // packsApi is assigned last and can still be null. loadWallpapers checks for that case and
        // then does nothing.
        this.packsApi = RetrofitClient.instance.createService(PacksApi.class);
    }

    /**
     * The task result is never checked: applyAdSettings reads the config value whatever the
     * outcome of remoteConfig.fetchAndActivate().
     */
    private final void fetchAdSettings() {
        // With no executor given, Play services runs the completion listener on the main thread;
        // the lambda holds this repository until the fetch finishes.
        this.remoteConfig.fetchAndActivate().addOnCompleteListener(task -> applyAdSettings(this, task));
    }

    // Reads the ad settings JSON from remote config and pushes each flag to its LiveData.
    private static final void applyAdSettings(AdSettingsRepository repository, Task task) {
        Intrinsics.checkNotNullParameter(repository, "this$0");
        FirebaseRemoteConfigValue configValue = repository.remoteConfig.getValue("wa_stickers_ad_settings");
        Intrinsics.checkNotNullExpressionValue(configValue, "firebaseRemoteConfig.getValue(RemoteConfigUtil.AD_SETTING)");
        // Gson builds a new RemoteAdValues from the config string each time the fetch completes,
        // and all eleven posts below read from this one object.
        RemoteAdValues values = new Gson().fromJson(configValue.asString(), RemoteAdValues.class);
        // postValue hands the value to the main thread. Observers see it afterwards, and if two
        // values are posted before delivery, only the later one reaches them.
        repository.getSplashNative().postValue(values.getSplash_screen_native());
        repository.getSplashCloseInterstitial().postValue(values.getSplash_close_interstitial());
        repository.getDrawerNative().postValue(values.getInside_drawer_menu_native());
        repository.getHomeCenterNative().postValue(values.getHome_scree_center_native());
        repository.getWallpaperInsideNative().postValue(values.getWlpaper_scree_inside_list_native());
        repository.getHomePackInterstitial().postValue(values.getHome_screen_pack_click_interstitial());
        repository.getWallpaperClickInterstitial().postValue(values.getWalpaper_click_interstitial());
        repository.getWallpaperDownloadInterstitial().postValue(values.getWalpaper_downld_click_interstitial());
        repository.getSetAsWallpaperInterstitial().postValue(values.getSet_asWalpaper_click_interstitial());
        repository.getMorePacksNative().postValue(values.getMore_packs_native_inside_list());
        repository.getMorePacksInterstitial().postValue(values.getMore_packs_pack_click_interstitial());
    }

    /**
     * Completion handler for the auth request in loadReleaseAfterAuth. When task.isSuccessful() is true the
     * release listener is attached; otherwise onAuthenticationFail runs. Exactly one of the two
     * happens.
     */
    private static final void onAuthResult(AdSettingsRepository repository, ValueEventListener releaseListener, Function0 onAuthenticationFail, Task task) {
        Intrinsics.checkNotNullParameter(repository, "this$0");
        Intrinsics.checkNotNullParameter(releaseListener, "$releaseListener");
        Intrinsics.checkNotNullParameter(onAuthenticationFail, "$onAuthenticationFail");
        // On failure the release listener is not attached at all, so this call delivers no release
        // data.
        if (task.isSuccessful()) {
            ReleaseDatabaseHelper.instance.attachReleaseListener(repository.database, releaseListener);
        } else {
            onAuthenticationFail.invoke();
        }
    }

    /**
     * Listeners are registered on the shared downloader, so removeDownloadListener must get this
     * same object to undo it.
     */
    public final void addDownloadListener(StickerPackDownloader.DownloadListener listner) {
        Intrinsics.checkNotNullParameter(listner, "listner");
        this.packDownloader.addListener(listner);
    }

    public final boolean isPackDownloading(int packId) {
        // A pack started with downloadPack(12, url) is looked up here as "12".
        return this.packDownloader.isPackDownloading(String.valueOf(packId));
    }

    /**
     * Uses the same string key as isPackDownloading, for example 7 becomes "7".
     */
    public final void downloadPack(int packId, String packUrl) {
        Intrinsics.checkNotNullParameter(packUrl, "packUrl");
        this.packDownloader.downloadPack(String.valueOf(packId), packUrl);
    }

    /**
     * Must use the same key as setFlag for the read and the write to match.
     */
    public final boolean isFlagSet(String key) {
        Intrinsics.checkNotNullParameter(key, "key");
        // Reads from the same TinyDB instance that getTinyDb hands out, so writes made directly
        // through that object are seen here too.
        return this.tinyDb.getBoolean(key);
    }

    /**
     * When auth.getCurrentUser() is null, auth.signInAnonymously() runs first and the listener is attached only from its
     * completion handler. Otherwise the listener is attached at once, and onAuthenticationFail can
     * never be called.
     */
    public final void loadReleaseAfterAuth(ValueEventListener releaseListener, Function0<Unit> onAuthenticationFail) {
        Intrinsics.checkNotNullParameter(releaseListener, "releaseListener");
        Intrinsics.checkNotNullParameter(onAuthenticationFail, "onAuthenticationFail");
        if (this.auth.getCurrentUser() == null) {
            // The lambda holds this repository and both callbacks until sign-in completes.
            this.auth.signInAnonymously().addOnCompleteListener(task -> onAuthResult(this, releaseListener, onAuthenticationFail, task));
        } else {
            ReleaseDatabaseHelper.instance.attachReleaseListener(this.database, releaseListener);
        }
    }

    /**
     * Each getter returns the stored MutableLiveData itself. An observer added at any time gets
     * the last posted value, and any caller holding it can also set values.
     */
    public final MutableLiveData<Boolean> getHomeCenterNative() {
        return this.homeCenterNative;
    }

    public final MutableLiveData<Boolean> getHomePackInterstitial() {
        return this.homePackInterstitial;
    }

    public final MutableLiveData<Boolean> getDrawerNative() {
        return this.drawerNative;
    }

    public final MutableLiveData<Boolean> getMorePacksNative() {
        return this.morePacksNative;
    }

    public final MutableLiveData<Boolean> getMorePacksInterstitial() {
        return this.morePacksInterstitial;
    }

    public final MutableLiveData<Boolean> getSetAsWallpaperInterstitial() {
        return this.setAsWallpaperInterstitial;
    }

    public final TinyDB getTinyDb() {
        return this.tinyDb;
    }

    public final MutableLiveData<Boolean> getWallpaperInsideNative() {
        return this.wallpaperInsideNative;
    }

    /**
     * Builds a query map with an API key, a page size of 10 and the requested page, then enqueues
     * one asynchronous request. For page 3 the map holds per_page "10" and page "3", and Retrofit
     * appends them as query parameters to the "api" path under the base URL.
     */
    public final void loadWallpapers(int page, Callback<ImageHitsResponse> callback) {
        Intrinsics.checkNotNullParameter(callback, "callback");
        Call<ImageHitsResponse> call;
        HashMap<String, String> map = new HashMap<>();
        map.put("key", "YOUR_API_KEY");
        map.put("per_page", "10");
        // page is not checked; 0 or negative values go to the server as they are.
        map.put("page", String.valueOf(page));
        PacksApi packsApi = this.packsApi;
        if (packsApi == null) {
            call = null;
        } else {
            call = packsApi.fetchImages(map);
        }
        if (call != null) {
            // Enqueue returns at once; Retrofit on Android calls callback on the main thread with
            // either the response or the failure.
            call.enqueue(callback);
        }
    }

    public final MutableLiveData<Boolean> getWallpaperClickInterstitial() {
        return this.wallpaperClickInterstitial;
    }

    public final MutableLiveData<Boolean> getWallpaperDownloadInterstitial() {
        return this.wallpaperDownloadInterstitial;
    }

    public final MutableLiveData<Boolean> getSplashCloseInterstitial() {
        return this.splashCloseInterstitial;
    }

    public final MutableLiveData<Boolean> getSplashNative() {
        return this.splashNative;
    }

    public final void setFlag(String key, boolean value) {
        Intrinsics.checkNotNullParameter(key, "key");
        // Writes under the same key that isFlagSet reads, so setFlag("x", true) makes
        // isFlagSet("x") return true afterwards.
        this.tinyDb.putBoolean(key, value);
    }

    public final void removeDownloadListener(StickerPackDownloader.DownloadListener listner) {
        Intrinsics.checkNotNullParameter(listner, "listner");
        // Takes out a listener added by addDownloadListener; pass the same object.
        this.packDownloader.removeListener(listner);
    }
}
