package com.belvodex.kj.common;

import android.content.Context;
import android.content.SharedPreferences;

import com.belvodex.kj.model.req.LoginReq;

/**
 * Stored login, kept in SharedPreferences under the field names of LoginReq plus "type".
 */
public class SpUtils {
    private static final String NAME = "91kj_login";
    private SharedPreferences sp;

    private SpUtils(Context context) {
        sp = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    /**
     * The context hands out one SharedPreferences object per name, so every wrapper made here
     * reads and writes the same data.
     */
    public static SpUtils getInstance(Context context) {
        return new SpUtils(context);
    }

    /**
     * Phone login. The third-party keys are cleared.
     */
    public void saveLogin(String userName, String userPassword, String type, String isOther) {
        sp.edit().putString("userName", userName).putString("userPassword", userPassword)
                .putString("type", type).putString("isOther", isOther)
                .remove("otherType").remove("accessToken").remove("openId").commit();
    }

    /**
     * Third-party login. The password is cleared.
     */
    public void saveThirdLogin(String userName, String otherType, String accessToken, String openId,
            String type, String isOther) {
        sp.edit().putString("userName", userName).putString("otherType", otherType)
                .putString("accessToken", accessToken).putString("openId", openId)
                .putString("type", type).putString("isOther", isOther)
                .remove("userPassword").commit();
    }

    /**
     * Never null. Keys never saved come back null, and isOther as "".
     */
    public LoginReq getLogin() {
        return new LoginReq(sp.getString("accessToken", null), sp.getString("isOther", ""),
                sp.getString("openId", null), sp.getString("otherType", null),
                sp.getString("userName", null), sp.getString("userPassword", null));
    }

    /**
     * The login type sent with every request; "0" (phone login) when nothing is stored.
     */
    public String getIsOther() {
        return sp.getString("isOther", "0");
    }

    /**
     * Log out: forgets every stored login key.
     */
    public void clearLogin() {
        sp.edit().clear().commit();
    }
}
