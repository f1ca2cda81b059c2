/*
 * Tests the account screens end to end under Robolectric against the local server that AppTestBase
 * starts for each test. Each test drives the app through taps and typing, and most wait with
 * waitFor for server answers that arrive on background threads. Every test uses its own phone
 * number. Several tests check what the screens leave behind: KjApp's in-memory user and the login
 * stored by SpUtils, which the restart test then relies on.
 */
package com.belvodex.kj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import com.belvodex.kj.common.LoginUtil;
import com.belvodex.kj.common.SpUtils;
import com.belvodex.kj.common.cache.AutoLogin;
import com.belvodex.kj.model.UserInfo;
import com.belvodex.kj.model.req.LoginReq;
import com.belvodex.kj.view.activity.AboutKjActivity;
import com.belvodex.kj.view.activity.CommonWebActivity;
import com.belvodex.kj.view.activity.FeedBackActivity;
import com.belvodex.kj.view.activity.ForgetPwdActivity;
import com.belvodex.kj.view.activity.HomeActivity;
import com.belvodex.kj.view.activity.LoginActivity;
import com.belvodex.kj.view.activity.MyMessageActivity;
import com.belvodex.kj.view.activity.MyPartnerActivity;
import com.belvodex.kj.view.activity.MyPurseActivity;
import com.belvodex.kj.view.activity.RegisterActivity;
import com.belvodex.kj.view.activity.UserInfoActivity;
import com.belvodex.kj.view.activity.UserSettingsActivity;
import com.belvodex.kj.view.activity.publish.PublishNewActivity;
import com.belvodex.kj.view.application.KjApp;

import java.net.ServerSocket;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

/** The accounts jobs: log in, QQ, register, forgot password, auto-login, settings and log out, the Me tab's menu. */
public class AccountsTest extends AppTestBase {

	@Test
	public void logInWithPhoneAndPasswordGreetsOnMeTab() {
		HomeActivity home = home();
		// register leaves the login screen filled with this phone number and secret1; the password
		// field is overwritten next to try a wrong one.
		LoginActivity login = register(home, "13800000001", "secret1");
		type(login, R.id.edit_login_pwd, "wrong1");
		click(login, R.id.btn_login_ok);
		// The error toast comes from the server's answer, so it is waited for instead of read at
		// once.
		waitFor(() -> "密码错误".equals(lastToast()));
		assertFalse(login.isFinishing());

		type(login, R.id.edit_login_pwd, "secret1");
		click(login, R.id.btn_login_ok);
		waitFor(login::isFinishing);
		assertEquals("13800000001", KjApp.getApp().getUserInfo().getUserName());
		// The login is written to preferences as well as held in memory; the restart test logs in
		// again from this stored copy.
		LoginReq stored = SpUtils.getInstance(home).getLogin();
		assertEquals("13800000001", stored.getUserName());
		assertEquals("secret1", stored.getUserPassword());
		MeFlows.meTab(this, home);
		assertEquals("欢迎：13800000001", text(home, R.id.tv_personal_username));
		assertEquals(View.GONE, view(home, R.id.tv_personal_login).getVisibility());
	}

	@Test
	public void noAnswerFromTheServerIsToldToTheUser() throws Exception {
		LoginActivity login = loginScreen(home());
		// Binding port 0 picks a free port, and closing the socket right away leaves nothing
		// listening there, so the login request meets a refused connection.
		try (ServerSocket closed = new ServerSocket(0)) {
			// The login screen was already opened against the test server; only the login request
			// itself goes to the dead port.
			System.setProperty("kj.server", "http://127.0.0.1:" + closed.getLocalPort() + "/Services/");
		}
		type(login, R.id.edit_login_username, "13800000002");
		type(login, R.id.edit_login_pwd, "secret2");
		click(login, R.id.btn_login_ok);
		waitFor(() -> "网络连接失败，请稍后重试".equals(lastToast()));
		assertFalse(login.isFinishing());
	}

	@Test
	public void emptyPhoneOrPasswordIsRefusedWithoutSending() {
		LoginActivity login = loginScreen(home());
		// With both fields empty, the username check fires first.
		click(login, R.id.btn_login_ok);
		assertEquals("请输入用户名", lastToast());
		type(login, R.id.edit_login_username, "13800000002");
		click(login, R.id.btn_login_ok);
		assertEquals("请输入密码", lastToast());
		// Every login the screen sends shows the waiting dialog first.
		assertNull(ShadowDialog.getLatestDialog());
	}

	@Test
	public void qqLoginTheUserCancelsLeavesTheLoginScreenOpen() {
		LoginActivity login = loginScreen(home());
		// The test checks only that this click leaves the screen open and sets no user.
		click(login, R.id.btn_login_qq);
		assertFalse(login.isFinishing());
		assertNull(KjApp.getApp().getUserInfo());
	}

