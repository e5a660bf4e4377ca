/*
 * Starts the live-wallpaper chooser and finishes at once, so this activity never shows a screen of
 * its own.
 */
package com.garritia.trex3d.lite;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.Intent;
import android.os.Bundle;

/**
 * Opens the system's live-wallpaper chooser, where the user sets the wallpaper.
 */
public class MainActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startActivity(new Intent(WallpaperManager.ACTION_LIVE_WALLPAPER_CHOOSER));
        finish();
    }
}
