/*
 * Hosts the game activity and the ad, rating and sharing hooks that the game's native code in the
 * library loaded at the end of the class works with. Static methods reach the single live instance
 * through main and post ad work to handler, which runs it on the handler's looper thread. Ad
 * outcomes return to native code through the four native callbacks: load results through
 * interstitialMsg and videoMsg, a closed interstitial through closeInterstitialCallBack, and
 * whether a reward was earned through rewardedVideoCallBack. A launch counter, TIME, and a RATE_IT
 * flag are kept in shared preferences and decide when checkRate shows the rating dialog.
 */
package com.talritia.tj.google;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.adcolony.sdk.AdColony;
import com.adcolony.sdk.AdColonyAppOptions;
import com.chartboost.sdk.Chartboost;
import com.flurry.android.FlurryAgent;
import com.talritia.PermissionUtils;
import com.google.ads.mediation.adcolony.AdColonyMediationAdapter;
import com.google.ads.mediation.chartboost.ChartboostAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdCallback;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.jirbo.adcolony.AdColonyAdapter;
import com.jirbo.adcolony.AdColonyBundleBuilder;
import com.savegame.SavesRestoring;
import com.unity3d.ads.metadata.MetaData;
import com.vungle.mediation.VungleAdapter;
import com.vungle.mediation.VungleConsent;
import com.vungle.mediation.VungleExtrasBuilder;
import com.vungle.mediation.VungleInterstitialAdapter;
import com.vungle.warren.Vungle;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;

import org.cocos2dx.lib.Cocos2dxActivity;

public class FullActivity extends Cocos2dxActivity {

    /**
     * Implemented natively; adListener passes 1 when an interstitial has loaded and 0 when loading
     * failed.
     */
    public native void interstitialMsg(int msg);

    /**
     * Implemented natively; adListener calls it once the shown interstitial has been closed.
     */
    public native void closeInterstitialCallBack();

    /**
     * Implemented natively; adCallback passes 1 if the user earned the reward before closing, and
     * 0 on no reward or a failure to show.
     */
    public native void rewardedVideoCallBack(int msg);

    /**
     * Implemented natively; the rewarded load callbacks pass 1 when an ad has loaded and 0 when
     * loading failed.
     */
    public native void videoMsg(int msg);

    public boolean getSDKBOX() {
        return false;
    }

    private static boolean DEBUG_ADS = false;

    /**
     * Assigned in onCreate. Every static method here reaches the activity through it. The ad
     * runnables check it for null, but save, load, checkRate, consentGDPR, the static
     * ShareGeneric, openUrl and gotoNewGame do not, so they must only run after onCreate.
     */
    static FullActivity main;
    /**
     * The no-argument Handler binds to the looper of the thread that initialises this class.
     * Posting to it moves ad and dialog work onto that thread, whatever thread the caller is on.
     */
    static Handler handler = new Handler();

    /**
     * Stays true until the user picks either "no thanks" or "rate" in the rating dialog; checkRate
     * only shows the dialog while it is true.
     */
    static boolean RATE_IT = true;
    /**
     * Counts launches down towards the rating dialog. Each onCreate decrements it, and the dialog
     * becomes eligible once it drops below zero.
     */
    static int TIME = 9;

    static boolean fromInventory = false;
    private InterstitialAd mInterstitialAd;

    /**
     * Placement list given to the extras builder in getAdRequest, and shared by both adapter
     * bundles.
     */
    static String[] vungleAds = {
            "DEFAULT-PLACEMENT_ID",
            "REWARDED-PLACEMENT_ID"
    };
    private RewardedAd rewardedAd;

    /**
     * Builds a fresh request for each load, attaching per-network extras for the mediation
     * adapters so that they get the framework tag, the placements and the sound and popup
     * settings.
     */
    private AdRequest getAdRequest() {
        if (DEBUG_ADS) System.out.println("AZA getAdRequest");
        Bundle chartboostBundle = new ChartboostAdapter.ChartboostExtrasBundleBuilder()
                .setFramework(Chartboost.CBFramework.CBFrameworkOther, "1.2.3")
                .build();

        Bundle vungleExtras =
                new VungleExtrasBuilder(vungleAds)
                        .setSoundEnabled(false)
                        .build();

        // These are set on the static builder before build() is called below, so the bundle
        // produced there carries both popup options.
        AdColonyBundleBuilder.setShowPrePopup(true);
        AdColonyBundleBuilder.setShowPostPopup(true);
        return new AdRequest.Builder()
                .addNetworkExtrasBundle(VungleInterstitialAdapter.class, vungleExtras)
                .addNetworkExtrasBundle(VungleAdapter.class, vungleExtras)
                .addNetworkExtrasBundle(ChartboostAdapter.class, chartboostBundle)
                .addNetworkExtrasBundle(AdColonyAdapter.class, AdColonyBundleBuilder.build())
                .build();
    }

