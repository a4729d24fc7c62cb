/*
 * Shows the how-to-use screen under a toolbar titled "How To Use" with a back indicator, and fills
 * a native ad slot in the same layout. onCreate sets the layout and action bar, then asks
 * loadNativeAd for an ad. The ad comes back through onNativeAdLoaded into populateNativeAd, which
 * binds the headline, call-to-action, icon and body and then reveals the ad view. The back arrow
 * finishes the activity.
 */
package com.brilavia.newstickersforwhatsap.activity

import android.content.Context
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdView
import com.brilavia.newstickersforwhatsap.R
import com.brilavia.newstickersforwhatsap.ViewIds
import com.brilavia.newstickersforwhatsap.utility.AdsKt.loadNativeAd
import io.github.inflationx.viewpump.ViewPumpContextWrapper

class HowToUseActivity : AppCompatActivity() {

    private fun onNativeAdLoaded(ad: NativeAd) {
        populateNativeAd(ad)
    }

    private fun populateNativeAd(nativeAd: NativeAd) {

        // The ad view has to know which child views are its headline, call-to-action and icon
        // before setNativeAd runs. The headline is looked up across the whole activity layout,
        // while the other two are looked up inside the ad view.
        findViewById<NativeAdView>(ViewIds.nativeAdview).headlineView = findViewById<TextView>(ViewIds.tvAdTitle)
        findViewById<NativeAdView>(ViewIds.nativeAdview).callToActionView =
            findViewById<NativeAdView>(ViewIds.nativeAdview).findViewById(R.id.btnAdCallToAction)
        findViewById<NativeAdView>(ViewIds.nativeAdview).iconView =
            findViewById<NativeAdView>(ViewIds.nativeAdview).findViewById(R.id.ivAdIcon)

        (findViewById<NativeAdView>(ViewIds.nativeAdview).headlineView as TextView).text = nativeAd.headline

        // A null callToAction hides the call-to-action with INVISIBLE, which keeps its space in the layout.
        // A null icon or body below uses GONE, which removes it.
        if (nativeAd.callToAction == null) {
            findViewById<NativeAdView>(ViewIds.nativeAdview).callToActionView.visibility = View.INVISIBLE
        } else {
            findViewById<NativeAdView>(ViewIds.nativeAdview).callToActionView.visibility = View.VISIBLE;
            (findViewById<NativeAdView>(ViewIds.nativeAdview).callToActionView as Button).text = nativeAd.callToAction;
        }

        if (nativeAd.icon == null) {
            findViewById<NativeAdView>(ViewIds.nativeAdview).iconView.visibility = View.GONE
        } else {
            (findViewById<NativeAdView>(ViewIds.nativeAdview).iconView as ImageView).setImageDrawable(
                nativeAd.icon.drawable);
            findViewById<NativeAdView>(ViewIds.nativeAdview).iconView.visibility = View.VISIBLE;
        }

        if (nativeAd.body != null) {
            findViewById<TextView>(ViewIds.tvAdBody).visibility = View.VISIBLE;
            findViewById<TextView>(ViewIds.tvAdBody).text = nativeAd.body;
        } else {
            findViewById<TextView>(ViewIds.tvAdBody).visibility = View.GONE;
        }

        // setNativeAd runs only after every asset view is assigned and filled. The ad view is made
        // visible last, so it appears only once this method has populated it.
        findViewById<NativeAdView>(ViewIds.nativeAdview).setNativeAd(nativeAd);
        findViewById<NativeAdView>(ViewIds.nativeAdview).visibility = View.VISIBLE;
    }

    /**
     * Wraps the base context in ViewPumpContextWrapper so that views inflated by this activity
     * pass through ViewPump's interceptors.
     */
    override fun attachBaseContext(base: Context?) {
        if (base != null) {
            super.attachBaseContext(ViewPumpContextWrapper.wrap(base))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_how_to_use)
        setSupportActionBar(findViewById<Toolbar>(ViewIds.toolbar))
        supportActionBar?.apply {
            setTitle("How To Use")
        }
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
        }
        supportActionBar?.setHomeButtonEnabled(true)
        supportActionBar?.apply {
            setHomeAsUpIndicator(R.drawable.ic_back_black_36dp)
        }

        // The trailing lambda hands the loaded NativeAd to onNativeAdLoaded. If no ad arrives,
        // nothing here populates the ad view or makes it visible.
        loadNativeAd(this, this, 1, getString(R.string.native2), 0) {
            onNativeAdLoaded(it)
        }
    }

    /**
     * Returns true for every item, so each selection counts as handled. Only the home (up) item,
     * drawn with the indicator set in onCreate, finishes the activity.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            finish()
        }
        return true
    }
}
