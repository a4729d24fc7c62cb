/*
 * Binds a native ad into one RecyclerView row and reports its load and clicks to a
 * NativeAdCallback. Given an ad, bind draws it at once. Given null, bind asks AdsKt to load one
 * with nativeId; the loaded ad goes through onAdLoaded, which notifies the callback and draws it
 * only if the holder still sits at the position it was bound for. populateNativeAd fills the
 * headline, body, icon and call-to-action views, registers them with the NativeAdView and reveals
 * it with a transition.
 */
package com.brilavia.newstickersforwhatsap.viewholders;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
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
import com.brilavia.newstickersforwhatsap.listener.NativeAdCallback;
import com.brilavia.newstickersforwhatsap.utility.AdsKt;

import de.hdodenhof.circleimageview.CircleImageView;

public final class AdCallbackHolder extends RecyclerView.ViewHolder {
   /**
    * The row's view, searched by id for every ad asset and used as the row-wide click target set
    * in bind.
    */
   private View rootView;
   /**
    * Passed unchanged to AdsKt on each load and not read anywhere else here.
    */
   private String nativeId;
   /**
    * Receives every loaded ad and every click, each tagged with the position given to bind.
    */
   private NativeAdCallback adCallback;

   public AdCallbackHolder(View view, String nativeId, NativeAdCallback adCallBack) {
      super(view);
      this.rootView = view;
      this.nativeId = nativeId;
      this.adCallback = adCallBack;
   }

   /**
    * Notifies the callback before the position check, so the callback hears of the ad even when
    * the row has since been rebound. getBindingAdapterPosition returns -1 (NO_POSITION) for a
    * detached holder, which never equals a real position, so such an ad is reported but not drawn.
    */
   private static final void onAdLoaded(AdCallbackHolder holder, int position, NativeAd nativeAd) {
      holder.getAdCallback().onNativeAdLoaded(position, nativeAd);
      if (holder.getBindingAdapterPosition() == position) {
         holder.populateNativeAd(nativeAd, holder.getRootView());
      }
   }

   /**
    * The clicked view is unused; only the position bound in bind is reported.
    */
   private static final void onAdClicked(AdCallbackHolder holder, int position, View it) {
      holder.getAdCallback().onNativeAdClicked(position);
   }

   /**
    * Two click paths lead to onNativeAdClicked: the AdListener, for clicks the ad SDK reports, and
    * the row click listener set at the end. Both report the same captured position.
    */
   public final void bind(NativeAd nativeAd, int position) {
      if (nativeAd == null) {
         Context context = this.rootView.getContext();
         // position is captured from this call, so a load that finishes after the holder is
         // rebound still reports this position, and the row, now another one, does not show it.
         AdsKt.loadNativeAdWithListener(context, this.rootView.getContext(), 1, this.nativeId, 0, new AdListener() {
            @Override
            public void onAdClicked() {
               super.onAdClicked();
               AdCallbackHolder.this.getAdCallback().onNativeAdClicked(position);
            }
         }, loadedAd -> onAdLoaded(this, position, loadedAd));
      } else {
         // An ad handed in is drawn immediately and no new load is started.
         this.populateNativeAd(nativeAd, this.rootView);
      }

      // Set on every bind, replacing the previous listener, so a recycled row reports the position
      // of its latest bind.
      this.rootView.setOnClickListener(clicked -> onAdClicked(this, position, clicked));
   }

   public final NativeAdCallback getAdCallback() {
      return this.adCallback;
   }

   public final View getRootView() {
      return this.rootView;
   }

   /**
    * Optional assets the ad lacks are hidden.
    */
   public final void populateNativeAd(NativeAd nativeAd, View view) {
      ((ProgressBar)view.findViewById(ViewIds.pbLoading)).setVisibility(View.GONE);
      ((TextView)((NativeAdView)view.findViewById(ViewIds.nativeAdview)).findViewById(ViewIds.tvAdTitle)).setText(nativeAd.getHeadline());
      ((NativeAdView)view.findViewById(ViewIds.nativeAdview)).setMediaView((MediaView)((NativeAdView)view.findViewById(ViewIds.nativeAdview)).findViewById(ViewIds.ad_media));
      // The crop listener is attached before setNativeAd, so images the SDK may add to the media
      // view while binding get center-cropped; the null check skips this when no media view was
      // found.
      FrameLayout mediaView = ((NativeAdView)view.findViewById(ViewIds.nativeAdview)).getMediaView();
      if (mediaView != null) {
         mediaView.setOnHierarchyChangeListener(new AdCropListener());
      }

      // The body text is shown in tvAdPrice. A null body hides that view, so a reused row shows no
      // body from an earlier ad.
      if (nativeAd.getBody() != null) {
         ((TextView)((NativeAdView)view.findViewById(ViewIds.nativeAdview)).findViewById(ViewIds.tvAdPrice)).setVisibility(View.VISIBLE);
         ((TextView)((NativeAdView)view.findViewById(ViewIds.nativeAdview)).findViewById(ViewIds.tvAdPrice)).setText(nativeAd.getBody());
      } else {
         ((TextView)((NativeAdView)view.findViewById(ViewIds.nativeAdview)).findViewById(ViewIds.tvAdPrice)).setVisibility(View.GONE);
      }

      // A missing icon hides the circular view. Otherwise the icon's drawable is set directly,
      // with no image loading.
      if (nativeAd.getIcon() == null) {
         ((CircleImageView)((NativeAdView)view.findViewById(ViewIds.nativeAdview)).findViewById(ViewIds.adIcon)).setVisibility(View.GONE);
      } else {
         ((CircleImageView)((NativeAdView)view.findViewById(ViewIds.nativeAdview)).findViewById(ViewIds.adIcon)).setVisibility(View.VISIBLE);
         ((CircleImageView)((NativeAdView)view.findViewById(ViewIds.nativeAdview)).findViewById(ViewIds.adIcon)).setImageDrawable(nativeAd.getIcon().getDrawable());
      }

      // The button is registered as the call-to-action view only when the ad supplies
      // call-to-action text; otherwise it is hidden.
      if (nativeAd.getCallToAction() == null) {
         ((Button)((NativeAdView)view.findViewById(ViewIds.nativeAdview)).findViewById(ViewIds.ad_call_to_action)).setVisibility(View.GONE);
      } else {
         ((Button)((NativeAdView)view.findViewById(ViewIds.nativeAdview)).findViewById(ViewIds.ad_call_to_action)).setVisibility(View.VISIBLE);
         ((Button)((NativeAdView)view.findViewById(ViewIds.nativeAdview)).findViewById(ViewIds.ad_call_to_action)).setText(nativeAd.getCallToAction());
         ((NativeAdView)view.findViewById(ViewIds.nativeAdview)).setCallToActionView((Button)((NativeAdView)view.findViewById(ViewIds.nativeAdview)).findViewById(ViewIds.ad_call_to_action));
      }

      ((NativeAdView)view.findViewById(ViewIds.nativeAdview)).setNativeAd(nativeAd);
      // Fade in together with a slide, targeted at the ad view
      TransitionSet transition = new TransitionSet().addTransition(new Fade(Fade.IN)).addTransition(new Slide())
            .addTarget((NativeAdView)view.findViewById(ViewIds.nativeAdview));
      // Begun before the ad view is made visible, so the transition manager records that change
      // and animates it.
      TransitionManager.beginDelayedTransition((NativeAdView)view.findViewById(ViewIds.nativeAdview), transition);
      ((NativeAdView)view.findViewById(ViewIds.nativeAdview)).setVisibility(View.VISIBLE);
   }
}
