package com.belvodex.kj;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import com.belvodex.kj.view.activity.HomeActivity;
import com.belvodex.kj.view.activity.LoginActivity;
import com.belvodex.kj.view.activity.RegisterActivity;
import com.belvodex.kj.view.application.KjApp;

import java.util.concurrent.ThreadPoolExecutor;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import kjserver.KjServer;

/**
 * Runs each test against a fresh replacement server on this machine, and drives the app's
 * activities the way Android would: the launcher from the manifest, then each started intent.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
	protected KjServer server;

	@Before
	public void startServer() throws Exception {
		server = KjServer.start(0);
		System.setProperty("kj.server", "http://127.0.0.1:" + server.port() + "/Services/");
	}

	@After
	public void stopServer() {
		server.stop();
	}

	/** Runs the main looper until the condition holds (answers arrive on background threads). */
	protected void waitFor(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 20000;
		while (System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
		fail("timed out waiting");
	}

	/** The manifest's launcher activity, created, started and resumed. */
	protected Activity launch() {
		Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
		assertNotNull(intent);
		return open(intent);
	}

	/** Opens the activity that the intent names, as the system would. */
	@SuppressWarnings("unchecked")
	protected <T extends Activity> T open(Intent intent) {
		try {
			Class<T> clz = (Class<T>) Class.forName(intent.getComponent().getClassName());
			return Robolectric.buildActivity(clz, intent).setup().get();
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	/** Opens the next activity that `from` started, checking its class. */
	protected <T extends Activity> T next(Activity from, Class<T> expected) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertNotNull("nothing was started", intent);
		if (!intent.getComponent().getClassName().equals(expected.getName())) {
			fail("started " + intent.getComponent().getClassName() + ", expected " + expected.getName());
		}
		return open(intent);
	}

	protected <T extends View> T view(Activity activity, int id) {
		T v = activity.findViewById(id);
		assertNotNull("no view " + id, v);
		return v;
	}

	protected void type(Activity activity, int id, String text) {
		EditText e = view(activity, id);
		e.setText(text);
	}

	protected void click(Activity activity, int id) {
		View v = view(activity, id);
		v.performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	protected String text(Activity activity, int id) {
		return ((TextView) view(activity, id)).getText().toString();
	}

	/** The first shown view under v that is wanted, or null. */
	static View find(View v, Predicate<View> wanted) {
		if (v.getVisibility() != View.VISIBLE) {
			return null;
		}
		if (wanted.test(v)) {
			return v;
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				View found = find(((ViewGroup) v).getChildAt(i), wanted);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	protected String lastToast() {
		return ShadowToast.getTextOfLatestToast();
	}

	/** Launcher → guide (last page, confirm) → Home, once its start-up data and first lists are in. */
	protected HomeActivity home() {
		Activity guide = launch();
		((ViewPager) view(guide, R.id.guide_pager)).setCurrentItem(1);
		click(guide, R.id.guide_ok);
		HomeActivity home = next(guide, HomeActivity.class);
		waitFor(() -> KjApp.getApp().getCate0() != null);
		settle();
		return home;
	}

	/** Waits until no request is in flight and every answer has been handled on the main looper. */
	protected void settle() {
		ThreadPoolExecutor pool = (ThreadPoolExecutor) KjApp.getApp().getClient().getThreadPool();
		// A request handed to the pool is counted active only once its thread takes it, so the pool
		// must be seen idle on a few checks in a row.
		int[] quiet = {0};
		waitFor(() -> (quiet[0] = pool.getActiveCount() == 0 ? quiet[0] + 1 : 0) >= 3);
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Me tab → login link → register (SMS code read from the server's output) → back on the login screen, filled in. */
	protected LoginActivity register(HomeActivity home, String phone, String pwd) {
		click(home, R.id.rb_home_personal);
		click(home, R.id.tv_personal_login);
		LoginActivity login = next(home, LoginActivity.class);
		click(login, R.id.btn_login_register);
		Intent started = shadowOf(login).peekNextStartedActivityForResult().intent;
		RegisterActivity register = next(login, RegisterActivity.class);
		type(register, R.id.edit_register_phone, phone);
		click(register, R.id.tv_reg_get_verify);
		waitFor(() -> server.store().lastCode(phone) != null);
		type(register, R.id.edit_register_verify, server.store().lastCode(phone));
		type(register, R.id.edit_register_pwd, pwd);
		type(register, R.id.edit_register_ensure, pwd);
		click(register, R.id.btn_register_ok);
		waitFor(register::isFinishing);
		shadowOf(login).receiveResult(started, shadowOf(register).getResultCode(), shadowOf(register).getResultIntent());
		return login;
	}

	/** A new user registered and logged in through the app's screens; back on Home. */
	protected HomeActivity registerAndLogin(String phone, String pwd) {
		HomeActivity home = home();
		LoginActivity login = register(home, phone, pwd);
		click(login, R.id.btn_login_ok);
		waitFor(login::isFinishing);
		assertNotNull(KjApp.getApp().getUserInfo());
		return home;
	}
}
