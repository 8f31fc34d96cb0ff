/*
 * At construction, decides at random whether to show an interstitial ad. If chosen, it loads the
 * ad and shows it as soon as it arrives, and logs any load failure.
 */
package org.vv.business;

import android.app.Activity;
import android.util.Log;

import com.qq.e.ads.interstitial.AbstractInterstitialADListener;
import com.qq.e.ads.interstitial.InterstitialAD;

import java.util.Random;

public class GDTInterstitialAD {
    private static final String TAG = "gdt";
    private InterstitialAD interAd;
    int seed = 8;

    public GDTInterstitialAD(final Activity activity, int seed) {
        this.seed = seed;
        Random r = new Random(System.currentTimeMillis());
        // One chance in seed: with seed 8, nextInt(8) yields 0 to 7, so the ad loads about one
        // time in eight. seed must be positive or nextInt throws, and when the ad is not chosen
        // interAd stays null.
        if (r.nextInt(this.seed) == 0) {
            /*
             * 初始化参数说明 activity 插屏广告需要传入一个activity对象 appid 这里需要传入在官网注册过的appid
			 * posID 这里需要传入在官网注册过的medeiaID
			 */
            interAd = new InterstitialAD(activity, Constants.APPID, Constants.InterteristalPosID);

            interAd.setADListener(new AbstractInterstitialADListener() {

                @Override
                public void onNoAD(int arg0) {
                    Log.i(TAG, "LoadInterstitialAd Fail:" + arg0);
                }

                @Override
                public void onADReceive() {
                    interAd.show();
                }
            });
            interAd.loadAD();
        }
    }
}
