/*
 * Resends the login stored by SpUtils as a LoginPost so the user is signed in again without
 * typing. autoLogin checks the fields that the stored login type needs, and if one is empty it
 * logs and returns early. When handleResult gets a LOGIN result, it caches the raw response under
 * "login" in the "91kj" ACache and, on code "000", puts the first returned UserInfo into KjApp.
 */
package com.belvodex.kj.common.cache;

import android.app.Activity;
import android.text.TextUtils;

import com.belvodex.kj.common.LogUtil;
import com.belvodex.kj.common.SpUtils;
import com.belvodex.kj.common.Utils;
import com.belvodex.kj.model.UserInfo;
import com.belvodex.kj.model.req.LoginReq;
import com.belvodex.kj.model.res.LoginRes;
import com.belvodex.kj.net.core.IResultHandler;
import com.belvodex.kj.net.core.ReqCode;
import com.belvodex.kj.net.post.LoginPost;
import com.belvodex.kj.view.application.KjApp;

import java.util.ArrayList;

/**
 * 自动登录实体
 */
public class AutoLogin implements IResultHandler {
    private Activity activity;
    private ACache cache;
    private LoginPost post;

    public AutoLogin(Activity activity) {
        this.activity = activity;
        cache = ACache.get(activity, "91kj");
    }

    public void autoLogin(){
        LoginReq login = SpUtils.getInstance(activity).getLogin();
        String userName = login.getUserName();
        String pwd = login.getUserPassword();
        String type = login.getIsOther();
        String token = login.getAccessToken();
        String openid = login.getOpenId();
        String otherType = login.getOtherType();

        if(TextUtils.isEmpty(type)){
            LogUtil.error("登录方式为空了");
            return;
        }

        // Type "0" needs a phone number and password, and type "1" needs token, openid and
        // third-party type; any other value returns without a log.
        if(type.equals("0")){ // 手机号登录
            if(TextUtils.isEmpty(userName)){
                LogUtil.error("手机号为空了");
                return;
            }
            if(TextUtils.isEmpty(pwd)){
                LogUtil.error("密码为空了");
                return;
            }
        } else if(type.equals("1")){ // 第三方登录
            if(TextUtils.isEmpty(token)){
                LogUtil.error("令牌为空了");
                return;
            }
            if(TextUtils.isEmpty(openid)){
                LogUtil.error("openid为空了");
                return;
            }
            if(TextUtils.isEmpty(otherType)){
                LogUtil.error("第三方登录类型为空了");
                return;
            }
        } else {
            return;
        }

        // The LoginPost is made once and reused on later calls, each time given the current stored
        // request.
        if(post == null) {
            post = new LoginPost(this);
        }
        post.setReq(login);
        post.post(activity);
    }

    @Override
    public void handleResult(String rs, ReqCode code) {
        if(code == ReqCode.LOGIN) {
            // The raw response is cached before its code is checked, so failed replies are stored
            // too.
            cache.put("login", rs);
            LoginRes data = Utils.jsonToBean(rs, LoginRes.class);
            LogUtil.info("#" + data.getCode() + ":[" + data.getMsg() + "]");

            if (data.getCode().equals("000")) {
                ArrayList<UserInfo> user = data.getData();
                // Only the first user in the list is kept; a null or empty list leaves KjApp's
                // user unchanged.
                if (user != null && user.size() > 0) {
                    UserInfo info = user.get(0);
                    // 设置用户到全局类中
                    KjApp.getApp().setUserInfo(info);
                }
            }
        }
    }
}
