/*
 * Shows one bid on a project and lets the project's owner go on to choose that bid. On creation
 * the bid id is read from the launching intent and the bid detail is requested for the logged-in
 * user; the reply arrives in handleResult and only its first item fills the screen. That fill
 * renders provider info, scores, prices and a picture carousel, and caches the project id, amount
 * and provider name in fields. Those fields and the bid id are forwarded to EnsureBidActivity from
 * the in-page button or the title menu, which appear only for the owner while the project state is
 * "0" or "1".
 */
package com.belvodex.kj.view.activity.project;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.belvodex.kj.R;
import com.belvodex.kj.common.LoginUtil;
import com.belvodex.kj.common.Utils;
import com.belvodex.kj.model.UserInfo;
import com.belvodex.kj.model.res.project.BidProviderRes;
import com.belvodex.kj.net.core.IResultHandler;
import com.belvodex.kj.net.core.ReqCode;
import com.belvodex.kj.net.get.project.BidProviderDetailGet;
import com.belvodex.kj.view.activity.BigPicActivity;
import com.belvodex.kj.view.application.KjApp;
import com.belvodex.kj.view.core.AbsActivity;
import com.belvodex.kj.view.widget.auto.AutoScrollViewPager;
import com.belvodex.kj.view.widget.auto.IAutoScroll;
import com.belvodex.kj.view.widget.auto.ImagePagerAdapter;
import com.belvodex.kj.view.widget.auto.indicator.CirclePageIndicator;

import java.util.ArrayList;

