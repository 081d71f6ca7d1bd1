/*
 * Static fields shared between the Unity side and WeChat's answer handler.
 */
package com.dalmenia.mswechat;

public class WxShare {
	// set by Unity: where WXEntryActivity sends the share result
	public static String g_StrGameObject;
	public static String g_StrMethod;
}
