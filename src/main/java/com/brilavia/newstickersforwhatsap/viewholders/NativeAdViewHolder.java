/*
 * Shows a native ad in a list row, either from an ad the adapter already holds or by loading one
 * for the row's position. A load reports back through the constructor callbacks: onAdClick
 * receives the position whenever the ad is clicked, and onLoadAd receives each loaded ad with its
 * position. populateAdView then fills the ad view's title, media, icon and button and hands the ad
 * to the NativeAdView. It then swaps the progress bar for the ad with an animation.
 */
package com.brilavia.newstickersforwhatsap.viewholders;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.brilavia.newstickersforwhatsap.ViewIds;
import com.brilavia.newstickersforwhatsap.utility.AdsKt;

import de.hdodenhof.circleimageview.CircleImageView;

import androidx.transition.Fade;
import androidx.transition.Slide;
import androidx.transition.TransitionManager;
import androidx.transition.TransitionSet;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

public final class NativeAdViewHolder extends RecyclerView.ViewHolder {
    private Function2<? super NativeAd, ? super Integer, Unit> onLoadAd;
    private Function1<? super Integer, Unit> onAdClick;
    private View view;
    /**
     * Ad unit id passed to every load that bind starts.
     */
    private String nativeId;

    public NativeAdViewHolder(View view, String nativeId, Function2<? super NativeAd, ? super Integer, Unit> onLoadAd, Function1<? super Integer, Unit> onAdClick) {
        super(view);
        Intrinsics.checkNotNullParameter(view, "view");
        Intrinsics.checkNotNullParameter(nativeId, "nativeId");
        Intrinsics.checkNotNullParameter(onLoadAd, "onLoadAd");
        Intrinsics.checkNotNullParameter(onAdClick, "onAdClick");
        this.view = view;
        this.nativeId = nativeId;
        this.onLoadAd = onLoadAd;
        this.onAdClick = onAdClick;
    }

    /**
     * onLoadAd runs before populateAdView, so the owner receives the new ad and its position
     * before the row shows it. The row shows it only while the holder is still bound there.
     */
    private static final void handleAdLoaded(NativeAdViewHolder holder, int position, NativeAd it) {
        Intrinsics.checkNotNullParameter(holder, "this$0");
        Intrinsics.checkNotNullExpressionValue(it, "it");
        holder.getOnLoadAd().invoke(it, position);
        // Compares against the position captured when bind ran. If the holder was bound at 4 and
        // rebound at 9 before the load finishes, it reports 9: onLoadAd still gets (ad, 4), but
        // row 9 is not overwritten.
        if (holder.getBindingAdapterPosition() == position) {
            holder.populateAdView(it, holder.getView());
        }
    }

    /**
     * A null ad starts a fresh load and leaves the row's current content, such as the progress
     * bar, until the ad arrives; a non-null ad is shown at once without a network call.
     */
    public final void bind(NativeAd nativeAd, int position) {
        if (nativeAd == null) {
            Context context = this.view.getContext();
            Intrinsics.checkNotNullExpressionValue(context, "view.context");
            // Each bind with a null ad starts its own load, so rebinding the row before the first
            // load finishes issues another request.
            AdsKt.loadNativeAdWithListener(context, this.view.getContext(), 1, this.nativeId, 0, new AdListener() {
                // Forwards the ad click to onAdClick with this item's position.
                @Override
                public void onAdClicked() {
                    super.onAdClicked();
                    // position is the value bind received, not a fresh adapter position.
                    NativeAdViewHolder.this.getOnAdClick().invoke(position);
                }
            }, ad -> handleAdLoaded(this, position, ad));
        } else {
            populateAdView(nativeAd, this.view);
        }
    }

    public final Function1<Integer, Unit> getOnAdClick() {
        // The cast only narrows the static type of the stored wildcard function; generics are
        // erased at runtime.
        return (Function1<Integer, Unit>) this.onAdClick;
    }

    public final Function2<NativeAd, Integer, Unit> getOnLoadAd() {
        return (Function2<NativeAd, Integer, Unit>) this.onLoadAd;
    }

