/*
 * Lets the user rate and comment on a provider's work on one project. initData reads the project
 * and provider ids and the project name from the launching Intent, then asks for the provider's
 * profile through ProviderIntroGet. Both that request and the BidCommentGet sent by btnComment
 * name this activity as their IResultHandler, and handleResult routes each reply by its ReqCode.
 * The radio group listener keeps the star field current, so the rating sent is whichever button
 * was last checked.
 */
package com.belvodex.kj.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.belvodex.kj.R;
import com.belvodex.kj.common.Utils;
import com.belvodex.kj.model.BaseModel;
import com.belvodex.kj.model.UserInfo;
import com.belvodex.kj.model.res.ProviderIntroRes;
import com.belvodex.kj.net.core.IResultHandler;
import com.belvodex.kj.net.core.ReqCode;
import com.belvodex.kj.net.get.BidCommentGet;
import com.belvodex.kj.net.get.ProviderIntroGet;
import com.belvodex.kj.view.application.KjApp;
import com.belvodex.kj.view.core.AbsActivity;

import java.util.ArrayList;

public class CommentBidActivity extends AbsActivity implements IResultHandler {

    private ImageView iv_comment_logo;
    private TextView tv_comment_com_name;
    private TextView tv_comment_com_area;
    private TextView tv_comment_com_rate;
    private TextView tv_comment_com_auth;
    private TextView tv_comment_phone_auth;
    private TextView tv_comment_project_name;
    private TextView tv_comment_project_price;

    private EditText edit_comment_content;
    private RadioGroup rg_comment_rate_holder;

    /**
     * Rating code sent with the comment; it starts at "0", the same code the good button sets, so
     * a comment sent before any radio change carries that value.
     */
    private String star = "0";
    private String projectId;
    private String providerId;
    private ProviderIntroRes.ProviderIntro intro;

    @Override
    public Activity getCurrActivity() {
        return this;
    }

    @Override
    public int getRootViewId() {
        return R.layout.activity_comment_bid;
    }

    @Override
    public void findView(View rootView) {
        setTitleLayout(R.string.comment_bid);
        iv_comment_logo = getView(R.id.iv_comment_logo);
        tv_comment_com_name = getView(R.id.tv_comment_com_name);
        tv_comment_com_area = getView(R.id.tv_comment_com_area);
        tv_comment_com_rate = getView(R.id.tv_comment_com_rate);
        tv_comment_com_auth = getView(R.id.tv_comment_com_auth);
        tv_comment_phone_auth = getView(R.id.tv_comment_phone_auth);
        tv_comment_project_name = getView(R.id.tv_comment_project_name);
        tv_comment_project_price = getView(R.id.tv_comment_project_price);
        rg_comment_rate_holder = getView(R.id.rg_comment_rate_holder);
        rg_comment_rate_holder.setOnCheckedChangeListener(new RadioHolderChange());
        edit_comment_content = getView(R.id.edit_comment_content);

    }

