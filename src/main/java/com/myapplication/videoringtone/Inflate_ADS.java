/*
 * Renders one native ad into a container. It inflates a fixed layout, registers that layout's
 * child views as the ad's asset views, fills them from the ad, and finally attaches the ad to the
 * layout's NativeAdView.
 */
package com.myapplication.videoringtone;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;

/**
 * Created per ad; it holds only the context used for inflation.
 */
public class Inflate_ADS {

    Context activity;
    public Inflate_ADS(Context activity) {
        this.activity = activity;
    }

    /**
     * Empties the container before adding the new layout, so calling it again with another ad
     * swaps the shown ad rather than stacking them.
     */
    public void inflate_NATIVE_ADMOB(NativeAd ad, ViewGroup nativeAdContainer) {
        nativeAdContainer.setVisibility(View.VISIBLE);
        LayoutInflater adinflater = LayoutInflater.from(activity);

        // Inflated with a null parent so it can be added only after the container has been
        // emptied.
        @SuppressLint("WrongViewCast") View adView = adinflater.inflate(R.layout.load_nativelayout, null);
        nativeAdContainer.removeAllViews();
        nativeAdContainer.addView(adView);
        NativeAdView nativeAdView = adView.findViewById(R.id.uadview);

        MediaView mediaView = nativeAdView.findViewById(R.id.ad_media);
        nativeAdView.setMediaView(mediaView);
        nativeAdView.setHeadlineView(nativeAdView.findViewById(R.id.ad_headline));
        nativeAdView.setBodyView(nativeAdView.findViewById(R.id.ad_body));
        nativeAdView.setCallToActionView(nativeAdView.findViewById(R.id.ad_call_to_action));
        nativeAdView.setIconView(nativeAdView.findViewById(R.id.ad_app_icon));
        nativeAdView.setPriceView(nativeAdView.findViewById(R.id.ad_price));
        nativeAdView.setStarRatingView(nativeAdView.findViewById(R.id.ad_stars));
        nativeAdView.setStoreView(nativeAdView.findViewById(R.id.ad_store));
        nativeAdView.setAdvertiserView(nativeAdView.findViewById(R.id.ad_advertiser));
        ((TextView) nativeAdView.getHeadlineView()).setText(ad.getHeadline());
        nativeAdView.getMediaView().setMediaContent(ad.getMediaContent());

        // Missing optional text assets are made INVISIBLE, so they keep their space and the layout
        // does not shift between ads.
        if (ad.getBody() == null) {
            nativeAdView.getBodyView().setVisibility(View.INVISIBLE);
        } else {
            nativeAdView.getBodyView().setVisibility(View.VISIBLE);
            ((TextView) nativeAdView.getBodyView()).setText(ad.getBody());
        }
        if (ad.getCallToAction() == null) {
            nativeAdView.getCallToActionView().setVisibility(View.INVISIBLE);
        } else {
            nativeAdView.getCallToActionView().setVisibility(View.VISIBLE);
            ((TextView) nativeAdView.getCallToActionView()).setText(ad.getCallToAction());
        }
        // The icon uses GONE instead, so a missing icon frees its space.
        if (ad.getIcon() == null) {
            nativeAdView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) nativeAdView.getIconView()).setImageDrawable(ad.getIcon().getDrawable());
            nativeAdView.getIconView().setVisibility(View.VISIBLE);
        }

        if (ad.getStarRating() == null) {
            nativeAdView.getStarRatingView().setVisibility(View.INVISIBLE);
        } else {
            ((RatingBar) nativeAdView.getStarRatingView()).setRating(ad.getStarRating().floatValue());
            nativeAdView.getStarRatingView().setVisibility(View.VISIBLE);
        }

        if (ad.getAdvertiser() == null) {
            nativeAdView.getAdvertiserView().setVisibility(View.INVISIBLE);
        } else {
            ((TextView) nativeAdView.getAdvertiserView()).setText(ad.getAdvertiser());
            nativeAdView.getAdvertiserView().setVisibility(View.VISIBLE);
        }
        // Called last, after every asset view is registered and filled, so the SDK binds the ad to
        // a finished view.
        nativeAdView.setNativeAd(ad);

    }


}
