/*
 * Shows a paged list of wallpapers from the view model, opens a tapped one in a zoomable
 * full-screen dialog, and from there downloads it through DownloadManager or sets it as the system
 * wallpaper. Three flags fed by view model LiveData decide whether each of those actions first
 * waits behind an interstitial ad. When an ad is shown, the action is recorded in pendingAction,
 * with pendingUrl or currentSelectedObject, and runPendingAction replays it once the ad is
 * dismissed. Network checks gate both the first load and each load-more triggered by scrolling,
 * which advances page.
 */
package com.brilavia.newstickersforwhatsap.activity

import android.Manifest
import android.app.Activity
import android.app.Dialog
import android.app.DownloadManager
import android.app.ProgressDialog
import android.app.WallpaperManager
import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.ads.FullScreenContentCallback
import com.jsibbold.zoomage.ZoomageView
import com.squareup.picasso.Picasso
import com.squareup.picasso.Target
import com.wang.avi.AVLoadingIndicatorView
import com.brilavia.newstickersforwhatsap.R
import com.brilavia.newstickersforwhatsap.adapters.WallpaperAdapter
import com.brilavia.newstickersforwhatsap.constants.AppConstants
import com.brilavia.newstickersforwhatsap.listener.ItemClickListener
import com.brilavia.newstickersforwhatsap.models.ImageHit
import com.brilavia.newstickersforwhatsap.utility.EndlessScrollListener
import com.brilavia.newstickersforwhatsap.utility.InterstitialAdManager.INSTANCE as InterstitialAdManager
import com.brilavia.newstickersforwhatsap.utility.NetworkUtils
import com.brilavia.newstickersforwhatsap.utility.PermissionUtils
import com.brilavia.newstickersforwhatsap.utility.PermissionHelpersKt.requestPermissions
import com.brilavia.newstickersforwhatsap.utility.AdsKt.showInterstitialLoading
import com.brilavia.newstickersforwhatsap.viewmodel.StickerListViewModel
import io.github.inflationx.viewpump.ViewPumpContextWrapper
import org.koin.android.ext.android.inject
import java.io.File
import java.io.IOException
import java.util.Calendar

/**
 * Implements ItemClickListener so the adapter it creates reports taps back through onItemClick.
 */
class WallpaperListActivity : AppCompatActivity(), ItemClickListener {
    /**
     * Holds the tapped item until the full-screen dialog opens, which may only happen after an
     * interstitial. It is cast to ImageHit there, so any other item type throws ClassCastException.
     */
    private var currentSelectedObject: Any? = null
    /**
     * Nullable because it is only created in onCreate; LiveData callbacks reach it through safe
     * calls.
     */
    var adapter: WallpaperAdapter? = null

    val viewModel: StickerListViewModel by inject()
    /**
     * Starts at 1 and is only increased by loadMoreListener; loadWallpapers reuses the current
     * value, so a refresh after scrolling asks for the last page reached, not page 1.
     */
    var page = 1

    /**
     * Default true until the view model delivers the switches, so an already loaded ad is shown
     * for an early tap.
     */
    var showAdOnSelect = true
    var showAdOnDownload = true
    var showAdOnSetWallpaper = true

    /**
     * Written by requestDownload and requestSetWallpaper before any ad is shown and read by
     * runPendingAction after it closes.
     */
    private var pendingUrl: String = ""
    /**
     * Only the latest request is kept; runPendingAction acts on whatever value is set when the ad
     * is dismissed.
     */
    private var pendingAction: PendingAction = PendingAction.WALLPAPER_CLICK

    /**
     * Picasso holds a Target only weakly: the preview's is kept by its image view, this one here.
     */
    private var wallpaperTarget: Target? = null

    /**
     * Selects which branch runPendingAction runs after an interstitial closes.
     */
    private enum class PendingAction { WALLPAPER_CLICK, SET_AS_WALLPAPER, DOWNLOAD_WALLPAPER }

