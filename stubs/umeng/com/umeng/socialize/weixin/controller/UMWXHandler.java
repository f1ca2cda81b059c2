// Stand-in for the unavailable social sign-in SDK: registering the WeChat platform does nothing.
package com.umeng.socialize.weixin.controller;

import android.content.Context;

public class UMWXHandler {

    public UMWXHandler(Context context, String appId, String appSecret) {
    }

    public void addToSocialSDK() {
    }
}
