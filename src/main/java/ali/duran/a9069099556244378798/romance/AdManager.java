/*
 * Wraps the AdMob SDK for one screen. The constructor reads the saved AppConfig for the app,
 * banner and interstitial unit ids, initializes MobileAds and builds one AdRequest that every load
 * reuses. Banners made by addBanner are kept in a list, so the owner can pause, resume and destroy
 * them along with its own lifecycle. The interstitial is created on first use and reloaded after
 * each show, so a fresh ad can be ready for the next call.
 */
package ali.duran.a9069099556244378798.romance;

import ali.duran.a9069099556244378798.romance.model.AppConfig;

import android.content.Context;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

import java.util.ArrayList;
import java.util.List;

public class AdManager {
    private final AppConfig config;
    private final Context context;
    private InterstitialAd interstitialAd;
    private List<AdView> bannerAds;
    private AdRequest adRequest;

    public AdManager(Context context) {
        this.context = context;
        // Needs saveConfig to have run earlier, because every ad id below is read from the stored
        // config.
        this.config = new AppPrefs(context).loadConfig();
        MobileAds.initialize(context, config.admobAppId);
        adRequest = new AdRequest.Builder().build();
        bannerAds = new ArrayList<>();
    }

    public void destroyBanners() {
        if (bannerAds.size() > 0) {
            for (int i = 0; i < bannerAds.size(); i++) {
                AdView adView = bannerAds.get(i);
                if (adView != null) {
                    adView.destroy();
                }
            }
            // Clearing drops the destroyed views so later pause or resume calls no longer reach
            // them.
            bannerAds.clear();
        }
    }

    public void addBanner(LinearLayout linearLayout) {
        AdView adView = new AdView(context);
        adView.setAdUnitId(config.admobBannerId);
        adView.setAdSize(AdSize.SMART_BANNER);
        adView.loadAd(adRequest);
        linearLayout.addView(adView);
        // Tracking the view lets pauseBanners, resumeBanners and destroyBanners reach it.
        bannerAds.add(adView);
    }

    public void resumeBanners() {
        if (bannerAds.size() > 0) {
            for (int i = 0; i < bannerAds.size(); i++) {
                AdView adView = bannerAds.get(i);
                if (adView != null) {
                    adView.resume();
                }
            }
        }
    }

    public void pauseBanners() {
        if (bannerAds.size() > 0) {
            for (int i = 0; i < bannerAds.size(); i++) {
                AdView adView = bannerAds.get(i);
                if (adView != null) {
                    adView.pause();
                }
            }
        }
    }

    /**
     * Only prepares an ad and displays nothing. It creates the InterstitialAd on the first call,
     * then requests an ad unless one is already loaded.
     */
    public void showInterstitial() {
        if (interstitialAd != null) {
            if (interstitialAd.isLoaded()) {
                return;
            }
        } else {
            interstitialAd = new InterstitialAd(context);
            interstitialAd.setAdUnitId(config.admobInterstitialId);
        }
        interstitialAd.loadAd(adRequest);
    }

    public boolean showInterstitialIfLoaded() {
        if (this.interstitialAd != null && this.interstitialAd.isLoaded()) {
            this.interstitialAd.show();
            // Starts loading the next ad right after showing this one, so a later call may find
            // one ready.
            this.interstitialAd.loadAd(adRequest);
            return true;
        }
        // Nothing was ready, so a load is started or repeated and false tells the caller to go on
        // without an ad.
        showInterstitial();
        return false;
    }
}
