// Stand-in for the ad SDK's banner: an empty view that reports that no ad is available.
package com.babqjiszy.othbtwqdp152816;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {
    private AdListener listener;

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setBannerType(String type) {}

    public void setBannerAnimation(String animation) {}

    public void showMRinInApp(boolean show) {}

    public void setNewAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        listener.onAdLoadingListener();
        listener.noAdListener();
    }
}