	@Test
	public void registerWithTheSmsCodeFillsTheLoginScreen() {
		LoginActivity login = loginScreen(home());
		click(login, R.id.btn_login_register);
		IntentForResult started = shadowOf(login).peekNextStartedActivityForResult();
		// The register screen is started for a result with request code 2; the forgot-password
		// screen further down uses 1.
		assertEquals(2, started.requestCode);
		RegisterActivity register = next(login, RegisterActivity.class);
		type(register, R.id.edit_register_phone, "13800000003");
		click(register, R.id.tv_reg_get_verify);
		// The server records each code it sends, so the test waits until one exists for this phone
		// number.
		waitFor(() -> server.store().lastCode("13800000003") != null);
		// A code the test expects the server to refuse, as the later toast shows.
		type(register, R.id.edit_register_verify, "12345");
		type(register, R.id.edit_register_pwd, "secret3");
		type(register, R.id.edit_register_ensure, "secret4");
		settle(); // the code's own answer (a toast) comes first
		click(register, R.id.btn_register_ok);
		// The mismatch toast is read without waiting, so this check runs on the device before
		// anything is sent.
		assertEquals("密码不一致，请重新输入", lastToast());
		type(register, R.id.edit_register_ensure, "secret3");
		click(register, R.id.btn_register_ok);
		waitFor(() -> "验证码错误，请重新获取".equals(lastToast()));
		assertFalse(register.isFinishing());

		type(register, R.id.edit_register_verify, server.store().lastCode("13800000003"));
		click(register, R.id.btn_register_ok);
		waitFor(register::isFinishing);
		// Robolectric does not deliver the result by itself; handing it to the login screen is
		// what fills in its fields.
		shadowOf(login).receiveResult(started.intent, shadowOf(register).getResultCode(),
				shadowOf(register).getResultIntent());
		assertEquals("13800000003", text(login, R.id.edit_login_username));
		assertEquals("secret3", text(login, R.id.edit_login_pwd));
	}

	@Test
	public void forgotPasswordReplacesTheOldOne() {
		LoginActivity login = register(home(), "13800000004", "old444");
		click(login, R.id.btn_login_forget);
		IntentForResult started = shadowOf(login).peekNextStartedActivityForResult();
		assertEquals(1, started.requestCode);
		ForgetPwdActivity forget = next(login, ForgetPwdActivity.class);
		type(forget, R.id.edit_forget_pwd_phone, "13800000004");
		// The code made at registration is still on record, so wait for the new one's answer (a toast).
		int toasts = ShadowToast.shownToastCount();
		click(forget, R.id.tv_forget_get_verify);
		// Counting toasts tells the new code's answer apart from toasts shown earlier in the test.
		waitFor(() -> ShadowToast.shownToastCount() > toasts);
		type(forget, R.id.edit_forget_pwd_verify, server.store().lastCode("13800000004"));
		type(forget, R.id.edit_forget_pwd_new, "new444");
		type(forget, R.id.edit_forget_pwd_ensure, "new445");
		click(forget, R.id.btn_forget_pwd_ok);
		assertEquals("密码不一致，请重新输入", lastToast());
		type(forget, R.id.edit_forget_pwd_ensure, "new444");
		click(forget, R.id.btn_forget_pwd_ok);
		waitFor(forget::isFinishing);
		shadowOf(login).receiveResult(started.intent, shadowOf(forget).getResultCode(),
				shadowOf(forget).getResultIntent());
		assertEquals("new444", text(login, R.id.edit_login_pwd));

		// The old password must now be refused and the new one accepted.
		type(login, R.id.edit_login_pwd, "old444");
		click(login, R.id.btn_login_ok);
		waitFor(() -> "密码错误".equals(lastToast()));
		type(login, R.id.edit_login_pwd, "new444");
		click(login, R.id.btn_login_ok);
		waitFor(login::isFinishing);
	}

	@Test
	public void storedLoginLogsInAgainAfterARestart() {
		registerAndLogin("13800000005", "secret5");
		// Only the in-memory user is cleared; the new Home's auto-login reads the stored login and
		// sets the user later, hence the wait.
		HomeActivity home = AccountsFlows.restart(this);
		waitFor(() -> KjApp.getApp().getUserInfo() != null);
		MeFlows.meTab(this, home);
		assertEquals("欢迎：13800000005", text(home, R.id.tv_personal_username));
	}

