/*
 * Shows a provider's basic profile and a preview of its cases. When the host activity is created,
 * it sends two requests keyed by providerId: one for the intro and one for a page of cases. Both
 * answers come back through handleResult, which routes them by ReqCode. The intro fills the text
 * rows, passes logo, name, QQ and collection state to the host ProviderDetailActivity, and adds
 * one tag per category id found in the app's second-level category list. The case answer shows or
 * hides the case section and fills the grid. setActivity and setProviderId must be called before
 * onActivityCreated: without an id no request is sent, and updateView uses the activity directly.
 */
package com.belvodex.kj.view.fragment.provider;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belvodex.kj.R;
import com.belvodex.kj.common.LogUtil;
import com.belvodex.kj.common.Utils;
import com.belvodex.kj.model.UserInfo;
import com.belvodex.kj.model.category.CategoryItem;
import com.belvodex.kj.model.res.ComCaseRes;
import com.belvodex.kj.model.res.ProviderIntroRes;
import com.belvodex.kj.net.core.IResultHandler;
import com.belvodex.kj.net.core.ReqCode;
import com.belvodex.kj.net.get.ProviderCaseGet;
import com.belvodex.kj.net.get.ProviderIntroGet;
import com.belvodex.kj.view.activity.ProviderCaseListActivity;
import com.belvodex.kj.view.activity.ProviderDetailActivity;
import com.belvodex.kj.view.adapter.ProviderCaseAdapter;
import com.belvodex.kj.view.application.KjApp;
import com.belvodex.kj.view.core.AbsFragment;
import com.belvodex.kj.view.layout.StretchableGrid;
import com.belvodex.kj.view.widget.FlowLayout;

import java.util.ArrayList;

/*
 * 基本信息
 */
public class ProviderBasicInfoFragment extends AbsFragment implements IResultHandler {

    //所属行业
    private TextView tv_provider_basic_industry;
    //办公地址
    private TextView tv_provider_basic_address;
    //营业执照
    private TextView tv_provider_basic_auth;
    //联系方式
    private TextView tv_provider_basic_phone;
    private TextView tv_provider_basic_contact;
    //企业标签
    private FlowLayout flow_lay_provider_tag;

    private RelativeLayout rl_provider_basic_case;
    //服务商案例
    private TextView tv_provider_basic_case_num;
    private TextView tv_provider_basic_case_more;
    private StretchableGrid grid_provider_basic_albums;

    //企业简介
    private TextView tv_provider_basic_intro;

    /**
     * Host activity set through setActivity; updateView calls it with no null check, so it must be
     * set before the intro answer arrives.
     */
    private ProviderDetailActivity activity;
    //服务商id
    private String providerId;

    /**
     * Created on the first getProviderCase call and reused by later calls.
     */
    private ProviderCaseGet get;
    /**
     * Second-level categories, used to turn the intro's category ids into tag names.
     */
    private ArrayList<CategoryItem> cate2s;

    // 服务商介绍
    private ProviderIntroRes.ProviderIntro intro;


    @Override
    public int getRootViewID() {
        return R.layout.fragment_provider_basic_info;
    }

    @Override
    public void findView(View rootView) {
        tv_provider_basic_industry = getView(R.id.tv_provider_basic_industry);
        tv_provider_basic_address = getView(R.id.tv_provider_basic_address);
        tv_provider_basic_auth = getView(R.id.tv_provider_basic_auth);
        tv_provider_basic_phone = getView(R.id.tv_provider_basic_phone);
        tv_provider_basic_contact = getView(R.id.tv_provider_basic_contact);
        flow_lay_provider_tag = getView(R.id.flow_lay_provider_tag);
        rl_provider_basic_case = getView(R.id.rl_provider_basic_case);
        tv_provider_basic_case_num = getView(R.id.tv_provider_basic_case_num);
        tv_provider_basic_case_more = getView(R.id.tv_provider_basic_case_more);
        grid_provider_basic_albums = getView(R.id.grid_provider_basic_albums);
        grid_provider_basic_albums.setFocusable(false);
        tv_provider_basic_intro = getView(R.id.tv_provider_basic_intro);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Loaded here, before onActivityCreated sends the requests, so the list is ready when the
        // intro answer is handled.
        cate2s = KjApp.getApp().getCate2();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The two requests are independent, and handleResult dispatches by code, so their answers
        // can be handled in either order.
        getComIntro();
        getProviderCase();
    }

