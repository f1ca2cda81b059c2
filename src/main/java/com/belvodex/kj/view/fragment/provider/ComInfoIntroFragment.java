/*
 * Loads one provider's profile and fills the intro screen with it. onCreate calls getComIntro,
 * which sends a ProviderIntroGet with providerId and the signed-in user's id. handleResult routes
 * the PROVIDER_INTRO response to handleIntro. handleIntro takes the first entry and hands it to
 * updateView, which fills the views and passes the entry's collection flag to the host activity
 * when one was given through setActivity. providerId must be set before onCreate, or no request is
 * sent.
 */
package com.belvodex.kj.view.fragment.provider;

import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvodex.kj.R;
import com.belvodex.kj.common.Utils;
import com.belvodex.kj.model.UserInfo;
import com.belvodex.kj.model.res.ProviderIntroRes;
import com.belvodex.kj.model.res.ProviderIntroRes.ProviderIntro;
import com.belvodex.kj.net.core.IResultHandler;
import com.belvodex.kj.net.core.ReqCode;
import com.belvodex.kj.net.get.ProviderIntroGet;
import com.belvodex.kj.view.activity.ProviderDetailActivity;
import com.belvodex.kj.view.application.KjApp;
import com.belvodex.kj.view.core.AbsFragment;

import java.util.ArrayList;

public class ComInfoIntroFragment extends AbsFragment implements
        IResultHandler {

    private String providerId;
    /**
     * The last entry shown by updateView.
     */
    private ProviderIntro intro;
    private String caseJson;
    private ProviderDetailActivity activity;

    private ImageView iv_intro_logo;
    private TextView tv_intro_com_name;
    private TextView tv_intro_class_1;
    private TextView tv_intro_class_3;
    private TextView tv_intro_status;
    private TextView tv_intro_contact;
    private TextView tv_intro_phone;
    private TextView tv_intro_qq;
    private TextView tv_intro_address;
    private TextView tv_intro_com_intro;

    @Override
    public int getRootViewID() {
        return R.layout.fragment_com_intro;
    }

    @Override
    public void findView(View rootView) {
        iv_intro_logo = rootView.findViewById(R.id.iv_intro_logo);
        tv_intro_com_name = rootView
                .findViewById(R.id.tv_intro_com_name);
        tv_intro_class_1 = rootView
                .findViewById(R.id.tv_intro_class_1);
        tv_intro_class_3 = rootView
                .findViewById(R.id.tv_intro_class_3);
        tv_intro_status = rootView.findViewById(R.id.tv_intro_status);
        tv_intro_contact = rootView
                .findViewById(R.id.tv_intro_contact);
        tv_intro_phone = rootView.findViewById(R.id.tv_intro_phone);
        tv_intro_qq = rootView.findViewById(R.id.tv_intro_qq);
        tv_intro_address = rootView
                .findViewById(R.id.tv_intro_address);
        tv_intro_com_intro = rootView
                .findViewById(R.id.tv_intro_com_intro);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getComIntro();
    }

    public void setProviderId(String providerId) {
        this.providerId = providerId;
    }

    private void getComIntro() {
        // With no providerId nothing is requested and the views keep their layout defaults.
        if (!TextUtils.isEmpty(providerId)) {
            UserInfo info = KjApp.getApp().getUserInfo();
            // Without user info the id stays empty and the request is still sent.
            String uId = "";
            if (info != null) {
                uId = info.getUserId();
            }
            ProviderIntroGet get = new ProviderIntroGet(this);
            get.setProviderId(providerId);
            get.setUserId(uId);
            get.get(getActivity());
        }
    }

    @Override
    public void handleResult(String result, ReqCode code) {
        if (code == ReqCode.PROVIDER_INTRO) {
            handleIntro(result);
        }
    }

    private void handleIntro(String result) {
        // The response code is not checked here. Any response whose data has an entry is shown,
        // and a null or empty data list shows the retry tip.
        ProviderIntroRes res = Utils.jsonToBean(result, ProviderIntroRes.class);
        ArrayList<ProviderIntro> data = res.getData();
        // Only the first entry is used; any further entries are ignored.
        if (data != null && data.size() > 0) {
            intro = data.get(0);
            updateView(intro);
        } else {
            showTips("获取数据失败，请重新获取");
        }
    }

    private void updateView(ProviderIntro intro) {
        // The logo is displayed through the shared image loader from Utils, using the value of
        // getProviderLogo.
        Utils.getImageLoader(getActivity()).display(iv_intro_logo,
                intro.getProviderLogo());
        tv_intro_com_name.setText(intro.getProviderName());
        tv_intro_class_1.setText(intro.getCategoryName());
        tv_intro_class_3.setText(intro.getPrimaryCategoryNames());
        // auth is mapped to an empty string before the switch, because switching on a null String
        // throws NullPointerException.
        String auth = intro.getAuthorCertification();
        // "0" and "3" both read as uncertified, and any other value, or none, leaves the previous
        // status text.
        switch (auth == null ? "" : auth) {
            case "0":
                tv_intro_status.setText("未认证");
                break;
            case "1":
                tv_intro_status.setText("个人认证");
                break;
            case "2":
                tv_intro_status.setText("企业认证");
                break;
            case "3":
                tv_intro_status.setText("未认证");
                break;
        }
        tv_intro_contact.setText(intro.getContactName());
        tv_intro_phone.setText(intro.getPhone());
        tv_intro_qq.setText(intro.getQq());
        tv_intro_address.setText(intro.getAddress());
        String describe = intro.getEnterpriseIntro();
        // A null description becomes empty. Html.fromHtml removes the tags and decodes the
        // entities, and toString drops the styling, so the view shows plain text.
        String text = Html.fromHtml(describe == null ? "" : describe).toString();
        tv_intro_com_intro.setText(text);
        String collect = intro.getIsCollection();
        // When setActivity was not called, the collection flag is not passed on.
        if(activity != null){
        	activity.updateCollect(collect);
        }
    }

    public void setActivity(ProviderDetailActivity activity) {
        this.activity = activity;
    }

}
