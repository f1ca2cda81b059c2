/*
 * Resets a forgotten password in two steps: the user asks for a verification code for a phone
 * number, then submits the phone, that code and a new password typed twice. Each request object is
 * built on first use and reused after that. Both requests answer through handleResult, with a
 * ReqCode telling which one replied. Input checks run before any request and show a tip for the
 * first missing or wrong field. A successful reset hands the phone and new password back to the
 * calling screen as RESULT_OK extras and closes.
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
import com.belvodex.kj.net.post.ForgetPwdPost;
import com.belvodex.kj.view.core.AbsActivity;

public class ForgetPwdActivity extends AbsActivity implements IResultHandler{
    private EditText edit_forget_pwd_phone, edit_forget_pwd_verify, edit_forget_pwd_new, edit_forget_pwd_ensure;
    private TextView tv_forget_get_verify;

    private ForgetPwdPost forgetPwdPost;
    private VerifyGet verifyGet;

    private int intentCode;

    @Override
    public Activity getCurrActivity() {
        return this;
    }

    @Override
    public int getRootViewId() {
        return R.layout.activity_forget_pwd;
    }

    @Override
    public void findView(View rootView) {
        setTitleLayout(R.string.forget_pwd);
        edit_forget_pwd_phone = getView(R.id.edit_forget_pwd_phone);
        edit_forget_pwd_verify = getView(R.id.edit_forget_pwd_verify);
        edit_forget_pwd_new = getView(R.id.edit_forget_pwd_new);
        edit_forget_pwd_ensure = getView(R.id.edit_forget_pwd_ensure);
        tv_forget_get_verify = getView(R.id.tv_forget_get_verify);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getIntent();
    }

    /**
     * Sends the code request and at once starts a countdown on the "get code" label. The label
     * stays unclickable until the timer reports it has finished, which restores its text and
     * clickability, so repeated requests cannot be fired meanwhile. An empty phone shows a tip and
     * sends nothing.
     */
    public void btnGetVerifyCode(View v) {
        String phone = edit_forget_pwd_phone.getText().toString().trim();
        if (userNameOK(phone)) {
            if (verifyGet == null) {
                verifyGet = new VerifyGet(this);
            }
            // The phone is set on every call because the same request object is reused, so a
            // changed number is sent on the next tap.
            verifyGet.setMobilePhone(phone);
            verifyGet.get(getCurrActivity());

            MyTimerTask timer = new MyTimerTask();
            timer.setTv(tv_forget_get_verify);
            tv_forget_get_verify.setClickable(false);
            timer.setTimer(new ITimeFinish() {
                @Override
                public void onTimeFinish() {
                    tv_forget_get_verify.setText("获取验证码");
                    tv_forget_get_verify.setClickable(true);
                }
            });
            timer.start();
        }
    }

    public void btnSubmit(View v) {
        String phone = edit_forget_pwd_phone.getText().toString().trim();
        String verify = edit_forget_pwd_verify.getText().toString().trim();
        String pwd = edit_forget_pwd_new.getText().toString().trim();
        String ensure = edit_forget_pwd_ensure.getText().toString().trim();
        // The && chain stops at the first failed check, so only one tip shows. For example, a
        // filled phone with an empty code reports only the missing code and never checks the
        // passwords. Values are trimmed, so input made only of spaces counts as empty.
        if (userNameOK(phone) && verifyOK(verify) && pwdIsOk(pwd, ensure)) {
            if (forgetPwdPost == null) {
                forgetPwdPost = new ForgetPwdPost(this);
            }
            forgetPwdPost.setUserName(phone);
            forgetPwdPost.setValidCode(verify);
            forgetPwdPost.setNewPassword(pwd);
            forgetPwdPost.post(getCurrActivity());
        }
    }

    private boolean userNameOK(String userName) {
        boolean isOk = true;
        if (TextUtils.isEmpty(userName)) {
            showTips("请输入用户名");
            isOk = false;
        }
        return isOk;
    }

    private boolean verifyOK(String verify) {
        boolean isOk = true;
        if (TextUtils.isEmpty(verify)) {
            showTips("请输入验证码");
            isOk = false;
        }
        return isOk;
    }

    /**
     * Checks run in order: new password empty, confirmation empty, then exact match. For example,
     * "abc12" against "abc13" passes the first two checks, fails on equals, shows the mismatch tip
     * and returns false.
     */
    private boolean pwdIsOk(String pwd, String ensure) {
        boolean isOk = false;
        if (TextUtils.isEmpty(pwd)) {
            showTips("请输入密码");
        } else if (TextUtils.isEmpty(ensure)) {
            showTips("请输入确认密码");
        } else if (!pwd.equals(ensure)) {
            showTips("密码不一致，请重新输入");
        } else {
            isOk = true;
        }
        return isOk;
    }

    @Override
    public void handleResult(String result, ReqCode code) {
        if (code == ReqCode.VERIFY_CODE) {
            handleVerify(result);
        } else if (code == ReqCode.FORGET_PWD) {
            handleForget(result);
        }
    }

    /**
     * The code request's outcome is only shown as the server message; it does not stop or reset
     * the countdown.
     */
    private void handleVerify(String result) {
        BaseModel base = Utils.jsonToBean(result, BaseModel.class);
        showTips(base.getMsg());
    }

    private void handleForget(String result) {
        BaseModel base = Utils.jsonToBean(result, BaseModel.class);
        showTips(base.getMsg());
        // Only code "000" counts as success; any other code leaves the server message on screen
        // and the form open. The phone and password are read from the fields again, so they
        // reflect what is there when the reply arrives.
        if (base.getCode().equals("000")) { // 返回成功码
            String phone = edit_forget_pwd_phone.getText().toString().trim();
            String pwd = edit_forget_pwd_new.getText().toString().trim();
            Bundle bundle = new Bundle();
            bundle.putString("phone",phone);
            bundle.putString("pwd", pwd);
            Intent intent = new Intent();
            intent.putExtras(bundle);
            getCurrActivity().setResult(RESULT_OK,intent);
            getCurrActivity().finish();
        }
    }
}