public class BidProviderDetailActivity extends AbsActivity implements
        IResultHandler, IAutoScroll {

    private TextView tv_bid_detail_name, tv_bid_detail_primary,
            tv_bid_detail_area, tv_bid_detail_rate, tv_bid_detail_contact,
            tv_bid_detail_phone, tv_bid_detail_bid_provider,
            tv_bid_detail_site_score, tv_bid_detail_case_score,
            tv_bid_detail_price_score, tv_bid_detail_all_score,
            tv_bid_detail_single_price, tv_bid_detail_count,
            tv_bid_detail_total_price, tv_bid_detail_price_content;


    private TextView tv_bid_detail_no_pic;
    private FrameLayout fl_bid_detail_pic_holder;
    /**
     * Assigned in updateView and read by index in onClickPosition; it stays null until a detail
     * reply with its album list has been handled.
     */
    private ArrayList<String> albums;

    private AutoScrollViewPager auto_scroll_bid_detail;
    private CirclePageIndicator auto_indicator_bid_detail;
    private ImagePagerAdapter imagePagerAdapter;

    /**
     * bidId comes from the intent, while the other values are filled by updateView. Until a reply
     * arrives, launching EnsureBidActivity would forward nulls.
     */
    private String bidId, providerId, projectId, money, providerName;

    /**
     * Snapshot taken when the request is built; showBidButton dereferences it, which is only
     * reached after a request was sent with a non-null user.
     */
    private UserInfo info;

    @Override
    public Activity getCurrActivity() {
        return this;
    }

    @Override
    public int getRootViewId() {
        return R.layout.activity_bid_provider_detail;
    }

    @Override
    public void findView(View root) {
        setTitleLayout(R.string.bid_provider_detail);

        tv_bid_detail_name = getView(R.id.tv_bid_detail_name);
        tv_bid_detail_primary = getView(R.id.tv_bid_detail_primary);
        tv_bid_detail_area = getView(R.id.tv_bid_detail_area);
        tv_bid_detail_rate = getView(R.id.tv_bid_detail_rate);
        tv_bid_detail_contact = getView(R.id.tv_bid_detail_contact);
        tv_bid_detail_phone = getView(R.id.tv_bid_detail_phone);
        tv_bid_detail_bid_provider = getView(R.id.tv_bid_detail_bid_provider);
        tv_bid_detail_site_score = getView(R.id.tv_bid_detail_site_score);
        tv_bid_detail_case_score = getView(R.id.tv_bid_detail_case_score);
        tv_bid_detail_price_score = getView(R.id.tv_bid_detail_price_score);
        tv_bid_detail_all_score = getView(R.id.tv_bid_detail_all_score);
        tv_bid_detail_single_price = getView(R.id.tv_bid_detail_single_price);
        tv_bid_detail_count = getView(R.id.tv_bid_detail_count);
        tv_bid_detail_total_price = getView(R.id.tv_bid_detail_total_price);
        tv_bid_detail_price_content = getView(R.id.tv_bid_detail_price_content);

        tv_bid_detail_no_pic = getView(R.id.tv_bid_detail_no_pic);
        fl_bid_detail_pic_holder = getView(R.id.fl_bid_detail_pic_holder);

        auto_scroll_bid_detail = getView(R.id.auto_scroll_bid_detail);
        auto_indicator_bid_detail = getView(R.id.auto_indicator_bid_detail);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        bidId = getIntent().getStringExtra("bidId");
        // bidId must be set before the request is built, because the request carries it.
        getProviderDetail();
    }

    @Override
    public void btnOnMenu(View v) {
        super.btnOnMenu(v);
        // 中标服务商(提交中标信息)
        if (LoginUtil.isLogin(getCurrActivity())) {
            // Same intent as OnBidProvider builds: EnsureBidActivity reads exactly these four
            // extras. This screen is finished, so leaving the confirm screen does not return here.
            Intent intent = getIntent(EnsureBidActivity.class);
            intent.putExtra("bidId", bidId);
            intent.putExtra("projectId", projectId);
            intent.putExtra("money", money);
            intent.putExtra("providerName", providerName);
            startActivity(intent);
            getCurrActivity().finish();
        }
    }

    /**
     * Passing this as handler routes the reply to handleResult. With no logged-in user nothing is
     * sent and the screen stays unfilled, with no message.
     */
    private void getProviderDetail() {
        BidProviderDetailGet get = new BidProviderDetailGet(this);
        info = KjApp.getApp().getUserInfo();
        if (info != null) {
            String uId = info.getUserId();
            get.setUserId(uId);
            get.setBidId(bidId);
            get.get(getCurrActivity());
        }
    }

    @Override
    public void handleResult(String result, ReqCode code) {
        // Replies for other request codes are ignored here.
        if (code == ReqCode.BID_PROVIDER_DETAIL) {
            handleDetail(result);
        }
    }

    private void handleDetail(String result) {
        BidProviderRes res = Utils.jsonToBean(result, BidProviderRes.class);
        // "000" is the success code; any other code shows the server's message instead. On success
        // an empty data list leaves the screen unchanged, and only the first item is used.
        if (res.getCode().equals("000")) {
            ArrayList<BidProviderRes.BidProviderItem> data = res.getData();
            if (!Utils.isListEmpty(data)) {
                BidProviderRes.BidProviderItem item = data.get(0);
                updateView(item);
            }
        } else {
            showTips(res.getMsg());
        }
    }

    private void updateView(BidProviderRes.BidProviderItem item) {

        // Cached for forwarding to EnsureBidActivity; money is also shown as the total price
        // below.
        providerId = item.getEnterpriseId();
        projectId = item.getProjectId();
        money = item.getMoney();
        providerName = item.getEnterpriseName();

        tv_bid_detail_name.setText(item.getEnterpriseName());
        tv_bid_detail_primary.setText("主营业务：" + item.getEnterpriseCategoryNames());
        tv_bid_detail_area.setText("所在地区：" + item.getAreaName());
        tv_bid_detail_rate.setText("客户好评率：" + item.getRate() + "%");
        tv_bid_detail_contact.setText("联  系  人：" + item.getContactName());
        tv_bid_detail_phone.setText("联系方式：" + item.getPhone());

        // Scores arrive as strings; null or empty counts as 0, and Integer.parseInt throws
        // NumberFormatException on anything non-integer such as "2.5". Example: "10", "" and "5"
        // give 10, 0 and 5, so the total is 15.
        String perfectionScore = item.getPerfectionScore();
        String caseScore = item.getCaseScore();
        String offerScore = item.getOfferScore();
        int intPerfection = 0;
        int intCase = 0;
        int intOffer = 0;
        if (!TextUtils.isEmpty(perfectionScore)) {
            intPerfection = Integer.parseInt(perfectionScore);
        }
        if (!TextUtils.isEmpty(caseScore)) {
            intCase = Integer.parseInt(caseScore);
        }
        if (!TextUtils.isEmpty(offerScore)) {
            intOffer = Integer.parseInt(offerScore);
        }
        String txtPerfection;
        String txtCase;
        String txtOffer;
        // Only a positive score is labelled as submitted with its points; zero takes the
        // not-submitted text with "+0". With the example above, the site line shows submitted +10
        // and the case line shows not submitted +0.
        if (intPerfection > 0) {
            txtPerfection = "企业主站：<font color=\"blue\">   已提交  +" + intPerfection + "</font>";
        } else {
            txtPerfection = "企业主站：<font color=\"blue\">   未提交  +0</font>";
        }
        if (intCase > 0) {
            txtCase = "案例图片：<font color=\"blue\">   已提交  +" + intCase + "</font>";
        } else {
            txtCase = "案例图片：<font color=\"blue\">   未提交  +0</font>";
        }
        if (intOffer > 0) {
            txtOffer = "报价说明：<font color=\"blue\">   已提交  +" + intOffer + "</font>";
        } else {
            txtOffer = "报价说明：<font color=\"blue\">   未提交  +0</font>";
        }
        int allScore = intPerfection + intCase + intOffer;
        tv_bid_detail_site_score.setText(Html.fromHtml(txtPerfection));
        tv_bid_detail_case_score.setText(Html.fromHtml(txtCase));
        tv_bid_detail_price_score.setText(Html.fromHtml(txtOffer));
        // The int is turned into a String first, because TextView.setText(int) would treat the
        // number as a resource id.
        tv_bid_detail_all_score.setText(allScore + "");

        String unitPrice = item.getUnit_Price();
        String bidNumber = item.getBid_Number();
        // Html.fromHtml collapses runs of plain spaces, so non-breaking-space entities are used to
        // pad the label.
        String unitHtml = "单 &nbsp &nbsp &nbsp &nbsp 价：<font color=\"blue\">"
                + unitPrice + "</font>";
        String numberHtml = "数 &nbsp &nbsp &nbsp &nbsp 量：<font color=\"blue\">"
                + bidNumber + "</font>";
        tv_bid_detail_single_price.setText(Html.fromHtml(unitHtml));
        tv_bid_detail_count.setText(Html.fromHtml(numberHtml));
        // The total is the server's money string as given; it is not computed from unit price
        // times quantity.
        tv_bid_detail_total_price.setText(item.getMoney());
        tv_bid_detail_price_content.setText("报价说明：" + item.getBidDescription());

        albums = item.getBidAlbums();
        // With at least one picture, the carousel is built; the adapter receives this as
        // IAutoScroll, so taps arrive in onClickPosition. Pages advance every 3500 ms and cycle.
        // With no pictures, the holder is removed from layout and the label says there are none.
        if (albums != null && albums.size() > 0) {
            tv_bid_detail_no_pic.setText("样例图片：");
            fl_bid_detail_pic_holder.setVisibility(View.VISIBLE);
            imagePagerAdapter = new ImagePagerAdapter(getCurrActivity(), this);
            imagePagerAdapter.setPicList(albums);
            auto_scroll_bid_detail.setAdapter(imagePagerAdapter);
            auto_indicator_bid_detail.setViewPager(auto_scroll_bid_detail, 0);
            auto_indicator_bid_detail.setRadius(5);
            auto_indicator_bid_detail.setOrientation(0);
            auto_indicator_bid_detail.setStrokeWidth(8);
            auto_indicator_bid_detail.setSnap(true);
            auto_scroll_bid_detail.setInterval(3500);
            auto_scroll_bid_detail.setSlideBorderMode(0);
            auto_scroll_bid_detail.setCycle(true);
            auto_scroll_bid_detail.setBorderAnimation(true);
            auto_scroll_bid_detail.startAutoScroll();
        } else {
            fl_bid_detail_pic_holder.setVisibility(View.GONE);
            tv_bid_detail_no_pic.setText("样例图片：无");
        }

        showBidButton(item);
    }

    /**
     * The button is shown only when the bid's project owner id equals the logged-in user's id and
     * the project state is "0" or "1". Every other state or user hides it with INVISIBLE, which
     * keeps its space. A null owner id or state from the server would throw a NullPointerException
     * here.
     */
    private void showBidButton(BidProviderRes.BidProviderItem item) {
        String userId = item.getUserId();
        String uId = info.getUserId();
        String state = item.getProjectState();
        if (userId.equals(uId)) {
            if (state.equals("0")) {
                tv_bid_detail_bid_provider.setVisibility(View.VISIBLE);
                tv_bid_detail_bid_provider.setOnClickListener(new OnBidProvider());
            } else if (state.equals("1")) {
                // 中标服务商
                tv_bid_detail_bid_provider.setVisibility(View.VISIBLE);
                tv_bid_detail_bid_provider.setOnClickListener(new OnBidProvider());
            } else {
                tv_bid_detail_bid_provider.setVisibility(View.INVISIBLE);
            }
        } else {
            tv_bid_detail_bid_provider.setVisibility(View.INVISIBLE);
        }
        // The title's 选标 (btnOnMenu) is offered to the same users.
        getTvRight().setVisibility(tv_bid_detail_bid_provider.getVisibility());
    }

    /**
     * An inner class, so a click reads the fields as last set by updateView rather than values
     * captured when the listener was made.
     */
    private class OnBidProvider implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // 中标服务商(提交中标信息)
            if (LoginUtil.isLogin(getCurrActivity())) {
                Intent intent = getIntent(EnsureBidActivity.class);
                intent.putExtra("bidId", bidId);
                intent.putExtra("projectId", projectId);
                intent.putExtra("money", money);
                intent.putExtra("providerName", providerName);
                startActivity(intent);
                getCurrActivity().finish();
            }
        }
    }

    /**
     * index is a position in albums. The adapter was given this same list, so the index and the
     * path match.
     */
    @Override
    public void onClickPosition(int index) {
        Intent intent = getIntent(BigPicActivity.class);
        String path = albums.get(index);
        intent.putExtra("path", path);
        startActivity(intent);
    }
}