	@Test
	public void settingsOpenTheirPagesAndLogOutShowsTheLoginLinkAgain() {
		HomeActivity home = registerAndLogin("13800000006", "secret6");
		// register left Home on the Me tab, so the settings row can be clicked without choosing
		// the tab again.
		click(home, R.id.tv_personal_settings);
		UserSettingsActivity settings = next(home, UserSettingsActivity.class);
		click(settings, R.id.tv_settings_help);
		CommonWebActivity help = next(settings, CommonWebActivity.class);
		assertEquals("快竞帮助", text(help, R.id.tv_title_text));
		// The page's script runs in the app, so it comes over TLS and may not read local files.
		WebView page = view(help, R.id.wb_help);
		assertTrue(shadowOf(page).getLastLoadedUrl().startsWith("https://"));
		assertFalse(page.getSettings().getAllowFileAccess());
		// Each next call takes the oldest intent the settings screen started, so the pages are
		// checked in the order they were clicked.
		click(settings, R.id.tv_settings_about);
		assertEquals("关于快竞", text(next(settings, CommonWebActivity.class), R.id.tv_title_text));
		click(settings, R.id.tv_settings_about_kj);
		next(settings, AboutKjActivity.class);
		click(settings, R.id.tv_settings_feedback);
		next(settings, FeedBackActivity.class);

		AccountsFlows.logOut(this, home);
		// Logging out clears both the stored user name and KjApp's user.
		assertNull(SpUtils.getInstance(home).getLogin().getUserName());
		assertNull(KjApp.getApp().getUserInfo());
		MeFlows.meTab(this, home);
		assertEquals(View.VISIBLE, view(home, R.id.tv_personal_login).getVisibility());
	}

	@Test
	public void meTabRowsOpenTheirScreensAndAskAGuestToLogIn() {
		HomeActivity home = home();
		click(home, R.id.rb_home_personal);
		// Each of these rows starts the login screen for a guest, and next takes each started
		// intent in turn, so a row that opened something else would fail at once.
		for (int row : new int[] {R.id.rl_menu_2, R.id.rl_menu_3, R.id.rl_menu_4, R.id.rl_menu_6,
				R.id.tv_personal_publish}) {
			click(home, row);
			next(home, LoginActivity.class);
		}
		// Settings opens without a login.
		click(home, R.id.rl_menu_5);
		next(home, UserSettingsActivity.class);

		LoginActivity login = register(home, "13800000007", "secret7");
		click(login, R.id.btn_login_ok);
		waitFor(login::isFinishing);
		MeFlows.meTab(this, home);
		click(home, R.id.rl_menu_2);
		next(home, UserInfoActivity.class);
		click(home, R.id.rl_menu_3);
		next(home, MyMessageActivity.class);
		click(home, R.id.rl_menu_4);
		next(home, MyPartnerActivity.class);
		click(home, R.id.rl_menu_6);
		next(home, MyPurseActivity.class);
		click(home, R.id.tv_personal_publish);
		next(home, PublishNewActivity.class);
		// A new user has no site yet: "my site" offers to create one.
		MeFlows.openCreateSite(this, home);
	}

	@Test
	public void loginGateOpensTheLoginScreenOnlyWithoutAUser() {
		// LoginUtil is called with the Application instead of an activity, so any screen it starts
		// shows up on the application's shadow.
		Application app = RuntimeEnvironment.getApplication();
		assertTrue(LoginUtil.isLogin(app, new UserInfo("", "0", "", "", "0", "10001", "13800000009")));
		assertNull(shadowOf(app).getNextStartedActivity());
		assertFalse(LoginUtil.isLogin(app, null));
		Intent intent = shadowOf(app).getNextStartedActivity();
		assertEquals(LoginActivity.class.getName(), intent.getComponent().getClassName());
		// The NEW_TASK flag is needed to start an activity from a non-activity context.
		assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
	}

	@Test
	public void storedLoginKeepsOnlyTheKeysOfItsKind() {
		HomeActivity home = home();
		SpUtils sp = SpUtils.getInstance(home);
		// A third-party login saved first must not leave its token or openId behind once a phone
		// login is saved.
		sp.saveThirdLogin("qquser", "qq", "token", "openid", "1", "1");
		sp.saveLogin("13800000008", "secret8", "0", "0");
		LoginReq phone = sp.getLogin();
		assertEquals("0", phone.getIsOther());
		assertEquals("secret8", phone.getUserPassword());
		assertNull(phone.getAccessToken());
		assertNull(phone.getOpenId());

		// In the other direction, a third-party login drops the stored password.
		sp.saveThirdLogin("qquser", "qq", "token", "openid", "1", "1");
		LoginReq third = sp.getLogin();
		assertEquals("1", third.getIsOther());
		assertNull(third.getUserPassword());
		assertEquals("openid", third.getOpenId());

		// After log out nothing is stored; the start's AutoLogin then stops at the empty login type.
		sp.clearLogin();
		// After clearLogin, getLogin reports an empty login type while getIsOther reads "0".
		assertEquals("", sp.getLogin().getIsOther());
		assertEquals("0", sp.getIsOther());
		// This passes if autoLogin returns without throwing.
		new AutoLogin(home).autoLogin();
	}

	/** Home → Me tab → the login link. */
	private LoginActivity loginScreen(HomeActivity home) {
		click(home, R.id.rb_home_personal);
		click(home, R.id.tv_personal_login);
		return next(home, LoginActivity.class);
	}
}
