/*
 * The main screen builds one tab per sticker category from a realtime-database snapshot, delivered
 * through the view model's release listener, and hands the collected list to the pager adapter. It
 * also hosts a navigation drawer that can show a native ad and an exit dialog that shows a second,
 * preloaded native ad. In onCreate, setContentView must run before any findViewById, and the
 * drawer is set up before categories load. The pager adapter is created last, so category updates
 * reach the pager only once pagerAdapter is non-null. stickerCategories is shared state: the
 * listener fills it, and the adapter and the tab/pager indices read it. exitAd and drawerAd are
 * kept until onDestroy releases them.
 */
package com.brilavia.newstickersforwhatsap.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.viewpager.widget.ViewPager

import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdView
import com.google.android.material.navigation.NavigationView
import com.google.android.material.tabs.TabLayout
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.ValueEventListener
import com.notifications.firebase.services.MessagingService
import com.squareup.picasso.Picasso
import com.brilavia.newstickersforwhatsap.R
import com.brilavia.newstickersforwhatsap.adapters.CategoryPagerAdapter
import com.brilavia.newstickersforwhatsap.constants.AppConstants
import com.brilavia.newstickersforwhatsap.models.Pack
import com.brilavia.newstickersforwhatsap.models.StickerCategoryModel
import com.brilavia.newstickersforwhatsap.utility.DialogManager
import com.brilavia.newstickersforwhatsap.utility.InterstitialAdManager.INSTANCE as InterstitialAdManager
import com.brilavia.newstickersforwhatsap.utility.NetworkUtils
import com.brilavia.newstickersforwhatsap.utility.AdsKt.loadNativeAd
import com.brilavia.newstickersforwhatsap.viewmodel.ConfigViewModel

import de.hdodenhof.circleimageview.CircleImageView

import helpers.android.intents.openUrl
import helpers.android.intents.shareText

import io.github.inflationx.viewpump.ViewPumpContextWrapper

import org.koin.androidx.viewmodel.ext.android.viewModel

import java.util.ArrayList

