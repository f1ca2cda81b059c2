/*
 * Shows the user's personal menu and sends each tap to another screen. findView attaches one
 * shared OnItem listener to the settings, login, site and publish labels and to five menu rows.
 * OnItem routes each click by view id, and most targets open only after LoginUtil.isLogin passes.
 * onResume reads the current user from KjApp each time the fragment comes back into view. It shows
 * either the greeting or the login label, and swaps the site label's listener according to the
 * user's userAttr and providerId, so the last onResume decides what tapping that label does.
 */
package com.belvodex.kj.view.fragment;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belvodex.kj.R;
import com.belvodex.kj.common.LogUtil;
import com.belvodex.kj.common.LoginUtil;
import com.belvodex.kj.common.ToastHelper;
import com.belvodex.kj.model.UserInfo;
import com.belvodex.kj.view.activity.InitUserInfoActivity;
import com.belvodex.kj.view.activity.LoginActivity;
import com.belvodex.kj.view.activity.MyMessageActivity;
import com.belvodex.kj.view.activity.MyPartnerActivity;
import com.belvodex.kj.view.activity.MyPurseActivity;
import com.belvodex.kj.view.activity.ProviderDetailActivity;
import com.belvodex.kj.view.activity.UserInfoActivity;
import com.belvodex.kj.view.activity.UserSettingsActivity;
import com.belvodex.kj.view.activity.publish.PublishNewActivity;
import com.belvodex.kj.view.application.KjApp;
import com.belvodex.kj.view.core.AbsFragment;
import com.belvodex.kj.view.dialog.OperateDialog;
import com.umeng.analytics.MobclickAgent;

public class PersonalFragment extends AbsFragment {
	private RelativeLayout rl_menu_1;
	private RelativeLayout rl_menu_2;
	private RelativeLayout rl_menu_3;
	private RelativeLayout rl_menu_4;
	private RelativeLayout rl_menu_5;
	private RelativeLayout rl_menu_6;

	private TextView tv_personal_publish;
	private TextView tv_personal_my_site;

	private TextView tv_personal_login;
	private TextView tv_personal_username;
	private TextView tv_personal_settings;
	/**
	 * One listener instance serves every menu view; onResume may attach it again to the site
	 * label.
	 */
	private OnItem item;

	@Override
	public int getRootViewID() {
		return R.layout.fragment_personal;
	}

	@Override
	public void findView(View rootView) {
		// Must be created before any setOnClickListener call below, or the views would get a null
		// listener.
		item = new OnItem();
		tv_personal_settings = rootView
				.findViewById(R.id.tv_personal_settings);

		tv_personal_login = rootView
				.findViewById(R.id.tv_personal_login);
		tv_personal_login.setOnClickListener(item);
		tv_personal_username = rootView
				.findViewById(R.id.tv_personal_username);

		tv_personal_my_site = rootView
				.findViewById(R.id.tv_personal_my_site);

		// Starting listener for the site label; onResume replaces it for a logged-in user whose
		// userAttr selects another handler.
		tv_personal_my_site.setOnClickListener(item);

		tv_personal_publish = rootView
				.findViewById(R.id.tv_personal_publish);
		tv_personal_publish.setOnClickListener(item);

		rl_menu_2 = rootView.findViewById(R.id.rl_menu_2);
		rl_menu_3 = rootView.findViewById(R.id.rl_menu_3);
		rl_menu_4 = rootView.findViewById(R.id.rl_menu_4);
		rl_menu_5 = rootView.findViewById(R.id.rl_menu_5);
		rl_menu_6 = rootView.findViewById(R.id.rl_menu_6);

		tv_personal_settings.setOnClickListener(item);
		rl_menu_2.setOnClickListener(item);
		rl_menu_3.setOnClickListener(item);
		rl_menu_4.setOnClickListener(item);
		rl_menu_5.setOnClickListener(item);
		rl_menu_6.setOnClickListener(item);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Read again on every resume, so a login or logout done in another activity shows up when
		// the user returns here.
		UserInfo userInfo = KjApp.getApp().getUserInfo();
		if (userInfo != null) {
			tv_personal_username.setVisibility(View.VISIBLE);
			tv_personal_login.setVisibility(View.GONE);
			String userName = userInfo.getUserName();
			tv_personal_username.setText("欢迎："+userName);
			String providerId = userInfo.getProviderId();
			String userAttr = userInfo.getUserAttr();
			LogUtil.info("userAttr="+userAttr);
			tv_personal_my_site.setEnabled(true);
			// Handlers chosen by userAttr: "0" or "3" opens the create-site dialog, "1" or "2"
			// opens the site page when providerId is non-empty and otherwise shows a toast, and
			// null or empty also opens the dialog. Any other value keeps whichever listener was
			// attached before, either from findView or from an earlier resume.
			if (!TextUtils.isEmpty(userAttr)) {
				if(userAttr.equals("0")||userAttr.equals("3")){
					tv_personal_my_site.setOnClickListener(new OnCreateSite());
				}else if(userAttr.equals("1")||userAttr.equals("2")){
					if (!TextUtils.isEmpty(providerId)) {
						tv_personal_my_site.setOnClickListener(item);
					} else {
						tv_personal_my_site.setOnClickListener(new OnUnAuth());
					}
				}
			} else {
				tv_personal_my_site.setOnClickListener(new OnCreateSite());
			}
		} else {
			// Logged out: the site label is disabled so it takes no clicks, and the login label
			// replaces the greeting.
			tv_personal_username.setVisibility(View.INVISIBLE);
			tv_personal_my_site.setEnabled(false);
			tv_personal_login.setVisibility(View.VISIBLE);
		}
		
	}

