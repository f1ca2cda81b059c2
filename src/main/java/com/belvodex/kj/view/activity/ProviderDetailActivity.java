/*
 * Shows a service provider's detail screen: a header with logo and company name, two tabs (basic
 * info and evaluations) backed by fragments that share one container, a title button for
 * collecting the provider, and a footer with QQ and store actions. onCreate reads providerId and
 * canStore from the intent before the base class sets up the page, and findView and putFragments
 * then read them. updateInfo, updateCollect and setQq are public so the header, title button and
 * QQ target can be filled once data is known. btnOnMenu and btnStoreProvider send the same
 * add-partner request, but only the btnOnMenu result reaches handleResult and changes the title
 * button.
 */
package com.belvodex.kj.view.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belvodex.kj.R;
import com.belvodex.kj.common.LoginUtil;
import com.belvodex.kj.common.ToastHelper;
import com.belvodex.kj.common.Utils;
import com.belvodex.kj.model.BaseModel;
import com.belvodex.kj.model.UserInfo;
import com.belvodex.kj.model.res.ProviderIntroRes;
import com.belvodex.kj.net.core.IResultHandler;
import com.belvodex.kj.net.core.ReqCode;
import com.belvodex.kj.net.get.AddPartnerGet;
import com.belvodex.kj.view.application.KjApp;
import com.belvodex.kj.view.core.AbsFragment;
import com.belvodex.kj.view.core.AbsFragmentActivity;
import com.belvodex.kj.view.core.IPage;
import com.belvodex.kj.view.fragment.provider.ProviderBasicInfoFragment;
import com.belvodex.kj.view.fragment.provider.ProviderEvaluateFragment;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class ProviderDetailActivity extends AbsFragmentActivity implements IResultHandler, IPage {

    private RelativeLayout rl_provider_detail_holder;
    private RadioButton rb_provider_detail_basic;
    private ImageView iv_provider_basic_bottom;
    private RelativeLayout rl_provider_evaluate_holder;
    private RadioButton rb_provider_detail_evaluate;
    private ImageView iv_provider_evaluate_bottom;
    private ProviderBasicInfoFragment basicInfoFragment;
    private ProviderEvaluateFragment evaluateFragment;
    private TextView btn_title_right;
    private ProviderIntroRes.ProviderIntro intro;
    private String providerId;
    private ImageView iv_intro_logo;
    private TextView tv_intro_com_name;
    /**
     * Stays null until setQq is called, so btnStartQQ shows a tip instead of opening a chat until
     * then.
     */
    private String qq;
    private LinearLayout ll_provider_detail_footer;
    /**
     * Defaults to true; only an explicit false "canStore" extra hides the footer and leaves the
     * title button with empty text.
     */
    private boolean canStore = true;
    private TextView tv_provider_detail_qq;
    private TextView tv_provider_detail_store;

    public void setQq(String qq) {
        this.qq = qq;
    }

    public void setProviderId(String providerId) {
        this.providerId = providerId;
    }

    @Override
    protected IPage getIPage() {
        return this;
    }

    @Override
    protected FragmentActivity getCurrActivity() {
        return this;
    }

    @Override
    protected int getRootViewID() {
        return R.layout.activity_provider_detail;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Intent intent = getIntent();
        providerId = intent.getStringExtra("providerId");
        if(intent.hasExtra("canStore")){
            // The hasExtra check and the default of true both keep canStore true when the extra is
            // absent.
            canStore = intent.getBooleanExtra("canStore",true);
        }
        // Called after the extras are read so providerId and canStore are already set for any
        // setup the base class runs here.
        super.onCreate(savedInstanceState);
    }

    @Override
    public void putFragments(ArrayList<AbsFragment> fragments) {
        // Both fragments get this activity and the same providerId; the order they are added gives
        // index 0 to basic info and 1 to evaluations, which getDefaultIndex and the switchPage
        // calls in OnIndiChanged rely on.
        basicInfoFragment = new ProviderBasicInfoFragment();
        basicInfoFragment.setActivity(this);
        basicInfoFragment.setProviderId(providerId);
        evaluateFragment = new ProviderEvaluateFragment();
        evaluateFragment.setActivity(this);
        evaluateFragment.setProviderId(providerId);

        fragments.add(basicInfoFragment);
        fragments.add(evaluateFragment);
    }

    @Override
    public int getDefaultIndex() {
        return 0;
    }

    @Override
    public int getHolderID() {
        return R.id.fl_provider_detail_holder;
    }

    @Override
    protected void findView(View rootLayout) {
        // The title's right button collects the provider (btnOnMenu), except on the user's own site.
        setTitleLayout("服务商详情", canStore ? getString(R.string.collect) : "");
        // Kept so updateCollect can later change this button's text and enabled state.
        btn_title_right = getTvRight();

        iv_intro_logo = getView(R.id.iv_intro_logo);
        tv_intro_com_name = getView(R.id.tv_intro_com_name);
        ll_provider_detail_footer = getView(R.id.ll_provider_detail_footer);
        tv_provider_detail_qq = getView(R.id.tv_provider_detail_qq);
        tv_provider_detail_store = getView(R.id.tv_provider_detail_store);
        //设置显示底部
        if(canStore){
            ll_provider_detail_footer.setVisibility(View.VISIBLE);
        }else {
            ll_provider_detail_footer.setVisibility(View.GONE);
        }

        rl_provider_detail_holder = getView(R.id.rl_provider_detail_holder);
        rb_provider_detail_basic = getView(R.id.rb_provider_detail_basic);
        iv_provider_basic_bottom = getView(R.id.iv_provider_basic_bottom);
        rl_provider_evaluate_holder = getView(R.id.rl_provider_evaluate_holder);
        rb_provider_detail_evaluate = getView(R.id.rb_provider_detail_evaluate);
        iv_provider_evaluate_bottom = getView(R.id.iv_provider_evaluate_bottom);

        // One listener serves both tab holders and tells them apart by view id in onClick.
        OnIndiChanged indiChanged = new OnIndiChanged();
        rl_provider_detail_holder.setOnClickListener(indiChanged);
        rl_provider_evaluate_holder.setOnClickListener(indiChanged);
    }

    public void updateInfo(String logo, String name) {
        // The logo is loaded only when a URL is given; the same default bitmap is passed for both
        // image slots in display. The name is set either way.
        if (!TextUtils.isEmpty(logo)) {
            Bitmap bm = Utils.getBitMapNone(getCurrActivity());
            Utils.getImageLoader(this).display(iv_intro_logo,logo,bm,bm);
        }
        tv_intro_com_name.setText(name);
    }

    public void updateCollect(String isCollect){
        // "0" enables the button with the collect text, "1" disables it with the collected text,
        // and any other value leaves the button as it was.
        if(isCollect.equals("0")){
            btn_title_right.setEnabled(true);
            btn_title_right.setText(getResources().getString(R.string.collect));
        }else if(isCollect.equals("1")){
            btn_title_right.setEnabled(false);
            btn_title_right.setText(getResources().getString(R.string.collected));
        }
    }

    private class OnIndiChanged implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // Each branch checks its own radio button, shows its own underline and hides the
            // other, then switches to the fragment at the matching index (0 basic, 1 evaluate).
            switch (v.getId()) {
                case R.id.rl_provider_detail_holder:
                    rb_provider_detail_basic.setChecked(true);
                    rb_provider_detail_evaluate.setChecked(false);
                    iv_provider_basic_bottom.setVisibility(View.VISIBLE);
                    iv_provider_evaluate_bottom.setVisibility(View.INVISIBLE);

                    switchPage(0);
                    break;
                case R.id.rl_provider_evaluate_holder:
                    rb_provider_detail_evaluate.setChecked(true);
                    rb_provider_detail_basic.setChecked(false);
                    iv_provider_evaluate_bottom.setVisibility(View.VISIBLE);
                    iv_provider_basic_bottom.setVisibility(View.INVISIBLE);

                    switchPage(1);
                    break;
            }
        }
    }

    @Override
    public void btnOnBack(View v) {
        getCurrActivity().finish();
    }

    /**
     * Does nothing more if LoginUtil.isLogin returns false; otherwise records a "bid" analytics
     * event and sends the add-partner request with this activity as handler, so the reply goes to
     * handleResult.
     */
    public void btnOnMenu(View v) {
        UserInfo userInfo = KjApp.getApp().getUserInfo();
        if(!LoginUtil.isLogin(getCurrActivity(),userInfo)){
            return;
        }
        MobclickAgent.onEvent(getCurrActivity(),"bid");
        String userId = userInfo.getUserId();
        AddPartnerGet get = new AddPartnerGet(this);
        get.setProviderId(providerId);
        get.setUserId(userId);
        get.get(getCurrActivity(), true);
    }

    @Override
    public void handleResult(String result, ReqCode reqCode) {
        // Only ADD_PARTNER replies are handled; code "000" shows a success tip and calls
        // updateCollect("1"), which disables the title button, and any other code shows the
        // server's message.
        if (reqCode == ReqCode.ADD_PARTNER) {
            BaseModel baseModel = Utils.jsonToBean(result, BaseModel.class);
            if (baseModel.getCode().equals("000")) {
                showTips("收藏成功");
                updateCollect("1");
            } else {
                showTips(baseModel.getMsg());
            }
        }
    }

    /**
     *  打开qq
     */
    public void btnStartQQ(View v){
        // An empty or null qq stops here with a tip, so startQQ is only reached with a number.
        if(TextUtils.isEmpty(qq)){
            showTips("服务商QQ号为空");
            return;
        }
        startQQ(qq);
    }

    /**
     *  收藏服务商
     */
    public void btnStoreProvider(View v){
        UserInfo userInfo = KjApp.getApp().getUserInfo();
        if(!LoginUtil.isLogin(getCurrActivity(),userInfo)){
            return;
        }
        String userId = userInfo.getUserId();
        // This handler only shows the server's message; unlike handleResult it leaves the title
        // button unchanged.
        AddPartnerGet get = new AddPartnerGet(new IResultHandler() {
            @Override
            public void handleResult(String json, ReqCode code) {
                BaseModel  baseModel = Utils.jsonToBean(json,BaseModel.class);
                //返回服务端返回的信息
                ToastHelper.showTips(getCurrActivity(),baseModel.getMsg());
            }
        });
        get.setProviderId(providerId);
        get.setUserId(userId);
        // Unlike btnOnMenu, get is called here without the extra true argument.
        get.get(getCurrActivity());
    }

    private void startQQ(String qq) {
        if (TextUtils.isEmpty(qq)) {
            this.showTips("QQ号码不能为空");
        } else {
            try {
                String url = "mqqwpa://im/chat?chat_type=wpa&uin=" + qq;
                // If no installed app can open this URI, startActivity throws, and the catch below
                // reports that QQ is not installed.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            } catch (Exception e) {
                this.showTips("您的设备未安装QQ软件");
            }
        }
    }
}