    private class RadioHolderChange implements RadioGroup.OnCheckedChangeListener {

        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            // Maps the checked button to a rating code: good gives "0", mid "1", bad "2". Any
            // other id leaves star unchanged.
            switch (checkedId) {
            case R.id.rb_comment_rate_good: {
                star = "0";
            }
                break;
            case R.id.rb_comment_rate_mid: {
                star = "1";
            }
                break;
            case R.id.rb_comment_rate_bad: {
                star = "2";
            }
                break;
            default:
                break;
            }

        }

    }

    /**
     * The input is trimmed first, so whitespace-only text counts as empty and only shows a prompt.
     * With no logged-in user the userId is sent as an empty string, not null.
     */
    public void btnComment(View view) {
        String comment = edit_comment_content.getText().toString().trim();
        if (TextUtils.isEmpty(comment)) {
            showTips("请输入评论");
        } else {
            UserInfo info = KjApp.getApp().getUserInfo();
            String uId = "";
            if (info != null) {
                uId = info.getUserId();
            }
            // Without a projectId nothing is sent and no message is shown. providerId is passed on
            // as read from the Intent, even when it is absent.
            if (!TextUtils.isEmpty(projectId)) {
                // 提交评论
                BidCommentGet get = new BidCommentGet(this);
                get.setUserId(uId);
                get.setProjectId(projectId);
                get.setProviderId(providerId);
                get.setRateValue(star);
                get.setComment(comment);
                // The reply comes back through handleResult, where only the BID_COMMENT branch
                // reads it.
                get.get(getCurrActivity(), true);
            }
        }
    }

    private void updateView(ProviderIntroRes.ProviderIntro intro){
        // Fills the header from the first profile entry that handleIntro extracted.
        Utils.getImageLoader(getCurrActivity()).display(iv_comment_logo, intro.getProviderLogo());
        tv_comment_com_name.setText(intro.getProviderName());
        tv_comment_com_area.setText("地区：" + intro.getAddress());
        String auth = intro.getAuthorCertification();
        // Codes "0" and "3" both show the unverified text and disable the view, "1" and "2" show
        // personal or enterprise verification and enable it. Any other code leaves the text and
        // enabled state as they were before.
        switch (auth) {
        case "0": {
            tv_comment_com_auth.setText("营业执照：未认证");
            tv_comment_com_auth.setEnabled(false);
        }
            break;
        case "1": {
            tv_comment_com_auth.setText("营业执照：个人认证");
            tv_comment_com_auth.setEnabled(true);
        }
            break;
        case "2": {
            tv_comment_com_auth.setText("营业执照：企业认证");
            tv_comment_com_auth.setEnabled(true);
        }
            break;
        case "3": {
            tv_comment_com_auth.setText("营业执照：未认证");
            tv_comment_com_auth.setEnabled(false);
        }
            break;
        default:
            break;
        }
        // Phone verification is judged only by whether the profile carries a non-empty phone
        // string.
        String phone = intro.getPhone();
        if (!TextUtils.isEmpty(phone)) {
            tv_comment_phone_auth.setText("手机已认证");
            tv_comment_phone_auth.setEnabled(true);
        } else {
            tv_comment_phone_auth.setText("手机未认证");
            tv_comment_phone_auth.setEnabled(false);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initData writes to tv_comment_project_name, which only findView assigns, so it has to
        // run after super.onCreate.
        initData();
    }

    private void initData() {
        Intent intent = getIntent();
        projectId = intent.getStringExtra("projectId");
        providerId = intent.getStringExtra("providerId");
        String projectName = intent.getStringExtra("projectName");
        // Wraps the name in a font tag so Html.fromHtml renders it blue. A missing extra is
        // concatenated as the text "null".
        String nameHtml = "合作项目：<font color=\"blue\">" + projectName + "</font>";
        tv_comment_project_name.setText(Html.fromHtml(nameHtml));
        getComIntro();
    }
    
    private void getComIntro(){
        // Without a providerId no request is made and the header keeps its layout defaults.
        if (!TextUtils.isEmpty(providerId)) {
            UserInfo info = KjApp.getApp().getUserInfo();
            String uId = "";
            if (info != null) {
                uId = info.getUserId();
            }
            ProviderIntroGet get = new ProviderIntroGet(this);
            get.setProviderId(providerId);
            get.setUserId(uId);
            get.get(getCurrActivity(), true);
        }
    }

    @Override
    public void handleResult(String result, ReqCode code) {
        if (code == ReqCode.PROVIDER_INTRO) {
            handleIntro(result);
        } else if (code == ReqCode.BID_COMMENT) {
            BaseModel model = Utils.jsonToBean(result, BaseModel.class);
            // Only the code "000" counts as success: it shows a tip and closes the screen. Any
            // other code gives the user no feedback.
            if (model.getCode().equals("000")) {
                showTips("评价成功");
                getCurrActivity().finish();
            }
        }
    }
    
    private void handleIntro(String result){
        ProviderIntroRes res = Utils.jsonToBean(result, ProviderIntroRes.class);
        ArrayList<ProviderIntroRes.ProviderIntro> data = res.getData();
        // Only the first entry is used. Null or empty data shows a retry prompt and leaves intro
        // unchanged.
        if (data != null && data.size() > 0) {
            intro = data.get(0);
            updateView(intro);
        } else {
            showTips("获取数据失败，请重新获取");
        }
    }
}
