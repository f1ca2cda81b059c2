/*
 * Logs the user in either with a typed username and password or through a QQ OAuth flow run by the
 * Umeng social SDK, and both paths end by posting a LoginReq with LoginPost whose reply arrives in
 * handleResult. The request is kept in the shared req field, and handleLogin reads it after a
 * successful reply to decide whether to persist plain credentials or third-party ones through
 * SpUtils. The third-party path runs qqLogin, then login (authorise), then getUserInfo (fetch
 * profile), then thirdLogin, carrying the platform number in type and the token in access_token
 * between callbacks. mController must be created in onCreate before any of this runs, and on
 * success the user is stored in KjApp and the screen closes.
 */
package com.belvodex.kj.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.EditText;

import com.belvodex.kj.R;
import com.belvodex.kj.common.LogUtil;
import com.belvodex.kj.common.SpUtils;
import com.belvodex.kj.common.ToastHelper;
import com.belvodex.kj.common.Utils;
import com.belvodex.kj.model.UserInfo;
import com.belvodex.kj.model.req.LoginReq;
import com.belvodex.kj.model.res.LoginRes;
import com.belvodex.kj.net.core.IResultHandler;
import com.belvodex.kj.net.core.ReqCode;
import com.belvodex.kj.net.post.LoginPost;
import com.belvodex.kj.view.application.KjApp;
import com.belvodex.kj.view.core.AbsActivity;
import com.belvodex.kj.view.dialog.ProcessingDialog;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.exception.SocializeException;
import com.umeng.socialize.sso.UMQQSsoHandler;
import com.umeng.socialize.weixin.controller.UMWXHandler;

import java.util.ArrayList;
import java.util.Map;

public class LoginActivity extends AbsActivity implements IResultHandler {

	private EditText etUserName;// 用户名
	private EditText etPassword;// 密码
	/**
	 * Last parsed login reply, kept so handleLogin can read its code, message and user list.
	 */
	private LoginRes res;
	/**
	 * Non-null only while the profile-fetch waiting dialog is up; hideWaiting dismisses it and
	 * clears the field.
	 */
	private ProcessingDialog processingDialog;

	@Override
	public Activity getCurrActivity() {
		return this;
	}

	@Override
	public int getRootViewId() {
		return R.layout.activity_login;
	}

	@Override
	public void findView(View rootView) {
		setTitleLayout(R.string.login);
		/* 用户名 */
		etUserName = getView(R.id.edit_login_username);
		/* 密码 */
		etPassword = getView(R.id.edit_login_pwd);
	}

