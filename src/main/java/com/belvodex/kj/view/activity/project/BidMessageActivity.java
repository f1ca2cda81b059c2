/*
 * Shows the outcome of a bid, using values passed in the intent. onCreate reads the project state,
 * name, id and bid id, and picks an icon, title and message to match the state. It then sends a
 * BidMsgReadGet request for the bid id; the reply reaches handleResult, which does nothing with
 * it. Tapping the message text opens ProjectDetailActivity for the project id read at creation.
 */
package com.belvodex.kj.view.activity.project;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvodex.kj.R;
import com.belvodex.kj.net.core.IResultHandler;
import com.belvodex.kj.net.core.ReqCode;
import com.belvodex.kj.net.get.BidMsgReadGet;
import com.belvodex.kj.view.activity.ProjectDetailActivity;
import com.belvodex.kj.view.core.AbsActivity;

public class BidMessageActivity extends AbsActivity implements IResultHandler{
	private ImageView iv_bid_msg_pic;
	private TextView tv_bid_msg_title;
	private TextView tv_bid_msg_content;
	
	/**
	 * Each of these is filled once, in onCreate, from the intent extra of the same name.
	 */
	private String projectState;
	private String projectName;
	private String projectId;
	private String bidId;
	/**
	 * The codes updateView compares: "1" is fail, "2" is success, "3"
	 * is flow, and "4" leaves the views unchanged.
	 */
	private static final String STATUS_FAILED = "1";
	private static final String STATUS_SUCCESS = "2";
	private static final String STATUS_LIUBIAO = "3";
	private static final String STATUS_FEIBIAO = "4";
	@Override
	public Activity getCurrActivity() {
		return this;
	}

	@Override
	public int getRootViewId() {
		return R.layout.activity_bid_message;
	}

	@Override
	public void findView(View rootView) {
		setTitleLayout(R.string.my_project_bid_result, R.string.ok);
		iv_bid_msg_pic = getView(R.id.iv_bid_msg_pic);
		tv_bid_msg_title = getView(R.id.tv_bid_msg_title);
		tv_bid_msg_content = getView(R.id.tv_bid_msg_content);
		
	}
	
	@Override 
	protected void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		projectState = intent.getStringExtra("projectState");
		projectName = intent.getStringExtra("projectName");
		projectId = intent.getStringExtra("projectId");
		bidId = intent.getStringExtra("bidId");
		// The listener copies projectId when it is built, so this line must come after the extras
		// are read. A later change to the field would not reach the listener.
		tv_bid_msg_content.setOnClickListener(new ProjectDetailClick(projectId));
		// updateView calls equals on the state, so the projectState extra must be present or this
		// throws a NullPointerException.
		updateView(projectState);
		// Runs after the views are filled, so the screen does not wait on the network. The reply
		// is routed to this activity's handleResult.
		sendRead();
		
	}
	
	private void sendRead(){
		BidMsgReadGet get = new BidMsgReadGet( this);
		get.setBidId(bidId);
		get.get(getCurrActivity());
	}

	/**
	 * Only the first matching code changes the views. Any code other than the first three keeps
	 * whatever image and text the layout defines.
	 */
	private void updateView(String state){
		if(state.equals(STATUS_FAILED)){
			showFail();
		}else if(state.equals(STATUS_SUCCESS)){
			showSuccess();
		}else if(state.equals(STATUS_LIUBIAO)){
			showFlow();
		}else if(state.equals(STATUS_FEIBIAO)){
		}
	}
	
	private void showFail(){
		iv_bid_msg_pic.setImageResource(R.mipmap.emoj_sad);
		tv_bid_msg_title.setText("很遗憾，未中标");
		String content = "您此次参与的《快竞项目》未能中标。\n失败总会过去，成功就在前方\n继续加油";
		tv_bid_msg_content.setText(content);
	}
	
	private void showSuccess(){
		iv_bid_msg_pic.setImageResource(R.mipmap.emoj_happy);
		tv_bid_msg_title.setText("恭喜您，成功中标");
		String content = "您此次参与的《快竞项目》已成功中标。\n您可以在合作伙伴中联系客户啦\n继续加油";
		tv_bid_msg_content.setText(content);
	}
	
	private void showFlow(){
		iv_bid_msg_pic.setImageResource(R.mipmap.ic_launcher);
		tv_bid_msg_title.setText("很遗憾，项目流标了");
		String content = "您此次参与的《快竞项目》由于意外情况未能成功选标。感谢您的参与。";
		tv_bid_msg_content.setText(content);
	}
	
	private void showScrap(){
		iv_bid_msg_pic.setImageResource(R.mipmap.ic_launcher);
		tv_bid_msg_title.setText("很遗憾，项目流标了");
		String content = "您此次参与的《快竞项目》已成功中标。\n您可以在合作伙伴中联系客户啦\n继续加油";
		tv_bid_msg_content.setText(content);
	}
	
	/**
	 * Receives the reply to sendRead. It is ignored, so a failed request leaves no trace on
	 * screen.
	 */
	@Override
	public void handleResult(String result, ReqCode code) {

	}
	

	/**
	 * Keeps its own copy of the project id. On click it starts ProjectDetailActivity with that id
	 * as the projectId extra.
	 */
	private class ProjectDetailClick implements View.OnClickListener{
		private String projectId;
		
		public ProjectDetailClick(String id){
			projectId = id;
		}

		@Override
		public void onClick(View view) {
			Intent intent = getIntent(ProjectDetailActivity.class);
			intent.putExtra("projectId", projectId);
			getCurrActivity().startActivity(intent);
		}
		
	}
}
