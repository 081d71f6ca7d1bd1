/*
 * Receives WeChat SDK callbacks. Each intent delivered to the activity goes to
 * WxInit.api.handleIntent, which calls back onReq or onResp on this object. onResp writes login
 * results into WxLogin's static gSCode and gCode fields and sends share results to a Unity object,
 * then finishes the activity. The static wxActivity field holds the live instance from onCreate
 * until closeCurActivity runs.
 */
package com.dramelor.suichuan.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.dalmenia.mswechat.WxInit;
import com.dalmenia.mswechat.WxLogin;
import com.dalmenia.mswechat.WxShare;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.unity3d.player.UnityPlayer;

public class WXEntryActivity extends Activity implements
        IWXAPIEventHandler
{
    /**
     * Set in onCreate and cleared after finish. Only one instance is tracked, so a second onCreate
     * overwrites it.
     */
    public static WXEntryActivity wxActivity;

    @Override
    protected void onCreate(Bundle savedInstanceState) 
    {
        super.onCreate(savedInstanceState);
        Log.i("Msnow", "Intent");
        wxActivity = this;
        if (WxInit.api == null) // WxInit not run in this process
            WxInit.api = WXAPIFactory.createWXAPI(this, WxInit.APPID, false);
        WxInit.api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent)
    {
        super.onNewIntent(intent);
        Log.i("Msnow", "onNewIntent");
        // Replaces the stored intent so that later getIntent calls return this one instead of the
        // launch intent.
        setIntent(intent);
        WxInit.api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req)
    {
        Log.i("Msnow", "onReq");
    }

    @Override
    public void onResp(BaseResp resp)
    {
        int respType = resp.getType();
        Log.i("Msnow", "onResp" + respType);
        switch (respType)
        {
        case 1: // 授权登录
            sendAuth(resp);
            break;
        case 2: // 分享到微信
            shareCallBack(resp);
            break;
        }
        // Runs for every response type, including ones the switch ignores, so the activity is
        // closed after any response.
        closeCurActivity();
    }

    // 处理授权登录的SendAuth.Resp
    private void sendAuth(BaseResp resp)
    {
        // On success, gCode is 1 and gSCode holds the auth code. Every other error code, including
        // denial and cancel, sets gCode to 2 and gSCode to an empty string.
        switch (resp.errCode)
        {
        case BaseResp.ErrCode.ERR_AUTH_DENIED:
        case BaseResp.ErrCode.ERR_USER_CANCEL:
            WxLogin.gSCode = "";
            WxLogin.gCode = 2;
            break;
        case BaseResp.ErrCode.ERR_OK:
            WxLogin.gSCode = ((SendAuth.Resp) resp).code;
            WxLogin.gCode = 1;
            break;
        default:
            WxLogin.gSCode = "";
            WxLogin.gCode = 2;
            break;
        }
    }

    //SendMessageToWX.Resp
    private void shareCallBack(BaseResp resp)
    {
        // Sends "1" on success and "2" for any other error code to the Unity object and method
        // named in WxShare.
        switch (resp.errCode)
        {
        case BaseResp.ErrCode.ERR_OK:
            UnityPlayer.UnitySendMessage(WxShare.g_StrGameObject,
                    WxShare.g_StrMethod, "1");
            break;
        case BaseResp.ErrCode.ERR_COMM:
        case BaseResp.ErrCode.ERR_USER_CANCEL:
        default:
            UnityPlayer.UnitySendMessage(WxShare.g_StrGameObject,
                    WxShare.g_StrMethod, "2");
            break;
        }
    }
    
    private void closeCurActivity()
    {
        runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                // Finishes through the static reference, then clears it so it no longer points at
                // the finished activity.
                wxActivity.finish();
                wxActivity = null;
            }
        });
    }
}
