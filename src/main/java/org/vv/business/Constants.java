package org.vv.business;

/**
 * APPID is shared by every ad type; each position ID names a single ad slot.
 */
public class Constants {

	public static final String APPID = "YOUR_APP_ID";//替换为应用在 http://e.qq.com/dev/ 上注册的appid
	public static final String BannerPosID =  "YOUR_BANNER_POS_ID";// TODO 替换为应用在 http://e.qq.com/dev/ 上注册的广告位ID
	public static final String InterteristalPosID =  "YOUR_INTERSTITIAL_POS_ID";// TODO 替换为应用在 http://e.qq.com/dev/ 上注册的广告位ID
    public static final String SplashPosID =  "YOUR_SPLASH_POS_ID";// TODO 替换为应用在 http://e.qq.com/dev/ 上注册的广告位ID
	
}