    public void setActivity(ProviderDetailActivity activity){
        this.activity = activity;
    }

    public void setProviderId(String providerId) {
        this.providerId = providerId;
    }

    /**
     * 获取服务商的案例
     */
    private void getProviderCase() {
        if(get==null){
            get = new ProviderCaseGet(this);
        }
        if(!TextUtils.isEmpty(providerId)){
            get.setProviderId(providerId);
            // After refresh the page size is set to 4, matching the four-slot case preview, and
            // then the request is sent.
            get.refresh();
            get.setPageSize(4);
            get.get(getActivity());
        }
    }

    /**
     * 获取服务商信息
     */
    private void getComIntro() {
        if(!TextUtils.isEmpty(providerId)){
            // 当前用户
            UserInfo info = KjApp.getApp().getUserInfo();
            // With no logged-in user the request is still sent, with an empty user id.
            String uId="";
            if(info!=null){
                uId= info.getUserId();
            }

            // A new local request is built on each call; it shadows the reused case request field.
            ProviderIntroGet get = new ProviderIntroGet(this);
            get.setProviderId(providerId);
            get.setUserId(uId);
            get.get(getActivity());
        }
    }

    @Override
    public void handleResult(String result, ReqCode code) {
        // Any other request code is ignored.
        if(code==ReqCode.PROVIDER_INTRO){
            handleIntro(result);
        }else if(code==ReqCode.PROVIDER_CASE){
            handleCaseGet(result);
        }
    }

    /**
     * 处理获取的数据
     *
     * @param result
     */
    private void handleIntro(String result) {
        ProviderIntroRes res= Utils.jsonToBean(result,ProviderIntroRes.class);
        // Only the first intro in the data list is used; a null or empty list shows a retry tip
        // and leaves the views as they were.
        ArrayList<ProviderIntroRes.ProviderIntro> data = res.getData();
        if(data!=null&&data.size()>0){
            intro=data.get(0);
            updateView(intro);
        }else{
            showTips("获取数据失败，请重新获取");
        }
    }

    /**
     * 更新界面展示
     *
     * @param intro
     */
    private void updateView(ProviderIntroRes.ProviderIntro intro) {
        //更新上部视图
        activity.updateInfo(intro.getProviderLogo(), intro.getProviderName());
        activity.setQq(intro.getQq());
        activity.updateCollect(intro.getIsCollection());
        //更新行业技能
        tv_provider_basic_industry.setText("所属行业："+intro.getCategoryName());
        //更新办公地址
        tv_provider_basic_address.setText("办公地址："+intro.getAddress());
        //更新营业执照
        String auth = intro.getAuthorCertification();
        // "1" shows personal certification, "2" shows enterprise certification, and "0" and "3"
        // both show uncertified; any other value leaves the layout's text.
        switch(auth){
            case "0":
                tv_provider_basic_auth.setText("营业执照：未认证");
                break;
            case "1":
                tv_provider_basic_auth.setText("营业执照：个人认证");
                break;
            case "2":
                tv_provider_basic_auth.setText("营业执照：企业认证");
                break;
            case "3":
                tv_provider_basic_auth.setText("营业执照：未认证");
                break;
        }
        //更新联系方式，只匹配是否认证了手机
        String phone = intro.getPhone();
        // Only whether a phone is present is shown; the number itself is never displayed.
        if(!TextUtils.isEmpty(phone)){
            tv_provider_basic_phone.setText("联系方式：手机已认证");
        }else{
            tv_provider_basic_phone.setText("联系方式：手机未认证");
        }
        //更新联系人
        tv_provider_basic_contact.setText("联  系  人："+intro.getContactName());
        //更新企业简介
        String describe = intro.getEnterpriseIntro();
        // The HTML is parsed and then flattened with toString, so markup is dropped: for example
        // "<b>Hi</b>" shows as plain Hi. A null intro is treated as empty.
        Spanned spanned = Html.fromHtml(describe == null ? "" : describe);
        tv_provider_basic_intro.setText(spanned.toString());
        //更新专长行业描述
        String ids = intro.getProviderCategoryClassIds();
        // The ids arrive comma-separated: "3,,7" splits into "3", "" and "7", and the empty entry
        // is skipped by the isEmpty check below.
        String[] cateIds = ids.split(",");
        LogUtil.info("行业分类数组长度为"+cateIds.length);
        for(String cateId : cateIds){
            if(!TextUtils.isEmpty(cateId)){
                CategoryItem item = Utils.findCateById(cate2s, cateId);
                // An id not found in cate2s is skipped; later tags are still added.
                if(item==null)continue;
                String name = item.getCategoryShortName();
                putCate1s2Holder(name);
            }
        }
    }

