/*
 * Asks GetMobileValidCode.ashx for a verification code for one phone number. Unlike most requests
 * here, the path sits outside the User/ folder and mobilePhone is the only parameter.
 */
package com.belvodex.kj.net.get;

import com.belvodex.kj.net.core.AbsHttp;
import com.belvodex.kj.net.core.IResultHandler;
import com.belvodex.kj.net.core.ReqCode;
import com.loopj.android.http.RequestParams;

public class VerifyGet extends AbsHttp {
    private String mobilePhone;

    public VerifyGet(IResultHandler handler) {
        super(handler, ReqCode.VERIFY_CODE);
    }

    @Override
    protected String domain() {
        return "GetMobileValidCode.ashx";
    }

    @Override
    protected RequestParams setParams(RequestParams builder) {
        // The number is sent as given, with no format check here, and setMobilePhone must supply
        // it before the parameters are built.
        builder.put("mobilePhone", mobilePhone);
        return builder;
    }

    public void setMobilePhone(String mobilePhone) {
        this.mobilePhone = mobilePhone;
    }
}
