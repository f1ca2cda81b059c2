/*
 * Confirms the choice of a bid. It takes the bid id, project id, amount and provider name from the
 * launching intent and shows the name and amount. On the button it posts the choice with the
 * user's message. A "000" reply opens a dialog whose OK button closes the screen; any other reply
 * shows the server's message.
 */
package com.belvodex.kj.view.activity.project;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.EditText;
import android.widget.TextView;

import com.belvodex.kj.R;
import com.belvodex.kj.common.LoginUtil;
import com.belvodex.kj.common.Utils;
import com.belvodex.kj.model.BaseModel;
import com.belvodex.kj.model.UserInfo;
import com.belvodex.kj.net.core.IResultHandler;
import com.belvodex.kj.net.core.ReqCode;
import com.belvodex.kj.net.get.project.ChooseBidProject;
import com.belvodex.kj.view.application.KjApp;
import com.belvodex.kj.view.core.AbsActivity;
import com.belvodex.kj.view.dialog.DialogMessage;

public class EnsureBidActivity extends AbsActivity implements IResultHandler,
        View.OnClickListener {

    private TextView tv_bid_ensure_name, tv_bid_ensure_money;
    private EditText edit_bid_ensure_msg;
    private DialogMessage message;
    /**
     * Filled once in onCreate. money and providerName are only displayed, while bidId and
     * projectId are sent with the choice.
     */
    private String bidId, projectId, money, providerName;

    @Override
    public Activity getCurrActivity() {
        return this;
    }

    @Override
    public int getRootViewId() {
        return R.layout.activity_ensure_choose;
    }

    @Override
    public void findView(View root) {
        setTitleLayout(R.string.ensure_choose_bid);

        tv_bid_ensure_name = getView(R.id.tv_bid_ensure_name);
        tv_bid_ensure_money = getView(R.id.tv_bid_ensure_money);
        edit_bid_ensure_msg = getView(R.id.edit_bid_ensure_msg);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        bidId = intent.getStringExtra("bidId");
        projectId = intent.getStringExtra("projectId");
        money = intent.getStringExtra("money");
        providerName = intent.getStringExtra("providerName");
        tv_bid_ensure_name.setText("您选择 " + providerName + "作为");
        String moneyHtml = "中标金额为：RMB <font color=\"blue\">" + money + "</font>元（估算）";
        tv_bid_ensure_money.setText(Html.fromHtml(moneyHtml));
    }

    public void btnBid(View view) {
        bidProvider();
    }

    private void bidProvider() {
        UserInfo info = KjApp.getApp().getUserInfo();
        // The login check uses the same info whose user id is posted. A message that is empty
        // after trimming is refused before any request is made.
        if (LoginUtil.isLogin(getCurrActivity(), info)) {
            String msg = edit_bid_ensure_msg.getText().toString().trim();
            if (TextUtils.isEmpty(msg) ) {
                showTips("请输入留言信息");
            } else {
                ChooseBidProject post = new ChooseBidProject(this);
                post.setUserId(info.getUserId());
                post.setBidId(bidId);
                post.setProjectId(projectId);
                post.setBidMessage(msg);
                post.post(getCurrActivity(), true);
            }
        }
    }

    @Override
    public void handleResult(String result, ReqCode code) {
        // Only the reply to this screen's choose request is handled.
        if (code == ReqCode.CHOOSE_BID) {
            BaseModel res = Utils.jsonToBean(result, BaseModel.class);
            if (res.getCode().equals("000")) {
                showOk();
            } else {
                showTips(res.getMsg());
            }
        }
    }

    /**
     * The dialog is created once and reused on later successes, but its listener and text are set
     * again each time. Its width is the screen width minus 100; for example, 1080 gives 980.
     */
    private void showOk() {
        if (message == null) {
            message = new DialogMessage(getCurrActivity());
        }
        message.setClickListener(this);
        message.setContent("恭喜您选标成功");
        message.setTitle("消息");
        int width = KjApp.getApp().getScreenWidth() - 100;
        message.create(Gravity.CENTER, width, LayoutParams.WRAP_CONTENT);
        message.show();
    }

    @Override
    public void onClick(View v) {
        // Only the dialog's OK id is handled, and it finishes this screen; other clicks delivered
        // here do nothing.
        switch (v.getId()) {
            case R.id.tv_dialog_message_ok:
                getCurrActivity().finish();
                break;
        }
    }
}
