/*
 * Shows a category's sticker packs in a two-column grid, whose adapter can also mix in native ad
 * rows. From there it opens either a pack's detail screen or a screen with more packs. Packs and
 * the category name arrive through the arguments bundle built by newInstance. Two LiveData values
 * from the view model switch the adapter's ads on or off and decide whether pack taps may show an
 * interstitial. A tap or the more-packs button records its request in clickAction and pendingPack.
 * If a loaded interstitial is shown, its dismissal callback calls runPendingAction to carry out
 * that request; otherwise the screen opens at once and a new interstitial load starts.
 */
package com.brilavia.newstickersforwhatsap.fragments

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.ads.FullScreenContentCallback
import com.brilavia.newstickersforwhatsap.R
import com.brilavia.newstickersforwhatsap.activity.MorePacksActivity
import com.brilavia.newstickersforwhatsap.activity.PackDetailActivity
import com.brilavia.newstickersforwhatsap.adapters.PackAdapter
import com.brilavia.newstickersforwhatsap.listener.ItemClickListener
import com.brilavia.newstickersforwhatsap.constants.AppConstants
import com.brilavia.newstickersforwhatsap.models.Pack
import com.brilavia.newstickersforwhatsap.utility.InterstitialAdManager.INSTANCE as InterstitialAdManager
import com.brilavia.newstickersforwhatsap.utility.AdsKt.showInterstitialLoading
import com.brilavia.newstickersforwhatsap.viewmodel.ConfigViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

/** The layout's two views, looked up by id. */
private val View.rvPackList get() = findViewById<RecyclerView>(R.id.rvPackList)
private val View.btnMorePacks get() = findViewById<View>(R.id.btnMorePacks)

class PackListFragment : Fragment(), ItemClickListener {

    // Host context saved in onAttach and used as the source for the intents built in openMorePacks
    // and openPackDetail.
    private var context: Context? = null
    var adapter: PackAdapter? = null

    private var categoryName: String? = null
    // Item from the latest tap, consumed by runPendingAction after an ad closes; openPackDetail
    // casts it to Pack.
    private var pendingPack: Any? = null

    private enum class ClickAction {
        PACK_CLICK, MORE_PACK_CLICK
    }

    // Chooses which screen runPendingAction opens; each click sets it before any ad is shown, so
    // dismissal opens the screen for the most recent click.
    private var clickAction = ClickAction.PACK_CLICK


    /** Shared view state */
    var packs: ArrayList<Pack>? = null
    // False until homeCenterNative delivers a value, so the first adapter fill has no ads.
    var adsEnabled: Boolean = false
    // True until homePackInterstitial reports otherwise; only pack taps consult it, not the
    // more-packs button.
    var showInterstitial: Boolean = true

    /** ViewModel */
    val viewModel: ConfigViewModel by viewModel()

    companion object {
        @JvmStatic
        fun newInstance(
            position: Int,
            categoryName: String,
            packList: ArrayList<Pack>
        ): Fragment {
            // Keys here must match those read back in setArguments and sent on in openMorePacks.
            val args = Bundle()
            args.putInt("position", position)
            args.putString("categoryName", categoryName)
            args.putParcelableArrayList("packList", packList)
            val fragment = PackListFragment()
            fragment.arguments = args
            return fragment
        }
    }

