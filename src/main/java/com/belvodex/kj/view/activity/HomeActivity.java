/*
 * Main screen holding four tab fragments in one container, switched by the bottom radio group
 * through the base class's switchPage index. putFragments creates the fragments in a fixed order,
 * and that order is the index each radio button uses. On creation the screen asks for an app
 * update check, loads category and area data and tries the stored login. It also provides handlers
 * for publishing, which needs a logged-in user, and for opening search.
 */
package com.belvodex.kj.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.RadioGroup;

import com.belvodex.kj.R;
import com.belvodex.kj.common.LogUtil;
import com.belvodex.kj.common.LoginUtil;
import com.belvodex.kj.common.cache.AreaManager;
import com.belvodex.kj.common.cache.AutoLogin;
import com.belvodex.kj.common.cache.CategoryManager;
import com.belvodex.kj.common.cache.StringCallback;
import com.belvodex.kj.view.core.AbsFragment;
import com.belvodex.kj.view.core.AbsFragmentActivity;
import com.belvodex.kj.view.core.IPage;
import com.belvodex.kj.view.fragment.MyProjectFragment;
import com.belvodex.kj.view.fragment.PersonalFragment;
import com.belvodex.kj.view.fragment.ProjectListFragment;
import com.belvodex.kj.view.fragment.ProviderListFragment;
import com.umeng.analytics.MobclickAgent;
import com.umeng.update.UmengUpdateAgent;

import java.util.ArrayList;

public class HomeActivity extends AbsFragmentActivity implements IPage{
    private RadioGroup rg_home_footer;

    private ProjectListFragment marketFragment;
    private ProviderListFragment providerListFragment;
    private MyProjectFragment myProjectFragment;
    private PersonalFragment personalFragment;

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
        return R.layout.activity_home;
    }

    @Override
    protected void findView(View rootView) {
        rg_home_footer = rootView.findViewById(R.id.rg_home_footer);
        rg_home_footer.setOnCheckedChangeListener(new OnChecked());
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // 调用友盟更新
        UmengUpdateAgent.update(getCurrActivity());
        // Start-up data: categories and areas (cached, else fetched) and the stored login. Fetched
        // categories refill the shown tab (its category grid takes them on resume).
        CategoryManager.getInstance(this, new StringCallback() {
            @Override
            public void onGetString(String str) {
                // Re-running the current fragment's onResume lets it redraw with the category data
                // that just arrived, whichever tab is shown.
                getCurrFragment().onResume();
            }
        }).getCategoryJson();
        AreaManager.getInstance(this).getAreaJson();
        new AutoLogin(this).autoLogin();
    }

    @Override
    public void putFragments(ArrayList<AbsFragment> fragments) {
        // The add order is the switch index: 0 project list, 1 provider list, 2 my projects, 3
        // personal. Changing the order here changes which fragment each radio button opens.
        marketFragment = new ProjectListFragment();
        providerListFragment = new ProviderListFragment();
        myProjectFragment = new MyProjectFragment();
        personalFragment = new PersonalFragment();

        fragments.add(marketFragment);
        fragments.add(providerListFragment);
        fragments.add(myProjectFragment);
        fragments.add(personalFragment);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    public int getDefaultIndex() {
        // Index 0, the first fragment added in putFragments, is the one shown when the screen
        // opens.
        return 0;
    }

    @Override
    public int getHolderID() {
        return R.id.fl_home_holder;
    }

    private class OnChecked implements RadioGroup.OnCheckedChangeListener{
        @Override
        public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
            // Each button maps to a fixed fragment index; an id not listed here does nothing.
            switch (checkedId){
                case R.id.rb_home_home: LogUtil.info("首页");
                    switchPage(0);
                    break;
                case R.id.rb_home_market: LogUtil.info("快竞市场");
                    switchPage(1);
                    break;
                case R.id.rb_home_service: LogUtil.info("服务商");
                    switchPage(2);
                    break;
                case R.id.rb_home_personal: LogUtil.info("个人中心");
                    switchPage(3);
                    break;
            }
        }
    }

    /**
     * The analytics event is recorded on every tap, even when the user is not logged in and the
     * publish screen is not opened.
     */
    public void btnPublish(View view){
        String event_id = "publish";
        MobclickAgent.onEvent(getCurrActivity(),event_id);
        if (LoginUtil.isLogin(getCurrActivity())){
            Intent intent = getIntent(PublishActivity.class);
            startActivity(intent);
        }
    }

    public void gotoSearch(View view){
        Intent intent = getIntent(SearchActivity.class);
        getCurrActivity().startActivity(intent);
    }
}
