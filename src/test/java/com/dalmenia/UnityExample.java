/*
 * Runs the Unity-facing calls end to end and prints their results: WeChat init and sign-in, a
 * faked sign-in answer, then the update dialog's title and message.
 */
package com.dalmenia;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.dalmenia.msupdate.UpdateUI;
import com.dalmenia.mswechat.*;
import com.dramelor.suichuan.wxapi.WXEntryActivity;
import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowAlertDialog;

// The start: Unity's calls, then WeChat's answer
@RunWith(RobolectricTestRunner.class)
public class UnityExample {
	@Test
	public void run() {
		UnityPlayer.currentActivity = Robolectric.setupActivity(Activity.class);
		// Registering the package is what makes the stub's install check, and so Init and IsOK,
		// return true.
		shadowOf(UnityPlayer.currentActivity.getPackageManager()).addPackage("com.tencent.mm"); // WeChat
		System.out.println("Init " + WxInit.Init() + ", IsOK " + WxLogin.IsOK());
		WxLogin.InitCode();
		System.out.println("SendCode " + WxLogin.SendCode());
		// Type 1 with errCode 0 makes the stub build a successful sign-in response that carries
		// this code.
		Intent signedIn = new Intent().putExtra("type", 1).putExtra("errCode", 0).putExtra("code", "081aBc");
		Robolectric.buildActivity(WXEntryActivity.class, signedIn).create();
		System.out.println("GetCode " + WxLogin.GetCode() + ", GetSCode " + WxLogin.GetSCode());
		new UpdateUI().showUpdateDialogUI();
		ShadowAlertDialog dialog = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
		System.out.println(dialog.getTitle() + ": " + dialog.getMessage());
	}
}
