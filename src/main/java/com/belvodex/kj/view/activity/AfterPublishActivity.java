/*
 * Collects the bidding terms for a project: participant type, maximum bidders, area, and whether
 * bidding is public or by invitation. Radio groups and click handlers only update the int fields
 * and inviteIds; btnPublish reads them all at once and sends them with AddProjectRequirePost. The
 * project id arrives as an Intent extra and is also passed to the invite screen, whose result
 * fills inviteIds. Server code 000 opens the success screen and closes this one.
 */
package com.belvodex.kj.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.belvodex.kj.R;
import com.belvodex.kj.common.LogUtil;
import com.belvodex.kj.common.Utils;
import com.belvodex.kj.model.BaseModel;
import com.belvodex.kj.model.UserInfo;
import com.belvodex.kj.net.core.IResultHandler;
import com.belvodex.kj.net.core.ReqCode;
import com.belvodex.kj.net.post.AddProjectRequirePost;
import com.belvodex.kj.view.application.KjApp;
import com.belvodex.kj.view.core.AbsActivity;
import com.belvodex.kj.view.core.IDialogItem;
import com.belvodex.kj.view.dialog.ChooseCateDialog;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

/**
 * 项目参数的 填写activity
 */

public class AfterPublishActivity extends AbsActivity implements
		IResultHandler {

	private RadioGroup rg_after_intent_body;

	private RadioGroup rg_after_area;

	/**
	 * Sent as joinType: 0, 1 or 2, depending on which body radio button JoinBodyChanged sees
	 * checked.
	 */
	private int intentBody = 0;

	/**
	 * The default of 15 equals the last value in joinCounts, so it is a valid choice before the
	 * dialog is ever used.
	 */
	private int joinPerson = 15;

	/**
	 * 0 for the none option, 1 for the local option, as set by AreaChanged.
	 */
	private int intentArea = 0;

	/**
	 * 0 for public bidding and 1 for invitation, set by btnPublic and btnInvite.
	 */
	private int joinDirect = 0;

	private TextView tv_after_join_num;

	private RadioButton rb_after_direct_public;

	private RadioButton rb_after_direct_invite;

	private TextView tv_after_invite_user;

	private EditText edit_after_require;

	/**
	 * Stays null until btnPublic, btnInvite or the invite screen's result sets it, and is reset to
	 * empty on every switch between public and invite.
	 */
	private String inviteIds;

	private String projectId;

	private ArrayList<Integer> joinCounts;

	@Override
	public Activity getCurrActivity() {
		return this;
	}

	@Override
	public int getRootViewId() {
		return R.layout.activity_after_publish;
	}

	@Override
	public void findView(View root) {
		setTitleLayout(R.string.after_publish);
		rg_after_intent_body = getView(R.id.rg_after_intent_body);
		tv_after_join_num = getView(R.id.tv_after_join_num);
		rg_after_area = getView(R.id.rg_after_area);
		edit_after_require = getView(R.id.edit_after_require);
		rb_after_direct_public = getView(R.id.rb_after_direct_public);
		rb_after_direct_invite = getView(R.id.rb_after_direct_invite);
		tv_after_invite_user = getView(R.id.tv_after_invite_user);

		rg_after_intent_body.setOnCheckedChangeListener(new JoinBodyChanged());
		rg_after_area.setOnCheckedChangeListener(new AreaChanged());
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initData();
	}

	/**
	 * 初始化一些数据 包括参与数量等
	 */
	private void initData() {

		projectId = getIntent().getStringExtra("projectId");

		joinCounts = new ArrayList<>();

		// joinCounts holds 8 through 15. getJoinCount and the dialog rely on this order to map a
		// position back to a count.
		for (int i = 0; i < 8; i++) {
			joinCounts.add(i + 8);
		}
	}

	/**
	 * 发布 按钮事件
	 * 
	 * @param v
	 */
	public void btnPublish(View v) {

		String event_id = "sub_publish" ;
		MobclickAgent.onEvent(getCurrActivity(), event_id);
		
		UserInfo info = KjApp.getApp().getUserInfo();

		// Requires KjApp to hold user info for the current user.
		String uId = info.getUserId();
		String require = edit_after_require.getText().toString().trim();

		AddProjectRequirePost post = new AddProjectRequirePost(this);
		post.setUserId(uId);
		// Ints become strings by concatenation, so intentBody 2 is sent as "2".
		post.setJoinType(intentBody + "");
		post.setJoinCount(joinPerson + "");
		post.setJoinArea(intentArea + "");
		post.setPublicType(joinDirect + "");
		post.setInviteProviders(inviteIds);
		post.setQualificationRequire(require);
		post.setProjectId(projectId);

		post.post(getCurrActivity(), true);
	}

	/**
	 * Builds the dialog labels in the same order as joinCounts, wrapping each count in the fixed
	 * prefix and suffix text.
	 */
	private ArrayList<String> getJoinCount() {
		final String left = "抢竞上限";
		final String right = "人";

		ArrayList<String> list = new ArrayList<>();
		for (int i : joinCounts) {
			String item = left + i + right;
			list.add(item);
		}
		return list;
	}

	/**
	 * 用来选择参与者数量的 方法
	 */
	public void btnChoosePerson(View v) {

		final ArrayList<String> list = getJoinCount();
		final ChooseCateDialog dialog = new ChooseCateDialog(getCurrActivity());
		dialog.setTitle("请选择参数人数");
		dialog.setStrings(list);
		dialog.setiDialogItem(new IDialogItem() {
			@Override
			public void onItemClick(int position) {
				dialog.dismiss();
				// position indexes both joinCounts and list, which share the same order: position
				// 2 sets joinPerson to 10 and shows the label built from 10.
				joinPerson = joinCounts.get(position);

				String text = list.get(position);

				tv_after_join_num.setText(text);
			}
		});
		dialog.create();
		dialog.show();
	}

	/**
	 * 公开 招标
	 * 
	 */
	public void btnPublic(View v) {
		rb_after_direct_public.setChecked(true);
		rb_after_direct_invite.setChecked(false);
		// Public bidding disables the invite-user text and drops any invitees already chosen.
		tv_after_invite_user.setEnabled(false);

		joinDirect = 0;
		inviteIds = "";
	}

	/**
	 * 邀请 供应商
	 * 
	 * @param v
	 */
	public void btnInvite(View v) {
		rb_after_direct_public.setChecked(false);
		rb_after_direct_invite.setChecked(true);
		// Switching to invite also clears inviteIds, so invitees picked earlier must be chosen
		// again.
		tv_after_invite_user.setEnabled(true);

		joinDirect = 1;
		inviteIds = "";
	}

	/**
	 * 邀请用户列表
	 * 
	 * @param view
	 */
	public void btnInviteUsers(View view) {
		// Request code 100 must match the case in onActivityResult. The current joinType and area
		// are passed to the invite screen as strings.
		Intent intent = getIntent(ChooseInviteActivity.class);
		intent.putExtra("joinType", intentBody + "");
		intent.putExtra("areaId", intentArea + "");
		intent.putExtra("projectId", projectId);
		startActivityForResult(intent, 100);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only a RESULT_OK reply replaces inviteIds; a cancelled invite screen leaves the previous
		// value.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case 100:
				inviteIds = data.getStringExtra("invite");
				LogUtil.info("inviteIds=" + inviteIds);
				break;
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void handleResult(String result, ReqCode code) {
		if (code == ReqCode.ADD_PROJECT_REQUIRE) {
			BaseModel model = Utils.jsonToBean(result, BaseModel.class);
			// Any code other than "000" shows the server message and keeps this screen open for
			// another try.
			if (model.getCode().equals("000")) {
				Intent intent = getIntent(PublishSuccessActivity.class);
				startActivity(intent);
				getCurrActivity().finish();
			} else {
				showTips(model.getMsg());
			}
		}
	}

	/**
	 * 预留 参与者身份问题
	 */
	private class JoinBodyChanged implements RadioGroup.OnCheckedChangeListener {

		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {
			// An id that matches no case leaves intentBody unchanged.
			switch (checkedId) {
			case R.id.rb_after_body_none:
				intentBody = 0;
				break;
			case R.id.rb_after_body_per:
				intentBody = 1;
				break;
			case R.id.rb_after_body_com:
				intentBody = 2;
				break;
			}
		}

	}

	private class AreaChanged implements RadioGroup.OnCheckedChangeListener {

		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {
			switch (checkedId) {
			case R.id.tv_after_area_none:
				intentArea = 0;
				break;
			case R.id.tv_after_area_local:
				intentArea = 1; // 本省
				break;
			}
		}
	}

}
