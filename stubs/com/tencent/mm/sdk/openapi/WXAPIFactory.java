// Stand-in for WeChat's SDK: WeChat's answer has the extras type, errCode and code.
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;

public class WXAPIFactory {
	/**
	 * The stub ignores appId and checkSignature, which the real factory keeps for registration and
	 * signature checks.
	 */
	public static IWXAPI createWXAPI(final Context context, String appId, boolean checkSignature) {
		return new IWXAPI() {
			// The stub only reports whether WeChat is installed; the real call registers the app
			// id with WeChat.
			public boolean registerApp(String appId) {
				return isWXAppInstalled();
			}

			public boolean isWXAppInstalled() {
				try {
					return context.getPackageManager().getPackageInfo("com.tencent.mm", 0) != null;
				} catch (PackageManager.NameNotFoundException e) {
					return false;
				}
			}

			// The stub ignores req and only launches WeChat's main screen, unlike the real SDK,
			// which delivers the request to WeChat.
			public boolean sendReq(BaseReq req) {
				boolean installed = isWXAppInstalled();
				if (installed) {
					context.startActivity(new Intent(Intent.ACTION_MAIN).setPackage("com.tencent.mm")
							.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
				}
				return installed;
			}

			public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
				// The stub reads plain extras named type, errCode and code rather than the real
				// SDK's own bundle keys.
				int type = intent.getIntExtra("type", 0);
				BaseResp resp;
				if (type == 1) {
					SendAuth.Resp auth = new SendAuth.Resp();
					auth.code = intent.getStringExtra("code");
					resp = auth;
				} else if (type == 2) {
					resp = new SendMessageToWX.Resp();
				} else {
					return false;
				}
				// A missing errCode defaults to ERR_COMM in this stub.
				resp.errCode = intent.getIntExtra("errCode", BaseResp.ErrCode.ERR_COMM);
				handler.onResp(resp);
				return true;
			}
		};
	}
}
