/*
 * Drives the whole app end to end under Robolectric. Each test sets the shadow Wi-Fi state, starts
 * MainActivity with a given scan list, then advances the main looper so scans, dialogs and clicks
 * can run. It then checks visible views, the sticky scan event and log lines. The ad classes only
 * log, so impressions, clicks and interstitials are counted by log tag and message prefix. Boost
 * runs on a background thread, so tests that reach its end either wait in real time or queue
 * behind it on the serial executor.
 */
package com.solranix.wifi.booster.analyzer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo.DetailedState;
import android.net.NetworkInfo.State;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.View.MeasureSpec;
import android.widget.ImageView;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.jjoe64.graphview.GraphView;
import com.jjoe64.graphview.series.DataPointInterface;
import com.jjoe64.graphview.series.Series;
import com.solranix.wifi.booster.analyzer.model.NetworkInfo;
import com.solranix.wifi.booster.analyzer.model.Utils;
import com.solranix.wifi.booster.analyzer.model.events.NativeAdsLoadedEvent;
import com.solranix.wifi.booster.analyzer.model.events.ScanResultMessage;
import com.startapp.android.publish.nativead.NativeAdDetails;

import java.net.InetAddress;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowScanResult;
import org.robolectric.shadows.ShadowWifiInfo;

/**
 * The jobs, through the launcher activity as Robolectric starts it; Wi-Fi comes from its shadows.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * BSSIDs of the two sample networks. They key the scan map, and HOME is also the BSSID of the
     * connected network.
     */
    private static final String HOME = "00:11:22:33:44:55";
    private static final String CAFE = "66:77:88:99:aa:bb";

    private final Context app = RuntimeEnvironment.getApplication();
    private final WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    @Before
    public void setUp() throws Exception {
        // Sticky events stay on the shared EventBus between tests; without this, an earlier test's
        // scan or ad list would reach this test's presenters as soon as they register.
        EventBus.getDefault().removeAllStickyEvents();
        // The connected network matches the HOME scan entry. 2437 MHz is channel 6, which the
        // boost screen shows.
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID("Home");
        shadowOf(info).setBSSID(HOME);
        shadowOf(info).setRssi(-52);
        shadowOf(info).setLinkSpeed(72);
        shadowOf(info).setFrequency(2437);
        shadowOf(info).setInetAddress(InetAddress.getByName("192.168.1.23"));
        shadowOf(wifi).setConnectionInfo(info);
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
                DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, State.CONNECTED));
    }

    @After
    public void tearDown() {
        // Tests that already destroyed the activity set controller to null, so it is not destroyed
        // twice.
        if (controller != null) controller.pause().stop().destroy();
    }

    private static ScanResult network(String ssid, String bssid, int level) {
        return ShadowScanResult.newInstance(ssid, bssid, "[WPA2-PSK-CCMP][ESS]", level, 2412);
    }

    private void start(ScanResult... results) {
        // Scan results are set before the activity exists, so the first scan made during setup
        // already sees them.
        shadowOf(wifi).setScanResults(Arrays.asList(results));
        // setup() runs create, start and resume; the idle that follows lets queued main-thread
        // work finish before the test reads the activity.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        idle();
        activity = controller.get();
    }

    /** The scan loop asks again 500 ms after each result: this lets exactly one more scan end. */
    private void scan(ScanResult... results) {
        shadowOf(wifi).setScanResults(Arrays.asList(results));
        // 600 ms is past the 500 ms delay but short of a second one at 1000 ms, so each call
        // raises the frame count by exactly one.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void click(View view) {
        view.performClick();
        idle();
    }

    /** A boost, even a cancelled one, ends on its own thread; the next task queued behind it runs after that. */
    private static void awaitBoostThread() throws InterruptedException {
        CountDownLatch ended = new CountDownLatch(1);
        // SERIAL_EXECUTOR runs one task at a time, in order, so this countdown cannot run before
        // the boost task queued earlier returns. The 30 s limit turns a boost that never ends into
        // a test failure.
        AsyncTask.SERIAL_EXECUTOR.execute(ended::countDown);
        assertTrue(ended.await(30, TimeUnit.SECONDS));
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static MaterialDialog dialog() {
        return (MaterialDialog) ShadowDialog.getLatestDialog();
    }

    private static int logged(String tag, String start) {
        int count = 0;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            if (item.msg.startsWith(start)) count++;
        }
        return count;
    }

    private static List<String> titles(GraphView graph) {
        List<String> titles = new ArrayList<>();
        for (Series series : graph.getSeries()) titles.add(series.getTitle());
        return titles;
    }

    @Test
    public void startOpensThreeScreensAndRunsTheScanLoop() {
        start(network("Home", HOME, -52));
        // The offscreen limit of two keeps all three pages created, so both the graph and the list
        // are in the view tree even though only the Boost page is visible.
        assertEquals(3, ((TabLayout) activity.findViewById(R.id.tabs)).getTabCount());
        assertEquals(3, activity.getSupportFragmentManager().getFragments().size());
        assertNotNull(activity.findViewById(R.id.graph));
        assertNotNull(activity.findViewById(R.id.listWifi));
        // After start the frame count is 1; one scan step adds exactly one, making it 2.
        assertEquals(1, BoosterApp.getApp().getNetworkManager().getCurrentFrame());
        scan(network("Home", HOME, -52));
        assertEquals(2, BoosterApp.getApp().getNetworkManager().getCurrentFrame());
        assertTrue(text(activity.getWindow().getDecorView(), R.id.txtWifiLabel).contains("Home"));
    }

    @Test
    public void scansKeepOneNetworkPerBssidAndMarkTheMissingOnes() {
        start(network("Home", HOME, -52), network("Cafe", CAFE, -70));
        // This map object is read again after later scans, so the checks below rely on the manager
        // updating it in place.
        Map<String, NetworkInfo> infos = EventBus.getDefault().getStickyEvent(ScanResultMessage.class).infoMap;
        scan(network("Home", HOME, -50));
        assertTrue(infos.get(HOME).isCurrentlyAvailable());
        // Cafe is absent from this scan but stays in the map, marked unavailable, while Home's
        // entry takes the new level.
        assertFalse(infos.get(CAFE).isCurrentlyAvailable());
        assertEquals(-50, infos.get(HOME).getLastScanResult().level);
        scan(network("Home", HOME, -50), network("Cafe", CAFE, -70));
        assertTrue(infos.get(CAFE).isCurrentlyAvailable());
        // Both idents are the BSSID plus a suffix; Cafe keeps suffix 1 after dropping out and
        // coming back.
        assertEquals(CAFE + "-1", infos.get(CAFE).getCombinedUniqueIdent());
        assertEquals(HOME + "-0", infos.get(HOME).getCombinedUniqueIdent());
        assertEquals(infos, EventBus.getDefault().getStickyEvent(ScanResultMessage.class).infoMap);
        assertEquals(2, infos.size());
    }

    @Test
    public void boostScreenShowsTheConnectionAndAsksToEnableWifiWhenOff() {
        start(network("Home", HOME, -52));
        View root = activity.getWindow().getDecorView();
        // These values come from the connection info set in setUp: 2437 MHz shows as channel 6,
        // and the MAC field shows the BSSID.
        assertEquals("6", text(root, R.id.txtWifiChannel));
        assertEquals("192.168.1.23", text(root, R.id.txtWifiIP));
        assertEquals("72 Mb/s", text(root, R.id.txtWifiLinkSpeed));
        assertEquals(HOME, text(root, R.id.txtWifiMac));
        assertEquals("-52 dBm", text(root, R.id.txtWifiSignal));

        wifi.setWifiEnabled(false);
        // One second of looper time lets the pending scheduled work see that Wi-Fi is off and
        // update the screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("Please enable wifi first", text(root, android.support.design.R.id.snackbar_text));
        assertEquals("Not connected", text(root, R.id.txtWifiLabel));
        assertEquals("n/a", text(root, R.id.txtWifiIP));
        click(root.findViewById(android.support.design.R.id.snackbar_action));
        assertTrue(wifi.isWifiEnabled());
    }

    @Test
    public void boostTurnsWifiOffAndOnOnceAndOpensTheOfferClickedDuringIt() throws Exception {
        start(network("Home", HOME, -52));
        click(activity.findViewById(R.id.btnBoost));
        // A second tap while the boost runs must not open a second dialog.
        click(activity.findViewById(R.id.btnBoost));
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        MaterialDialog dialog = dialog();
        View views = dialog.getCustomView();
        // A tap on the ad during the boost only changes the text; the click is expected to be sent
        // when the boost ends.
        click(views.findViewById(R.id.ivNativeAd));
        assertEquals("Offer will open after finish", text(views, R.id.txtNativeAdDownloadAmount));

        boolean wifiWentOff = false;
        long end = System.currentTimeMillis() + 30000;
        // The boost runs on its own thread in real time, so the loop sleeps, runs posted UI work
        // and watches for Wi-Fi going off. It stops once the held click is logged, or after 30
        // seconds.
        while (logged("NativeAdDetails", "click") == 0 && System.currentTimeMillis() < end) {
            wifiWentOff |= !wifi.isWifiEnabled();
            Thread.sleep(50);
            idle();
        }
        assertTrue(wifiWentOff);
        assertTrue(wifi.isWifiEnabled());
        assertEquals("Boost finished!", text(views, R.id.txtBoostDlgState));
        assertEquals(View.VISIBLE, views.findViewById(R.id.lrBoostingButtons).getVisibility());
        assertTrue(views.findViewById(R.id.btnBoostClose).isEnabled());
        // Exactly one click so far: the held one, sent at the finish. A tap after the finish is
        // sent at once.
        assertEquals(1, logged("NativeAdDetails", "click"));

        click(views.findViewById(R.id.ivNativeAd));
        assertEquals(2, logged("NativeAdDetails", "click"));
        click(views.findViewById(R.id.btnBoostClose));
        assertFalse(dialog.isShowing());
        // Closing the finished dialog asks for exactly one interstitial.
        assertEquals(1, logged("StartAppAd", "showAd"));
    }

    @Test
    public void boostDialogShowsAnAdOrHidesItsAreaAndCancellingAsksForOneInterstitial() throws Exception {
        start(network("Home", HOME, -52));
        click(activity.findViewById(R.id.btnBoost));
        MaterialDialog dialog = dialog();
        View views = dialog.getCustomView();
        // Either of the two loaded ads can be picked at random, so the text may show either
        // install count.
        assertTrue(text(views, R.id.txtNativeAdDownloadAmount).matches("(5000|10000) installs"));
        assertNotNull(((ImageView) views.findViewById(R.id.ivNativeAd)).getDrawable());
        assertEquals(1, logged("NativeAdDetails", "impression"));
        dialog.cancel();
        idle();
        // Cancelling stops the boost, but its thread still has to end and post back to the UI
        // thread. Waiting, then idling again, lets that happen before the checks.
        awaitBoostThread();
        idle();
        assertFalse(dialog.isShowing());
        assertEquals(1, logged("StartAppAd", "showAd"));

        // A sticky empty ad list reaches the boost screen before the next dialog opens. With no ad
        // to pick, the ad area is hidden.
        EventBus.getDefault().postSticky(new NativeAdsLoadedEvent(new ArrayList<NativeAdDetails>()));
        click(activity.findViewById(R.id.btnBoost));
        assertEquals(View.GONE, dialog().getCustomView().findViewById(R.id.nativeAdPlaceHoldar).getVisibility());

        // Closed just as the boost ends: its finish reaches the UI thread after the dialog is gone.
        dialog().cancel();
        awaitBoostThread();
        idle();
        assertFalse(dialog().isShowing());
    }

    @Test
    public void moreAppsAsksTheActivityForAnAd() {
        start(network("Home", HOME, -52));
        click(activity.findViewById(R.id.btnMoreApps));
        // The logged message names the context's class, which shows the activity itself made the
        // request.
        assertEquals(1, logged("StartAppAd", "showAd requested by MainActivity"));
    }

    @Test
    public void chartDrawsALinePerNetworkAndTheFilterHidesAndShowsThem() {
        start(network("Home", HOME, -52), network("Cafe", CAFE, -70));
        // Cafe is missing from this second scan; its line stays on the graph, and its newest point
        // is expected at 0.
        scan(network("Home", HOME, -52));
        GraphView graph = (GraphView) activity.findViewById(R.id.graph);
        assertTrue(titles(graph).containsAll(Arrays.asList("Home", "Cafe")));
        assertEquals(2, graph.getSeries().size());
        Series cafe = graph.getSeries().get(titles(graph).indexOf("Cafe"));
        // Reading values over the series' own X range walks every point, which leaves the newest
        // in last.
        Iterator<DataPointInterface> points = cafe.getValues(cafe.getLowestValueX(), cafe.getHighestValueX());
        DataPointInterface last = null;
        while (points.hasNext()) last = points.next();
        assertEquals(0, last.getY(), 0);

        click(activity.findViewById(R.id.btnFilterChart));
        List<CharSequence> items = dialog().getItems();
        assertEquals(2, items.size());
        dialog().setSelectedIndices(new Integer[]{items.indexOf("Home")});
        click(dialog().getActionButton(DialogAction.POSITIVE));
        assertEquals(Arrays.asList("Home"), titles(graph));

        click(activity.findViewById(R.id.btnFilterChart));
        dialog().setSelectedIndices(new Integer[]{0, 1});
        click(dialog().getActionButton(DialogAction.POSITIVE));
        assertEquals(2, graph.getSeries().size());
        assertTrue(titles(graph).contains("Cafe"));
    }

    @Test
    public void wifiListShowsOneRowPerNetworkStrongestFirstAndRefreshes() {
        // Cafe comes first in the scan but is weaker, so Home must lead the list.
        start(network("Cafe", CAFE, -70), network("Home", HOME, -52));
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.listWifi);
        // RecyclerView adds rows only after it is measured and laid out; 480 by 800 px is enough
        // room for both rows.
        layout(list);
        assertEquals(2, list.getChildCount());
        assertEquals("Home", text(list.getChildAt(0), R.id.txListTitle));
        assertEquals("2412 MHz [WPA2-PSK-CCMP][ESS]", text(list.getChildAt(0), R.id.txListSubtitle));
        assertEquals("Cafe", text(list.getChildAt(1), R.id.txListTitle));

        // Cafe rising to -40 dBm beats Home's -52 and moves Cafe to the top.
        scan(network("Cafe", CAFE, -40), network("Home", HOME, -52));
        layout(list);
        assertEquals("Cafe", text(list.getChildAt(0), R.id.txListTitle));
    }

    private static void layout(View view) {
        view.measure(MeasureSpec.makeMeasureSpec(480, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(800, MeasureSpec.EXACTLY));
        view.layout(0, 0, 480, 800);
    }

    @Test
    public void leavingAsksForARatingAndRateNowOpensTheStorePage() {
        start(network("Home", HOME, -52));
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        click(dialog().getActionButton(DialogAction.POSITIVE));
        // Rate now records the rating and opens the app's store page; after that, back leaves
        // normally.
        assertTrue(Utils.didUserRate(activity));
        assertEquals("market://details?id=com.solranix.wifi.booster.analyzer",
                shadowOf(activity).getNextStartedActivity().getDataString());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void exitAppInTheRatingDialogClosesTheApp() {
        start(network("Home", HOME, -52));
        activity.onBackPressed();
        click(dialog().getActionButton(DialogAction.NEGATIVE));
        assertTrue(activity.isFinishing());
        // Exit app finishes the activity without marking the rating as done.
        assertFalse(Utils.didUserRate(activity));
    }

    @Test
    public void destroyingTheActivityDuringABoostCancelsIt() {
        start(network("Home", HOME, -52));
        click(activity.findViewById(R.id.btnBoost));
        Dialog dialog = dialog();
        // Destroy posts StopBoostEvent while the boost runs. Nulling controller keeps tearDown
        // from destroying the activity again.
        controller.pause().stop().destroy();
        controller = null;
        idle();
        assertFalse(dialog.isShowing());
        // The stopped boost closes its dialog and asks for one interstitial, just as a cancel from
        // the dialog does.
        assertEquals(1, logged("StartAppAd", "showAd"));
    }
}