    /**
     * Called by EndlessScrollListener near the end of the list; the bottom indicator shown here is
     * hidden only by the observer set up in loadWallpapers.
     */
    private val loadMoreListener = object : EndlessScrollListener() {
        override fun onLoadMore() {
            if (NetworkUtils.isNetworkAvailable(this@WallpaperListActivity)) {
                findViewById<AVLoadingIndicatorView>(R.id.progressbarBottom).visibility = View.VISIBLE
                // Advanced only when online, e.g. page 1 becomes 2 before the request; offline,
                // page stays the same and a dialog is shown instead.
                page += 1
                viewModel.loadWallpapers(page)
            } else {
                NetworkUtils.showNoInternetDialog(this@WallpaperListActivity)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.fragment_wallpaper_list)

        // Preloads an interstitial with the first ad unit so one can be ready by the first tap.
        InterstitialAdManager.loadInterstitial(this, getString(R.string.interstitial1))
        // LiveData delivers values only once the activity is started, which is after adapter is
        // assigned below. A null in-list ad switch leaves the adapter unchanged.
        viewModel.wallpaperInsideNative.observe(this) { showAds ->
            showAds?.let { adapter?.setNativeAdsEnabled(it) }
        }
        // Each flag follows its own interstitial switch: the ad on item select, the ad on
        // download, and the ad on set-wallpaper.
        viewModel.wallpaperClickInterstitial.observe(this) { show ->
            showAdOnSelect = show
        }
        viewModel.wallpaperDownloadInterstitial.observe(this) { show ->
            showAdOnDownload = show
        }
        viewModel.setAsWallpaperInterstitial.observe(this) { show ->
            showAdOnSetWallpaper = show
        }


        // The up arrow enabled here is handled by onOptionsItemSelected, which closes the
        // activity.
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        supportActionBar?.let {
            it.setTitle(getString(R.string.wallpapers))
            it.setDisplayHomeAsUpEnabled(true)
            it.setHomeButtonEnabled(true)
        }
        findViewById<RecyclerView>(R.id.rvWallpapers)?.layoutManager = LinearLayoutManager(this@WallpaperListActivity)
        findViewById<RecyclerView>(R.id.rvWallpapers)?.itemAnimator = DefaultItemAnimator()

        // The adapter gets the native ad unit id and this activity as its click listener.
        adapter = WallpaperAdapter(getString(R.string.native2), this@WallpaperListActivity)
        findViewById<RecyclerView>(R.id.rvWallpapers)?.adapter = adapter

        // Attached after the adapter is set, so scrolling events refer to a populated list.
        findViewById<RecyclerView>(R.id.rvWallpapers)?.addOnScrollListener(loadMoreListener)

        // Loads the current page at start; the refresh button repeats the same call, and each
        // online call observes the LiveData that viewModel.loadWallpapers returns.
        loadWallpapers()
        findViewById<Button>(R.id.btnRefresh).setOnClickListener {
            loadWallpapers()
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Returns true for every item, so all menu selections count as handled even when nothing
        // is done.
        if (item.itemId == android.R.id.home) finish()
        return true
    }

    /**
     * Builds a full-window dialog for one image URL; the progress bar stays visible until Picasso
     * reports success or failure, and both buttons dismiss the dialog after starting their action.
     */
    private fun showFullScreenDialog(activity: Activity, image: String) {
        val inflater = LayoutInflater.from(activity)
        val dialogView = inflater.inflate(R.layout.full_screen_image_dialog, null)
        val dialog = Dialog(activity, R.style.full_screen_dialog).apply {
            setContentView(dialogView)
            // The layout is inflated without a parent, so the window size is set here to fill the
            // screen.
            window!!.setLayout(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
        }

        val btnDownload = dialogView.findViewById<ImageView>(R.id.btnDownload)
        val btnSetWallpaper = dialogView.findViewById<ImageView>(R.id.btnSetWallpaper)
        btnDownload.isSelected = true
        val progressBar = dialogView.findViewById<ProgressBar>(R.id.progressBar)
        progressBar.visibility = View.VISIBLE

        val ivWallpaper = dialogView.findViewById<ZoomageView>(R.id.myZoomageView)
        // Download needs WRITE_EXTERNAL_STORAGE; without it the permission helper is asked, and
        // the dialog closes whether the download runs or not.
        btnDownload.setOnClickListener {
            // Runtime permission for downloading
            if (!PermissionUtils.INSTANCE.hasPermissions(
                    activity,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                )
            ) {
                // The first callback starts the download and closes the dialog; the second only
                // closes the dialog.
                requestPermissions(
                    this@WallpaperListActivity, this@WallpaperListActivity,
                    { requestDownload(image); dialog.dismiss() },
                    { dialog.dismiss() },
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                )
            } else {
                requestDownload(image); dialog.dismiss()
            }
        }
        // Setting the wallpaper needs no permission check here; requestSetWallpaper may show an ad
        // before acting.
        btnSetWallpaper.setOnClickListener {
            requestSetWallpaper(image)
            dialog.dismiss()
        }

        // Picasso keeps Targets weakly, so this one is stored in the image view's tag to stay
        // alive as long as the dialog's views. The placeholder and error drawables are only passed
        // to the Target callbacks, which ignore them, so the view stays empty until the bitmap
        // arrives.
        Picasso.get().load(image).apply {
            placeholder(R.drawable.ic_wallpaper_placeholder)
            error(R.drawable.ic_wallpaper_placeholder)
            into(object : Target {
                override fun onBitmapFailed(e: Exception?, errorDrawable: Drawable?) {
                    progressBar.visibility = View.GONE
                }

                override fun onPrepareLoad(placeHolderDrawable: Drawable?) {}
                override fun onBitmapLoaded(bitmap: Bitmap?, from: Picasso.LoadedFrom?) {
                    ivWallpaper.setImageBitmap(bitmap)
                    progressBar.visibility = View.GONE
                }
            }.also { ivWallpaper.tag = it })
        }
        dialog.show()
    }

    /**
     * Records the item before any ad so runPendingAction can open it later. With the flag on and
     * an ad loaded, the dialog opens only after the ad is dismissed; with the flag on and none
     * loaded, a new ad is requested with the second unit and the dialog opens at once; with the
     * flag off, no ad is requested.
     */
    override fun onItemClick(item: Any?, position: Int) {
        pendingAction = PendingAction.WALLPAPER_CLICK
        currentSelectedObject = item

        if (showAdOnSelect) {
            if (InterstitialAdManager.getInterstitialAd() != null) {
                showInterstitialLoading(this, AppConstants.getTransitionDelayMs()) {
                    InterstitialAdManager.getInterstitialAd()?.setFullScreenContentCallback(object :
                        FullScreenContentCallback() {
                        override fun onAdDismissedFullScreenContent() {
                            super.onAdDismissedFullScreenContent()
                            runPendingAction()
                        }
                    })
                    InterstitialAdManager.getInterstitialAd()!!.show(this@WallpaperListActivity)
                }
                // Returns so the dialog is not opened twice; the ad callback opens it instead.
                return
            } else {
                InterstitialAdManager.loadInterstitial(this, getString(R.string.interstitial2))
            }
        }
        // Reached only when no ad is shown, so the dialog opens at once.
        showFullScreenDialog(this, (currentSelectedObject as ImageHit).largeImageUrl)
    }

    // Runs the action that was waiting for the interstitial ad to be closed
    fun runPendingAction() {
        // Clears the shown ad so later checks see null; onItemClick and requestDownload then
        // request a new one, while requestSetWallpaper does not.
        InterstitialAdManager.setInterstitialAd(null)
        when (pendingAction) {
            PendingAction.WALLPAPER_CLICK -> {
                val model = currentSelectedObject as ImageHit
                showFullScreenDialog(this@WallpaperListActivity, model.largeImageUrl)
            }

            // Both branches use pendingUrl as stored by the request method that started the ad.
            PendingAction.DOWNLOAD_WALLPAPER -> downloadWallpaper(pendingUrl)
            PendingAction.SET_AS_WALLPAPER -> setWallpaper(pendingUrl)
        }
    }


    /**
     * Loads the full bitmap with Picasso and hands it to WallpaperManager, with a cancelable
     * progress dialog shown until the load ends or fails.
     */
    private fun setWallpaper(imageUrl: String) {
        val pDialog = ProgressDialog(this@WallpaperListActivity)
        pDialog.setMessage("Wallpaper is setting please wait...")
        pDialog.setCancelable(true)
        pDialog.show()
        Picasso.get().load(imageUrl).apply {
            placeholder(R.drawable.ic_wallpaper_placeholder)
            error(R.drawable.ic_wallpaper_placeholder)
            // Stored in wallpaperTarget because Picasso keeps Targets weakly; each call replaces
            // the previous one.
            into(object : Target {
                override fun onBitmapFailed(e: Exception, errorDrawable: Drawable) {
                    pDialog.dismiss()
                }

                override fun onPrepareLoad(placeHolderDrawable: Drawable) {}
                override fun onBitmapLoaded(bitmap: Bitmap, from: Picasso.LoadedFrom) {
                    val myWallpaperManager = WallpaperManager.getInstance(this@WallpaperListActivity)
                    try {
                        // An IOException is logged and told in a toast, and the dialog is dismissed
                        // afterwards in every path.
                        myWallpaperManager.setBitmap(bitmap)
                    } catch (e: IOException) {
                        e.printStackTrace()
                        Toast.makeText(this@WallpaperListActivity, "Wallpaper could not be set", Toast.LENGTH_SHORT)
                            .show()
                    }
                    // Reached after success and after a caught IOException alike.
                    pDialog.dismiss()
                }
            }.also { wallpaperTarget = it })
        }
    }

    /**
     * Use this function when we want to create a file in custom specific location.
     */
    fun downloadWallpaper(url: String) {
        val downloadFolder = File(
            Environment.getExternalStorageDirectory().toString() + "/Download"
        )

        // The mkdirs result is not checked; a failure does not stop the request below.
        if (!downloadFolder.exists()) {
            downloadFolder.mkdirs()
        }

        val downloadManager =
            getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
        val downloadUri = Uri.parse(url)
        val request = DownloadManager.Request(downloadUri)
        // Allows Wi-Fi and mobile data but not roaming. The file name is the current time's
        // Date.toString text plus ".jpg", which has one-second resolution.
        request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI or DownloadManager.Request.NETWORK_MOBILE)
            .setAllowedOverRoaming(false).setTitle("Wallpaper")
            .setDescription("Wallpaper is downloading please wait..")
            .setDestinationInExternalPublicDir(
                Environment.DIRECTORY_DOWNLOADS,
                Calendar.getInstance().time.toString() + ".jpg"
            )
        // The download id returned by enqueue is not kept, so this activity does not track the
        // download afterwards.
        downloadManager.enqueue(request)
    }

    /**
     * Stores the URL and action first so runPendingAction can replay them. With the flag on and an
     * ad loaded, the download starts only when the ad is dismissed; otherwise a new ad is
     * requested and the download starts at once.
     */
    fun requestDownload(url: String) {
        pendingUrl = url
        pendingAction = PendingAction.DOWNLOAD_WALLPAPER
        if (showAdOnDownload && InterstitialAdManager.getInterstitialAd() != null) {
            showInterstitialLoading(this, AppConstants.getTransitionDelayMs()) {
                InterstitialAdManager.getInterstitialAd()?.setFullScreenContentCallback(object :
                    FullScreenContentCallback() {
                    override fun onAdDismissedFullScreenContent() {
                        super.onAdDismissedFullScreenContent()
                        runPendingAction()
                    }
                })
                InterstitialAdManager.getInterstitialAd()!!.show(this@WallpaperListActivity)
            }
        } else {
            InterstitialAdManager.loadInterstitial(this, getString(R.string.interstitial2))
            downloadWallpaper(pendingUrl)
        }
    }

    /**
     * Same flow as requestDownload, except the no-ad path sets the wallpaper without requesting a
     * new interstitial.
     */
    fun requestSetWallpaper(url: String) {
        pendingUrl = url
        pendingAction = PendingAction.SET_AS_WALLPAPER
        if (showAdOnSetWallpaper && InterstitialAdManager.getInterstitialAd() != null) {
            showInterstitialLoading(this, AppConstants.getTransitionDelayMs()) {
                InterstitialAdManager.getInterstitialAd()?.setFullScreenContentCallback(object :
                    FullScreenContentCallback() {
                    override fun onAdDismissedFullScreenContent() {
                        super.onAdDismissedFullScreenContent()
                        runPendingAction()
                    }
                })
                InterstitialAdManager.getInterstitialAd()!!.show(this@WallpaperListActivity)
            }
        } else {
            setWallpaper(pendingUrl)
        }
    }

    /**
     * Online, shows the center spinner and hides the no-internet panel, then the observer hides
     * both spinners, shows the list and passes each delivered list to the adapter. Offline, only
     * the connection state is shown.
     */
    private fun loadWallpapers() {
        if (NetworkUtils.isNetworkAvailable(this)) {
            findViewById<ProgressBar>(R.id.progressbarCenter).visibility = View.VISIBLE
            showConnectionState(true)
            viewModel.loadWallpapers(page).observe(this) {
                findViewById<ProgressBar>(R.id.progressbarCenter).visibility = View.GONE
                findViewById<AVLoadingIndicatorView>(R.id.progressbarBottom).visibility = View.GONE
                findViewById<RecyclerView>(R.id.rvWallpapers).visibility = View.VISIBLE
                adapter?.updateWallpapers(it)
            }
        } else {
            showConnectionState(false)
        }
    }

    /**
     * True hides the no-internet panel; false shows a toast and the panel and also hides the
     * center spinner, since no load was started.
     */
    private fun showConnectionState(isConnected: Boolean) {
        if (isConnected) {
            findViewById<LinearLayout>(R.id.noInternetContainer).visibility = View.GONE
        } else {
            Toast.makeText(this, "Check your internet connection", Toast.LENGTH_SHORT)
                .show()
            findViewById<LinearLayout>(R.id.noInternetContainer).visibility = View.VISIBLE
            findViewById<ProgressBar>(R.id.progressbarCenter).visibility = View.GONE
        }
    }

    /**
     * Wraps the context with ViewPump so its interceptors apply to views inflated here; with a
     * null context, super is not called.
     */
    override fun attachBaseContext(newBase: Context?) {
        if (newBase != null) {
            super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase))
        }
    }
}
