/*
 * Shows a two-page screen of customers and providers on a plain FragmentActivity, building its own
 * title bar from the inflated layout. A RadioGroup and a ViewPager are kept in step both ways:
 * checking a button turns the page, and turning the page checks the matching button. onCreate must
 * run findView before initViewPager, because findView assigns the pager that initViewPager fills.
 */
package com.belvodex.kj.view.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.belvodex.kj.R;
import com.belvodex.kj.common.LogUtil;
import com.belvodex.kj.view.core.AbsFragment;
import com.belvodex.kj.view.core.FragmentAdapter;
import com.belvodex.kj.view.fragment.mypartner.MyCustomerFragment;
import com.belvodex.kj.view.fragment.mypartner.MyProviderFragment;

import java.util.ArrayList;

/**
 * 我的合作伙伴
 */
public class MyPartnerActivity extends FragmentActivity {
	private View rootView;
	private TextView tv_title_text;
	private TextView btn_title_right;
	private LayoutInflater inflater;

	private RadioGroup rg_partner_indicate;
	private ViewPager vp_partner_page;
	private ArrayList<AbsFragment> fragmentList;
	private FragmentAdapter fragmentAdapter;

	/**
	 * Returns this activity as the context for inflating, toasts and finishing.
	 */
	private FragmentActivity getActivity() {
		return this;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		inflater = LayoutInflater.from(getActivity());
		// Inflated with no parent and then set as the content view; findView looks up every child
		// inside this root.
		rootView = inflater.inflate(R.layout.activity_my_partner, null);
		setContentView(rootView);
		// findView assigns vp_partner_page, which initViewPager needs, so the order must stay.
		findView(rootView);
		initViewPager();
	}

	private void findView(View rootView) {
		tv_title_text = rootView.findViewById(R.id.tv_title_text);
		tv_title_text.setText("合作伙伴");
		btn_title_right = rootView.findViewById(R.id.btn_title_right);
		// The right title button is hidden; btnOnMenu only writes a log line.
		btn_title_right.setVisibility(View.INVISIBLE);
		rg_partner_indicate = rootView.findViewById(R.id.rg_partner_indicate);

		vp_partner_page = rootView.findViewById(R.id.vp_partner_page);
		rg_partner_indicate.setOnCheckedChangeListener(new OnCheckChange(vp_partner_page));
		vp_partner_page.addOnPageChangeListener(new MyOnPageChangeListener());

	}

	private void initViewPager() {
		fragmentList = new ArrayList<AbsFragment>();
		MyCustomerFragment customerFragment = new MyCustomerFragment();
		MyProviderFragment providerFragment = new MyProviderFragment();
		// The order of adding fixes the page indices, 0 for customers and 1 for providers, which
		// OnCheckChange and onPageSelected rely on.
		fragmentList.add(customerFragment);
		fragmentList.add(providerFragment);
		FragmentManager manager = getSupportFragmentManager();
		fragmentAdapter = new FragmentAdapter(manager, fragmentList);
		vp_partner_page.setAdapter(fragmentAdapter);
		vp_partner_page.setCurrentItem(0);
	}

	/**
	 * 功能描述：点击返回按钮回调方法
	 * 
	 * @param view
	 *            void
	 */
	public void btnOnBack(View view) {
		// Public with a single View parameter, the shape a layout onClick attribute needs.
		getActivity().finish();
	}

	/**
	 * 功能描述：点击右上角菜单按钮回调方法
	 * 
	 * @param view
	 *            void
	 */
	public void btnOnMenu(View view) {
		LogUtil.info("右上角菜单按钮被点击");
	}

	private void showTips(String msg) {
		Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
	}

	private class OnCheckChange implements RadioGroup.OnCheckedChangeListener {
		/**
		 * Pager to turn when the checked button changes.
		 */
		private ViewPager vp;

		public OnCheckChange(ViewPager vp) {
			this.vp = vp;
		}

		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {
			// Ids other than the two partner buttons are ignored; turning the page fires
			// onPageSelected, which checks the button that is already checked.
			switch (checkedId) {
			case R.id.rb_partner_my_customer:
				vp.setCurrentItem(0, true);
				break;
			case R.id.rb_partner_my_provider:
				vp.setCurrentItem(1, true);
				break;
			}
		}
	}

	public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

		}

		@Override
		public void onPageSelected(int position) {
			// Relies on the RadioGroup child at index position being the button for that page;
			// page 1 checks the second child, which asks OnCheckChange for the page already shown.
			LogUtil.info("position=" + position);
			((RadioButton) rg_partner_indicate.getChildAt(position)).setChecked(true);
		}

		@Override
		public void onPageScrollStateChanged(int state) {

		}

	}
}
