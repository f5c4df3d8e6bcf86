/*
 * Wraps the Google Mobile Ads SDK behind one shared instance. It keeps a single preloaded
 * interstitial, fills banner and native ad slots, and checks runtime permissions.
 * displayAdmobInterstitial stores a caller's callback. It then either shows the cached
 * interstitial or, when none is ready, starts a load and runs the callback at once. The
 * full-screen callbacks registered on load run the stored callback on dismissal or show failure
 * and then preload the next ad. Banner loading can add a placeholder view that is hidden when the
 * banner arrives, and each loaded native ad is handed to Inflate_ADS for rendering.
 */
package com.myapplication.videoringtone;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.nativead.NativeAd;

public class GlobalAdGeneral {


    private UnifiedNativeAd nativeAd;

    /**
     * Created on the first getInstance call and returned on every later call.
     */
    private static GlobalAdGeneral mInstance;
    /**
     * Action to run once the interstitial step is over, whether the ad was shown, failed to show,
     * failed to load or was not ready.
     */
    public interface AdmobCallback{
        void callbackCall();
    }


    boolean isshow = true;
    public static  boolean isPurchase=false;

    private LinearLayout linearLayoutLoader;


    public static  GlobalAdGeneral getInstance(){
        if(mInstance==null){
            mInstance = new GlobalAdGeneral();
        }return mInstance;
    }

    /**
     * Holds a loaded ad until it is shown. It is set to null on dismissal, show failure or load
     * failure, so non-null means ready to show.
     */
    public InterstitialAd interstitial;

    public void loadAdmobInterstitialAds(final Activity activity){

        // Kept in a field; each load replaces the previous request.
        adRequest = new AdRequest.Builder().build();
        InterstitialAd.load(activity, activity.getString(R.string.ad_int_id), adRequest, new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                interstitial =interstitialAd;
                interstitial.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        // Cleared before the callback runs, so a show attempt made from inside the
                        // callback finds no stale ad and takes the load path.
                        interstitial = null;

                        if (myCallback != null) {
                            myCallback.callbackCall();
                            // Nulling right after the call makes each stored callback run at most
                            // once, even if later load events check it again.
                            myCallback = null;
                        }
                        // Preloads the next ad with the activity captured by this load, so one ad
                        // stays in flight after each show.
                        loadAdmobInterstitialAds(activity);
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                        super.onAdFailedToShowFullScreenContent(adError);
                        // A show failure is handled like a dismissal: the stored callback still
                        // runs and a new ad is requested.
                        onAdDismissedFullScreenContent();
                    }

                    @Override
                    public void onAdShowedFullScreenContent() {
                    }
                });
            }

            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                // If a callback is still stored when a load fails, it runs here so the caller's
                // action is not lost. After the not-ready path in displayAdmobInterstitial, it is
                // already null.
                interstitial = null;
                if (myCallback != null) {
                    myCallback.callbackCall();
                    myCallback = null;
                }
            }
        });
    }

    AdmobCallback myCallback;
    AdRequest adRequest;

    public void displayAdmobInterstitial(Activity activity,AdmobCallback callback) {
        // Replaces any earlier stored callback that has not run yet.
        this.myCallback=callback;
        if (interstitial != null) {
            interstitial.show(activity);
        } else {
            // Not ready: this starts a load for the next time but does not wait for it. The
            // callback runs now, so the user goes on without seeing an ad.
            loadAdmobInterstitialAds(activity);
            if (myCallback != null) {
                myCallback.callbackCall();
                myCallback = null;
            }
        }
    }

    /**
     * Returns true below Android M, when context or permissions is null, or when every listed
     * permission is granted. It stops at the first denied permission; for example, with CAMERA
     * granted and CONTACTS denied, it returns false at CONTACTS.
     */
    public static boolean hasPermissions(Context context, String... permissions) {
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && context != null && permissions != null) {
            for (String permission : permissions) {
                if (ActivityCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        }
        return true;
    }
    public void loadAdmobNative(final Activity activity, final ViewGroup viewGroup) {
        AdLoader.Builder builder = new AdLoader.Builder(activity, activity.getString(R.string.ad_native_id));
        builder.forNativeAd(
                new NativeAd.OnNativeAdLoadedListener() {
                    @Override
                    public void onNativeAdLoaded(NativeAd nativeAd) {
                        // Each loaded native ad replaces whatever the container currently shows.
                        new Inflate_ADS(activity).inflate_NATIVE_ADMOB(nativeAd,viewGroup);

                    }
                });

        VideoOptions videoOptions =
                new VideoOptions.Builder()
                        .setStartMuted(true)
                        .build();

        NativeAdOptions adOptions = new NativeAdOptions.Builder()
                .setVideoOptions(videoOptions)
                .build();

        builder.withNativeAdOptions(adOptions);

        AdLoader adLoader = builder.withAdListener(
                new AdListener() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        // Load failures go only to the base listener; the container keeps whatever
                        // it showed before.
                        super.onAdFailedToLoad(loadAdError);

                    }
                }).build();
        adLoader.loadAd(new AdRequest.Builder().build());
    }


    public void loadAdmobbannerWithLoader(final Activity activity, final LinearLayout linearLayout) {
        // Inflated without attaching, so it can be stored first. loadAdmobBanner reads this field,
        // so it has to be set before that call.
        linearLayoutLoader = (LinearLayout) LayoutInflater.from(activity).inflate(R.layout.loaderbanner_dialog, linearLayout, false);
        loadAdmobBanner(activity, linearLayout);
        // Added after the AdView, so the placeholder follows the banner in the layout until it is
        // hidden.
        linearLayout.addView(linearLayoutLoader);
    }
    public void loadAdmobBanner(final Activity activity, final LinearLayout linearLayout) {

        AdView adView = new AdView(activity);
        adView.setAdSize(AdSize.BANNER);
        adView.setAdUnitId(activity.getString(R.string.ad_banner_id));
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        // Captured now so the listener hides the placeholder made for this call, even if a later
        // banner load replaces the field.
        final LinearLayout loader = linearLayoutLoader;
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();

                loader.setVisibility(View.GONE);
            }
        });

        linearLayout.addView(adView);

    }
}
