package com.belvodex.kj.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.belvodex.kj.model.UserInfo;
import com.belvodex.kj.view.activity.LoginActivity;
import com.belvodex.kj.view.application.KjApp;

/**
 * Login checks. When there is no user, the login screen is opened and false is returned.
 */
public class LoginUtil {

    public static boolean isLogin(Context ctx) {
        return isLogin(ctx, KjApp.getApp().getUserInfo());
    }

    public static boolean isLogin(Context ctx, UserInfo info) {
        if (info != null) {
            return true;
        }
        Intent intent = new Intent(ctx, LoginActivity.class);
        if (!(ctx instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        ctx.startActivity(intent);
        return false;
    }
}
