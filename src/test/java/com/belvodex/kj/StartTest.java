/*
 * Walks the app's start-up under Robolectric. The first launched activity must be the guide, whose
 * ok button stays hidden until the pager reaches its second page; clicking that button finishes
 * the guide, and the next activity is Home. On Home each tab's radio button is clicked in turn,
 * and the fragment Home reports as current is checked, ending back on the first tab. The test then
 * waits until the app singleton holds both categories and areas, and rebuilds Home from the same
 * intent to check what recreation leaves in the fragment holder.
 */
package com.belvodex.kj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.belvodex.kj.view.activity.GuideActivity;
import com.belvodex.kj.view.activity.HomeActivity;
import com.belvodex.kj.view.application.KjApp;
import com.belvodex.kj.view.fragment.MyProjectFragment;
import com.belvodex.kj.view.fragment.PersonalFragment;
import com.belvodex.kj.view.fragment.ProjectListFragment;
import com.belvodex.kj.view.fragment.ProviderListFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** The start job: launcher → guide → Home, its four tabs, and the start-up data. */
public class StartTest extends AppTestBase {

	@Test
	public void launcherGuideLeadsHomeWhoseTabsSwitchFragments() {
		Activity guide = launch();
		assertTrue(guide instanceof GuideActivity);
		ViewPager pager = view(guide, R.id.guide_pager);
		assertEquals(View.INVISIBLE, view(guide, R.id.guide_ok).getVisibility());
		// Index 1 is the pager's second page, and the ok button must become visible only once the
		// user has paged there.
		pager.setCurrentItem(1);
		assertEquals(View.VISIBLE, view(guide, R.id.guide_ok).getVisibility());
		click(guide, R.id.guide_ok);
		assertTrue(guide.isFinishing());

		HomeActivity home = next(guide, HomeActivity.class);
		assertTrue(home.getCurrFragment() instanceof ProjectListFragment);
		click(home, R.id.rb_home_market);
		assertTrue(home.getCurrFragment() instanceof ProviderListFragment);
		click(home, R.id.rb_home_service);
		assertTrue(home.getCurrFragment() instanceof MyProjectFragment);
		click(home, R.id.rb_home_personal);
		assertTrue(home.getCurrFragment() instanceof PersonalFragment);
		click(home, R.id.rb_home_home);
		assertTrue(home.getCurrFragment() instanceof ProjectListFragment);

		// Categories and areas are fetched at start and kept for the filters and pickers.
		waitFor(() -> KjApp.getApp().getCate0() != null && KjApp.getApp().getAreas() != null);
		// The count of three depends on the category data served at start, so changing that data
		// means changing this number.
		assertEquals(3, KjApp.getApp().getCate0().size());

		// Turning the device builds Home again: its page shows once, not over the one saved before.
		ActivityController<HomeActivity> turned = Robolectric.buildActivity(HomeActivity.class, home.getIntent()).setup();
		// recreate() destroys and rebuilds the activity as a configuration change does. A child
		// count above one in the holder would mean a new fragment view was added beside the
		// restored one.
		turned.recreate();
		assertEquals(1, ((ViewGroup) view(turned.get(), R.id.fl_home_holder)).getChildCount());
	}
}
