/*
 * Drives WxInit and WxLogin against the WeChat stub, installing WeChat through Robolectric's
 * package manager only where a test needs it, and feeds fake answers to WXEntryActivity to check
 * the codes and Unity messages they produce.
 */
package com.dalmenia.mswechat;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.dramelor.suichuan.wxapi.WXEntryActivity;
import com.unity3d.player.UnityPlayer;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class WeChatTest {
	@Before
	public void setUp() {
		UnityPlayer.currentActivity = Robolectric.setupActivity(Activity.class);
		// Resets the sign-in code to 0 so that no test sees another test's result.
		WxLogin.InitCode();
	}

	private static void installWeChat() {
		shadowOf(UnityPlayer.currentActivity.getPackageManager()).addPackage("com.tencent.mm");
	}

	private static WXEntryActivity answer(int type, int errCode) {
		WxInit.api = null; // a new process
		Intent intent = new Intent().putExtra("type", type).putExtra("errCode", errCode).putExtra("code", "c0de");
		return Robolectric.buildActivity(WXEntryActivity.class, intent).create().get();
	}

	@Test
	public void initAndIsOkNeedWeChat() {
		assertFalse(WxInit.Init());
		assertFalse(WxLogin.IsOK());
		installWeChat();
		assertTrue(WxInit.Init());
		assertTrue(WxLogin.IsOK());
	}

	@Test
	public void sendCodeStartsWeChatOrSetsCodeTwo() {
		WxInit.Init();
		WxLogin.SendCode();
		// Without WeChat, SendCode fails at once and the code becomes 2.
		assertEquals(2, WxLogin.GetCode());
		WxLogin.InitCode();
		assertEquals(0, WxLogin.GetCode());
		installWeChat();
		WxLogin.SendCode();
		// With WeChat installed, the code stays 0 until an answer arrives.
		assertEquals(0, WxLogin.GetCode());
		assertEquals("com.tencent.mm",
				shadowOf(UnityPlayer.currentActivity.getApplication()).getNextStartedActivity().getPackage());
	}

	@Test
	public void signInAnswerSetsCodes() {
		assertTrue(answer(1, 0).isFinishing());
		assertEquals(1, WxLogin.GetCode());
		assertEquals("c0de", WxLogin.GetSCode());
		// errCode -2 is a user cancel, giving code 2 and an empty sign-in code.
		answer(1, -2);
		assertEquals(2, WxLogin.GetCode());
		assertEquals("", WxLogin.GetSCode());
	}

	@Test
	public void shareAnswerGoesToUnity() {
		WxShare.g_StrGameObject = "Main";
		WxShare.g_StrMethod = "OnShare";
		answer(2, 0);
		answer(2, -2);
		// The share results 0 and -2 reach Unity as messages 1 and 2.
		assertEquals("Main.OnShare(1)", ShadowLog.getLogsForTag("Unity").get(0).msg);
		assertEquals("Main.OnShare(2)", ShadowLog.getLogsForTag("Unity").get(1).msg);
	}
}