    public final View getView() {
        return this.view;
    }

    /**
     * Fills the NativeAdView from the ad. Optional parts are hidden or shown explicitly in both
     * branches, so a recycled row never keeps the previous ad's state.
     */
    public final void populateAdView(NativeAd nativeAd, View view) {
        Intrinsics.checkNotNullParameter(nativeAd, "nativeAd");
        // view must contain nativeAdview, with the title, media, icon and button inside it, plus
        // clNativeAd and progresBar. setMediaView and setCallToActionView run before setNativeAd,
        // the order the ads SDK needs to register those asset views for this ad.
        Intrinsics.checkNotNullParameter(view, "view");
        ((TextView) ((NativeAdView) view.findViewById(ViewIds.nativeAdview)).findViewById(ViewIds.tvAdTitle)).setText(nativeAd.getHeadline());
        ((NativeAdView) view.findViewById(ViewIds.nativeAdview)).setMediaView((MediaView) ((NativeAdView) view.findViewById(ViewIds.nativeAdview)).findViewById(ViewIds.ad_media));
        ((NativeAdView) view.findViewById(ViewIds.nativeAdview)).getMediaView().setOnHierarchyChangeListener(new CenterCropChildListener());
        // When nativeAd.getIcon() is null the icon view is hidden. Otherwise it is shown and given the
        // drawable.
        if (nativeAd.getIcon() == null) {
            ((CircleImageView) ((NativeAdView) view.findViewById(ViewIds.nativeAdview)).findViewById(ViewIds.ivAdIcon)).setVisibility(View.GONE);
        } else {
            ((CircleImageView) ((NativeAdView) view.findViewById(ViewIds.nativeAdview)).findViewById(ViewIds.ivAdIcon)).setVisibility(View.VISIBLE);
            ((CircleImageView) ((NativeAdView) view.findViewById(ViewIds.nativeAdview)).findViewById(ViewIds.ivAdIcon)).setImageDrawable(nativeAd.getIcon().getDrawable());
        }
        // The button is registered as the call-to-action view only when nativeAd.getCallToAction() is non-null.
        // Otherwise it is just hidden.
        if (nativeAd.getCallToAction() == null) {
            ((Button) ((NativeAdView) view.findViewById(ViewIds.nativeAdview)).findViewById(ViewIds.btnAdCallToAction)).setVisibility(View.GONE);
        } else {
            ((Button) ((NativeAdView) view.findViewById(ViewIds.nativeAdview)).findViewById(ViewIds.btnAdCallToAction)).setVisibility(View.VISIBLE);
            ((Button) ((NativeAdView) view.findViewById(ViewIds.nativeAdview)).findViewById(ViewIds.btnAdCallToAction)).setText(nativeAd.getCallToAction());
            ((NativeAdView) view.findViewById(ViewIds.nativeAdview)).setCallToActionView((Button) ((NativeAdView) view.findViewById(ViewIds.nativeAdview)).findViewById(ViewIds.btnAdCallToAction));
        }
        ((NativeAdView) view.findViewById(ViewIds.nativeAdview)).setNativeAd(nativeAd);
        // A fade-in combined with a slide. Begun before the visibility changes below, so that
        // they are animated.
        TransitionSet fadeIn = new TransitionSet();
        // Fade.IN fades only views that appear, which matches the ad view becoming visible below.
        fadeIn.addTransition(new Fade(Fade.IN));
        fadeIn.addTransition(new Slide());
        Intrinsics.checkNotNullExpressionValue(fadeIn, "TransitionSet().addTransition(Fade(MODE_IN)).addTransition(Slide())");
        // Only changes inside the clNativeAd card are animated; the rest of the layout changes
        // without the transition.
        TransitionManager.beginDelayedTransition((CardView) view.findViewById(ViewIds.clNativeAd), fadeIn);
        ((NativeAdView) view.findViewById(ViewIds.nativeAdview)).setVisibility(View.VISIBLE);
        ((ProgressBar) view.findViewById(ViewIds.progresBar)).setVisibility(View.GONE);
    }
}
