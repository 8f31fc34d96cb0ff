/*
 * Stand-in for the GDT ad SDK (an ad service, not rebuilt here): only what the app calls.
 */
package com.qq.e.ads.banner;

public abstract class AbstractBannerADListener {
    public void onNoAD(int errorCode) {
    }

    public void onADReceiv() {
    }
}
