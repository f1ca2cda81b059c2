/*
 * Shows a swipeable introduction of two full-screen images. Once the last image is reached, a
 * button appears that opens the home screen and finishes the guide, so the guide does not stay on
 * the back stack.
 */
package com.belvodex.kj.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvodex.kj.R;
import com.belvodex.kj.view.core.AbsActivity;

public class GuideActivity extends AbsActivity{
    private ViewPager mPagerGuide;
    private TextView mTvOk;

    private GuidePagerAdapter mAdapter;
    private int[] IMGS;

    @Override
    public Activity getCurrActivity() {
        return this;
    }

    @Override
    public int getRootViewId() {
        return R.layout.activity_guide;
    }

    @Override
    public void findView(View rootView) {
        mPagerGuide = getView(R.id.guide_pager);
        mTvOk = getView(R.id.guide_ok);
        // This array's length drives both the page count and the last-page test below, so adding
        // an image here needs no other change.
        IMGS = new int[] { R.mipmap.guide_0, R.mipmap.guide_1};
        mAdapter = new GuidePagerAdapter();
        mPagerGuide.setAdapter(mAdapter);
        mPagerGuide.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
               // Only the last index shows the button, and swiping back from it hides the button
               // again. Before any page change fires, the button's visibility is whatever the
               // layout gives it.
               if (position == IMGS.length-1){
                   mTvOk.setVisibility(View.VISIBLE);
               }else {
                   mTvOk.setVisibility(View.INVISIBLE);
               }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        mTvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = getIntent(HomeActivity.class);
                startActivity(intent);
                finish();
            }
        });
    }

    private class GuidePagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return IMGS.length;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Each page is a new ImageView stretched with FIT_XY to fill the pager and showing the
            // image for this position. It is added to the container and returned as the page's key
            // object.
            ImageView view = new ImageView(GuideActivity.this);
            ViewGroup.LayoutParams lp = container.getLayoutParams();
            lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            view.setLayoutParams(lp);
            view.setScaleType(ImageView.ScaleType.FIT_XY);
            view.setImageResource(IMGS[position]);
            container.addView(view);
            return view;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // The key object returned by instantiateItem is the view itself, so an identity
            // comparison matches a page to its view.
            return view==object;
        }
    }
}