	private LoginPost loginPost;
	/**
	 * Shared between the two request builders and handleLogin, which reads it after the reply, so
	 * it must describe the request posted most recently.
	 */
	private LoginReq req;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The service must exist before initLogin and any call to login, which uses it for
		// authorisation and profile fetch.
		mController = UMServiceFactory.getUMSocialService("com.umeng.login");
		initLogin();
	}

	private UMSocialService mController;

	private void initLogin() {
		// 添加QQ支持
		addQQPlatform();
	}

	// 用来设置qq
	private void addQQPlatform() {
		// Registers QQ single sign-on with the social SDK; the QQ authorisation started in login
		// depends on this having run in onCreate.
		UMQQSsoHandler qqSsoHandler = new UMQQSsoHandler(getCurrActivity(), "YOUR_QQ_APP_ID",
				"YOUR_QQ_APP_KEY");
		qqSsoHandler.addToSocialSDK();
	}

	private void addWXPlatform() {
		UMWXHandler wxHandler = new UMWXHandler(getCurrActivity(), "YOUR_WX_APP_ID",
				"YOUR_WX_APP_SECRET");
		wxHandler.addToSocialSDK();
	}

	// ///////////////////////////////////////////////////////////////////////////
	// 点击事件区///////////////////////////////////////////////////////////
	// ///////////////////////////////////////////////////////////////////////////
	/**
	 * 登录
	 * 
	 * @param v
	 */
	public void btnLogin(View v) {
		// The same request object is reused across taps; isOther "0" marks a password login, which
		// handleLogin uses to choose saveLogin.
		if (req == null) {
			req = new LoginReq();
		}
		req.setIsOther("0");
		// Both inputs are trimmed, so a field holding only spaces counts as empty in canLogin.
		String username = etUserName.getText().toString().trim();
		String pwd = etPassword.getText().toString().trim();
		req.setUserName(username);
		req.setUserPassword(pwd);
		if (canLogin(username, pwd)) {
			LoginPost loginPost = new LoginPost(this);
			loginPost.setReq(req);
			loginPost.post(this, true);
		}
	}

	/**
	 * 是否能登陆
	 * 
	 * @param userName
	 * @param password
	 * @return
	 */
	private boolean canLogin(String userName, String password) {
		// The username is checked first, so with both fields empty only the username tip is shown.
		boolean result = false;
		if (TextUtils.isEmpty(userName)) {
			showTips("请输入用户名");
		} else if (TextUtils.isEmpty(password)) {
			showTips("请输入密码");
		} else {
			result = true;
		}
		return result;
	}

	/**
	 * 忘记密码
	 * 
	 * @param v
	 */
	public void btnForgetPwd(View v) {
		Intent intent = getIntent(ForgetPwdActivity.class);
		// Request code 1 is matched in onActivityResult to prefill the returned phone and
		// password.
		startActivityForResult(intent, 1);
	}

	/**
	 * 注册按钮
	 * 
	 * @param v
	 */
	public void btnRegister(View v) {
		String event_id = "register";
		// Counts a registration event in Umeng analytics before opening the registration screen
		// with request code 2.
		MobclickAgent.onEvent(getCurrActivity(), event_id);
		Intent intent = getIntent(RegisterActivity.class);
		startActivityForResult(intent, 2);
	}

	@Override
	public void handleResult(String result, ReqCode code) {
		// Replies for any other request code are ignored.
		if (code == ReqCode.LOGIN) {
			handleLogin(result);
		}
	}

	/**
	 * Platform number set in login (1 QQ, 2 WeChat, 3 Sina Weibo) and read by the profile callback
	 * and thirdLogin; -1 until a third-party login starts.
	 */
	private int type=-1;
	private String openId="";
	private String access_token;
	private void handleLogin(String result) {
		// The server message is shown whatever the outcome; any code other than "000" leaves the
		// screen open.
		res = Utils.jsonToBean(result, LoginRes.class);
		LogUtil.info("#" + res.getCode() + ":[" + res.getMsg() + "]");
		showTips(res.getMsg());
		// 登录成功
		if (res.getCode().equals("000")) {
			ArrayList<UserInfo> data = res.getData();
			//公共部分
			if (data != null && data.size() > 0) {
				UserInfo info = data.get(0);
				KjApp.getApp().setUserInfo(info);
			}
			String username = req.getUserName(); 
			String pwd = req.getUserPassword(); 
			// These locals come from req, not from the fields of the same names; isOther "0"
			// stores username and password, "1" stores name, platform, token and openId.
			String type=req.getIsOther();
			String access_token=req.getAccessToken();
			String openId=req.getOpenId();
			String otherType=req.getOtherType();
			String isOther=req.getIsOther();
			if(type.equals("0")){
				SpUtils.getInstance(this).saveLogin(username, pwd,type,isOther);	
			}else if(type.equals("1")){
				SpUtils.getInstance(getCurrActivity()).saveThirdLogin(username, otherType, access_token, openId, type, isOther);
			}
			//umeng统计
			MobclickAgent.onProfileSignIn(username);
			// Closing the screen returns to whatever opened it once login succeeds.
			getCurrActivity().finish();
		}
	}

	/**
	 * onActivity 返回的结果包含手机和密码 将设置到输入框中
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Either returning screen passes the extras "phone" and "pwd", which are only placed in
		// the fields; the user must still tap login.
		if (resultCode == Activity.RESULT_OK
				&& (requestCode == 1 || requestCode == 2)) {
			Bundle bundle = data.getExtras();
			String phone = bundle.getString("phone");
			String pwd = bundle.getString("pwd");
			etUserName.setText(phone);
			etPassword.setText(pwd);
		}
	}
 
	public void qqLogin(View view) {
		// 1 selects the QQ branches in login's error tips, getUserInfo and thirdLogin.
		login(SHARE_MEDIA.QQ, 1); 
		
	}

	public void weixinLogin(View view) {
	}

	/**
	 * 功能描述：进行第三方授权，授权成功后调用获取用户信息方法,platformType平台（1，QQ;2:微信;3:新浪微博）
	 * @return void
	 */
	private void login(SHARE_MEDIA platform, int platformType) {
		// Stored before the asynchronous authorisation so the callbacks and the catch block know
		// which platform is in use.
		type = platformType;
		try {
			mController.doOauthVerify(getCurrActivity(), platform,
					new SocializeListeners.UMAuthListener() {

						@Override
						public void onStart(SHARE_MEDIA platform) {
						}

						@Override
						public void onError(SocializeException e,
								SHARE_MEDIA platform) {
						}

						@Override
						public void onComplete(Bundle value, SHARE_MEDIA platform) {
							// Only a completed authorisation moves on to the profile fetch; start,
							// error and cancel do nothing.
							getUserInfo(value, platform);
						}

						@Override
						public void onCancel(SHARE_MEDIA platform) {
						}
					});
		} catch (Exception e) {
			// Any exception from doOauthVerify is reported as the platform's client not being
			// installed, chosen by type.
			switch (type) {
			case 1:
				ToastHelper.showTips(getCurrActivity(), "请安装QQ客户端");
				break;
			case 2:
				ToastHelper.showTips(getCurrActivity(), "请安装微信客户端");
				break;
			case 3:
				ToastHelper.showTips(getCurrActivity(), "请安装新浪客户端");
				break;
			default:
				break;
			}
		}
	}

	/**
	 * 功能描述：调用getPlatformInfo方法获取第三方平台用户信息
	 * @param value
	 *            void
	 */
	private void getUserInfo(Bundle value, SHARE_MEDIA platform) {
		if (value != null) {
			 // Kept in a field because thirdLogin reads it later, after the profile callback.
			 access_token = value.getString("access_token");
			mController.getPlatformInfo(getCurrActivity(), platform,
					new SocializeListeners.UMDataListener() {

						@Override
						public void onStart() {
							LogUtil.info("拉取开始");
							showWaiting();
						}

						@Override
						public void onComplete(int status,
								Map<String, Object> info) {
							hideWaiting();
							LogUtil.info("拉取结束");
							if (status ==200 && info != null) {
								String userName="";
								// Each platform uses different keys: QQ takes openid from the
								// authorisation bundle and screen_name from the profile, 2 uses
								// unionid and nickname, and 3 uses uid and screen_name; for any
								// other type userName stays empty and openId keeps its previous
								// value.
								if(type==1){
									openId = value.getString("openid");
									userName = info.get("screen_name").toString();
								}else if(type==2){
									openId = info.get("unionid").toString().trim();
									userName = info.get("nickname").toString();
								}else if(type==3){
									openId =info.get("uid").toString().trim();
									userName = info.get("screen_name").toString();
								}
								thirdLogin(type, userName, openId);
							} else {
								ToastHelper.showTips(getCurrActivity(), "拉取数据失败，请重试");
								LogUtil.info("TestData", "发生错误：" + status);
							}
						}
					});
		}
	}
	/**
	 * 第三方登陆
	 */
	private void thirdLogin(int type,String userName,String openId){
		// A fresh request replaces req so that handleLogin sees isOther "1" and saves the
		// third-party credentials.
		req = new LoginReq();
		req.setIsOther("1");
		req.setUserName(userName);
		req.setOpenId(openId);
		// Maps the platform number to the otherType string sent to the server; an unknown number
		// leaves it unset.
		switch (type) {
		case 1:
			req.setOtherType("qq");
			break;
		case 2:
			req.setOtherType("weixin");
			break;
		case 3:
			req.setOtherType("sina");
			break;
		default:
			break;
		}
		req.setAccessToken(access_token);
		LoginPost loginPost = new LoginPost(this);
		loginPost.setReq(req);
		loginPost.post(this, true);
	}
	private void showWaiting() {
		// Creates and shows a dialog only when none is showing, so a second onStart does not stack
		// dialogs.
		if (processingDialog == null) {
			processingDialog = new ProcessingDialog(getCurrActivity());
			processingDialog.setTouchable(false);
			processingDialog.create(Gravity.CENTER, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			processingDialog.show();
		}
	}

	private void hideWaiting() {
		if (processingDialog != null) {
			processingDialog.dismiss();
			// 置空以便下次拉取时重新显示
			processingDialog = null;
		}
	}
}
