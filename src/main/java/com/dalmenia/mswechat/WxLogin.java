/*
 * Holds login status for Unity to poll: SendCode posts a WeChat user-info auth request on the UI
 * thread, and GetCode and GetSCode read the shared fields; WxInit.Init must run first.
 */
package com.dalmenia.mswechat;

import android.util.Log;

import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.unity3d.player.UnityPlayer;

public class WxLogin {
	public static int gCode = 0;
 	public static String gSCode = "";

	public static void InitCode(){
 		Log.i("Msnow", "InitCode");
		gCode = 0;
		gSCode = "";
	}

	public static boolean IsOK(){
		Log.i("Msnow", "OK");
		return WxInit.api.isWXAppInstalled();
	}

	public static boolean SendCode(){
		UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
			public void run() {
				Log.i("Msnow", "SendCode");
				SendAuth.Req req = new SendAuth.Req();
				req.scope = "snsapi_userinfo";
				req.state = "wechat_sdk_demo_test";

				boolean sent = WxInit.api.sendReq(req);
				if (!sent)
				{
					// the auth request could not be handed to WeChat
					gCode = 2;
				}
			}
		});
		// Returns before the request runs; a failed send shows up later as gCode 2.
		return true;
	}

	public static String GetSCode(){
		return gSCode;
	}
	
	public static int GetCode(){
		return gCode;
	}
}
