/*
 * Builds the home screen: a header with fixed project figures, a search bar that opens
 * SearchActivity, an auto-scrolling image pager with a circle indicator, and a category list.
 * findView binds the list before initHeader and initCategory run, because setCategory writes its
 * adapter into it. Category JSON comes either straight from CategoryManager or through its
 * StringCallback, and both paths go through setCategory. Auto-scroll is started when the header is
 * built and again in onResume, and stopped in onPause.
 */
package com.belvodex.kj.view.fragment;

import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belvodex.kj.R;
import com.belvodex.kj.common.Utils;
import com.belvodex.kj.common.cache.CategoryManager;
import com.belvodex.kj.common.cache.StringCallback;
import com.belvodex.kj.model.category.CategoryData;
import com.belvodex.kj.model.category.CategoryItem;
import com.belvodex.kj.view.activity.SearchActivity;
import com.belvodex.kj.view.adapter.HomeCateListAdapter;
import com.belvodex.kj.view.core.AbsFragment;
import com.belvodex.kj.view.layout.StretchableListView;
import com.belvodex.kj.view.widget.auto.AutoScrollViewPager;
import com.belvodex.kj.view.widget.auto.IAutoScroll;
import com.belvodex.kj.view.widget.auto.ImagePagerAdapter;
import com.belvodex.kj.view.widget.auto.indicator.CirclePageIndicator;

import java.util.ArrayList;

public class HomeFragment extends AbsFragment implements IAutoScroll
{
	private AutoScrollViewPager		autoScrollViewPager;
	private CirclePageIndicator		autoScrollIndicator;
	private ImagePagerAdapter		imagePagerAdapter;
	private StretchableListView		stretch_list_home_category;
	private TextView				tv_home_project_count;
	private TextView				tv_home_project_money;
	private ArrayList<String>		pageUrls;

	private RelativeLayout			rl_home_header_search;

	@Override
	public int getRootViewID()
	{
		return R.layout.fragment_home;
	}

	@Override
	public void findView(View rootView)
	{

		stretch_list_home_category = rootView
				.findViewById(R.id.stretch_list_home_category);
		stretch_list_home_category.setFocusable(false);
		initHeader(rootView);
		initCategory(rootView);
	}

	private void initCategory(View rootView)
	{
		CategoryManager mgr = CategoryManager.getInstance(getActivity(),
				new StringCallback()
				{

					@Override
					public void onGetString(String result)
					{
						setCategory(result);
					}
				});
		// JSON already available is shown at once when non-empty; the callback covers a result
		// handed over through it.
		String result = mgr.getCategoryJson();
		if (!TextUtils.isEmpty(result))
		{
			setCategory(result);
		}
	}

	private void setCategory(String result)
	{
		// Each call builds a new adapter from the parsed data, so the latest JSON replaces
		// whatever list was shown before.
		CategoryData fromJson = Utils.jsonToBean(result, CategoryData.class);
		ArrayList<CategoryItem> list = fromJson.getData();
		HomeCateListAdapter homeCateListAdapter = new HomeCateListAdapter(
				getActivity(), list);
		stretch_list_home_category.setAdapter(homeCateListAdapter);
	}

	private void initHeader(View rootView)
	{
		tv_home_project_count = rootView
				.findViewById(R.id.tv_home_project_count);
		tv_home_project_money = rootView
				.findViewById(R.id.tv_home_project_money);
		// Html.fromHtml renders the font tags, so only the fixed numbers inside them appear in
		// red.
		String htmlCount = "有效项目<font color=\"red\">300</font>项";
		String htmlMoney = "已成交<font color=\"red\">2749857</font>元";
		tv_home_project_count.setText(Html.fromHtml(htmlCount));
		tv_home_project_money.setText(Html.fromHtml(htmlMoney));

		rl_home_header_search = rootView
				.findViewById(R.id.rl_home_header_search);
		rl_home_header_search.setOnClickListener(new SearchClick());
		autoScrollViewPager = rootView
				.findViewById(R.id.auto_scroll_homepage);
		autoScrollIndicator = rootView
				.findViewById(R.id.auto_indicator_homepage);

		// The pager adapter gets these two image URLs in this order, which is the order the pages
		// appear.
		pageUrls = new ArrayList<String>();
		pageUrls.add("http://m.shop.example/img/images/tu11.jpg");
		pageUrls.add("http://m.shop.example/img/images/index_21.png");

		imagePagerAdapter = new ImagePagerAdapter(getActivity(), this);
		imagePagerAdapter.setPicList(pageUrls);
		autoScrollViewPager.setAdapter(imagePagerAdapter);

		// The indicator follows this pager and starts at page 0.
		autoScrollIndicator.setViewPager(autoScrollViewPager, 0);
		autoScrollIndicator.setRadius(5);
		autoScrollIndicator.setOrientation(0);
		autoScrollIndicator.setStrokeWidth(8);
		autoScrollIndicator.setSnap(true);

		autoScrollViewPager.setInterval(3500);
		autoScrollViewPager.setSlideBorderMode(0);
		autoScrollViewPager.setCycle(true);
		autoScrollViewPager.setBorderAnimation(true);
		autoScrollViewPager.startAutoScroll();
	}

	@Override
	public void onClickPosition(int position)
	{
	}

	@Override
	public void onResume()
	{
		super.onResume();
		// Paired with stopAutoScroll in onPause, so the pager does not keep advancing while the
		// fragment is paused.
		autoScrollViewPager.startAutoScroll();

	}

	@Override
	public void onPause()
	{
		super.onPause();
		autoScrollViewPager.stopAutoScroll();

	}

	private class SearchClick implements View.OnClickListener
	{

		@Override
		public void onClick(View v)
		{
			// getIntent from AbsFragment builds the intent, and the host activity starts it.
			Intent intent = getIntent(SearchActivity.class);
			getActivity().startActivity(intent);
		}

	}
}
