/*
 * Launches the settings screen with nothing replaced and prints each preference's key, title and
 * enabled state, the text of any dialog left showing, the web view's URL or the word hidden, and
 * the last toast. Run on its own, it shows what a first opening looks like, since preferences
 * start empty; it asserts nothing.
 */
package com.garritia.trex3d.lite;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.preference.PreferenceScreen;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Starts the settings screen as a launcher does and prints what it shows. Not a test.
 */
@RunWith(RobolectricTestRunner.class)
public class StartSettings {
    @Test
    public void start() {
        // Unlike SettingsScreenTest.open, r is left alone, so nothing is fixed before setup().
        livewallpaper_machoteSettings activity =
                Robolectric.buildActivity(livewallpaper_machoteSettings.class).setup().get();
        PreferenceScreen screen = activity.getPreferenceScreen();
        for (int i = 0; i < screen.getPreferenceCount(); i++) {
            System.out.println(screen.getPreference(i).getKey() + " | " + screen.getPreference(i).getTitle()
                    + " | " + (screen.getPreference(i).isEnabled() ? "enabled" : "disabled"));
        }
        // Only the most recently created dialog is looked at, and it is printed only while it is
        // showing.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("dialog:");
            print(dialog.getWindow().getDecorView());
        }
        WebView webView = (WebView) activity.findViewById(R.id.webView1);
        // Anything other than VISIBLE, including GONE, prints as hidden.
        System.out.println("web view: " + (webView.getVisibility() == View.VISIBLE
                ? shadowOf(webView).getLastLoadedUrl() : "hidden"));
        System.out.println("last toast: " + ShadowToast.getTextOfLatestToast());
    }

    /**
     * Walks the view tree depth-first. Buttons extend TextView, so their labels print too, while
     * isShown skips views hidden either themselves or through a parent.
     */
    private static void print(View view) {
        if (view instanceof TextView && view.isShown()) {
            System.out.println("  " + ((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
