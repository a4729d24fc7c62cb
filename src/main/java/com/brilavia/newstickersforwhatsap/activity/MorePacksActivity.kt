/*
 * Lists the packs passed in the "packList" extra as a two-column grid, titled by the
 * "categoryName" extra. Two LiveData streams from AdStatusViewModel control the ads:
 * morePacksNative switches native ads inside MorePacksAdapter, and morePacksInterstitial asks
 * InterstitialAdManager to load an interstitial. Clicks arrive through ItemClickListener. At even
 * positions the shared interstitial is shown when one is ready, and the item is stored in
 * pendingPack so PackAdDismissCallback can open it after dismissal. Every other path opens
 * PackDetailActivity at once.
 */
package com.brilavia.newstickersforwhatsap.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.brilavia.newstickersforwhatsap.R
import com.brilavia.newstickersforwhatsap.ViewIds
import com.brilavia.newstickersforwhatsap.adapters.MorePacksAdapter
import com.brilavia.newstickersforwhatsap.constants.AppConstants
import com.brilavia.newstickersforwhatsap.listener.ItemClickListener
import com.brilavia.newstickersforwhatsap.models.Pack
import com.brilavia.newstickersforwhatsap.utility.InterstitialAdManager.INSTANCE as InterstitialAdManager
import com.brilavia.newstickersforwhatsap.utility.AdsKt.showInterstitialLoading
import com.brilavia.newstickersforwhatsap.viewmodel.AdStatusViewModel
import io.github.inflationx.viewpump.ViewPumpContextWrapper
import org.koin.androidx.viewmodel.ext.android.viewModel

@Suppress("DEPRECATION")
class MorePacksActivity : AppCompatActivity(), ItemClickListener {

    /**
     * Koin's viewModel() delegate resolves this lazily, on first access in onCreate, as a
     * ViewModel tied to this activity.
     */
    val viewModel: AdStatusViewModel by viewModel()
    var packAdapter: MorePacksAdapter? = null
        private set

    var packList: ArrayList<Pack>? = null
        private set

    var nativeAdsEnabled = false
    /**
     * Holds the last clicked item. It has to be set before the interstitial is shown, because
     * PackAdDismissCallback reads it only after the ad closes.
     */
    var pendingPack: Any? = null
        private set

    private fun onNativeAdsChanged(value: Boolean?) {

        // A null value is ignored and leaves nativeAdsEnabled and the adapter unchanged.
        value?.let { enabled ->
            nativeAdsEnabled = enabled
            packAdapter?.updatePacks(nativeAdsEnabled, packList)
        }
    }

    /**
     * A false value does nothing. A true value starts a load through InterstitialAdManager, whose
     * interstitialAd onItemClick later checks.
     */
    private fun onInterstitialRequested(shouldLoad: Boolean) {

        if (shouldLoad) {
            InterstitialAdManager.loadInterstitial(
                this,
                getString(R.string.interstitial2)
            )
        }
    }

    override fun attachBaseContext(base: Context?) {
        if (base != null) {
            super.attachBaseContext(ViewPumpContextWrapper.wrap(base))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_more_packs)
        // Null when the extra is missing, and the list is handed to the adapter as it is.
        // getParcelableArrayListExtra(String) is deprecated, which the class-level suppression
        // covers.
        packList = intent?.getParcelableArrayListExtra("packList")

        setSupportActionBar(findViewById<Toolbar>(ViewIds.toolbar))
        supportActionBar?.apply {
            setTitle(
                intent?.getStringExtra("categoryName")
            )
        }
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setHomeButtonEnabled(true)
        supportActionBar?.setHomeAsUpIndicator(R.drawable.ic_back_white_36dp)

        // observe(this) binds both observers to this activity's lifecycle. Values arrive only
        // while the activity is started, and a value already held is delivered when observation
        // begins.
        viewModel.morePacksNative.observe(this) { onNativeAdsChanged(it) }
        viewModel.morePacksInterstitial.observe(this) { onInterstitialRequested(it) }

        packAdapter = MorePacksAdapter(getString(R.string.native2), this)
        packAdapter?.setListener(this)
        // The first fill always passes nativeAdsEnabled as false. The adapter is updated again when
        // onNativeAdsChanged gets a value.
        packAdapter?.updatePacks(nativeAdsEnabled, packList)
        findViewById<RecyclerView>(ViewIds.rvPackList).layoutManager = GridLayoutManager(this, 2)
        findViewById<RecyclerView>(ViewIds.rvPackList).adapter = packAdapter
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> finish()
        }
        return true
    }


    /**
     * Internal so that PackAdDismissCallback can call it. data must be a non-null Pack, because
     * the cast throws for anything else.
     */
    internal fun openPackDetail(data: Any?) {
        startActivity(
            Intent(this, PackDetailActivity::class.java).apply {
                putExtra("pack", data as Pack)
            }
        )
    }

    /**
     * Example: positions 0, 2 and 4 may show an ad first, while 1 and 3 open the pack directly. If
     * no ad is ready, a new load is requested and the pack still opens at once, so loading never
     * holds up the click.
     */
    override fun onItemClick(data: Any?, position: Int) {

        pendingPack = data

        // Every other click goes through an interstitial before opening the pack
        if (position % 2 == 0) {
            if (InterstitialAdManager.interstitialAd != null) {
                showInterstitialLoading(this, AppConstants.getTransitionDelayMs()) {
                    // PackAdDismissCallback is attached before show; its onAdDismissedFullScreenContent() clears the shared ad
                    // and then opens pendingPack.
                    InterstitialAdManager.interstitialAd
                        ?.setFullScreenContentCallback(PackAdDismissCallback(this))
                    InterstitialAdManager.interstitialAd!!
                        .show(this)
                }
            } else {
                InterstitialAdManager.loadInterstitial(
                    this,
                    getString(R.string.interstitial2)
                )
                openPackDetail(pendingPack)
            }
        } else
            openPackDetail(data)
    }

}
