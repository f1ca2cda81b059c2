/*
 * Pages through a user's purse trades through LoadMoreHttp. setParams adds userId and reportType,
 * logs the report type, and then lets LoadMoreHttp.setParams add its own entries. Both setters
 * must run before the parameters are built.
 */
package com.belvodex.kj.net.get;

import com.belvodex.kj.common.LogUtil;
import com.belvodex.kj.net.core.IResultHandler;
import com.belvodex.kj.net.core.LoadMoreHttp;
import com.belvodex.kj.net.core.ReqCode;
import com.loopj.android.http.RequestParams;

/***
 * 获取用户钱包数据
 * reportType	展示的报表数据类型
 */
public class UserPurseGet extends LoadMoreHttp {
    private String userId;
    /**
     * Picks which report data the server returns and is passed through unchanged as a string.
     */
    private String reportType;

    public UserPurseGet(IResultHandler handler) {
        super(handler, ReqCode.USER_PURSE);
    }

    @Override
    protected String domain() {
        return "User/MYTrades.ashx";
    }

    @Override
    protected RequestParams setParams(RequestParams builder) {
        builder.put("userId", userId);
        builder.put("reportType", reportType);
        // Logs the value before it is sent, so the report type actually requested can be checked.
        LogUtil.info("reportType="+reportType);
        // The superclass result becomes the final parameters, so LoadMoreHttp's entries are added
        // after the two fields set here.
        return super.setParams(builder);
    }

    public void setReportType(String reportType) {
        this.reportType = reportType;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
