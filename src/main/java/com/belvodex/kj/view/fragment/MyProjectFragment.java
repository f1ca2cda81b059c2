/*
 * Shows the signed-in user's project counts and sends taps to the attended, published and
 * new-project screens. Each onResume sends a report request with the cached user's id. The
 * response comes back through handleResult, is parsed, and the first item's joined and created
 * counts are summed into the two labels. Each of the three navigation taps starts its activity
 * only when LoginUtil.isLogin returns true.
 */
package com.belvodex.kj.view.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belvodex.kj.R;
import com.belvodex.kj.common.LoginUtil;
import com.belvodex.kj.common.Utils;
import com.belvodex.kj.model.UserInfo;
import com.belvodex.kj.model.res.project.MyProjectReportRes;
import com.belvodex.kj.net.core.IResultHandler;
import com.belvodex.kj.net.core.ReqCode;
import com.belvodex.kj.net.get.MyProjectReportGet;
import com.belvodex.kj.view.activity.MyAttendProjectActivity;
import com.belvodex.kj.view.activity.MyPublishProjectActivity;
import com.belvodex.kj.view.activity.publish.PublishNewActivity;
import com.belvodex.kj.view.application.KjApp;
import com.belvodex.kj.view.core.AbsFragment;

import java.util.ArrayList;

/**
 * 我的项目
 *
 */
public class MyProjectFragment extends AbsFragment implements
		IResultHandler,View.OnClickListener{
	
	private RelativeLayout rl_my_project_attend;
	private RelativeLayout rl_my_project_publish;
	private TextView tv_my_project_attend_num;
	private TextView tv_my_project_publish_num;
	private TextView tv_project_manager_publish;
	/**
	 * Holds the last report item applied to the labels; it is replaced only when a response
	 * carries a non-empty data list.
	 */
	private MyProjectReportRes.MyProjectReportItem item;

	@Override
	public int getRootViewID() {
		return R.layout.fragment_my_project;
	}

	@Override
	public void findView(View rootView) {
		rl_my_project_attend=getView(R.id.rl_my_project_attend);
		rl_my_project_publish=getView(R.id.rl_my_project_publish);
		tv_my_project_attend_num=getView(R.id.tv_my_project_attend_num);
		tv_my_project_publish_num=getView(R.id.tv_my_project_publish_num);
		tv_project_manager_publish=getView(R.id.tv_project_manager_publish);
		
		rl_my_project_attend.setOnClickListener(this);
		rl_my_project_publish.setOnClickListener(this);
		tv_project_manager_publish.setOnClickListener(this);
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Requesting on every resume refreshes the counts after the user returns from a screen
		// opened here.
		reportGet();
	}

	private void reportGet(){
		UserInfo info = KjApp.getApp().getUserInfo();
		// With no cached user no request is sent, and the labels keep their previous text.
		if(info!=null){
			MyProjectReportGet get=new MyProjectReportGet(this);
			get.setUserId(info.getUserId());
			get.get(getActivity());
		}
	}
	

	/**
	 * Only PROJECT_REPORT responses are handled; any other request code is ignored.
	 */
	@Override
	public void handleResult(String result, ReqCode code) {
		if(code==ReqCode.PROJECT_REPORT){
			handleReport(result);
		}
	}
	
	private void handleReport(String result){
		MyProjectReportRes res=Utils.jsonToBean(result, MyProjectReportRes.class);
		// Only a response whose code equals "000" can change the view; an empty data list per
		// Utils.isListEmpty leaves it as is, and items after the first are ignored.
		if(res.getCode().equals("000")){
			ArrayList<MyProjectReportRes.MyProjectReportItem> data = res.getData();
			if(!Utils.isListEmpty(data)){
				item=data.get(0);
				updateView(item);
			}
		}
	}
	
	private void updateView(MyProjectReportRes.MyProjectReportItem item){
		
		String creatingProjects = item.getCreatingProjects();//我发布的未结束项目
		String createdProjects = item.getCreatedProjects();//我发布的已结束项目
		
		String joiningProjects = item.getJoiningProjects();//我参与的未结束项目
		String joinedProjects = item.getJoinedProjects();//我参与的已结束项目
		
		// Each count must be a decimal integer string, or Integer.parseInt throws
		// NumberFormatException.
		int intCreatingProjects = Integer.parseInt(creatingProjects);
		int intCreatedProjects = Integer.parseInt(createdProjects);
		
		int intJoiningProjects = Integer.parseInt(joiningProjects);
		int intJoinedProjects = Integer.parseInt(joinedProjects);
		
		// Each label shows ongoing plus finished projects: joining "3" and joined "2" give
		// attendTotal 5, displayed as （5） in full-width parentheses.
		int attendTotal=intJoiningProjects+intJoinedProjects;
		int publishTotal=intCreatingProjects+intCreatedProjects;
		
		tv_my_project_attend_num.setText("（"+attendTotal+"）");
		tv_my_project_publish_num.setText("（"+publishTotal+"）");
		
	}

	
	@Override
	public void onClick(View v) {
		// Dispatches on the three ids registered in findView; any other id does nothing.
		switch(v.getId()){
		case R.id.tv_project_manager_publish:
			publishNew();
			break;
		case R.id.rl_my_project_attend:
			gotoAttend();
			break;
		case R.id.rl_my_project_publish:
			gotoPublish();
			break;
		}
	}
	
	private void gotoAttend(){
		if(LoginUtil.isLogin(getActivity())){
			Intent intent = getIntent(MyAttendProjectActivity.class);
			startActivity(intent);
		}
	}
	
	private void gotoPublish(){
		if(LoginUtil.isLogin(getActivity())){
			Intent intent = getIntent(MyPublishProjectActivity.class);
			startActivity(intent);
		}
	}
	
	private void publishNew(){
		if(LoginUtil.isLogin(getActivity())){
			Intent intent = getIntent(PublishNewActivity.class);
			startActivity(intent);
		}
	}


}
