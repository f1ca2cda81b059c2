/*
 * Loads one project's details by the "projectId" intent extra and shows them in a header plus two
 * fragment pages, basic info and bidding enterprises, switched by two tab layouts. onCreate sends
 * ProjectDetailGet, handleResult passes PROJECT_DETAIL responses to handleDetail, and that takes
 * the first item and pushes it into the name label, both fragments, the tab count, the state badge
 * and the title-bar right button. The response handling writes into the fragment fields, so it
 * relies on putFragments having created them. The right button, once enabled by updateBid, leads
 * to BidEnsureActivity through btnOnMenu.
 */
package com.belvodex.kj.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belvodex.kj.R;
import com.belvodex.kj.common.LoginUtil;
import com.belvodex.kj.common.Utils;
import com.belvodex.kj.model.UserInfo;
import com.belvodex.kj.model.res.ProjectDetailRes;
import com.belvodex.kj.net.core.IResultHandler;
import com.belvodex.kj.net.core.ReqCode;
import com.belvodex.kj.net.get.ProjectDetailGet;
import com.belvodex.kj.view.application.KjApp;
import com.belvodex.kj.view.core.AbsFragment;
import com.belvodex.kj.view.core.AbsFragmentActivity;
import com.belvodex.kj.view.core.IPage;
import com.belvodex.kj.view.fragment.project.ProjectBasicInfoFragment;
import com.belvodex.kj.view.fragment.project.ProjectBidProvidersFragment;

import java.util.ArrayList;

public class ProjectDetailActivity extends AbsFragmentActivity implements IResultHandler, IPage {

	private TextView tv_title_right;

	private RelativeLayout rl_project_detail_basic, rl_project_detail_bid_list;
	private RadioButton rb_project_detail_bid_list;

	private ProjectBasicInfoFragment projectBasicInfoFragment;
	private ProjectBidProvidersFragment projectBidProvidersFragment;

	private String projectId;
	/**
	 * Only ever assigned here, so BidEnsureActivity always receives "0" from this class.
	 */
	private String isInviteBid = "0";
	/**
	 * Set from the latest detail item and shared by the tab count label, the providers fragment
	 * and the position lookup in ProviderDetailItem.
	 */
	private ArrayList<ProjectDetailRes.ProjectDetailItem.BidEnterprises> enterprises;

	private TextView tv_project_detail_bid;
	/**
	 * Kept from the latest response so that btnOnMenu can read the project name.
	 */
	private ProjectDetailRes.ProjectDetailItem projectDetailItem;

	private TextView tv_project_detail_name;

	@Override
	protected IPage getIPage() {
		return this;
	}

	@Override
	public AbsFragmentActivity getCurrActivity() {
		return this;
	}

	@Override
	protected int getRootViewID() {
		return R.layout.activity_project_detail;
	}

	@Override
	public void findView(View parent) {
		setTitleLayout(R.string.project_detail, R.string.get_bid_project);
		tv_title_right = getTvRight();
		// Starts disabled and is enabled only by updateBid, after a detail response arrives.
		tv_title_right.setEnabled(false);

		tv_project_detail_name = getView(R.id.tv_project_detail_name);
		tv_project_detail_bid = getView(R.id.tv_project_detail_bid);

		rl_project_detail_basic = getView(R.id.rl_project_detail_basic);
		// Preselects the basic tab to match getDefaultIndex returning 0.
		rl_project_detail_basic.setSelected(true);
		rl_project_detail_bid_list = getView(R.id.rl_project_detail_bid_list);
		rb_project_detail_bid_list = getView(R.id.rb_project_detail_bid_list);

		OnIndiChanged onIndiChanged = new OnIndiChanged();
		rl_project_detail_basic.setOnClickListener(onIndiChanged);
		rl_project_detail_bid_list.setOnClickListener(onIndiChanged);
	}