    /* -------------------------------------------------- Lifecycle */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        this.context = context
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_main_screen, container, false)
        /* observe LiveData & supply data */
        viewModel.homeCenterNative.observe(viewLifecycleOwner) { onAdsStatusChanged(it) }
        viewModel.homePackInterstitial.observe(viewLifecycleOwner) { onInterstitialFlagChanged(it) }
        /** --- Adapter setup --- */
        adapter = PackAdapter(getString(R.string.native2), this)
        adapter!!.setListener(this)
        // packs was set by setArguments before the view existed; the adapter was still null then,
        // so this is the first fill.
        adapter!!.updatePacks(adsEnabled, packs)
        /** --- RecyclerView layout: real items take one column, everything else the full row --- */
        val gridLayoutManager = GridLayoutManager(activity, 2).apply {
            spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    val type = adapter?.getItemViewType(position)
                    // With 2 spans, a REAL_ITEM takes 1 so packs sit in pairs; any other view
                    // type, or a null adapter, takes both columns as a full-width row.
                    return if (type == PackAdapter.ItemType.REAL_ITEM.ordinal) 1 else 2
                }

            }
        }

        view.rvPackList.layoutManager = gridLayoutManager
        view.rvPackList.adapter = adapter
        view.rvPackList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(
                recyclerView: RecyclerView,
                newState: Int
            ) {
                super.onScrollStateChanged(recyclerView, newState)
                // canScrollVertically(1) is false only at the bottom, so the button shows there
                // after a scroll state change and hides whenever more content lies below.
                if (!recyclerView.canScrollVertically(1)) {
                    view.btnMorePacks.visibility = View.VISIBLE
                } else {
                    view.btnMorePacks.visibility = View.GONE
                }
            }
        })

        view.btnMorePacks.setOnClickListener { v ->

            clickAction = ClickAction.MORE_PACK_CLICK

            // With an ad loaded, it shows after the loading delay and its dismissal runs
            // runPendingAction; without one, a load starts for the next click and the screen opens
            // immediately.
            if (InterstitialAdManager.interstitialAd != null) {

                val hostActivity = activity ?: return@setOnClickListener
                showInterstitialLoading(hostActivity, AppConstants.getTransitionDelayMs()) {
                    InterstitialAdManager.interstitialAd?.setFullScreenContentCallback(object : FullScreenContentCallback() {
                        override fun onAdDismissedFullScreenContent() {
                            super.onAdDismissedFullScreenContent()

                            runPendingAction()
                        }
                    })
                    InterstitialAdManager.interstitialAd!!.show(activity)
                }
            } else {
                InterstitialAdManager.loadInterstitial(
                    requireActivity(),
                    getString(R.string.interstitial1)
                )
                openMorePacks()
            }
        }

        return view
    }

    fun runPendingAction() {
        // Drops the shown ad so later clicks see null and trigger a fresh load instead of reusing
        // it.
        InterstitialAdManager.interstitialAd = null
        when (clickAction) {

            ClickAction.PACK_CLICK ->
                openPackDetail(pendingPack)

            ClickAction.MORE_PACK_CLICK -> {
                openMorePacks()
            }
        }

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }

    override fun setArguments(state: Bundle?) {
        super.setArguments(state)
        packs =
            if (state != null) state.getParcelableArrayList<Pack>("packList") else null
        categoryName =
            if (state != null) state.getString("categoryName") else null

        // Skipped while the adapter is null, that is before onCreateView creates it.
        adapter?.updatePacks(adsEnabled, packs)
    }

    /* --------------------------------------------------- LiveData callbacks */
    private fun onAdsStatusChanged(enabled: Boolean?) {
        // Null emissions are ignored, keeping the previous ad setting and list.
        if (enabled != null) {

            adsEnabled = enabled
            adapter?.updatePacks(adsEnabled, packs)
        }
    }

    private fun onInterstitialFlagChanged(enabled: Boolean) {
        showInterstitial = enabled
    }

    override fun onItemClick(item: Any?, position: Int) {
        pendingPack = item
        // Even positions other than 2 may show an interstitial before the pack opens
        if (position != 2 && position % 2 == 0) {
            if (showInterstitial && InterstitialAdManager.interstitialAd != null) {
                showInterstitialLoading(activity ?: return, AppConstants.getTransitionDelayMs()) {
                    InterstitialAdManager.interstitialAd?.setFullScreenContentCallback(object : FullScreenContentCallback() {
                        override fun onAdDismissedFullScreenContent() {
                            super.onAdDismissedFullScreenContent()
                            runPendingAction()
                        }
                    })
                    InterstitialAdManager.interstitialAd!!.show(activity)
                }
                // Returns so the pack opens only from the dismissal callback, not twice.
                return
            } else {
                // The ad can't be shown now, so a load starts and the pack opens at once below.
                InterstitialAdManager.loadInterstitial(
                    requireActivity(),
                    getString(R.string.interstitial1)
                )
            }
        }
        openPackDetail(pendingPack)
    }

    private fun openMorePacks() {
        val intent = Intent(context, MorePacksActivity::class.java)
        intent.putParcelableArrayListExtra("packList", packs)
        intent.putExtra("categoryName", categoryName)
        startActivity(intent)


    }

    private fun openPackDetail(pack: Any?) {
        val intent = Intent(context, PackDetailActivity::class.java)
        // Throws if pack is null or not a Pack.
        intent.putExtra("pack", pack as Pack)
        startActivity(intent)
    }
}
