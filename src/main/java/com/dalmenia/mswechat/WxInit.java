/*
 * Creates the shared WeChat API handle from the Unity activity and registers the app id with it.
 */
package com.dalmenia.mswechat;

import android.util.Log;

import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.unity3d.player.UnityPlayer;

public class WxInit {
	//用户标识appid
	public static final String APPID = "YOUR_WECHAT_APP_ID";
	/**
	 * Null until Init runs; WxLogin reads it.
	 */
	public static IWXAPI api;

	public  static boolean Init(){
		Log.i("Msnow", "WxInit");
		api = WXAPIFactory.createWXAPI(UnityPlayer.currentActivity.getApplicationContext(), APPID,false);
		return api.registerApp(APPID);
	}
}
