/*
 * Binds a native ad into one RecyclerView row and reports through two Kotlin function objects:
 * onLoadAd gets each loaded ad with its position, and onAdClick gets the position of a click.
 * Given an ad, bind draws it at once. Given null, bind loads one through AdsKt with nativeId, and
 * onAdLoaded passes the result to onLoadAd before drawing it only if the row is still at that
 * position. Clicks arrive only through the AdListener, since no click listener is set on the row.
 * populateNativeAd fills and registers the assets, reveals the ad view and hides the progress bar.
 */
package com.brilavia.newstickersforwhatsap.viewholders;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.transition.Fade;
import androidx.transition.Slide;
import androidx.transition.TransitionManager;
import androidx.transition.TransitionSet;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.brilavia.newstickersforwhatsap.ViewIds;
import com.brilavia.newstickersforwhatsap.utility.AdsKt;

import de.hdodenhof.circleimageview.CircleImageView;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class AdLambdaHolder extends RecyclerView.ViewHolder {
   private View rootView;
   private String nativeId;
   /**
    * Invoked with each ad loaded by bind and the position it was loaded for, whether or not the
    * row still shows that position.
    */
   private Function2<? super NativeAd, ? super Integer, Unit> onLoadAd;
   /**
    * Invoked with the bound position when the ad SDK reports a click through the AdListener.
    */
   private Function1<? super Integer, Unit> onAdClick;

   public AdLambdaHolder(View view, String nativeId, Function2<? super NativeAd, ? super Integer, Unit> onLoadAd, Function1<? super Integer, Unit> onAdClick) {
      super(view);
      this.rootView = view;
      this.nativeId = nativeId;
      this.onLoadAd = onLoadAd;
      this.onAdClick = onAdClick;
   }

   /**
    * Runs from the load callback with the position captured when bind started the load.
    */
   private static final void onAdLoaded(AdLambdaHolder holder, int position, NativeAd nativeAd) {
      // Reports before the position check, so the caller receives the ad even when it will not be
      // drawn in this row.
      holder.getOnLoadAd().invoke(nativeAd, position);
      // A holder rebound to another position while the load ran does not show it.
      if (holder.getBindingAdapterPosition() == position) {
         holder.populateNativeAd(nativeAd, holder.getRootView());
      }
   }

   /**
    * A non-null ad starts no load and wires no click handling, so clicks on an ad drawn this way
    * are not forwarded by this holder.
    */
   public final void bind(NativeAd nativeAd, int position) {
      if (nativeAd == null) {
         Context context = this.rootView.getContext();
         // Both the AdListener and the completion lambda capture position, so late events still
         // refer to the position this call bound.
         AdsKt.loadNativeAdWithListener(context, this.rootView.getContext(), 1, this.nativeId, 0, new AdListener() {
            @Override
            public void onAdClicked() {
               super.onAdClicked();
               AdLambdaHolder.this.getOnAdClick().invoke(position);
            }
         }, loadedAd -> onAdLoaded(this, position, loadedAd));
      } else {
         this.populateNativeAd(nativeAd, this.rootView);
      }

   }

   /**
    * Drops the ? super wildcard so callers can invoke the function with an Integer, which any
    * function accepting a supertype of Integer takes.
    */
   @SuppressWarnings("unchecked")
   public final Function1<Integer, Unit> getOnAdClick() {
      return (Function1<Integer, Unit>) this.onAdClick;
   }

   /**
    * Same narrowing for the load callback, typed to take a NativeAd and an Integer.
    */
   @SuppressWarnings("unchecked")
   public final Function2<NativeAd, Integer, Unit> getOnLoadAd() {
      return (Function2<NativeAd, Integer, Unit>) this.onLoadAd;
   }

   public final View getRootView() {
      return this.rootView;
   }

   /**
    * The cast to MediaView throws ClassCastException if ad_media is another view type.
    */
   public final void populateNativeAd(NativeAd nativeAd, View view) {
      ((TextView)((NativeAdView)view.findViewById(ViewIds.nativeAdview)).findViewById(ViewIds.tvAdTitle)).setText(nativeAd.getHeadline());
      ((NativeAdView)view.findViewById(ViewIds.nativeAdview)).setMediaView((MediaView)((NativeAdView)view.findViewById(ViewIds.nativeAdview)).findViewById(ViewIds.ad_media));
      ((NativeAdView)view.findViewById(ViewIds.nativeAdview)).getMediaView().setOnHierarchyChangeListener(new AdLambdaCropListener());
      // The body goes to tvAdBody. A null body hides that view, so a reused row shows no body from
      // its previous ad.
      if (nativeAd.getBody() != null) {
         ((TextView)((NativeAdView)view.findViewById(ViewIds.nativeAdview)).findViewById(ViewIds.tvAdBody)).setVisibility(View.VISIBLE);
         ((TextView)((NativeAdView)view.findViewById(ViewIds.nativeAdview)).findViewById(ViewIds.tvAdBody)).setText(nativeAd.getBody());
      } else {
         ((TextView)((NativeAdView)view.findViewById(ViewIds.nativeAdview)).findViewById(ViewIds.tvAdBody)).setVisibility(View.GONE);
      }

      // A missing icon hides the circular view. Otherwise the icon drawable is set directly, with
      // no image loading.
      if (nativeAd.getIcon() == null) {
         ((CircleImageView)((NativeAdView)view.findViewById(ViewIds.nativeAdview)).findViewById(ViewIds.ivAdIcon)).setVisibility(View.GONE);
      } else {
         ((CircleImageView)((NativeAdView)view.findViewById(ViewIds.nativeAdview)).findViewById(ViewIds.ivAdIcon)).setVisibility(View.VISIBLE);
         ((CircleImageView)((NativeAdView)view.findViewById(ViewIds.nativeAdview)).findViewById(ViewIds.ivAdIcon)).setImageDrawable(nativeAd.getIcon().getDrawable());
      }

      // The button becomes the registered call-to-action view only when the ad supplies text for
      // it; otherwise it is hidden.
      if (nativeAd.getCallToAction() == null) {
         ((Button)((NativeAdView)view.findViewById(ViewIds.nativeAdview)).findViewById(ViewIds.btnAdCallToAction)).setVisibility(View.GONE);
      } else {
         ((Button)((NativeAdView)view.findViewById(ViewIds.nativeAdview)).findViewById(ViewIds.btnAdCallToAction)).setVisibility(View.VISIBLE);
         ((Button)((NativeAdView)view.findViewById(ViewIds.nativeAdview)).findViewById(ViewIds.btnAdCallToAction)).setText(nativeAd.getCallToAction());
         ((NativeAdView)view.findViewById(ViewIds.nativeAdview)).setCallToActionView((Button)((NativeAdView)view.findViewById(ViewIds.nativeAdview)).findViewById(ViewIds.btnAdCallToAction));
      }

      ((NativeAdView)view.findViewById(ViewIds.nativeAdview)).setNativeAd(nativeAd);
      // Fade in together with a slide
      TransitionSet transition = new TransitionSet().addTransition(new Fade(Fade.IN)).addTransition(new Slide());
      // The scene root is the enclosing rlNativeAd layout and the set has no target, so the fade
      // and slide may apply to any view inside it. Begun before the visibility changes below, so
      // that they are animated.
      TransitionManager.beginDelayedTransition((RelativeLayout)view.findViewById(ViewIds.rlNativeAd), transition);
      ((NativeAdView)view.findViewById(ViewIds.nativeAdview)).setVisibility(View.VISIBLE);
      ((ProgressBar)view.findViewById(ViewIds.progresBar)).setVisibility(View.GONE);
   }
}