class MainActivity : AppCompatActivity(), View.OnClickListener,
    NavigationView.OnNavigationItemSelectedListener {
    /**
     * Filled by requestExitNativeAd through setExitAd; null means the exit dialog opens without an
     * ad.
     */
    private var exitAd: NativeAd? = null
    /**
     * Holds the ad bound in the drawer so it can be destroyed when replaced or when the activity
     * ends.
     */
    private var drawerAd: NativeAd? = null
    val viewModel: ConfigViewModel by viewModel()
    /**
     * One entry per tab in the same order, so a tab's position is also its index here.
     */
    val stickerCategories = ArrayList<StickerCategoryModel>()
    var pagerAdapter: CategoryPagerAdapter? = null
        private set

    /**
     * Shows the offline banner only when there is no network and the data-loaded flag has never
     * been set. With a network, or with the flag already set, it registers the listener instead.
     * For example, offline with the flag set still registers the listener. The refresh button
     * calls this again, so the listener can be registered more than once.
     */
    private fun loadStickerCategories() {
        if (!NetworkUtils.isNetworkAvailable(this@MainActivity) && !viewModel.isFlagSet(AppConstants.getDataLoadedKey())) {
            showConnectionState(false)
        } else {
            // This is handed to addReleaseListener next to the listener. When run, it swaps the
            // no-internet banner for the auth-fail banner, whose button opens this app's store
            // page.
            val updateAppAction = {
                findViewById<LinearLayout>(R.id.noInternetContainer).visibility = View.GONE
                findViewById<LinearLayout>(R.id.authFailContainer).visibility = View.VISIBLE
                findViewById<Button>(R.id.btnUpdateApp).setOnClickListener {
                    openUrl("https://play.google.com/store/apps/details?id=$packageName")
                }
            }

            viewModel.addReleaseListener(object : ValueEventListener {
                override fun onCancelled(error: DatabaseError) {}

                override fun onDataChange(dataSnapshot: DataSnapshot) {
                    // Skips touching views of an activity that is already closing.
                    if (isFinishing) return
                    showConnectionState(true)
                    // Setting the flag makes later calls made while offline register the listener
                    // instead of showing the banner.
                    viewModel.setFlag(AppConstants.getDataLoadedKey(), true)
                    // Old categories and tabs are cleared only when new data has children. With 3
                    // loaded and a snapshot of 4, the screen ends with 4 tabs rather than 7. With
                    // an empty snapshot, the 3 stay and nothing is added.
                    if (dataSnapshot.childrenCount > 0 && stickerCategories.isNotEmpty()) {
                        stickerCategories.clear()
                        findViewById<TabLayout>(R.id.tabLayout)?.removeAllTabs()
                    }

                    for (snapshotItem in dataSnapshot.children) {
                        val stickerCategoryModel = StickerCategoryModel()
                        // A missing field gives the string "null", because Kotlin's toString on a
                        // null value returns "null".
                        stickerCategoryModel.categoryName =
                            snapshotItem.child("categoryName").value.toString()
                        stickerCategoryModel.categoryIcon =
                            snapshotItem.child("categoryIcon").value.toString()
                        val packSnapshot = snapshotItem.child("packList")
                        // Each child of packList is mapped to a Pack in stored order; getValue can
                        // yield null, which is added as is.
                        for (pack in packSnapshot.children) {
                            if (pack != null)
                                stickerCategoryModel.packList.add(pack.getValue(Pack::class.java))
                        }
                        // Each category gets a tab with the item_tab layout, titled with its name,
                        // so tab order matches list order.
                        val tabItem: TabLayout.Tab = findViewById<TabLayout>(R.id.tabLayout).newTab()
                        tabItem.setCustomView(R.layout.item_tab)
                        val tabHeaderView = tabItem.customView

                        if (tabHeaderView != null) {
                            val tvTab = tabHeaderView.findViewById<TextView>(R.id.tvTab)
                            tvTab?.text = stickerCategoryModel.categoryName
                        }
                        // Picasso loads the icon asynchronously, so the tab may show without its
                        // icon at first.
                        Picasso.get().load(stickerCategoryModel.categoryIcon)
                            .into(tabItem.view.findViewById<ImageView>(R.id.tabIcon))
                        findViewById<TabLayout>(R.id.tabLayout).addTab(tabItem)
                        stickerCategories.add(stickerCategoryModel)
                    }
                    // Exactly two tabs share the width in fixed mode; any other count, including 0
                    // or 1, scrolls.
                    if (findViewById<TabLayout>(R.id.tabLayout).tabCount == 2) {
                        findViewById<TabLayout>(R.id.tabLayout).tabMode = TabLayout.MODE_FIXED
                    } else {
                        findViewById<TabLayout>(R.id.tabLayout).tabMode = TabLayout.MODE_SCROLLABLE
                    }
                    // Passes the list itself, not a copy; nothing happens while pagerAdapter is
                    // still null.
                    pagerAdapter?.setCategories(stickerCategories)
                }
            }, updateAppAction)
        }
    }

    /**
     * Home-as-up with the drawer icon makes android.R.id.home in onOptionsItemSelected toggle the
     * drawer.
     */
    private fun setupToolbarAndDrawer() {
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        supportActionBar?.setTitle("WhatsSticker")
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setHomeButtonEnabled(true)
        supportActionBar?.setHomeAsUpIndicator(R.drawable.ic_navigation_drawer_icon)

        // The header's back view is routed to onClick, which toggles the drawer.
        findViewById<NavigationView>(R.id.nav_view).getHeaderView(0)
            .findViewById<View>(R.id.navBack).setOnClickListener(this)
        setupMenuItems()

        // Loads a drawer ad each time this emits true; the ad it replaces is destroyed. rlNativeAd
        // is made visible only after an ad is bound, so a disabled or failed load leaves it as the
        // layout sets it.
        viewModel.drawerNative.observe(this) { show ->
            if (show) {
                val placementId = getString(R.string.native1)
                // The callback gets null when no ad is produced; only a non-null ad is bound and
                // shown.
                loadNativeAd(this, this, 1, placementId, 0) { nativeAd ->
                    if (nativeAd != null) {
                        // The previous drawer ad is released before the new one takes its place.
                        drawerAd?.destroy()
                        drawerAd = nativeAd
                        val adView =
                            findViewById<DrawerLayout>(R.id.drawer_layout)
                                .findViewById<NavigationView>(R.id.nav_view)
                                .findViewById<NativeAdView>(
                                    R.id.nativeAdview
                                )

                        with(adView) {
                            findViewById<TextView>(R.id.tvAdTitle).text = nativeAd.headline
                            mediaView = adView.findViewById(R.id.ad_media)
                            // Image children that the SDK adds to the media view are forced to
                            // center-crop.
                            mediaView!!.setOnHierarchyChangeListener(object :
                                ViewGroup.OnHierarchyChangeListener {

                                override fun onChildViewAdded(parent: View?, child: View?) {
                                    if (child is ImageView) {
                                        child.scaleType = ImageView.ScaleType.CENTER_CROP
                                    }
                                }

                                override fun onChildViewRemoved(parent: View?, child: View?) {}
                            })
                            // Body, icon and call-to-action are optional assets; each view is
                            // hidden when its asset is missing.
                            if (nativeAd.body != null) {
                                findViewById<TextView>(R.id.tvAdBody).visibility = View.VISIBLE
                                findViewById<TextView>(R.id.tvAdBody).text = nativeAd.body
                            } else {
                                findViewById<TextView>(R.id.tvAdBody).visibility =
                                    View.GONE
                            }
                            if (nativeAd.icon == null) {
                                findViewById<CircleImageView>(R.id.ivAdIcon).visibility =
                                    View.GONE
                            } else {
                                findViewById<CircleImageView>(R.id.ivAdIcon).visibility =
                                    View.VISIBLE
                                findViewById<CircleImageView>(R.id.ivAdIcon).setImageDrawable(
                                    nativeAd.icon!!.drawable
                                )
                            }
                            if (nativeAd.callToAction == null) {
                                findViewById<Button>(R.id.btnAdCallToAction).visibility =
                                    View.GONE
                            } else {
                                findViewById<Button>(R.id.btnAdCallToAction).visibility =
                                    View.VISIBLE
                                findViewById<Button>(R.id.btnAdCallToAction).setText(
                                    nativeAd.callToAction
                                )
                                // The button is registered as the call-to-action view only when
                                // the ad has a call to action.
                                callToActionView = findViewById<Button>(R.id.btnAdCallToAction)
                            }
                            // Runs after the asset views are assigned, so the ad is bound to the
                            // filled-in views.
                            setNativeAd(nativeAd)
                        }
                        val adLayout = findViewById<DrawerLayout>(R.id.drawer_layout)
                            .findViewById<NavigationView>(R.id.nav_view)
                            .findViewById<RelativeLayout>(R.id.rlNativeAd)
                        adLayout.visibility = View.VISIBLE
                    }
                }
            }
        }

    }

    /**
     * Each of the five items needs an action view containing tvMenu and ivMenuIcon; a missing one
     * throws here. The listener is attached after the labels are filled.
     */
    private fun setupMenuItems() {
        val navigationView = findViewById<NavigationView>(R.id.nav_view)
        val menuWallpapers = navigationView.menu.findItem(R.id.nav_wallpaper)
        menuWallpapers.actionView.findViewById<TextView>(R.id.tvMenu).text =
            getString(R.string.wallpapers)
        menuWallpapers.actionView.findViewById<ImageView>(R.id.ivMenuIcon)
            .setImageResource(R.drawable.ic_wallpapers)

        val menuShare = navigationView.menu.findItem(R.id.nav_share)
        menuShare.actionView.findViewById<TextView>(R.id.tvMenu).text = getString(R.string.share)
        menuShare.actionView.findViewById<ImageView>(R.id.ivMenuIcon)
            .setImageResource(R.drawable.ic_share_24dp)
        val menuRateUs = navigationView.menu.findItem(R.id.nav_rate_us)
        menuRateUs.actionView.findViewById<TextView>(R.id.tvMenu).text = getString(R.string.rate_us)
        menuRateUs.actionView.findViewById<ImageView>(R.id.ivMenuIcon)
            .setImageResource(R.drawable.ic_rateus_24dp)

        val menuPolicy = navigationView.menu.findItem(R.id.nav_privacy_policy)
        menuPolicy.actionView.findViewById<TextView>(R.id.tvMenu).text =
            getString(R.string.privacy_policy)
        menuPolicy.actionView.findViewById<ImageView>(R.id.ivMenuIcon)
            .setImageResource(R.drawable.ic_privacypolicy)

        val howToUse = navigationView.menu.findItem(R.id.how_to_usee)
        howToUse.actionView.findViewById<TextView>(R.id.tvMenu).text =
            getString(R.string.how_to_use)
        howToUse.actionView.findViewById<ImageView>(R.id.ivMenuIcon)
            .setImageResource(R.drawable.ic_how_to_use)

        findViewById<NavigationView>(R.id.nav_view).setNavigationItemSelectedListener(this)
    }

    // Connected: hides both banners. Offline: shows a toast and the "no internet" banner.
    private fun showConnectionState(connected: Boolean) {
        // The if-expression returns the view whose visibility is set after it. Connected sets
        // authFailContainer to GONE after noInternetContainer; offline sets noInternetContainer to
        // VISIBLE.
        if (connected) {
            findViewById<LinearLayout>(R.id.noInternetContainer).visibility = View.GONE
            findViewById<LinearLayout>(R.id.authFailContainer)
        } else {
            Toast.makeText(this@MainActivity, "Check your internet connection", Toast.LENGTH_SHORT)
                .show()
            findViewById<LinearLayout>(R.id.noInternetContainer)
        }.visibility = if (connected) View.GONE else View.VISIBLE
    }

    /**
     * Called once from onCreate; the ad, or null, is stored for the exit dialog in onBackPressed.
     */
    private fun requestExitNativeAd() {
        val placementId = getString(R.string.native1)
        loadNativeAd(this, this, 1, placementId, 0) { ad ->
            setExitAd(ad)
        }
    }

    override fun attachBaseContext(newBase: Context?) {

        // The base context is wrapped with ViewPump so its inflation interceptors apply; with a
        // null base, super is not called.
        if (newBase != null) {
            super.attachBaseContext(ViewPumpContextWrapper.wrap(
                newBase
            ))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        // Starts the interstitial load early; MessagingService is initialized before any views are
        // wired.
        InterstitialAdManager.loadInterstitial(this, getString(R.string.interstitial1))
        MessagingService.initialize(this)
        setupToolbarAndDrawer()
        requestExitNativeAd()
        loadStickerCategories()
        findViewById<Button>(R.id.btnRefresh).setOnClickListener {
            loadStickerCategories()
        }
        findViewById<TabLayout>(R.id.tabLayout).addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: TabLayout.Tab?) {}

            override fun onTabSelected(tab: TabLayout.Tab?) {
                // The tab position is used as the page index; this relies on tabs and categories
                // sharing the same order.
                tab?.let { findViewById<ViewPager>(R.id.viewPagerMain)?.setCurrentItem(it.position) }
                tab?.view?.let {
                    val textViewTabText: TextView? = it.findViewById(R.id.tvTab)
                    // The selected tab's title turns black; onTabUnselected dims it to black_60.
                    textViewTabText?.setTextColor(
                        ContextCompat.getColor(
                            this@MainActivity,
                            R.color.black
                        )
                    )
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
                tab?.view?.let {
                    val textViewTabText: TextView? = it.findViewById(R.id.tvTab)
                    textViewTabText?.setTextColor(
                        ContextCompat.getColor(
                            this@MainActivity,
                            R.color.black_60
                        )
                    )
                }
            }
        })
        pagerAdapter?.notifyDataSetChanged()
        // Built before any category data has been applied. Later lists reach it through
        // setCategories.
        pagerAdapter = CategoryPagerAdapter(supportFragmentManager, stickerCategories.size)
        findViewById<ViewPager>(R.id.viewPagerMain).adapter = pagerAdapter
        // Keeps one page on each side of the current one alive.
        findViewById<ViewPager>(R.id.viewPagerMain).offscreenPageLimit = 1
        // Together with onTabSelected, this keeps tabs and pages in sync in both directions.
        findViewById<ViewPager>(R.id.viewPagerMain).addOnPageChangeListener(
            TabLayout.TabLayoutOnPageChangeListener(findViewById(R.id.tabLayout))
        )

    }

    // Both ads are released with the activity.
    override fun onDestroy() {
        exitAd?.destroy()
        drawerAd?.destroy()
        super.onDestroy()
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.main_screen_toolbar_menu, menu)
        return true
    }

    /**
     * Returns true for every id, handled or not, so default handling never runs for this menu.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.toolbar_btnnshare -> {
                shareText(
                    "Hey! You want to see amazing WhatsApp Stickers?" +
                            "Checkout this App :\n\n " +
                            "https://play.google.com/store/apps/details?id=$packageName", "Share App"
                )
            }
            R.id.navBack -> {
                findViewById<DrawerLayout>(R.id.drawer_layout).closeDrawer(GravityCompat.START)
            }
            android.R.id.home -> {
                if (findViewById<DrawerLayout>(R.id.drawer_layout).isDrawerOpen(GravityCompat.START)) {
                    findViewById<DrawerLayout>(R.id.drawer_layout).closeDrawer(GravityCompat.START)
                } else {
                    findViewById<DrawerLayout>(R.id.drawer_layout).openDrawer(GravityCompat.START)
                }
            }
        }
        return true
    }

    /**
     * Returns true for every item, so NavigationView shows the tapped item as selected. Only the
     * wallpaper item closes the drawer first.
     */
    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.nav_wallpaper -> {
                findViewById<DrawerLayout>(R.id.drawer_layout).closeDrawer(GravityCompat.START)
                val intent = Intent(this@MainActivity, WallpaperListActivity::class.java)
                startActivity(intent)
            }

            R.id.nav_share -> {
                shareText(
                    "Hey! You want to see amazing WhatsApp Stickers?" +
                            "Checkout this App :\n\n https://play.google.com/store/apps/details?id=$packageName",
                    "Share App"
                )
            }
            R.id.nav_rate_us -> openUrl("https://play.google.com/store/apps/details?id=$packageName")
            R.id.nav_privacy_policy -> openUrl("https://policy.example/home")
            R.id.how_to_usee -> {
                val intent = Intent(this@MainActivity, HowToUseActivity::class.java)
                startActivity(intent)
            }
        }
        return true
    }

    /**
     * A first back press with the drawer open only closes it. Otherwise a fresh exit dialog is
     * inflated on each press, with the exit ad if one has loaded.
     */
    override fun onBackPressed() {
        if (findViewById<DrawerLayout>(R.id.drawer_layout).isDrawerOpen(GravityCompat.START)) {
            findViewById<DrawerLayout>(R.id.drawer_layout).closeDrawer(GravityCompat.START)
        } else {
            val dialog = layoutInflater.inflate(R.layout.exit_dialog, null)
            exitAd?.let {
                val adViewContainer = dialog.findViewById<NativeAdView>(R.id.exitNativeAdView)
                populateNativeAdView(adViewContainer, it)
            }
            dialog.findViewById<View>(R.id.btnCancel)
                .setOnClickListener {
                    DialogManager.companion.initialize(this)
                        ?.dismissDialog()
                }
            dialog.findViewById<View>(R.id.btnExit)
                .setOnClickListener {
                    DialogManager.companion.initialize(this)
                        ?.dismissDialog()
                    // Inside the lambda this is the activity's super call, so the default back
                    // handling runs only after the dialog is dismissed.
                    super.onBackPressed()
                }
            DialogManager.companion.initialize(this)?.createCustomDialog(dialog, true)
                ?.showDialog()
        }
    }

    /**
     * The header back view toggles the drawer: it opens it if closed and closes it if open.
     */
    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.navBack -> {
                if (findViewById<DrawerLayout>(R.id.drawer_layout).isDrawerOpen(GravityCompat.START)) {
                    findViewById<DrawerLayout>(R.id.drawer_layout).closeDrawer(GravityCompat.START)
                } else {
                    findViewById<DrawerLayout>(R.id.drawer_layout).openDrawer(GravityCompat.START)
                }
            }
        }
    }

    /**
     * The asset views are registered on the NativeAdView before they are filled and before
     * setNativeAd binds the ad. The container is made visible only at the end.
     */
    private fun populateNativeAdView(
        nativeAdView: NativeAdView,
        nativeAd: NativeAd
    ) {
        nativeAdView.apply {
            mediaView = findViewById(R.id.fb_ad_media_ed)
            mediaView!!.setOnHierarchyChangeListener(ChildImageScaleListener())
            headlineView = findViewById<TextView>(R.id.tvAdTitleED)
            callToActionView = findViewById(R.id.btnAdCallToActionED)
            iconView = findViewById(R.id.ivAdIconED)

            (headlineView as TextView).text = nativeAd.headline

            // A missing call to action leaves the button INVISIBLE, keeping its space; a missing
            // icon or body uses GONE.
            if (nativeAd.callToAction == null) {
                findViewById<Button>(R.id.btnAdCallToActionED).visibility = View.INVISIBLE
            } else {
                findViewById<Button>(R.id.btnAdCallToActionED).visibility = View.VISIBLE
                findViewById<Button>(R.id.btnAdCallToActionED).text = nativeAd.callToAction
            }
            if (nativeAd.icon == null) {
                findViewById<CircleImageView>(R.id.ivAdIconED).visibility = View.GONE
            } else {
                findViewById<ImageView>(R.id.ivAdIconED).setImageDrawable(
                    nativeAd.icon!!.drawable
                )
                findViewById<CircleImageView>(R.id.ivAdIconED).visibility = View.VISIBLE
            }

            if (nativeAd.body != null) {
                findViewById<TextView>(R.id.tvAdBodyED).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tvAdBodyED).text = nativeAd.body
            } else {
                findViewById<TextView>(R.id.tvAdBodyED).visibility = View.GONE
            }
            setNativeAd(nativeAd)
            visibility = View.VISIBLE
        }
    }

    /**
     * Replaces the stored exit ad; onDestroy releases whichever ad is held last.
     */
    fun setExitAd(ad: NativeAd?) {
        exitAd = ad
    }

}
