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

public class Inflate_ADS {

    Context activity;
    public Inflate_ADS(Context activity) {
        this.activity = activity;
    }

    public void inflate_NATIV_ADMOB(NativeAd ad, ViewGroup nativeAdContainer) {
        nativeAdContainer.setVisibility(View.VISIBLE);
        LayoutInflater adinflater = LayoutInflater.from(activity);

        @SuppressLint("WrongViewCast") View adView = adinflater.inflate(R.layout.load_nativelayout, null);
        nativeAdContainer.removeAllViews();
        nativeAdContainer.addView(adView);
        NativeAdView nativeAdView1 = (NativeAdView) adView.findViewById(R.id.uadview);

        MediaView mediaView = (MediaView) nativeAdView1.findViewById(R.id.ad_media);
        nativeAdView1.setMediaView(mediaView);
        nativeAdView1.setHeadlineView(nativeAdView1.findViewById(R.id.ad_headline));
        nativeAdView1.setBodyView(nativeAdView1.findViewById(R.id.ad_body));
        nativeAdView1.setCallToActionView(nativeAdView1.findViewById(R.id.ad_call_to_action));
        nativeAdView1.setIconView(nativeAdView1.findViewById(R.id.ad_app_icon));
        nativeAdView1.setPriceView(nativeAdView1.findViewById(R.id.ad_price));
        nativeAdView1.setStarRatingView(nativeAdView1.findViewById(R.id.ad_stars));
        nativeAdView1.setStoreView(nativeAdView1.findViewById(R.id.ad_store));
        nativeAdView1.setAdvertiserView(nativeAdView1.findViewById(R.id.ad_advertiser));
        ((TextView) nativeAdView1.getHeadlineView()).setText(ad.getHeadline());
        nativeAdView1.getMediaView().setMediaContent(ad.getMediaContent());

        if (ad.getBody() == null) {
            nativeAdView1.getBodyView().setVisibility(View.INVISIBLE);
        } else {
            nativeAdView1.getBodyView().setVisibility(View.VISIBLE);
            ((TextView) nativeAdView1.getBodyView()).setText(ad.getBody());
        }
        if (ad.getCallToAction() == null) {
            nativeAdView1.getCallToActionView().setVisibility(View.INVISIBLE);
        } else {
            nativeAdView1.getCallToActionView().setVisibility(View.VISIBLE);
            ((TextView) nativeAdView1.getCallToActionView()).setText(ad.getCallToAction());
        }
        if (ad.getIcon() == null) {
            nativeAdView1.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) nativeAdView1.getIconView()).setImageDrawable(ad.getIcon().getDrawable());
            nativeAdView1.getIconView().setVisibility(View.VISIBLE);
        }

        if (ad.getStarRating() == null) {
            nativeAdView1.getStarRatingView().setVisibility(View.INVISIBLE);
        } else {
            ((RatingBar) nativeAdView1.getStarRatingView()).setRating(ad.getStarRating().floatValue());
            nativeAdView1.getStarRatingView().setVisibility(View.VISIBLE);
        }

        if (ad.getAdvertiser() == null) {
            nativeAdView1.getAdvertiserView().setVisibility(View.INVISIBLE);
        } else {
            ((TextView) nativeAdView1.getAdvertiserView()).setText(ad.getAdvertiser());
            nativeAdView1.getAdvertiserView().setVisibility(View.VISIBLE);
        }
        nativeAdView1.setNativeAd(ad);

    }


}
