/*
 * Basic-info screen showing one of two fragments at a time in one container, chosen by a
 * two-button radio group. Button 0 shows the company info fragment and button 1 the personal info
 * fragment, because those are the indexes at which putFragments adds them. Index 0 is shown when
 * the screen opens.
 */
package com.belvodex.kj.view.activity;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.RadioGroup;

import com.belvodex.kj.R;
import com.belvodex.kj.view.core.AbsFragment;
import com.belvodex.kj.view.core.AbsFragmentActivity;
import com.belvodex.kj.view.core.IPage;
import com.belvodex.kj.view.fragment.ComInfoFragment;
import com.belvodex.kj.view.fragment.PerInfoFragment;

import java.util.ArrayList;

public class InitUserInfoActivity extends AbsFragmentActivity implements IPage{

    private RadioGroup rg_frag_info_indi;

    private ComInfoFragment comInfoFragment;
    private PerInfoFragment perInfoFragment;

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
        return R.layout.activity_init_info;
    }

    @Override
    public void findView(View rootView) {
        setTitleLayout(R.string.basic_info);
        rg_frag_info_indi = rootView.findViewById(R.id.rg_frag_info_indi);
        rg_frag_info_indi.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                // Ids other than the two buttons are ignored, so a new button needs both a case
                // here and a fragment added in putFragments at the matching index.
                switch (checkedId) {
                    case R.id.rb_frag_indi_0:switchPage(0);break;
                    case R.id.rb_frag_indi_1:switchPage(1);break;
                }
            }
        });
    }

    @Override
    public void putFragments(ArrayList<AbsFragment> fragments) {
        comInfoFragment = new ComInfoFragment();
        perInfoFragment = new PerInfoFragment();
        fragments.add(comInfoFragment);
        fragments.add(perInfoFragment);
    }

    @Override
    public int getDefaultIndex() {
        return 0;
    }

    @Override
    public int getHolderID() {
        return R.id.fl_holder_init_user_info;
    }
}