    @Override
    protected void onDestroy() {
        FlurryAgent.onEndSession(this);
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Writes consent settings into each mediated network's SDK, with Chartboost limited to
     * non-behavioural data use. It uses main, so it must run after onCreate.
     */
    static void consentGDPR() {
        if (DEBUG_ADS) System.out.println("AZA consentGDPR");
        AdColonyAppOptions appOptions = AdColonyMediationAdapter.getAppOptions();
        appOptions.setGDPRConsentString("1");
        appOptions.setGDPRRequired(true);
        VungleConsent.updateConsentStatus(Vungle.Consent.OPTED_IN, "1.0.0");
        MetaData metaData = new MetaData(main);
        metaData.set("gdpr.consent", true);
        metaData.commit();
        Chartboost.setPIDataUseConsent(
                main,
                Chartboost.CBPIDataUseConsent.NO_BEHAVIORAL
        );
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    protected void onStart() {
        FlurryAgent.onStartSession(this);
        super.onStart();
    }

    @Override
    protected void onStop() {
        FlurryAgent.onEndSession(this);
        super.onStop();
    }

    /**
     * commit() writes synchronously before load() rereads the same keys, so the static fields end
     * up matching what was stored.
     */
    public static void save() {
        SharedPreferences.Editor edit = main.getSharedPreferences("SAVE",
                Context.MODE_PRIVATE).edit();
        edit.putBoolean("RATE_IT", RATE_IT);
        edit.putInt("TIME", TIME);
        edit.commit();
        load();
    }

    /**
     * The defaults, true and 9, apply on first run, before save has ever written anything.
     */
    static void load() {
        SharedPreferences sharedPreferences = main.getSharedPreferences("SAVE",
                Context.MODE_PRIVATE);
        RATE_IT = sharedPreferences.getBoolean("RATE_IT", true);
        TIME = sharedPreferences.getInt("TIME", 9);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate, so whatever it does happens before the native game setup in
        // the superclass.
        SavesRestoring.DoSmth(this);
        super.onCreate(savedInstanceState);
        new PermissionUtils().checkPermission(this);

        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
                if (DEBUG_ADS) System.out.println("AZA onInitializationComplete");
            }
        });

        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId("YOUR_INTERSTITIAL_AD_UNIT_ID");
        mInterstitialAd.setAdListener(adListener);
        // First rewarded instance; requestOffers replaces it with a new one before every load.
        rewardedAd = new RewardedAd(this,
                "YOUR_REWARDED_AD_UNIT_ID");
        AdColony.configure(
                FullActivity.this,
                "YOUR_ADCOLONY_APP_ID",
                "YOUR_ADCOLONY_ZONE_ID_1",
                "YOUR_ADCOLONY_ZONE_ID_2");

        // From here on, the static methods can reach this instance.
        main = this;
        // Hashes every signing certificate of the package named after this class's Java package
        // and logs each digest in Base64. If the lookup fails or the algorithm is missing, nothing
        // is logged.
        try {
            PackageInfo info = main.getPackageManager().getPackageInfo(
                    main.getClass().getPackage().getName(),
                    PackageManager.GET_SIGNATURES);
            for (Signature signature : info.signatures) {
                MessageDigest md = MessageDigest.getInstance("SHA");
                md.update(signature.toByteArray());
                Log.d("KeyHash:",
                        Base64.encodeToString(md.digest(), Base64.DEFAULT));
            }
        } catch (PackageManager.NameNotFoundException e) {
        } catch (NoSuchAlgorithmException e) {
        }

