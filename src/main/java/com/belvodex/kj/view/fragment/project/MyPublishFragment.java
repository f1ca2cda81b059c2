/*
 * Fragment on AbsFragment that gives 0 as its layout id and binds no views.
 */
package com.belvodex.kj.view.fragment.project;

import android.view.View;

import com.belvodex.kj.view.core.AbsFragment;

public class MyPublishFragment extends AbsFragment {

    @Override
    public int getRootViewID() {
        return 0;
    }

    @Override
    public void findView(View rootView) {

    }
}
