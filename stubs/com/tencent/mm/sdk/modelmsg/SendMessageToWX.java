// Stand-in for WeChat's SDK.
package com.tencent.mm.sdk.modelmsg;

import com.tencent.mm.sdk.modelbase.BaseResp;

/**
 * Only Resp is defined here; the real class also defines Req, with message and scene.
 */
public class SendMessageToWX {
	public static class Resp extends BaseResp {
		public int getType() {
			return 2;
		}
	}
}
