package com.belvodex.kj;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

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
		long end = System.currentTimeMillis() + 10000;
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

	protected String lastToast() {
		return ShadowToast.getTextOfLatestToast();
	}
}
