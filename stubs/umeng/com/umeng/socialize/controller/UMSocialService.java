// Stand-in for the unavailable social sign-in SDK: no platform can sign in, so every sign-in ends
// as if the user had cancelled it.
package com.umeng.socialize.controller;

import android.content.Context;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.listener.SocializeListeners;

public class UMSocialService {

    /**
     * Answers at once as a user who cancelled.
     */
    public void doOauthVerify(Context context, SHARE_MEDIA platform, SocializeListeners.UMAuthListener listener) {
        listener.onCancel(platform);
    }

    /**
     * Answers with a failed fetch: onStart, then onComplete with a non-200 status and no data.
     */
    public void getPlatformInfo(Context context, SHARE_MEDIA platform, SocializeListeners.UMDataListener listener) {
        listener.onStart();
        listener.onComplete(-1, null);
    }
}