	/**
	 * Keeps exactly one tab layout selected and calls switchPage with indices that follow the add
	 * order in putFragments: 0 is basic info and 1 is bid providers.
	 */
	private class OnIndiChanged implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
				case R.id.rl_project_detail_basic:
					rl_project_detail_basic.setSelected(true);
					rl_project_detail_bid_list.setSelected(false);
					switchPage(0);
					break;
				case R.id.rl_project_detail_bid_list:
					rl_project_detail_basic.setSelected(false);
					rl_project_detail_bid_list.setSelected(true);
					switchPage(1);
					break;
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Passed to the request unchanged, even if the extra is absent.
		projectId = getIntent().getStringExtra("projectId");
		projectDetailGet();
	}

	/**
	 * Adds the user id only when someone is logged in, so the details also load for anonymous
	 * users.
	 */
	private void projectDetailGet() {
		ProjectDetailGet get = new ProjectDetailGet(this);
		UserInfo userInfo = KjApp.getApp().getUserInfo();
		if (userInfo != null) {
			get.setUserId(userInfo.getUserId());
		}
		get.setProjectId(projectId);
		get.get(getCurrActivity(), true);
	}

	/**
	 * Opens BidEnsureActivity only when LoginUtil reports a login. It passes the project id, the
	 * invite flag and the project name, then finishes this screen so Back does not return to it.
	 */
	public void btnOnMenu(View v) {
		if (LoginUtil.isLogin(getCurrActivity())) {
			Intent intent = getIntent(BidEnsureActivity.class);
			intent.putExtra("projectId", projectId);
			intent.putExtra("isInviteBid", isInviteBid);
			intent.putExtra("projectName", projectDetailItem.getProjectName());
			startActivity(intent);
			getCurrActivity().finish();
		}
	}

	/**
	 * Responses with any other request code are ignored.
	 */
	@Override
	public void handleResult(String json, ReqCode code) {
		if (code == ReqCode.PROJECT_DETAIL) {
			handleDetail(json);
		}
	}

	private void handleDetail(String json) {
		ProjectDetailRes projectDetailRes = Utils.jsonToBean(json, ProjectDetailRes.class);
		// Only a "000" response code is processed and any other code is dropped without a message.
		// An empty data list shows a tip and leaves the views unchanged.
		if (projectDetailRes.getCode().equals("000")) {
			ArrayList<ProjectDetailRes.ProjectDetailItem> data = projectDetailRes.getData();
			if (!Utils.isListEmpty(data)) {
				projectDetailItem = data.get(0);
				updateBasic(projectDetailItem);
			} else {
				showTips("数据错误");
			}
		}
	}

	/**
	 * Fills the views in order: name, basic fragment, then the enterprise list. Its size goes into
	 * the tab label, so 3 enterprises gives "参与报价(3)". The list then goes to the providers
	 * fragment, and the badge and button are set last.
	 */
	private void updateBasic(ProjectDetailRes.ProjectDetailItem projectDetailItem) {
		tv_project_detail_name.setText(projectDetailItem.getProjectName());
		projectBasicInfoFragment.updateView(projectDetailItem);
		enterprises = projectDetailItem.getBidEnterprises();
		int size = enterprises.size();
		rb_project_detail_bid_list.setText("参与报价(" + size + ")");
		projectBidProvidersFragment.setEnterprises(enterprises);
		updateBid(projectDetailItem);
	}

	/**
	 * Button rules: with no user it is enabled, and btnOnMenu handles the login check. For the
	 * project owner it is disabled. For any other user it is enabled only when projectState is "0"
	 * and isBidProject is "0", so state "0" with isBidProject "1" leaves it disabled.
	 */
	private void updateBid(ProjectDetailRes.ProjectDetailItem projectDetailItem) {
		String userId = projectDetailItem.getUserId();
		UserInfo userInfo = KjApp.getApp().getUserInfo();
		if (userInfo == null) {
			tv_title_right.setEnabled(true);
		} else {
			String uId = userInfo.getUserId();
			if (userId.equals(uId)) {
				tv_title_right.setEnabled(false);
			} else {
				String projectState = projectDetailItem.getProjectState();
				String isBidProject = projectDetailItem.getIsBidProject();
				if (projectState.equals("0") && isBidProject.equals("0")) {
					tv_title_right.setEnabled(true);
				} else {
					tv_title_right.setEnabled(false);
				}
			}
		}
		// 0抢标中  1进行中   其他已结束
		String projectState = projectDetailItem.getProjectState();
		// Picks the badge background and text from projectState, and any value other than "0" or
		// "1" falls into the last branch.
		if (projectState.equals("0")) {
			tv_project_detail_bid.setBackgroundResource(R.drawable.shape_project_list_biding);
			tv_project_detail_bid.setText("抢标中");
		} else if (projectState.equals("1")) {
			tv_project_detail_bid.setBackgroundResource(R.drawable.shape_project_list_going);
			tv_project_detail_bid.setText("进行中");
		} else {
			tv_project_detail_bid.setBackgroundResource(R.drawable.shape_project_list_end);
			tv_project_detail_bid.setText("已结束");
		}
	}

	/**
	 * Maps the clicked row position into enterprises and opens that enterprise's detail page. It
	 * adds canStore=false only when the enterprise id equals the logged-in user's provider id.
	 */
	private class ProviderDetailItem implements AdapterView.OnItemClickListener {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			ProjectDetailRes.ProjectDetailItem.BidEnterprises bidEnterprises = enterprises.get(position);
			String providerId = bidEnterprises.getEnterpriseId();
			Intent intent = getIntent(ProviderDetailActivity.class);
			UserInfo userInfo = KjApp.getApp().getUserInfo();
			if (userInfo != null) {
				String pId = userInfo.getProviderId();
				if (providerId.equals(pId)) {
					intent.putExtra("canStore", false);
				}
			}
			intent.putExtra("providerId", providerId);
			getCurrActivity().startActivity(intent);
		}
	}

	/**
	 * The add order here defines the page indices used by switchPage.
	 */
	@Override
	public void putFragments(ArrayList<AbsFragment> fragments) {
		projectBasicInfoFragment = new ProjectBasicInfoFragment();
		projectBidProvidersFragment = new ProjectBidProvidersFragment();
		fragments.add(projectBasicInfoFragment);
		fragments.add(projectBidProvidersFragment);
	}

	@Override
	public int getDefaultIndex() {
		return 0;
	}

	@Override
	public int getHolderID() {
		return R.id.fl_project_detail_holder;
	}
}
