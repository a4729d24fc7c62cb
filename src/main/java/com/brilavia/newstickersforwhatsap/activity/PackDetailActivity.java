/*
 * Shows one sticker pack, taken from the launching intent, and lets the user add it to WhatsApp.
 * onResume chooses to download the pack through the view model, or to list its stickers from
 * filesDir/<packId> when that folder exists. When a download finishes, the listener lists the
 * files and shows the add button. Tapping add rewrites content.json for this pack and starts
 * WhatsApp's enable intent for a result. A RESULT_OK reply leads to markPackAsAdded, either
 * directly or after an interstitial is dismissed; that method stores the pack's data version in
 * TinyDB, and onResume compares the stored version against the pack's.
 */
package com.brilavia.newstickersforwhatsap.activity;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.squareup.picasso.Picasso;
import com.tinydb.TinyDB;
import com.wang.avi.AVLoadingIndicatorView;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;
import com.brilavia.newstickersforwhatsap.R;
import com.brilavia.newstickersforwhatsap.ViewIds;
import com.brilavia.newstickersforwhatsap.adapters.ImageAdapter;
import com.brilavia.newstickersforwhatsap.constants.AppConstants;
import com.brilavia.newstickersforwhatsap.models.Pack;
import com.brilavia.newstickersforwhatsap.utility.AdsKt;
import com.brilavia.newstickersforwhatsap.utility.InterstitialAdManager;
import com.brilavia.newstickersforwhatsap.utility.StickerPackDownloader;
import com.brilavia.newstickersforwhatsap.utility.WhatsAppHelper;
import com.brilavia.newstickersforwhatsap.viewmodel.StickerPackViewModel;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function0;
import kotlin.text.Charsets;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public final class PackDetailActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Tags the WhatsApp enable request so that onActivityResult reacts only to the reply to that
     * request.
     */
    private final int requestCode = 200;

    /**
     * Built on the first getViewModel call with no locking (NONE), so that first call has
     * to come from a single thread.
     */
    private final Lazy viewModelLazy = LazyKt.lazy(
            LazyThreadSafetyMode.NONE, new CacheProvider(this, null, null)
    );
    /**
     * Read from the "pack" parcelable extra in onCreate. onResume, loadStickerFiles and
     * writeContentJson call its getters without a null check, so this screen needs that extra.
     */
    private Pack pack;
    /**
     * Absolute paths of the sticker images, with the tray icon left out. The list is given to the
     * adapter in onCreate, then cleared, refilled and passed again by loadStickerFiles.
     */
    private final ArrayList<String> filePaths = new ArrayList<>();
    private ImageAdapter stickerAdapter;
    /**
     * Assigned only in onResume's existing-folder branch; otherwise it keeps its earlier value. It
     * decides which buttons show and whether an interstitial is preloaded.
     */
    private boolean isPackAdded = false;

    /**
     * Registered with the view model, which reports the pack id as text. A callback is ignored
     * unless the id matches this pack; for pack 42, only "42" counts.
     */
    private final StickerPackDownloader.DownloadListener downloadListener = new StickerPackDownloader.DownloadListener() {
        @Override
        public void onProgress(String id, long percent) {
            if (Intrinsics.areEqual(id, String.valueOf(pack.getPackId()))) {
                ((TextView) findViewById(ViewIds.tvPercentage)).setText(percent + "%");
            }
        }

        @Override
        public void onError(String id) {
        }

        @Override
        public void onComplete(String id) {
            if (Intrinsics.areEqual(id, String.valueOf(pack.getPackId()))) {
                // The files are listed before the button appears, so the grid is filled by the
                // time adding becomes possible.
                PackDetailActivity.this.loadStickerFiles();
                showAddButton();
            }
        }
    };

    public PackDetailActivity() {
        super();
    }

    /**
     * Rebuilds filePaths from filesDir/<packId>, skipping treyImage.png because content.json names
     * that file as the tray icon. The folder must already exist, since listFiles gives null for a
     * missing folder. Callers reach this only after onResume's folder check or a completed
     * download.
     */
    private final void loadStickerFiles() {
        filePaths.clear();
        String packPath = getFilesDir() + "/" + pack.getPackId();
        File packFolder = new File(packPath);
        File[] files = packFolder.listFiles();
        // Stickers keep whatever order listFiles returns. That order is not sorted, and
        // writeContentJson uses the same unsorted listing.
        int count = files.length;
        int index = 0;
        while (index < count) {
            File file = files[index];
            ++index;
            if (!file.getName().equals("treyImage.png")) {
                filePaths.add(file.getAbsolutePath());
            }
        }

        // The adapter is created in onCreate; the check lets this method run even if it is not set
        // yet.
        if (stickerAdapter != null) {
            stickerAdapter.setImages(filePaths);
        }
    }

    /**
     * Overwrites filesDir/content.json so that it describes only this pack, replacing any pack
     * written before. The identifier, name and sticker list come from the pack and its folder.
     * Returns false when the file could not be written.
     */
    private final boolean writeContentJson() {
        try {
            JSONObject root = new JSONObject();

            root.put("android_play_store_link", "https://play.google.com/store/apps/details?id=" + getPackageName());

            JSONArray stickerPackages = new JSONArray();
            JSONObject stickerPackage = new JSONObject();
            // identifier is stored as the numeric packId, while onClick sends the same id to
            // WhatsApp as a string.
            stickerPackage.put("identifier", pack.getPackId());
            stickerPackage.put("name", pack.getPackName());
            stickerPackage.put("publisher", AppConstants.getAppName());
            // This is the same data version that markPackAsAdded later stores in TinyDB.
            stickerPackage.put("image_data_version", pack.getDataVersion());
            // This tray file name is also the one excluded from the sticker list below and from
            // the grid.
            stickerPackage.put("tray_image_file", "treyImage.png");
            stickerPackage.put("publisher_email", AppConstants.getSupportEmail());
            stickerPackage.put("publisher_website", AppConstants.getPrivacyPolicyUrl());
            stickerPackage.put("privacy_policy_website", AppConstants.getPrivacyPolicyUrl());
            stickerPackage.put("license_agreement_website", AppConstants.getPrivacyPolicyUrl());

            String packPath = getFilesDir() + "/" + pack.getPackId();
            File packFolder = new File(packPath);
            File[] files = packFolder.listFiles();

            JSONArray stickerArray = new JSONArray();
            int i = 0;
            // stickerIndex counts only the files that are kept, so the array has no gap where the
            // tray file was skipped. For example, files [a, treyImage.png, b] go to indices 0 and
            // 1.
            int stickerIndex = 0;

            for (int len = files.length; i < len; i++) {
                File file = files[i];
                if (!file.getName().equals("treyImage.png")) {
                    JSONObject stickerObj = new JSONObject();
                    JSONArray emojis = new JSONArray();
                    stickerObj.put("image_file", file.getName());
                    // Every sticker gets the same fixed emoji, twice.
                    emojis.put(0, "\uD83D\uDC4D");
                    emojis.put(1, "\uD83D\uDC4D");
                    stickerObj.put("emojis", emojis);
                    stickerArray.put(stickerIndex, stickerObj);
                    stickerIndex++;
                }
            }

            stickerPackage.put("stickers", stickerArray);
            // Only one pack is ever written, at index 0.
            stickerPackages.put(0, stickerPackage);
            root.put("sticker_packs", stickerPackages);

            String filePath = getFilesDir().getAbsolutePath() + "/content.json";
            File contentFile = new File(filePath);

            if (!contentFile.exists()) {
                contentFile.createNewFile();
            }

            // An IOException here is returned as false, and onClick then sends no add intent.
            try (FileOutputStream stream = new FileOutputStream(contentFile)) {
                // FileOutputStream opened without append truncates the file, so leftover text from
                // a longer earlier pack cannot remain.
                if (root.toString() != null) {
                    byte[] bytes = root.toString().getBytes(Charsets.UTF_8);
                    stream.write(bytes);
                }
            } catch (IOException e) {
                return false;
            }
            return true;
        } catch (Throwable thrown) {
            // Any other failure is rethrown unchecked instead of returning false, for example a
            // JSONException, an IOException from createNewFile, or a missing pack folder.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Called after WhatsApp confirms the add, either directly or from AdDismissCallback. It stores
     * the data version under the pack id so onResume can tell an outdated add from a current one.
     * If 3 is stored and the pack is now at 4, the add button comes back.
     */
    void markPackAsAdded() {
        TinyDB downloadedPacks;
        final StickerPackViewModel viewModel = getViewModel();
        downloadedPacks = viewModel.getRepository().getTinyDb();
        downloadedPacks.putInt(String.valueOf(pack.getPackId()), pack.getDataVersion());
        // ensure buttons & UI update
        showAddButton();
        ((Button) findViewById(ViewIds.btnAddToWhatsApp)).setVisibility(View.GONE);
        ((Button) findViewById(ViewIds.btnHowToUse)).setVisibility(View.VISIBLE);
        ((TextView) findViewById(ViewIds.tvPackAdded)).setVisibility(View.VISIBLE);
    }

    @Override
    protected void attachBaseContext(Context context) {
        if (context != null) {
            super.attachBaseContext(ViewPumpContextWrapper.Companion.wrap(context));
        }
    }

    public Pack getPack() {
        return pack;
    }

    /**
     * The cast is needed because the Lazy has no type argument. The first call runs
     * CacheProvider's Koin lookup.
     */
    public StickerPackViewModel getViewModel() {
        return (StickerPackViewModel) viewModelLazy.getValue();
    }

    /**
     * Hides the progress views and shows the add button. The how-to button and the added label
     * keep their current visibility.
     */
    public void showAddButton() {
        ((TextView) findViewById(ViewIds.tvPercentage)).setVisibility(View.GONE);
        ((AVLoadingIndicatorView) findViewById(ViewIds.avi)).setVisibility(View.GONE);
        ((Button) findViewById(ViewIds.btnAddToWhatsApp)).setVisibility(View.VISIBLE);
    }

    /**
     * The inverse of showAddButton. It leaves the how-to button and the added label unchanged.
     */
    public void showProgress() {
        ((Button) findViewById(ViewIds.btnAddToWhatsApp)).setVisibility(View.GONE);
        ((TextView) findViewById(ViewIds.tvPercentage)).setVisibility(View.VISIBLE);
        ((AVLoadingIndicatorView) findViewById(ViewIds.avi)).setVisibility(View.VISIBLE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // super is skipped when the reply has no data, but the request check below still runs.
        if (data != null) {
            super.onActivityResult(requestCode, resultCode, data);
        }
        // On RESULT_OK: if an interstitial is held, it is shown after a loading delay
        // and the pack is marked added when it is dismissed. If none is held, one is preloaded and
        // the pack is marked added at once.
        if (requestCode == this.requestCode && resultCode == RESULT_OK) {
            if (InterstitialAdManager.INSTANCE.getInterstitialAd() != null) {
                // Wraps the show step as a Function0 so that showInterstitialLoading can call it
                // after its delay.
                final class ShowInterstitialAction extends Lambda implements Function0 {
                    ShowInterstitialAction() {
                        super(0);
                    }

                    @Override
                    public Object invoke() {
                        showInterstitialAd();
                        return Unit.INSTANCE;
                    }

                    public final void showInterstitialAd() {
                        InterstitialAd interstitialAd = InterstitialAdManager.INSTANCE.getInterstitialAd();
                        if (interstitialAd != null) {
                            // The dismiss callback is attached before show, so that closing the ad
                            // marks the pack as added.
                            interstitialAd.setFullScreenContentCallback(new AdDismissCallback(PackDetailActivity.this));
                        }
                        InterstitialAdManager.INSTANCE.getInterstitialAd().show(PackDetailActivity.this);
                    }
                }

                AdsKt.showInterstitialLoading(this, AppConstants.getTransitionDelayMs(), new ShowInterstitialAction());

            } else {
                InterstitialAdManager.INSTANCE.loadInterstitial(this, getString(R.string.interstitial1));
                markPackAsAdded();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Removing the listener stops download callbacks from updating this screen's views after
        // it closes.
        this.getViewModel().removePackListener(this.downloadListener);
        super.onBackPressed();
    }

    @Override
    public void onClick(View view) {
        // A null view yields null, and each branch checks for null before comparing ids.
        Integer id = view == null ? null : view.getId();
        if (id != null && id == R.id.btnAddToWhatsApp) {
            // content.json is rewritten for this pack before WhatsApp is asked to enable it. The
            // id extra is the same packId in text form, e.g. 42 becomes "42". A failed write
            // shows the error toast instead.
            if (!writeContentJson()) {
                Toast.makeText(this, "Error", Toast.LENGTH_LONG).show();
                return;
            }
            Intent intent = new Intent();
            intent.setAction("com.whatsapp.intent.action.ENABLE_STICKER_PACK");
            intent.putExtra("sticker_pack_id", String.valueOf(this.pack == null ? null : Integer.valueOf(this.pack.getPackId())));
            // WhatsApp uses this authority to reach the app's sticker content provider for the
            // pack.
            intent.putExtra("sticker_pack_authority", "com.brilavia.newstickersforwhatsap.stickercontentprovider");
            intent.putExtra("sticker_pack_name", this.pack == null ? null : this.pack.getPackName());
            try {
                // Started for a result so that onActivityResult can react.
                // ActivityNotFoundException means no app handles the action, for example when
                // WhatsApp is not installed.
                this.startActivityForResult(intent, this.requestCode);
            } catch (ActivityNotFoundException ex) {
                Toast.makeText(this, "Error", Toast.LENGTH_LONG).show();
            }
        } else {
            if (id != null && id == R.id.btnHowToUse) {
                this.startActivity(new Intent(this, HowToUseActivity.class));
            }
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_pack_detail);
        AdsKt.loadBannerAd(this, (AdView) findViewById(ViewIds.adView), null);
        setSupportActionBar((Toolbar) findViewById(ViewIds.toolbar));
        // Each action bar step below reads the bar again and is skipped when there is no bar.
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle("Emoji's Detail");
        }
        actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setHomeButtonEnabled(true);
        }
        actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setHomeAsUpIndicator(R.drawable.ic_back_black_36dp);
        }
        Intent intent = getIntent();
        Pack extraPack = null;
        if (intent != null) {
            Bundle extras = intent.getExtras();
            if (extras != null) {
                // If the extra is missing, pack stays null. The null-guarded calls below cope with
                // that, but onResume needs a pack.
                extraPack = extras.getParcelable("pack");
            }
        }
        pack = extraPack;
        ((TextView) findViewById(ViewIds.tvPublisherName)).setText(AppConstants.getAppName());
        ((TextView) findViewById(ViewIds.tvPackName)).setText(pack == null ? null : pack.getPackName());
        Picasso.get().load(pack == null ? null : pack.getPackPic1()).into((ImageView) findViewById(ViewIds.ivPackIcon));
        stickerAdapter = new ImageAdapter();
        // filePaths is still empty here. onResume fills it once the folder exists or the download
        // ends.
        if (stickerAdapter != null) {
            stickerAdapter.setImages(filePaths);
        }
        ((RecyclerView) findViewById(ViewIds.rvPackDetail)).setLayoutManager(new GridLayoutManager(this, 3));
        ((RecyclerView) findViewById(ViewIds.rvPackDetail)).setAdapter(stickerAdapter);
        ((Button) findViewById(ViewIds.btnAddToWhatsApp)).setOnClickListener(this);
        ((Button) findViewById(ViewIds.btnHowToUse)).setOnClickListener(this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow just finishes the screen, and every item is reported as handled by
        // returning true.
        if (item.getItemId() == android.R.id.home) {
            this.finish();
        }
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        StickerPackViewModel viewModel = this.getViewModel();

        // If isPackDownloading is true, the download is started with progress shown. Else, if the
        // pack folder exists, the stickers are listed and the added state is worked out. Otherwise
        // the pack is downloaded.
        if (viewModel.isPackDownloading(pack.getPackId())) {
            // The listener is registered before the download starts, so progress from the download
            // can reach this screen.
            getViewModel().addPackListener(downloadListener);
            showProgress();
            getViewModel().downloadPack(pack.getPackId(), pack.getPackUrl());
            getViewModel().addPackListener(downloadListener);
        } else if (new File(getFilesDir(), String.valueOf(pack.getPackId())).exists()) {
            showAddButton();
            loadStickerFiles();

            TinyDB downloadedPacks = viewModel.getRepository().getTinyDb();
            // This is the version stored by markPackAsAdded, or TinyDB's default if the pack was
            // never marked.
            int oldVersion = downloadedPacks.getInt(String.valueOf(pack.getPackId()));

            // The pack counts as added only if WhatsApp has it and the stored version is current.
            isPackAdded = WhatsAppHelper.isPackAddedToWhatsApp(this, String.valueOf(pack == null ? null : Integer.valueOf(pack.getPackId()))) && (oldVersion == pack.getDataVersion());

            ((Button) findViewById(ViewIds.btnAddToWhatsApp)).setVisibility(isPackAdded ? View.GONE : View.VISIBLE);
            ((Button) findViewById(ViewIds.btnHowToUse)).setVisibility(isPackAdded ? View.VISIBLE : View.GONE);
            ((TextView) findViewById(ViewIds.tvPackAdded)).setVisibility(isPackAdded ? View.VISIBLE : View.GONE);
        } else {
            // The folder is missing, so the pack is downloaded fresh and progress is shown while
            // it loads.
            showProgress();
            getViewModel().downloadPack(pack.getPackId(), pack.getPackUrl());
            getViewModel().addPackListener(downloadListener);
        }

        // An ad is preloaded only when none is held and the pack is not known to be added.
        if (!isPackAdded && InterstitialAdManager.INSTANCE.getInterstitialAd() == null) {
            InterstitialAdManager.INSTANCE.loadInterstitial(this, getString(R.string.interstitial2));
        }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Generic erasure makes this cast unchecked at runtime. The original exception propagates
        // unchanged, and the declared RuntimeException is never actually returned.
        throw (T) thrown;
    }
}
