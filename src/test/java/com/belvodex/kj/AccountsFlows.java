package com.belvodex.kj;

import static org.junit.Assert.assertTrue;

import com.belvodex.kj.view.activity.HomeActivity;
import com.belvodex.kj.view.activity.UserSettingsActivity;
import com.belvodex.kj.view.application.KjApp;

import org.robolectric.util.ReflectionHelpers;

/** Account flows through the app's screens: log out, and a restart of the app. */
final class AccountsFlows {
	private AccountsFlows() {
	}

	/** Me tab → settings → log out; back on Home, logged out (e.g. to let another user log in). */
	static void logOut(AppTestBase t, HomeActivity home) {
		MeFlows.meTab(t, home);
		t.click(home, R.id.tv_personal_settings);
		UserSettingsActivity settings = t.next(home, UserSettingsActivity.class);
		t.click(settings, R.id.tv_settings_logout);
		assertTrue(settings.isFinishing());
	}

	/**
	 * The app started again as a fresh process would: the preferences and cache files are kept,
	 * KjApp's in-memory user is not. Returns the new Home (its auto-login answers later).
	 */
	static HomeActivity restart(AppTestBase t) {
		ReflectionHelpers.setField(KjApp.getApp(), "userInfo", null);
		return t.home();
	}
}
