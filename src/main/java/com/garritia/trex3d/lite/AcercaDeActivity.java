/*
 * Fills the text_about format with the app name and three flag strings from the starting intent,
 * in the order full version, rated, shared, and shows the result.
 */
package com.garritia.trex3d.lite;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

/**
 * About screen: the app name and the flags it is handed (full version, rated, shared).
 */
public class AcercaDeActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_acercade);
        TextView lblabout = (TextView) findViewById(R.id.lblabout);
        // A missing extra comes back as null and prints as the word null.
        lblabout.setText(getString(R.string.text_about, getString(R.string.app_name),
                getIntent().getStringExtra("variable_full"),
                getIntent().getStringExtra("variable_rate"),
                getIntent().getStringExtra("variable_share")));
    }
}
