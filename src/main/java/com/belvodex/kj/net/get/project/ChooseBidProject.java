/*
 * Picks a bid on a project and sends a message with it. Four values are stored through setters:
 * the user, the project, the chosen bid and the bid message. All four are copied into one
 * non-paged request to User/BidProjectSelect.ashx under ReqCode.CHOOSE_BID.
 */
package com.belvodex.kj.net.get.project;

import com.belvodex.kj.net.core.AbsHttp;
import com.belvodex.kj.net.core.IResultHandler;
import com.belvodex.kj.net.core.ReqCode;
import com.loopj.android.http.RequestParams;

public class ChooseBidProject extends AbsHttp {
    private String userId;
    private String projectId;
    private String bidId;
    /**
     * String	投标留言
     */
    private String bidMessage;

    public ChooseBidProject(IResultHandler handler) {
        super(handler, ReqCode.CHOOSE_BID);
    }

    @Override
    protected String domain() {
        return "User/BidProjectSelect.ashx";
    }

    @Override
    protected RequestParams setParams(RequestParams builder) {
        // Every field is read here, so all four setters should run first, and any field left unset
        // is still null. Unlike the paged requests, the builder is returned without a superclass
        // pass.
        builder.put("userId", userId);
        builder.put("projectId", projectId);
        builder.put("bidId", bidId);
        builder.put("bidMessage", bidMessage);
        return builder;
    }

    public void setBidId(String bidId) {
        this.bidId = bidId;
    }

    public void setBidMessage(String bidMessage) {
        this.bidMessage = bidMessage;
    }

    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
