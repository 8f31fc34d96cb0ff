/*
 * Stand-in for the GDT ad SDK (an ad service, not rebuilt here): no ad network, so loadAD hands
 * the listener a received ad at once, and show puts up a short "AD" toast as its placeholder.
 */
package com.qq.e.ads.interstitial;

import android.app.Activity;
import android.widget.Toast;

public class InterstitialAD {
    private Activity activity;
    private AbstractInterstitialADListener listener;

    public InterstitialAD(Activity activity, String appId, String posId) {
        this.activity = activity;
    }

    public void setADListener(AbstractInterstitialADListener listener) {
        this.listener = listener;
    }

    public void loadAD() {
        listener.onADReceive();
    }

    public void show() {
        Toast.makeText(activity, "AD", Toast.LENGTH_SHORT).show();
    }
}
