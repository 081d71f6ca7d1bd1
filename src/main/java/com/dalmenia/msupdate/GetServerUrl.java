package com.dalmenia.msupdate;

public class GetServerUrl
{
    static String url = "http://203.0.113.10:8001/ja";

    public static String getUrl() 
    {
        return url;
    }
}
