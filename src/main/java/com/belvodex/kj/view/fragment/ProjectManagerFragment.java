/*
 * Shows six counters summarising the logged-in user's projects and six rows that open project list
 * screens. Each time the fragment resumes, reportGet sends a MyProjectReportGet request with this
 * fragment as its result handler. The reply comes back through handleResult with code
 * PROJECT_REPORT. handleReport then parses it and takes the first report item, which updateView
 * writes into the text views. Each row click goes through onClick, which checks login before
 * opening an activity, and two pairs of rows open the same screen.
 */
package com.belvodex.kj.view.fragment;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belvodex.kj.R;
import com.belvodex.kj.common.LoginUtil;
import com.belvodex.kj.common.Utils;
import com.belvodex.kj.model.UserInfo;
import com.belvodex.kj.model.res.project.MyProjectReportRes;
import com.belvodex.kj.net.core.IResultHandler;
import com.belvodex.kj.net.core.ReqCode;
import com.belvodex.kj.net.get.MyProjectReportGet;
import com.belvodex.kj.view.activity.project.AttendedActivity;
import com.belvodex.kj.view.activity.project.AttendingActivity;
import com.belvodex.kj.view.activity.project.PublishedActivity;
import com.belvodex.kj.view.activity.project.PublishingActivity;
import com.belvodex.kj.view.application.KjApp;
import com.belvodex.kj.view.core.AbsFragment;

import java.util.ArrayList;

/**
 * @description 我的项目
 */
public class ProjectManagerFragment extends AbsFragment implements IResultHandler, View.OnClickListener{
    //1、使用项目中
    private TextView tv_report_publishing;
    //2、使用项目中最新报价
    private TextView tv_report_new_price;
    //3、参与项目中
    private TextView tv_report_attending;
    //4、参与项目中最新结果
    private TextView tv_report_bid_result;
    //5、发布的项目
    private TextView tv_report_published;
    //6、参与的项目
    private TextView tv_report_attended;
    //获取最新消息
    private MyProjectReportRes.MyProjectReportItem item;

    /**
     * The six clickable rows; findView wires each of them to this fragment's onClick.
     */
    private RelativeLayout rl_my_p_publishing;
    private RelativeLayout rl_my_p_new_price;
    private RelativeLayout rl_my_p_attending;
    private RelativeLayout rl_my_p_new_bid_result;
    private RelativeLayout rl_my_p_published;
    private RelativeLayout rl_my_p_attended;

    @Override
    public int getRootViewID() {
        return R.layout.activity_project_manage;
    }

    @Override
    public void findView(View rootView) {
        // updateView writes into these text views, so they must be looked up here before any
        // report reply is handled.
        tv_report_publishing = getView(R.id.tv_report_publishing);
        tv_report_new_price = getView(R.id.tv_report_new_price);
        tv_report_attending = getView(R.id.tv_report_attending);
        tv_report_bid_result = getView(R.id.tv_report_bid_result);
        tv_report_published = getView(R.id.tv_report_published);
        tv_report_attended = getView(R.id.tv_report_attended);

        rl_my_p_publishing = getView(R.id.rl_my_p_publishing);
        rl_my_p_new_price = getView(R.id.rl_my_p_new_price);
        rl_my_p_attending = getView(R.id.rl_my_p_attending);
        rl_my_p_new_bid_result = getView(R.id.rl_my_p_new_bid_result);
        rl_my_p_published = getView(R.id.rl_my_p_published);
        rl_my_p_attended = getView(R.id.rl_my_p_attended);

        // All six rows share one listener, this fragment, which tells them apart by view id.
        rl_my_p_publishing.setOnClickListener(this);
        rl_my_p_new_price.setOnClickListener(this);
        rl_my_p_attending.setOnClickListener(this);
        rl_my_p_new_bid_result.setOnClickListener(this);
        rl_my_p_published.setOnClickListener(this);
        rl_my_p_attended.setOnClickListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The request is sent on every resume, so the counters are fetched again whenever the
        // fragment comes back to the foreground, for example after one of the opened screens is
        // closed.
        reportGet();
    }

    //我的项目
    private void reportGet() {
        //登录信息
        UserInfo userInfo = KjApp.getApp().getUserInfo();
        // With no user info, no request is sent and the counters keep whatever text they already
        // show.
        if (userInfo != null){
            // Passing this fragment as the handler makes the reply arrive in handleResult.
            MyProjectReportGet get = new MyProjectReportGet(this);
            get.setUserId(userInfo.getUserId());
            get.get(getActivity());
        }
    }

    @Override
    public void handleResult(String result, ReqCode code) {
        // Only PROJECT_REPORT replies are handled; any other request code is ignored here.
        if (code ==ReqCode.PROJECT_REPORT){
            handleReport(result);
        }
    }
    private void handleReport(String result) {
        MyProjectReportRes res = Utils.jsonToBean(result,MyProjectReportRes.class);
        // "000" is the success code; any other code shows the server's message through showTips
        // and leaves the views unchanged.
        if (res.getCode().equals("000")) {
          ArrayList<MyProjectReportRes.MyProjectReportItem> data = res.getData();
            // An empty or missing list leaves the views as they were; only the first element is
            // used and any further ones are ignored.
            if (!Utils.isListEmpty(data)){
                item = data.get(0);
                updateView(item);
            }
        }else{//不成功,请求结果提示
            showTips(res.getMsg());
        }
    }
    /**
     * Pairs the report fields with the views: creating goes to publishing, new price to new price,
     * joining to attending, new result to bid result, created to published, and joined to
     * attended.
     */
    private void updateView(MyProjectReportRes.MyProjectReportItem item) {
        tv_report_publishing.setText(item.getCreatingProjects());
        tv_report_new_price.setText(item.getNewPrice());
        tv_report_attending.setText(item.getJoiningProjects());
        tv_report_bid_result.setText(item.getNewResult());
        tv_report_published.setText(item.getCreatedProjects());
        tv_report_attended.setText(item.getJoinedProjects());
    }
    @Override
    public void onClick(View view) {
        // Every case opens its screen only when LoginUtil.isLogin returns true; otherwise nothing
        // is started here.
        switch (view.getId()){
            case R.id.rl_my_p_publishing://使用项目中
                if (LoginUtil.isLogin(getActivity())){
                    gotoActivity(PublishingActivity.class);
                }
                break;
            // The latest-price row opens the same PublishingActivity as the publishing row.
            case R.id.rl_my_p_new_price://使用项目中最新报价
                if (LoginUtil.isLogin(getActivity())){
                    gotoActivity(PublishingActivity.class);
                }
                break;
            case R.id.rl_my_p_attending://参与项目中
                if (LoginUtil.isLogin(getActivity())){
                    gotoActivity(AttendingActivity.class);
                }
                break;
            // The latest-result row opens the same AttendingActivity as the attending row.
            case R.id.rl_my_p_new_bid_result://参与项目中最新结果
                if (LoginUtil.isLogin(getActivity())){

                    gotoActivity(AttendingActivity.class);
                }
                break;
            case R.id.rl_my_p_published://发布的项目
                if (LoginUtil.isLogin(getActivity())){
                    gotoActivity(PublishedActivity.class);
                }
                break;
            case R.id.rl_my_p_attended://参与的项目
                if (LoginUtil.isLogin(getActivity())){
                    gotoActivity(AttendedActivity.class);
                }
                break;
        }
    }
}
