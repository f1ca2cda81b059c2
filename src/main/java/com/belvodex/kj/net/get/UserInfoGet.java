/*
 * Fetches a user's enterprise detail by sending a single userId parameter to
 * User/MyEnterpriseDetail.ashx under ReqCode.USER_INFO, as one non-paged AbsHttp request.
 */
package com.belvodex.kj.net.get;

import com.belvodex.kj.net.core.AbsHttp;
import com.belvodex.kj.net.core.IResultHandler;
import com.belvodex.kj.net.core.ReqCode;
import com.loopj.android.http.RequestParams;

public class UserInfoGet extends AbsHttp {

    private String userId;

    public UserInfoGet(IResultHandler handler) {
        super(handler, ReqCode.USER_INFO);
    }

    @Override
    protected String domain() {
        return "User/MyEnterpriseDetail.ashx";
    }

    @Override
    protected RequestParams setParams(RequestParams builder) {
        // The builder comes back with only userId added, so setUserId has to be called before the
        // parameters are built.
        builder.put("userId", userId);
        return builder;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
