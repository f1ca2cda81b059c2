/*
 * Registration screen that collects phone, verification code, password and confirmation. The
 * get-code button sends a VerifyGet for the phone and starts a countdown on the button's text. The
 * register button validates every field before sending a RegisterPost. Both requests report back
 * through handleResult, which dispatches on the ReqCode. A "000" register response returns
 * RESULT_OK to the caller with the phone and password in the result Intent and finishes the
 * activity; any other response only shows the server message.
 */
package com.belvodex.kj.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.belvodex.kj.R;
import com.belvodex.kj.common.Utils;
import com.belvodex.kj.common.timers.ITimeFinish;
import com.belvodex.kj.common.timers.MyTimerTask;
import com.belvodex.kj.model.BaseModel;
import com.belvodex.kj.net.core.IResultHandler;
import com.belvodex.kj.net.core.ReqCode;
import com.belvodex.kj.net.get.VerifyGet;
import com.belvodex.kj.net.post.RegisterPost;
import com.belvodex.kj.view.core.AbsActivity;

/**
 * 注册页面
 *
 */
public class RegisterActivity extends AbsActivity implements IResultHandler {
	private EditText edit_register_phone;
	private EditText edit_register_verify;
	private EditText edit_register_pwd;
	private EditText edit_register_ensure;
	private TextView tv_reg_get_verify;

	/**
	 * Both requests are created lazily on first use and then reused, with this activity as their
	 * result handler.
	 */
	private VerifyGet verifyGet;
	private RegisterPost registerPost;

	@Override
	public Activity getCurrActivity() {
		return this;
	}

	@Override
	public int getRootViewId() {
		return R.layout.activity_register;
	}

	@Override
	public void findView(View rootView) {
		setTitleLayout(R.string.register);
		edit_register_phone = getView(R.id.edit_register_phone);
		edit_register_verify = getView(R.id.edit_register_verify);
		edit_register_pwd = getView(R.id.edit_register_pwd);
		edit_register_ensure = getView(R.id.edit_register_ensure);
		tv_reg_get_verify = getView(R.id.tv_reg_get_verify);
	}

	/**
	 * Click handler for the get-code button. An empty phone shows a tip and sends nothing. The
	 * button stays unclickable until the onTimeFinish callback restores its label and
	 * clickability, so taps during the countdown do nothing.
	 */
	public void btnGetVerifyCode(View v) {
		String phone = edit_register_phone.getText().toString().trim();
		if (userNameOK(phone)) {
			if (verifyGet == null) {
				verifyGet = new VerifyGet(this);
			}
			// The phone is set on every call because the same VerifyGet instance is reused.
			verifyGet.setMobilePhone(phone);
			verifyGet.get(getCurrActivity());

			MyTimerTask timer = new MyTimerTask();
			timer.setTv(tv_reg_get_verify);
			tv_reg_get_verify.setClickable(false);
			timer.setTimer(new ITimeFinish() {
				@Override
				public void onTimeFinish() {
					tv_reg_get_verify.setText("获取验证码");
					tv_reg_get_verify.setClickable(true);
				}
			});
			timer.start();
		}
	}

	/**
	 * Click handler for the register button. The request is sent only when the phone, code and
	 * both password fields pass validation.
	 */
	public void btnRegister(View v) {
		String phone = edit_register_phone.getText().toString().trim();
		String verify = edit_register_verify.getText().toString().trim();
		String pwd = edit_register_pwd.getText().toString().trim();
		String ensure = edit_register_ensure.getText().toString().trim();

		// Checks short-circuit, so only the first failing field shows its tip. Values are already
		// trimmed, so whitespace-only input counts as empty.
		if( userNameOK(phone)&& verifyOK(verify) && pwdIsOk(pwd, ensure)){

			if(registerPost == null){
				registerPost = new RegisterPost(this);
			}

			// Only one password goes to the server, because pwdIsOk has already compared it with
			// the confirmation locally.
			registerPost.setUserName(phone);
			registerPost.setValidCode(verify);
			registerPost.setUserPassword(pwd);
			registerPost.post(this,true);

		}

	}

	private boolean userNameOK(String userName) {
		boolean isOk = true;
		if (TextUtils.isEmpty(userName)) {
			isOk = false;
			showTips("请输入用户名");
		}

		return isOk;
	}

	private boolean verifyOK(String verify) {
		boolean isOk = true;
		if (TextUtils.isEmpty(verify)) {
			isOk = false;
			showTips("请输入验证码");
		}

		return isOk;
	}

	/**
	 * The checks run in order: password present, confirmation present, then an exact match, so at
	 * most one tip appears. For example, "abc" and "abd" pass the first two checks and fail the
	 * third.
	 */
	private boolean pwdIsOk(String pwd, String ensure) {
		boolean isOk = true;
		if(TextUtils.isEmpty(pwd)){
			isOk = false;
			showTips("请输入密码");
		}else if(TextUtils.isEmpty(ensure)){
			isOk = false;
			showTips("请输入确认密码");
		}else if(!pwd.equals(ensure)){
			isOk = false;
			showTips("密码不一致，请重新输入");
		}

		return isOk;
	}

	/**
	 * Both requests share this handler, and any other code is ignored.
	 */
	@Override
	public void handleResult(String result, ReqCode code) {
		if (code == ReqCode.VERIFY_CODE) {
			handleVerify(result);
		}else  if (code == ReqCode.REGISTER) {
			handleRegister(result);
		}
	}

	private void handleVerify(String result) {
		BaseModel base = Utils.jsonToBean(result, BaseModel.class);
		showTips(base.getMsg());
	}

	/**
	 * The phone and password are read again from the fields, not from the request, so the returned
	 * values are whatever the fields hold when the response arrives.
	 */
	private void handleRegister(String result) {
		BaseModel base = Utils.jsonToBean(result, BaseModel.class);
		if(base.getCode().equals("000")){
			String phone = edit_register_phone.getText().toString().trim();
			String pwd = edit_register_pwd.getText().toString().trim();
			Bundle bundle = new Bundle();
			bundle.putString("phone",phone);
			bundle.putString("pwd",pwd);

			Intent intent = new Intent();
			intent.putExtras(bundle);

			// The caller reads the values under the keys "phone" and "pwd".
			getCurrActivity().setResult(Activity.RESULT_OK,intent);// 带数据返回
			getCurrActivity().finish();
		}else{
			showTips(base.getMsg());
		}
	}
}
