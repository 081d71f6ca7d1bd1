/*
 * Hands out two fixed server addresses from static fields; UpdateUI downloads the APK from the
 * second.
 */
package com.dalmenia.msupdate;

public class GetServerUrl
{
    static String url = "http://203.0.113.10:8001/ja";

    public static String getUrl() 
    {
        return url;
    }

    static String apkUrl = "http://203.0.113.20:8080/app/app.apk";

    public static String getApkUrl()
    {
        return apkUrl;
    }
}
