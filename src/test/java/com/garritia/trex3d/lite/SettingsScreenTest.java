/*
 * Drives livewallpaper_machoteSettings under Robolectric and checks its locks, dialogs, links,
 * sharing, ad path and JSON loading against fixed random draws. Each test opens the screen through
 * open(), which sets r before onCreate. It then acts through click(), menu items or the dialogs'
 * buttons, and reads the outcome from shared preferences, toasts and the intents recorded as
 * started. Preferences written by one open() carry over to the next open() in the same test, and
 * that is how tests reach a later session. install() adds fake apps so that intent resolution
 * succeeds or fails on purpose.
 */
package com.garritia.trex3d.lite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.preference.Preference;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Random;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

/**
 * Robolectric gives each test a fresh application, so preferences, toasts and installed fake apps
 * start empty in every test.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsScreenTest {
    /**
     * These are the keys the tests expect to be disabled and titled unlocked_share until a later
     * opening finds app_shared set to yes.
     */
    static final String[] SHARE_UNLOCKED = {"accelerometer", "water", "datetext", "batterytext", "screen", "lightcolor", "clouds", "filter"};
    /**
     * These are the keys the tests expect to be disabled and titled only_full in every case
     * checked, after sharing included.
     */
    static final String[] FULL_ONLY = {"animation", "bloom", "scene", "skydome", "background", "textureobject", "vignette", "rain"};

    /** Opens the settings screen with every random draw fixed to {@code draw}. */
    static livewallpaper_machoteSettings open(final int draw) {
        ActivityController<livewallpaper_machoteSettings> controller = Robolectric.buildActivity(livewallpaper_machoteSettings.class);
        // It is assigned on the unstarted activity so that it is already in place when setup()
        // runs onCreate. nextInt ignores its bound, so open(5) returns 4 and open(1) returns 0
        // from every call.
        controller.get().r = new Random() {
            @Override
            public int nextInt(int bound) {
                return draw - 1;
            }
        };
        // setup() takes the activity through create, start and resume, so dialogs and toasts made
        // there are visible to the caller.
        return controller.setup().get();
    }

    /**
     * This uses the same file name as the activity's own store, so tests can seed flags such as
     * app_rated before open() or read what a click wrote.
     */
    static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences(livewallpaper_machoteSettings.SHARED_PREFS_NAME, Context.MODE_PRIVATE);
    }

    static void click(livewallpaper_machoteSettings activity, String key) {
        ListView list = activity.getListView();
        // Scans the preference list's adapter for the row whose preference has this key and clicks
        // that position; an unknown key clicks nothing and raises no error.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (key.equals(((Preference) list.getAdapter().getItem(i)).getKey())) {
                shadowOf(list).performItemClick(i);
            }
        }
    }

    /**
     * Registers a fake activity with the given filter so that intent resolution finds a handler in
     * this package. For example, install("com.whatsapp", ACTION_SEND, "text/plain") makes a
     * plain-text send aimed at that package resolvable. A null type adds no data type, and each
     * scheme widens the filter.
     */
    static void install(String packageName, String action, String type, String... schemes) throws Exception {
        ShadowPackageManager packageManager = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        ComponentName component = new ComponentName(packageName, packageName + ".Handler");
        packageManager.addActivityIfNotPresent(component);
        IntentFilter filter = new IntentFilter(action);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        if (type != null) filter.addDataType(type);
        for (String scheme : schemes) filter.addDataScheme(scheme);
        packageManager.addIntentFilterForActivity(component, filter);
    }

    static String nextUrl(Activity activity) {
        // Takes the oldest started intent off Robolectric's queue, so each call consumes one; it
        // throws a NullPointerException if nothing was started.
        return shadowOf(activity).getNextStartedActivity().getDataString();
    }

    @Test
    public void firstOpeningLocksOptionsAndShowsTheRateDialogOnce() {
        // Nothing is stored yet, so this is a first opening, and the rate dialog appears with its
        // first-session text.
        livewallpaper_machoteSettings activity = open(5);
        // The keys the screen keeps its flags under must not appear as entries.
        for (String key : new String[] {"app_rated", "app_shared", "first_time"}) assertNull(activity.findPreference(key));
        for (String key : SHARE_UNLOCKED) {
            assertFalse(activity.findPreference(key).isEnabled());
            assertEquals(activity.getString(R.string.unlocked_share), activity.findPreference(key).getTitle());
        }
        for (String key : FULL_ONLY) {
            assertFalse(activity.findPreference(key).isEnabled());
            assertEquals(activity.getString(R.string.only_full), activity.findPreference(key).getTitle());
        }
        assertEquals(activity.getString(R.string.share_free), activity.findPreference("share").getTitle());
        WebView webView = (WebView) activity.findViewById(R.id.webView1);
        assertEquals(View.VISIBLE, webView.getVisibility());
        assertEquals(activity.urlmywebview, shadowOf(webView).getLastLoadedUrl());
        assertTrue(activity.mycustom_alertdialog.isShowing());
        assertEquals(activity.getString(R.string.text_ratelike_first_free), activity.lblcustom_alertdialog_ratelike.getText().toString());
        // A second opening in the same test sees the preferences the first one wrote, so the
        // dialog stays hidden.
        assertFalse(open(5).mycustom_alertdialog.isShowing());
    }

    @Test
    public void networkCheckHidesTheWebViewWhenNothingIsConnected() {
        Application app = RuntimeEnvironment.getApplication();
        // Robolectric's default network reports as connected; marking every network disconnected
        // afterwards flips the check and makes a new opening hide the web view.
        assertTrue(livewallpaper_machoteSettings.verificaConexion(app));
        for (NetworkInfo info : ((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).getAllNetworkInfo()) {
            shadowOf(info).setConnectionStatus(NetworkInfo.State.DISCONNECTED);
        }
        assertFalse(livewallpaper_machoteSettings.verificaConexion(app));
        assertEquals(View.GONE, open(5).findViewById(R.id.webView1).getVisibility());
    }

    @Test
    public void sharingUnlocksOptionsOnTheNextOpening() {
        livewallpaper_machoteSettings activity = open(5);
        // The share entry opens the share dialog; no Facebook app is installed here, and the test
        // expects the button to count as sharing anyway.
        click(activity, "share");
        activity.btnsharefacebook.performClick();
        assertEquals("yes", prefs().getString("app_shared", "no"));
        // Options stay locked on the screen that is already open; only the next opening reads
        // app_shared.
        assertFalse(activity.findPreference("accelerometer").isEnabled());

        activity = open(5);
        for (String key : SHARE_UNLOCKED) assertTrue(activity.findPreference(key).isEnabled());
        for (String key : FULL_ONLY) assertFalse(activity.findPreference(key).isEnabled());
        assertEquals(activity.getString(R.string.share), activity.findPreference("share").getTitle());
        // A click on an entry that is now enabled writes true under its key.
        click(activity, "accelerometer");
        assertTrue(prefs().getBoolean("accelerometer", false));
    }

    @Test
    public void rateEntryMenuAndDialogOpenTheStorePageAndStoreRated() {
        final livewallpaper_machoteSettings activity = open(5);
        // The entry, the options menu and the rate dialog's button are each checked for the same
        // store URL and the same stored flag.
        Runnable[] rates = {() -> click(activity, "rate"), () -> shadowOf(activity).clickMenuItem(R.id.rate),
                () -> activity.btnalertdialog_rate.performClick()};
        for (Runnable rate : rates) {
            // The flag is cleared before each route so that every route has to write app_rated
            // itself rather than pass on the previous route's value.
            prefs().edit().remove("app_rated").commit();
            rate.run();
            // Without activity checking, Robolectric records the intent even though no store app
            // is installed, so the market URL is what shows up.
            assertEquals("market://details?id=com.garritia.trex3d.lite", nextUrl(activity));
            assertEquals("yes", prefs().getString("app_rated", "no"));
        }
        // The dialog's button also dismisses the rate dialog.
        assertFalse(activity.mycustom_alertdialog.isShowing());
    }

    @Test
    public void linkEntriesOpenTheirAppPages() {
        livewallpaper_machoteSettings activity = open(5);
        // With activity checking off, every app-scheme intent is recorded as started, so the first
        // intent each entry tries is the one seen.
        String[][] links = {{"fullversion", "market://details?id=com.garritia.trex3d"}, {"more", "market://developer?id=Sample-Dev"},
                {"facebook", "fb://profile/000000000000000"}, {"twitter", "twitter://user?screen_name=sample_wallpapers"},
                {"youtube", "http://www.youtube.com/user/samplechannel"}};
        for (String[] link : links) {
            click(activity, link[0]);
            assertEquals(link[1], nextUrl(activity));
        }
        shadowOf(activity).clickMenuItem(R.id.webpage);
        // urlmywebview2 is read off the activity, so this only checks that the menu item opens
        // whatever that field holds.
        assertEquals(activity.urlmywebview2, nextUrl(activity));
    }

    @Test
    public void linksFallBackToTheWebWhenNoAppHandlesThem() throws Exception {
        install("org.example.browser", Intent.ACTION_VIEW, null, "http", "https");
        // Only a browser for http and https is installed, and checkActivities(true) makes starting
        // an unresolvable intent throw ActivityNotFoundException. The test therefore expects each
        // entry to fall back to the web address listed for it.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        livewallpaper_machoteSettings activity = open(5);
        String[][] links = {{"rate", activity.package_web_this}, {"fullversion", activity.package_web_full}, {"more", activity.developer_web},
                {"facebook", "https://www.facebook.com/sample.wallpaper.page"}, {"twitter", "https://twitter.com/#!/sample_wallpapers"}};
        for (String[] link : links) {
            click(activity, link[0]);
            assertEquals(link[1], nextUrl(activity));
        }
    }

    @Test
    public void shareDialogOpensFromEntryMenuAndRateDialog() {
        final livewallpaper_machoteSettings activity = open(5);
        // The share dialog's label is already set after setup, before any share route runs.
        assertEquals(activity.getString(R.string.text_shareremove), activity.lblshareremove.getText().toString());
        Runnable[] shares = {() -> click(activity, "share"), () -> shadowOf(activity).clickMenuItem(R.id.share),
                () -> activity.btnalertdialog_share.performClick()};
        for (Runnable share : shares) {
            // The dialog is dismissed first so that isShowing below proves this route opened it;
            // dismissing a hidden dialog does nothing.
            activity.mycustom_alertdialog_share.dismiss();
            share.run();
            assertTrue(activity.mycustom_alertdialog_share.isShowing());
        }
    }

    @Test
    public void sharingThroughAnInstalledAppStoresSharedAndSaysPopupsAreRemoved() throws Exception {
        // Each share target is installed as a plain-text SEND handler so that every button finds
        // its app.
        install("com.facebook.katana", Intent.ACTION_SEND, "text/plain");
        install("com.twitter.android", Intent.ACTION_SEND, "text/plain");
        install("com.whatsapp", Intent.ACTION_SEND, "text/plain");
        livewallpaper_machoteSettings activity = open(5);
        Button[] buttons = {activity.btnsharefacebook, activity.btnsharetwitter, activity.btnsharewhatsapp};
        String[] packages = {"com.facebook.katana", "com.twitter.android", "com.whatsapp"};
        for (int i = 0; i < buttons.length; i++) {
            // app_shared and the toasts are cleared before each button so that each one must set
            // them on its own.
            prefs().edit().remove("app_shared").commit();
            ShadowToast.reset();
            buttons[i].performClick();
            Intent started = shadowOf(activity).getNextStartedActivity();
            // A chooser wraps the real intent in EXTRA_INTENT, so the test unwraps it when present
            // before checking the target.
            Intent target = started.hasExtra(Intent.EXTRA_INTENT) ? (Intent) started.getParcelableExtra(Intent.EXTRA_INTENT) : started;
            // The target may be aimed by component or by setPackage; either passes.
            assertEquals(packages[i], target.getComponent() != null ? target.getComponent().getPackageName() : target.getPackage());
            assertEquals("yes", prefs().getString("app_shared", "no"));
            assertEquals(activity.getString(R.string.text_popups_removed), ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void sharingWithoutTheAppFallsBackOrAsksForIt() throws Exception {
        // Only an unrelated mail app handles plain-text SEND, so the Twitter and WhatsApp buttons
        // find no app and show a toast naming the missing app.
        install("org.example.mail", Intent.ACTION_SEND, "text/plain");
        livewallpaper_machoteSettings activity = open(5);
        activity.btnsharetwitter.performClick();
        assertEquals("Twitter Needed", ShadowToast.getTextOfLatestToast());
        activity.btnsharewhatsapp.performClick();
        assertEquals("WhatsApp Needed", ShadowToast.getTextOfLatestToast());
        activity.btnshareother.performClick();
        // The other button goes through the system chooser.
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(activity).getNextStartedActivity().getAction());
        // None of these three buttons counts as sharing.
        assertFalse(prefs().contains("app_shared"));
        activity.btnsharefacebook.performClick();
        // Facebook instead falls back to the web sharer with package_web_this appended, and that
        // does count as shared.
        assertEquals("https://www.facebook.com/sharer/sharer.php?u=" + activity.package_web_this, nextUrl(activity));
        assertEquals("yes", prefs().getString("app_shared", "no"));
    }

    @Test
    public void openStartsMainActivityWhichOpensTheWallpaperChooser() {
        livewallpaper_machoteSettings activity = open(5);
        shadowOf(activity).clickMenuItem(R.id.open);
        // The menu item and the entry both start MainActivity; building MainActivity from the same
        // intent then shows it launching the chooser and finishing.
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        click(activity, "open");
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        assertEquals(WallpaperManager.ACTION_LIVE_WALLPAPER_CHOOSER, shadowOf(main).getNextStartedActivity().getAction());
        assertTrue(main.isFinishing());
    }

    @Test
    public void aboutShowsTheAppNameAndFlags() {
        // The flag is seeded before opening so that the rated value travels in the About intent's
        // extras. The expected text lists name, full version, rated and shared in that order.
        prefs().edit().putString("app_rated", "yes").commit();
        livewallpaper_machoteSettings activity = open(5);
        shadowOf(activity).clickMenuItem(R.id.about);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        AcercaDeActivity about = Robolectric.buildActivity(AcercaDeActivity.class, intent).setup().get();
        assertEquals("3D Live Wallpaper Lite\n\nFull version: no\nRated: yes\nShared: no",
                ((TextView) about.findViewById(R.id.lblabout)).getText().toString());
    }

    @Test
    public void rateDialogNeverShowAndLater() {
        livewallpaper_machoteSettings activity = open(5);
        // In a first session, later only closes the dialog and leaves the screen open.
        activity.btnalertdialog_later.performClick();
        assertFalse(activity.mycustom_alertdialog.isShowing());
        assertFalse(activity.isFinishing());
        activity.mycustom_alertdialog.show();
        // Never show closes the dialog and stores app_rated as yes, the same flag that rating
        // writes.
        activity.btnalertdialog_nevershow.performClick();
        assertFalse(activity.mycustom_alertdialog.isShowing());
        assertEquals("yes", prefs().getString("app_rated", "no"));
        activity = open(5);
        // On a later opening, the same button finishes the activity instead.
        activity.btnalertdialog_later.performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backReachesTheRatePromptOnOneDrawInFive() {
        // This first opening uses up the first-session state, so the openings after it behave like
        // later sessions.
        open(5);
        livewallpaper_machoteSettings activity = open(1);
        // With draw 1 and no rating, the first back shows the rate dialog instead of leaving, and
        // the second back finishes.
        activity.onBackPressed();
        assertTrue(activity.mycustom_alertdialog.isShowing());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());

        // Draw 2 goes straight out, and once app_rated is yes, draw 1 does too.
        activity = open(2);
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        prefs().edit().putString("app_rated", "yes").commit();
        activity = open(1);
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void firstSessionBackNeverReopensTheRateDialog() {
        // Draw 1 on a first opening, where the rate dialog appeared at startup; once it is
        // dismissed, back neither reopens it nor finishes the screen.
        livewallpaper_machoteSettings activity = open(1);
        activity.mycustom_alertdialog.dismiss();
        activity.onBackPressed();
        assertFalse(activity.mycustom_alertdialog.isShowing());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void inScreenWebViewKeepsSiteLinksAndOpensOthersOutside() {
        livewallpaper_machoteSettings activity = open(5);
        WebView webView = (WebView) activity.findViewById(R.id.webView1);
        // Pages under urlmyweb return false, so the web view loads them itself and nothing is
        // started.
        assertFalse(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, activity.urlmyweb + "/page.php"));
        assertNull(shadowOf(activity).getNextStartedActivity());
        // Any other address returns true and is opened outside the app as its own intent.
        assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "https://other.example/"));
        assertEquals("https://other.example/", nextUrl(activity));
        // Even when nothing resolves the market link, the client still returns true and no
        // exception escapes.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "market://details?id=x"));
    }

    @Test
    public void interstitialShowsOnDrawsTwoToFourUntilShared() {
        // Draw 5 on the first opening shows no toast; the test takes the text_no_more_popups toast
        // on draw 3 as the sign that the interstitial path ran.
        open(5);
        assertNull(ShadowToast.getTextOfLatestToast());
        livewallpaper_machoteSettings activity = open(3);
        assertEquals(activity.getString(R.string.text_no_more_popups), ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        // Once app_shared is yes, draw 3 shows nothing.
        prefs().edit().putString("app_shared", "yes").commit();
        open(3);
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void webpageLivewallpapersShowsTheSectionPage() {
        livewallpaper_machoteSettings activity = open(5);
        // Starts WebviewActivity with the section name; building that activity from the recorded
        // intent shows the base URL with the section appended.
        activity.webpagelivewallpapers();
        WebviewActivity page = Robolectric.buildActivity(WebviewActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        assertEquals("http://www.wallpaper-dev.example/index.php?cat=livewallpaper",
                shadowOf((WebView) page.findViewById(R.id.webView2)).getLastLoadedUrl());
    }

    @Test
    public void jsonKeepsTheLastCompleteGameAndSurvivesAMissingKeyOrPage() throws Exception {
        // Format for one complete game; for example, format(game, 2, 2, 2) gives id 2, team1 T2
        // and team1_score 2.
        String game = "{\"id\":\"%d\",\"team1\":\"T%d\",\"team1_flag\":\"f1\",\"team1_score\":\"%d\",\"team2\":\"U\",\"team2_flag\":\"f2\",\"team2_score\":\"0\"}";
        // Two complete games are followed by a third that has only id and team1.
        byte[] body = ("{\"game\":[" + String.format(game, 1, 1, 1) + "," + String.format(game, 2, 2, 2) + ",{\"id\":\"3\",\"team1\":\"T3\"}]}")
                .getBytes(StandardCharsets.UTF_8);
        // Port 0 lets the system pick a free port, which is read back below to build the URL.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        // set(null, ...) works only on a static field, so the service address is changed for the
        // class as a whole.
        Field url = livewallpaper_machoteSettings.class.getDeclaredField("url");
        url.setAccessible(true);
        url.set(null, "http://127.0.0.1:" + server.getAddress().getPort() + "/service-game.php");
        livewallpaper_machoteSettings activity = open(5);
        try {
            activity.json_get_data();
        } finally {
            server.stop(0);
        }
        // The values come from game 2: the last complete game wins, and the incomplete third
        // changes nothing, not even team1.
        assertEquals("T2", activity.vteam1);
        assertEquals("2", activity.vteam1_score);
        assertEquals("f2", activity.vteam2_flag);
        // With the server gone the fetch fails, and the earlier values stay.
        activity.json_get_data();
        assertEquals("T2", activity.vteam1);
    }
}
