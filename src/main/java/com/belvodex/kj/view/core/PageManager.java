/*
 * Keeps a list of fragments filled by an IPage and shows one at a time in the IPage's holder
 * container. The constructor adds only the default fragment. switchPage adds each other fragment
 * the first time it is chosen, shows the chosen one and hides the rest, using one committed
 * transaction per fragment. currIndex records the shown page and sets the slide direction when
 * animation is on.
 */
package com.belvodex.kj.view.core;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.belvodex.kj.R;

import java.util.ArrayList;

public class PageManager {
	private FragmentActivity mActivity;
    private FragmentManager manager;
    private int currIndex = -1;
    private ArrayList<AbsFragment> fragments;
    private boolean needAnim = false;
    private IPage iPage;

    public PageManager(FragmentActivity activity , IPage iPage) {
    	this.mActivity= activity;
        this.iPage = iPage;
        fragments = new ArrayList<AbsFragment>();
        init(iPage.getHolderID());
    }

    public void init(int holderID) {
        manager = mActivity.getSupportFragmentManager();
        iPage.putFragments(fragments);
        FragmentTransaction transaction = manager.beginTransaction();
        // putFragments must have added more fragments than getDefaultIndex(); for a default index
        // of 2, at least three are needed or the get below throws.
        currIndex = iPage.getDefaultIndex();

        AbsFragment fragment = fragments.get(iPage.getDefaultIndex());
        transaction.add(holderID, fragment);
        transaction.commit();
    }

    public void switchPage(int page) {
        // Choosing the page already shown does nothing.
        if (currIndex == page) {
            return;
        }
        for (int i = 0; i < fragments.size(); i++) {
            Fragment fragment = fragments.get(i);
            FragmentTransaction ft = obtainFragmentTransaction(page);

            if (page == i) {
                if (fragment.isAdded()) {
                    // For an already-added fragment, onResume and onPause are called directly
                    // here, besides show and hide.
                    fragment.onResume();
                } else {
                    ft.add(iPage.getHolderID(), fragment);
                }
                ft.show(fragment);
            } else {
                fragment.onPause();
                ft.hide(fragment);
            }
            ft.commit();
        }
        // currIndex changes only after the loop, so each transaction compares the new page with
        // the old one; going from 0 to 2 slides left.
        currIndex = page;
    }

    private FragmentTransaction obtainFragmentTransaction(int index) {
        FragmentTransaction ft = mActivity.getSupportFragmentManager().beginTransaction();
        if (needAnim) {
            // A higher index slides left and any other index slides right; with needAnim false, no
            // animation is set.
            if (index > currIndex) {
                ft.setCustomAnimations(R.anim.slide_left_in, R.anim.slide_left_out);
            } else {
                ft.setCustomAnimations(R.anim.slide_right_in, R.anim.slide_right_out);
            }
        }
        return ft;
    }

    /**
     * Only shows or hides fragments, with no adding and no lifecycle calls, so it fits only when
     * every fragment has already been added.
     */
    private void operatePage(int page) {
        for (int i = 0; i < fragments.size(); i++) {
            AbsFragment fragment = fragments.get(i);
            FragmentTransaction ft = mActivity.getSupportFragmentManager().beginTransaction();
            if (needAnim) {
                if (page > currIndex) {
                    ft.setCustomAnimations(R.anim.slide_left_in, R.anim.slide_left_out);
                } else {
                    ft.setCustomAnimations(R.anim.slide_right_in, R.anim.slide_right_out);
                }
            }
            if (page == i) {
                ft.show(fragment);
            } else {
                ft.hide(fragment);
            }
            ft.commit();
            currIndex = page;
        }
    }

    public AbsFragment getCurrFragment() {
        // currIndex is set in init, so after construction this returns the default fragment until
        // a switch happens.
        return fragments.get(currIndex);
    }

    public void setNeedAnim(boolean needAnim) {
        this.needAnim = needAnim;
    }

	public int getIndex() {
		return currIndex;
	}
}