        // Counts this launch. For example, a fresh install loads 9 and stores 8, so the tenth
        // launch stores -1 and checkRate may show the dialog from then on.
        FullActivity.load();
        FullActivity.TIME--;
        FullActivity.save();

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // The service schedules a reminder alarm and stops itself.
        startService(new Intent(this, LocalService.class));
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Does nothing unless TIME has gone negative and RATE_IT is still true. The dialog is built
     * inside a runnable posted to handler, so the views are created on the handler's thread.
     */
    public static void checkRate() {
        if (TIME < 0 && RATE_IT) {
            handler.post(new Runnable() {
                public void run() {
                    final Dialog dialog = new Dialog(FullActivity.main);
                    dialog.setTitle(R.string.rate);
                    dialog.setContentView(R.layout.dialog);
                    TextView text = dialog.findViewById(R.id.rank_dialog_text1);
                    text.setText(R.string.rate5star);
                    Button noThanks = dialog.findViewById(R.id.rank_dialog_button1);
                    noThanks.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Turning the flag off stops the dialog from ever showing again,
                            // whatever TIME becomes.
                            RATE_IT = false;
                            save();
                            dialog.dismiss();
                        }
                    });
                    Button rate = dialog.findViewById(R.id.rank_dialog_button3);
                    rate.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Opens the store page of the package named after this class's Java
                            // package. If no app can handle the link, the failure is ignored, and
                            // the dialog is still marked as done.
                            Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id="
                                    + FullActivity.main.getClass().getPackage().getName()));
                            try {
                                FullActivity.main.startActivity(i);
                            } catch (ActivityNotFoundException e) {
                            }
                            RATE_IT = false;
                            save();
                            dialog.dismiss();
                        }
                    });

                    Button later = dialog.findViewById(R.id.rank_dialog_button2);
                    later.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Resets the countdown, so the dialog is eligible again only after ten
                            // more launches bring TIME below zero.
                            TIME = 9;
                            save();
                            dialog.dismiss();
                        }
                    });
                    dialog.show();
                }
            });
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    /**
     * Resolves the string resource and shares it through the text overload.
     */
    void ShareGeneric(int resource) {
        ShareGeneric(getResources().getString(resource));
    }

    /**
     * Sends plain text with the app name as the subject, offered through a system chooser.
     */
    void ShareGeneric(String text) {
        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        sharingIntent.setType("text/plain");
        sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT,
                getResources().getString(R.string.app_name));
        sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, text);
        startActivity(Intent.createChooser(sharingIntent, "Share"));
    }

    /**
     * Static form of the share, using main and the fixed trythis string; invite calls it.
     */
    static void ShareGeneric() {
        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        sharingIntent.setType("text/plain");
        sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT,
                main.getResources().getString(R.string.app_name));
        sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT,
                main.getResources().getString(R.string.trythis));
        main.startActivity(Intent.createChooser(sharingIntent, "Share"));
    }

    /**
     * Loads a new rewarded ad on the handler thread, and the result reaches native code through
     * videoMsg. If main is still null, the request is dropped without any callback.
     */
    static void requestOffers() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (DEBUG_ADS) System.out.println("AZA requestOffers1");
                if (main != null) {
                    // A fresh instance is made for each request, so showOffers always checks and
                    // shows the most recently loaded ad.
                    main.rewardedAd = new RewardedAd(main, "YOUR_REWARDED_AD_UNIT_ID");
                    main.rewardedAd.loadAd(main.getAdRequest(),
                            new RewardedAdLoadCallback() {
                                @Override
                                public void onRewardedAdLoaded() {
                                    if (DEBUG_ADS) System.out.println("AZA onRewardedAdLoaded");
                                    main.videoMsg(1);
                                }

                                @Override
                                public void onRewardedAdFailedToLoad(int errorCode) {
                                    if (DEBUG_ADS) System.out.println("AZA onRewardedAdFailedToLoad " + errorCode);
                                    main.videoMsg(0);
                                }
                            }
                    );
                    if (DEBUG_ADS) System.out.println("AZA requestOffers2");
                }
            }
        });
    }

    /**
     * Loads into the single interstitial created in onCreate, and adListener reports the result
     * through interstitialMsg. Nothing happens before onCreate has run.
     */
    static void requestInterstitial() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (DEBUG_ADS) System.out.println("AZA requestInterstitial1");
                if (main != null &&
                        main.mInterstitialAd != null &&
                        main.adListener != null) {
                    main.mInterstitialAd.loadAd(main.getAdRequest());
                    if (DEBUG_ADS) System.out.println("AZA requestInterstitial2");
                }
            }
        });
    }

    /**
     * Load callback that reports 1 or 0 through videoMsg. requestOffers passes its own instead.
     */
    RewardedAdLoadCallback adLoadCallback = new RewardedAdLoadCallback() {
        @Override
        public void onRewardedAdLoaded() {
            if (DEBUG_ADS) System.out.println("AZA onRewardedAdLoaded");
            videoMsg(1);
        }

        @Override
        public void onRewardedAdFailedToLoad(int errorCode) {
            if (DEBUG_ADS) System.out.println("AZA onRewardedAdFailedToLoad " + errorCode);
            videoMsg(0);
        }
    };

    /**
     * Listener attached to the interstitial in onCreate. It forwards the load results and the
     * close to native code; open, click and leave events are only logged.
     */
    AdListener adListener = new AdListener() {
        @Override
        public void onAdLoaded() {
            if (DEBUG_ADS) System.out.println("AZA onAdLoaded");
            interstitialMsg(1);
        }

        @Override
        public void onAdFailedToLoad(int errorCode) {
            if (DEBUG_ADS) System.out.println("AZA onAdFailedToLoad " + errorCode);
            interstitialMsg(0);
        }

        @Override
        public void onAdOpened() {
            if (DEBUG_ADS) System.out.println("AZA onAdOpened");
        }

        @Override
        public void onAdClicked() {
            if (DEBUG_ADS) System.out.println("AZA onAdClicked");
        }

        @Override
        public void onAdLeftApplication() {
            if (DEBUG_ADS) System.out.println("AZA onAdLeftApplication");
        }

        @Override
        public void onAdClosed() {
            if (DEBUG_ADS) System.out.println("AZA onAdClosed");
            closeInterstitialCallBack();
        }
    };

    /**
     * Shows the interstitial only if it has finished loading; otherwise the call is dropped
     * without any callback to native code.
     */
    public static void showInterstitial() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (DEBUG_ADS) System.out.println("AZA showInterstitial1");
                if (main != null &&
                        main.mInterstitialAd != null &&
                        main.mInterstitialAd.isLoaded()) {
                    main.mInterstitialAd.show();
                    if (DEBUG_ADS) System.out.println("AZA showInterstitial2");
                }
            }
        });
    }

    /**
     * Shared across every rewarded show. The rewarded flag carries state from onUserEarnedReward
     * to onRewardedAdClosed within one show.
     */
    RewardedAdCallback adCallback = new RewardedAdCallback() {
        boolean rewarded = false;

        @Override
        public void onRewardedAdOpened() {
            if (DEBUG_ADS) System.out.println("AZA onRewardedAdOpened");
            // Clearing the flag on open keeps a reward earned in an earlier show from being
            // reported for this one.
            rewarded = false;
        }

        @Override
        public void onRewardedAdClosed() {
            if (DEBUG_ADS) System.out.println("AZA onRewardedAdClosed");
            // Reports 1 only if onUserEarnedReward fired during this show, and 0 if the ad was
            // closed early.
            rewardedVideoCallBack(rewarded ? 1 : 0);
        }

        @Override
        public void onUserEarnedReward(@NonNull RewardItem rewardItem) {
            if (DEBUG_ADS) System.out.println("AZA onUserEarnedReward");
            rewarded = true;
        }

        @Override
        public void onRewardedAdFailedToShow(int errorCode) {
            if (DEBUG_ADS) System.out.println("AZA onRewardedAdFailedToShow " + errorCode);
            // A failure to show reports no reward; onRewardedAdClosed is not relied on for this
            // path.
            rewardedVideoCallBack(0);
        }
    };

    /**
     * Shows the current rewarded ad only if it is loaded, with adCallback reporting the outcome.
     * Otherwise nothing is shown and no callback fires.
     */
    static void showOffers() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (DEBUG_ADS) System.out.println("AZA showOffers1");
                if (main != null &&
                        main.rewardedAd != null &&
                        main.rewardedAd.isLoaded() &&
                        main.adCallback != null) {
                    main.rewardedAd.show(main, main.adCallback);
                    if (DEBUG_ADS) System.out.println("AZA showOffers2");
                }
            }
        });
    }

    /**
     * Ignores null or empty input, and anything not starting with "market" or "http". The "http"
     * prefix also admits https. A missing handler app is ignored.
     */
    static void openUrl(String url) {
        if (url == null || url.isEmpty()) return;
        if (url.startsWith("market") || url.startsWith("http")) {
            Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            try {
                main.startActivity(browserIntent);
            } catch (ActivityNotFoundException e) {
            }
        }
    }

    /**
     * Logs a named analytics event with the given string parameters.
     */
    static void sendFlurryMap(String name, HashMap<String, String> map) {
        FlurryAgent.logEvent(name, map);
    }

    public static void invite() {
        ShareGeneric();
    }

    /**
     * Opens a fixed store page for another game; if no app can handle it, nothing happens.
     */
    public static void gotoNewGame() {
        Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.example.nextgame"));
        try {
            FullActivity.main.startActivity(i);
        } catch (ActivityNotFoundException e) {
        }
    }

    static {
        // Loads the native library that implements the four native callbacks, once, when the class
        // initialises.
        System.loadLibrary("MyGame");
    }
}