	/**
	 * Clicks are routed by view id. Settings, login and rl_menu_5 open their screens without a
	 * login check; rl_menu_5 and the settings label both open UserSettingsActivity.
	 */
	private class OnItem implements View.OnClickListener {
		@Override
		public void onClick(View view) {
			switch (view.getId()) {
			case R.id.tv_personal_settings:
				gotoActivity(UserSettingsActivity.class);
				break;
			case R.id.tv_personal_login:
				gotoActivity(LoginActivity.class);
				break;
			case R.id.tv_personal_publish:
				if (LoginUtil.isLogin(getActivity())) {
					// The analytics event is recorded only after the login check passes.
					String event_id = "publish";// 事件ID（自定义） 
					MobclickAgent.onEvent(getActivity(), event_id);
					if (LoginUtil.isLogin(getActivity())) {
						Intent publish = getIntent(PublishNewActivity.class);
						startActivity(publish);
					}
				}
				break;
			case R.id.tv_personal_my_site: {
				// Opens the provider page for this user's own providerId with canStore set to
				// false; an empty providerId makes the tap do nothing.
				UserInfo info = KjApp.getApp().getUserInfo();
				String providerId = info.getProviderId();
				if (!TextUtils.isEmpty(providerId)) {
					Intent intent = getIntent(ProviderDetailActivity.class);
					intent.putExtra("providerId", providerId);
					intent.putExtra("canStore", false);
					getActivity().startActivity(intent);
				}
				break;
			}
			case R.id.rl_menu_2:
				if (LoginUtil.isLogin(getActivity())) {
					gotoActivity(UserInfoActivity.class);
				}
				break;
			case R.id.rl_menu_6:
				if (LoginUtil.isLogin(getActivity())) {
					gotoActivity(MyPurseActivity.class);
				}
				break;
			case R.id.rl_menu_3:
				if (LoginUtil.isLogin(getActivity())) {
					gotoActivity(MyMessageActivity.class);
				}
				break;
			case R.id.rl_menu_4:
				if (LoginUtil.isLogin(getActivity())) {
					gotoActivity(MyPartnerActivity.class);
				}
				break;
			case R.id.rl_menu_5:
				gotoActivity(UserSettingsActivity.class);
				break;
			}
		}

	}

	/**
	 * Builds a one-button dialog whose button closes the dialog before it opens
	 * InitUserInfoActivity, so the dialog is not left showing behind the new screen.
	 */
	private void showCreateSiteDialog()
	{
		final OperateDialog dialog = new OperateDialog(getActivity());
		dialog.setTitle("温馨提示");
		dialog.setContent("您还未创建自己的主站");
		dialog.setClickListener(new View.OnClickListener()
		{
		    @Override
            public void onClick(View v)
            {
		        dialog.dismiss();
				Intent intent = getIntent(InitUserInfoActivity.class);
				startActivity(intent);
            }
		});
		dialog.create();
		dialog.show();
	}
	
	/**
	 * Used when userAttr is "1" or "2" but the user has no providerId; it only shows a toast and
	 * opens no screen.
	 */
	private class OnUnAuth implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			ToastHelper.showTips(getActivity(), "您的审核未通过，暂不能查看主站");
		}

	}
	

	/**
	 * Used for userAttr "0", "3" or an empty userAttr; it opens the create-site dialog.
	 */
	private class OnCreateSite implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			showCreateSiteDialog();
		}
	}
}