    /**
     * Adds one tag label to the flow layout with left and top margins of space_size_10, so
     * neighbouring tags are spaced apart.
     */
    private void putCate1s2Holder(String name) {

        ViewGroup.MarginLayoutParams param = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        int margin=getActivity().getResources().getDimensionPixelOffset(R.dimen.space_size_10);
        param.leftMargin=margin;
        param.topMargin=margin;
        TextView label = getLabel(name);
        flow_lay_provider_tag.addView(label, param);
    }

    /**
     * The label is single-line and ellipsized at the end, so a long category name is cut with an
     * ellipsis instead of wrapping.
     */
    private TextView getLabel(String text) {
        TextView label = new TextView(getActivity());
        label.setTextColor(Color.WHITE);
        label.setBackgroundResource(R.drawable.shape_btn_can_bid);
        label.setGravity(Gravity.CENTER);
        label.setSingleLine(true);
        label.setEllipsize(TextUtils.TruncateAt.END);
        int horPadding = getActivity().getResources().getDimensionPixelOffset(R.dimen.space_size_5);
        int verPadding = getActivity().getResources().getDimensionPixelOffset(R.dimen.space_size_1);
        label.setPadding(horPadding,verPadding,horPadding,verPadding);
        label.setText(text);
        return label;
    }

    /**
     * 处理服务商案例，展示前四项
     * @param result
     */
    private void handleCaseGet(String result) {
        // Code "000" means success; any other code shows the server's message instead.
        ComCaseRes res= Utils.jsonToBean(result,ComCaseRes.class);
        if(!res.getCode().equals("000")){
            showTips(res.getMsg());
        }else{
            ArrayList<ComCaseRes.ComCaseItem> list = res.getData();
            int size = list.size();
            // No cases: the section is hidden, the count reads 0 and the "more" link is disabled.
            if(size<=0){
                rl_provider_basic_case.setVisibility(View.GONE);
                tv_provider_basic_case_num.setText("服务商案例(0)");
                tv_provider_basic_case_more.setEnabled(false);
            }else{
                rl_provider_basic_case.setVisibility(View.VISIBLE);
                // The count is the size of the returned list, not a separate total from the
                // server.
                tv_provider_basic_case_num.setText("服务商案例("+list.size()+")");
                tv_provider_basic_case_more.setEnabled(true);
                // The listener keeps the providerId value from this moment.
                tv_provider_basic_case_more.setOnClickListener(new MoreCaseListener(providerId));
                ProviderCaseAdapter adapter=new ProviderCaseAdapter(list,getActivity());
                grid_provider_basic_albums.setAdapter(adapter);
            }
        }
    }

    /**
     * Opens ProviderCaseListActivity with the provider id as the "providerId" extra; it does
     * nothing when the id is empty.
     */
    private class MoreCaseListener implements View.OnClickListener{

        private String providerId;
        public MoreCaseListener(String providerId){
            this.providerId=providerId;
        }
        @Override
        public void onClick(View v) {
            if(!TextUtils.isEmpty(providerId)){
                Intent intent = getIntent(ProviderCaseListActivity.class);
                intent.putExtra("providerId",providerId);
                getActivity().startActivity(intent);
            }
        }
    }

}
