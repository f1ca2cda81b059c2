/*
 * Requests the channels a user follows. The constructor binds the handler to ReqCode.USER_CHANNEL,
 * domain() names the endpoint, and setParams() adds the userId stored earlier by setUserId.
 */
package com.belvodex.kj.net.get;

import com.belvodex.kj.net.core.AbsHttp;
import com.belvodex.kj.net.core.IResultHandler;
import com.belvodex.kj.net.core.ReqCode;
import com.loopj.android.http.RequestParams;

/***
 * 获取用户关注的频道
 */
public class UserChannelGet extends AbsHttp {

    private String userId;

    public UserChannelGet(IResultHandler handler) {
        super(handler, ReqCode.USER_CHANNEL);
    }

    @Override
    protected String domain() {
        return "User/MyChannels.ashx";
    }

    @Override
    protected RequestParams setParams(RequestParams builder) {
        // userId is read only when setParams runs, so setUserId must be called first or the field
        // is still null.
        builder.put("userId", userId);
        return builder;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
