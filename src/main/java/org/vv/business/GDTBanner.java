/*
 * Builds a banner ad view in the constructor and logs whether an ad arrived. It then places the
 * view into the activity's ad area and starts loading. The view is kept in a static field, so each
 * new instance replaces the reference held for earlier ones.
 */
package org.vv.business;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.qq.e.ads.banner.ADSize;
import com.qq.e.ads.banner.AbstractBannerADListener;
import com.qq.e.ads.banner.BannerView;

import org.vv.find.difference.dora.R;

public class GDTBanner {
    private static BannerView banner;
    private static final String TAG = "GDTBanner";

    public GDTBanner(Activity activity) {// 注意：如需两个以上banner广告，请降低刷新频率，以免影响用户体验
        banner = new BannerView(activity, ADSize.BANNER, Constants.APPID, Constants.BannerPosID);
        // 注意：如果开发者的banner不是始终展示在屏幕中的话，请关闭自动刷新，否则将导致曝光率过低。
        // 并且应该自行处理：当banner广告区域出现在屏幕后，再手动loadAD。
        banner.setRefresh(30);
        banner.setADListener(new AbstractBannerADListener() {

            @Override
            public void onNoAD(int arg0) {
                Log.i(TAG, "BannerNoAD，eCode=" + arg0);
            }

            @Override
            public void onADReceiv() {
                Log.i(TAG, "ONBannerReceive");
            }
        });

        // Inflating with a non-null root attaches the ad layout to ll_ad and returns that root, so
        // ad_layout is looked up inside ll_ad.
        View container = activity.getLayoutInflater().inflate(R.layout.ad, (ViewGroup) activity.findViewById(R.id.ll_ad));
        LinearLayout bannerContainer = (LinearLayout) container.findViewById(R.id.ad_layout);


        bannerContainer.addView(banner);
        banner.loadAD();
    }
}
