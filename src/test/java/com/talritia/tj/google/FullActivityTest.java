/*
 * Drives FullActivity under Robolectric through Start.launch and checks each static entry point by
 * what it leaves behind: started intents and services, dialogs, the SAVE shared preferences, and
 * log lines written under tags such as MyGame, Flurry and the ad networks' names. Every test calls
 * launch first. The rate tests pick the prompt case by writing FullActivity.TIME and RATE_IT
 * directly. The ad tests idle the main looper after each call, because the AdRequest stub posts
 * its load answer there.
 */
package com.talritia.tj.google;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry;
import androidx.test.runner.lifecycle.Stage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.List;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class FullActivityTest {
    private FullActivity activity;

    /**
     * Drops the intents started while the activity came up, so started() in a test returns only
     * what that test caused.
     */
    private void launch() throws Exception {
        activity = (FullActivity) Start.launch().get();
        shadowOf(activity).clearNextStartedActivities();
    }

    /**
     * Gives only the message texts, in the order they were logged since the test began.
     */
    static List<String> log(String tag) {
        return ShadowLog.getLogsForTag(tag).stream().map(item -> item.msg).collect(Collectors.toList());
    }

    /**
     * Mode 0 is MODE_PRIVATE; this is the same SAVE file the activity writes its TIME and RATE_IT
     * into.
     */
    private SharedPreferences save() {
        return activity.getSharedPreferences("SAVE", 0);
    }

    /**
     * Pops the next started activity's intent, or gives null when nothing more was started.
     */
    private Intent started() {
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void startCountsTheLaunchKeepsTheScreenOnAndStartsTheReminder() throws Exception {
        launch();
        assertEquals(Stage.RESUMED, ActivityLifecycleMonitorRegistry.getInstance().getLifecycleStageOf(activity));
        // A fresh install ends its launch with TIME 8; the next test turns a saved TIME 2 into 1,
        // so each launch lowers the saved count by one.
        assertEquals(8, save().getInt("TIME", 0));
        assertEquals(LocalService.class.getName(), shadowOf(activity).getNextStartedService().getComponent().getClassName());
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        // Exactly one KeyHash line comes out, which relies on the signature that Start.launch
        // installs.
        assertEquals(1, log("KeyHash:").size());
        assertTrue(log("Flurry").get(0).contains("icon 0x" + Integer.toHexString(R.mipmap.notification)));
        assertTrue(log("Flurry").get(0).contains("listener " + GlobalApp.class.getName()));
    }

    @Test
    public void grantedPermissionIsNotAskedAndAnEarlierSaveIsKept() throws Exception {
        shadowOf(Start.app()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        File prefs = new File(Start.app().getApplicationInfo().dataDir, "shared_prefs/SAVE.xml");
        prefs.getParentFile().mkdirs();
        // The file is written before launch so the activity reads TIME 2 and RATE_IT true on its
        // first open of SAVE.
        Files.write(prefs.toPath(), "<map><boolean name=\"RATE_IT\" value=\"true\" /><int name=\"TIME\" value=\"2\" /></map>".getBytes());
        launch();
        // PermissionUtils asks only when the permission is missing, so a granted one leaves no
        // request behind.
        assertNull(shadowOf(activity).getLastRequestedPermission());
        assertEquals(1, save().getInt("TIME", 0));
    }

    @Test
    public void rateButtonOpensTheStorePageAndStopsThePrompt() throws Exception {
        launch();
        // TIME -1 makes the prompt due, while TIME 0 does not, as the next test shows.
        FullActivity.TIME = -1;
        FullActivity.checkRate();
        // Runs whatever checkRate left on the main looper before the dialog is looked up.
        ShadowLooper.idleMainLooper();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(activity.getString(R.string.rate), shadowOf(dialog).getTitle());
        assertEquals(activity.getString(R.string.rate5star),
                ((TextView) dialog.findViewById(R.id.rank_dialog_text1)).getText().toString());
        dialog.findViewById(R.id.rank_dialog_button3).performClick();
        // The store page uses the app's own package id.
        assertEquals("market://details?id=com.talritia.tj.google", started().getDataString());
        assertFalse(save().getBoolean("RATE_IT", true));
        assertFalse(dialog.isShowing());
        // From here Robolectric throws ActivityNotFoundException when no activity resolves an
        // intent, so the click below passes only if the rate button handles that failure itself.
        shadowOf(Start.app()).checkActivities(true);
        prompt(-1, true).findViewById(R.id.rank_dialog_button3).performClick();
    }

    /**
     * Returns the latest dialog of the whole test, not only one shown by this call, so a test must
     * check the cases that show nothing before any case that shows a dialog.
     */
    private Dialog prompt(int time, boolean rateIt) {
        FullActivity.TIME = time;
        FullActivity.RATE_IT = rateIt;
        FullActivity.checkRate();
        ShadowLooper.idleMainLooper();
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void ratePromptShowsOnlyWhenDueAndEachButtonIsSaved() throws Exception {
        launch();
        assertNull(prompt(0, true));
        assertNull(prompt(-1, false));
        // Button 2 saves TIME 9 and keeps RATE_IT true, so the prompt comes back later.
        prompt(-1, true).findViewById(R.id.rank_dialog_button2).performClick();
        assertEquals(9, save().getInt("TIME", 0));
        assertTrue(save().getBoolean("RATE_IT", false));
        prompt(-1, true).findViewById(R.id.rank_dialog_button1).performClick();
        assertFalse(save().getBoolean("RATE_IT", true));
        // Button 1 turns RATE_IT off and leaves the saved TIME at the -1 that was set.
        assertEquals(-1, save().getInt("TIME", 0));
        // Neither button 1 nor button 2 opens the store.
        assertNull(started());
    }

    @Test
    public void interstitialLoadsShowsAndCloses() throws Exception {
        launch();
        FullActivity.requestInterstitial();
        ShadowLooper.idleMainLooper();
        FullActivity.showInterstitial();
        ShadowLooper.idleMainLooper();
        // "interstitialMsg 1" reports the load. The stub's show() opens and closes the ad at once,
        // which gives the close callback.
        assertEquals(asList("interstitialMsg 1", "closeInterstitialCallBack"), log("MyGame"));
    }

    @Test
    public void rewardedVideoLoadsAndRewardsOnlyItsOwnShowing() throws Exception {
        launch();
        FullActivity.requestOffers();
        ShadowLooper.idleMainLooper();
        FullActivity.showOffers();
        ShadowLooper.idleMainLooper();
        // The stub's show() has already opened, rewarded and closed the ad. Opening and closing it
        // again by hand, with no reward in between, must report 0, so a reward never carries over
        // to a later showing.
        activity.adCallback.onRewardedAdOpened();
        activity.adCallback.onRewardedAdClosed();
        assertEquals(asList("videoMsg 1", "rewardedVideoCallBack 1", "rewardedVideoCallBack 0"), log("MyGame"));
    }

    @Test
    public void adsWithNothingLoadedOrNoNetworkReportFailure() throws Exception {
        launch();
        FullActivity.showInterstitial();
        FullActivity.showOffers();
        ShadowLooper.idleMainLooper();
        // With nothing loaded, the stubs' show() returns at once and the app logs nothing.
        assertEquals(asList(), log("MyGame"));
        // With no active network the AdRequest stub answers every load with failure, so both loads
        // report 0.
        shadowOf(activity.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        FullActivity.requestInterstitial();
        FullActivity.requestOffers();
        ShadowLooper.idleMainLooper();
        FullActivity.showInterstitial();
        FullActivity.showOffers();
        ShadowLooper.idleMainLooper();
        // show() does nothing after a failed load, so the failure to show is fed in by hand; it is
        // reported as reward 0.
        activity.adCallback.onRewardedAdFailedToShow(0);
        assertEquals(asList("interstitialMsg 0", "videoMsg 0", "rewardedVideoCallBack 0"), log("MyGame"));
    }

    @Test
    public void gdprConsentReachesEachNetwork() throws Exception {
        launch();
        FullActivity.consentGDPR();
        // The subList skips the AdColony line logged before consent, so it compares only the two
        // GDPR settings, in the order they were set.
        assertEquals(asList("GDPR consent string 1", "GDPR required true"), log("AdColony").subList(1, 3));
        assertEquals(asList("consent OPTED_IN version 1.0.0"), log("Vungle"));
        assertEquals(asList("metadata committed {gdpr.consent=true}"), log("Unity"));
        assertEquals(asList("data use consent NO_BEHAVIORAL"), log("Chartboost"));
    }

    @Test
    public void shareOpensTheChooserForPlainText() throws Exception {
        launch();
        FullActivity.invite();
        activity.ShareGeneric(R.string.JerryHungry);
        for (int text : new int[]{R.string.JerryHungry, R.string.trythis}) {
            Intent chooser = started();
            assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
            assertEquals("Share", chooser.getStringExtra(Intent.EXTRA_TITLE));
            Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
            assertEquals(Intent.ACTION_SEND, send.getAction());
            assertEquals("text/plain", send.getType());
            assertEquals(activity.getString(R.string.app_name), send.getStringExtra(Intent.EXTRA_SUBJECT));
            assertEquals(activity.getString(text), send.getStringExtra(Intent.EXTRA_TEXT));
        }
    }

    @Test
    public void openUrlOpensOnlyMarketAndWebLinks() throws Exception {
        launch();
        // Each of these schemes must open as ACTION_VIEW with the URL unchanged.
        for (String url : new String[]{"market://details?id=a.b", "http://example.com", "https://example.com"}) {
            FullActivity.openUrl(url);
            Intent view = started();
            assertEquals(Intent.ACTION_VIEW, view.getAction());
            assertEquals(url, view.getDataString());
        }
        FullActivity.openUrl(null);
        FullActivity.openUrl("");
        FullActivity.openUrl("ftp://example.com");
        // A null, empty or ftp URL starts nothing.
        assertNull(started());
        // With nothing able to resolve the link, the call must not throw.
        shadowOf(Start.app()).checkActivities(true);
        FullActivity.openUrl("market://details?id=a.b");
    }

    @Test
    public void gotoNewGameOpensTheOtherGamesStorePage() throws Exception {
        launch();
        FullActivity.gotoNewGame();
        Intent view = started();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("market://details?id=com.example.nextgame", view.getDataString());
        shadowOf(Start.app()).checkActivities(true);
        FullActivity.gotoNewGame();
    }

    @Test
    public void sendFlurryMapLogsTheEventAndItsParameters() throws Exception {
        launch();
        HashMap<String, String> map = new HashMap<>();
        map.put("level", "3");
        FullActivity.sendFlurryMap("level_done", map);
        // Index 1 is used because index 0 is the build line from launch; HashMap's toString gives
        // {level=3}.
        assertEquals("event level_done {level=3}", log("Flurry").get(1));
    }

    @Test
    public void getSDKBOXAnswersFalse() throws Exception {
        launch();
        assertFalse(activity.getSDKBOX());
    }
}
