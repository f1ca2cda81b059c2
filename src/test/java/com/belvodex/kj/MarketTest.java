/*
 * Drives the market screens under Robolectric against the local test server that MarketFlows fills
 * over HTTP. Each test posts users, sites, projects or cases first, then opens the home screen, so
 * the counts its waits expect are those of the screens' first loads. The tests then click, filter,
 * search and pull the lists, and follow the intents into detail activities. The static helpers
 * read list contents through adapters and drive the category popup and dialog, idling the main
 * looper where a view must be laid out before its children can be reached.
 */
package com.belvodex.kj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.belvodex.kj.common.Utils;
import com.belvodex.kj.model.res.KjProjectRes;
import com.belvodex.kj.view.activity.BidEnsureActivity;
import com.belvodex.kj.view.activity.BigPicActivity;
import com.belvodex.kj.view.activity.CaseDetailActivity;
import com.belvodex.kj.view.activity.HomeActivity;
import com.belvodex.kj.view.activity.LoginActivity;
import com.belvodex.kj.view.activity.ProjectDetailActivity;
import com.belvodex.kj.view.activity.ProviderCaseListActivity;
import com.belvodex.kj.view.activity.ProviderDetailActivity;
import com.belvodex.kj.view.activity.SearchActivity;
import com.belvodex.kj.view.activity.SearchResultActivity;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** The market: project and provider lists, search, project and provider detail, cases. */
public class MarketTest extends AppTestBase {

	/** Names of the projects a list shows, in order. */
	private static List<String> projectNames(ListView list) {
		// Names are read from the adapter rather than from child views, so rows scrolled off
		// screen still count and the order is the order the server returned.
		List<String> names = new ArrayList<>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			names.add(((KjProjectRes.ProjectItem) list.getAdapter().getItem(i)).getProjectName());
		}
		return names;
	}

	/**
	 * The child index matches the adapter position only while the first row sits at the top, so
	 * this is used for rows that are on screen; position is passed as both position and id.
	 */
	private static void clickItem(AdapterView<?> list, int position) {
		list.performItemClick(list.getChildAt(position), position, position);
	}

	/** Rows of a pull-to-refresh list, without its loading header and footer. */
	private static int rows(PullToRefreshListView list) {
		// The pull list adds its own header and footer to the adapter: a count of 12 with one of
		// each gives 10 rows. A null adapter gives 0, so a wait can poll this before the first
		// load arrives.
		ListView l = list.getRefreshableView();
		return l.getAdapter() == null ? 0 : l.getAdapter().getCount() - l.getHeaderViewsCount() - l.getFooterViewsCount();
	}

	/**
	 * Runs the main looper's pending tasks without moving its clock forward.
	 */
	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The second-level popup under the menu bar's chooser. */
	private void chooseInPopup(HomeActivity home, int chooser, int position) {
		// The chooser click is what shows the popup, so the latest popup window is the one it
		// opened.
		click(home, chooser);
		PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		clickItem(pop.getContentView().findViewById(R.id.ll_pop_choose_cate_1), position);
		// A choice must close the popup; a popup still showing would fail here rather than in a
		// later wait.
		assertFalse(pop.isShowing());
	}

	/** The dialog a grid icon opens: a second level on the left, then a third level on the right. */
	private static void chooseInDialog(GridView grid, int cate0, int cate1, int cate2) {
		grid.getChildAt(cate0).findViewById(R.id.iv_item_grid_cate_0_pic).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		// The dialog's left list gets laid out only once the looper runs; without this getChildAt
		// returns null.
		idle();
		((ListView) dialog.findViewById(R.id.list_dialog_home_cate_2)).getChildAt(cate1).performClick();
		// The right list is filled from the second-level choice, so it needs another idle before
		// its third-level rows exist.
		idle();
		((ListView) dialog.findViewById(R.id.list_dialog_home_cate_3)).getChildAt(cate2).performClick();
		assertFalse(dialog.isShowing());
	}

	@Test
	public void projectMarketPagesAndOpensAProject() {
		// Twelve projects: eleven in category 111, then one in 212 posted last. With pages of ten,
		// newest first, the last one heads the list and 安卓项目1 ends up at index 11.
		Map<String, String> owner = MarketFlows.user(this, "13800000001", "pw1");
		for (int i = 1; i <= 11; i++) {
			MarketFlows.project(this, owner, "安卓项目" + i, "安卓应用开发" + i, "111");
		}
		String last = MarketFlows.project(this, owner, "海报项目", "<p>活动海报</p>", "212");
		HomeActivity home = home();
		ListView list = view(home, R.id.pull_refresh_market);
		PullToRefreshBase<?> pull = view(home, R.id.pull_scroll_project_holder);
		// the categories fetched at this first start fill the grid
		waitFor(() -> ((GridView) view(home, R.id.grid_project_cate_1)).getChildCount() == 3);
		// Only the first page of 10 out of 12 is shown.
		waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 10);
		assertEquals("海报项目", projectNames(list).get(0));
		TextView state = list.getChildAt(0).findViewById(R.id.tv_project_status);
		assertEquals("抢标中", state.getText().toString());

		// Pulling up at the end fetches the second page, whose 2 projects are appended to give 12.
		MarketFlows.pull(this, pull, true);
		waitFor(() -> list.getAdapter().getCount() == 12);
		assertEquals("安卓项目1", projectNames(list).get(11));
		MarketFlows.pull(this, pull, true); // a page past the end is empty: nothing more
		waitFor(() -> !pull.isRefreshing());
		assertEquals(12, list.getAdapter().getCount());
		// Pulling down at the top reloads page one and replaces the list, so the count goes back
		// to 10 instead of growing.
		MarketFlows.pull(this, pull, false);
		waitFor(() -> list.getAdapter().getCount() == 10);

		// Row 0 is the newest project, whose id is the one returned for 海报项目.
		clickItem(list, 0);
		ProjectDetailActivity detail = next(home, ProjectDetailActivity.class);
		assertEquals(last, detail.getIntent().getStringExtra("projectId"));
		waitFor(() -> text(detail, R.id.tv_project_detail_name).equals("海报项目"));
	}

	/** The three levels reach Projects.ashx as categoryGroupId, categoryClassId and categoryId. */
	@Test
	public void projectFilterByGridPopupAndDialog() {
		// One project in each of four L2 categories, so every filter level leaves a different
		// subset.
		Map<String, String> owner = MarketFlows.user(this, "13800000001", "pw1");
		MarketFlows.project(this, owner, "安卓项目", "安卓", "111");
		MarketFlows.project(this, owner, "标志项目", "标志", "211");
		MarketFlows.project(this, owner, "海报项目", "海报", "212");
		MarketFlows.project(this, owner, "手机界面项目", "界面", "222");
		HomeActivity home = home();
		ListView list = view(home, R.id.pull_refresh_market);
		GridView grid = view(home, R.id.grid_project_cate_1);
		// Both the three category icons and the unfiltered list of all four must be loaded before
		// any filter is clicked.
		waitFor(() -> grid.getChildCount() == 3 && list.getAdapter() != null && list.getAdapter().getCount() == 4);

		// The first level keeps the three projects outside 111.
		clickItem(grid, 1); // 设计服务
		waitFor(() -> list.getAdapter().getCount() == 3);
		// Only 211 and 212 remain, newest first, so 海报项目, posted after 标志项目, comes first.
		chooseInPopup(home, R.id.tv_project_list_choose_cate, 0); // 平面设计
		waitFor(() -> projectNames(list).equals(List.of("海报项目", "标志项目")));
		// The dialog narrows the list to category 222 alone.
		chooseInDialog(grid, 1, 1, 1); // 设计服务 > 界面设计 > 手机界面
		waitFor(() -> projectNames(list).equals(List.of("手机界面项目")));
		chooseInPopup(home, R.id.tv_project_list_choose_cate, 0); // 平面设计 again: the third level is dropped
		waitFor(() -> list.getAdapter().getCount() == 2);

		// The all-categories button clears every level, bringing back all four.
		click(home, R.id.tv_project_all_cate);
		waitFor(() -> list.getAdapter().getCount() == 4);
	}

	/** Provider sites of three users; the filter levels reach Providers.ashx as categoryGroupId, categoryId, categoryEndId. */
	@Test
	public void providerDirectoryFiltersChatsAndOpensAProvider() {
		// Each site's primaryIds puts it in one category; its QQ number is what the chat intent
		// later carries.
		MarketFlows.site(this, "13800000001", "安卓工作室", "111,", "10001");
		MarketFlows.site(this, "13800000002", "平面设计社", "211,", "10002");
		// The id comes from the login after the site was saved, the one that carries a providerId.
		String uiId = MarketFlows.site(this, "13800000003", "界面设计社", "222,", "10003").get("providerId");
		HomeActivity home = home();
		click(home, R.id.rb_home_market);
		ListView list = view(home, R.id.pull_refresh_service);
		GridView grid = view(home, R.id.grid_provider_cate_0);
		// All three providers fit on one page.
		waitFor(() -> grid.getChildCount() == 3 && list.getAdapter() != null && list.getAdapter().getCount() == 3);
		PullToRefreshBase<?> pull = view(home, R.id.pull_scroll_provider_holder);
		MarketFlows.pull(this, pull, true); // no second page
		waitFor(() -> !pull.isRefreshing());
		assertEquals(3, list.getAdapter().getCount());

		// The first level keeps the two design sites.
		clickItem(grid, 1); // 设计服务
		waitFor(() -> list.getAdapter().getCount() == 2);
		chooseInPopup(home, R.id.tv_provider_list_choose_cate, 0); // 平面设计
		waitFor(() -> list.getAdapter().getCount() == 1);
		assertEquals("平面设计社", text(home, R.id.tv_list_provider_name));
		chooseInDialog(grid, 1, 1, 1); // 设计服务 > 界面设计 > 手机界面
		waitFor(() -> text(home, R.id.tv_list_provider_name).equals("界面设计社"));
		assertEquals(1, list.getAdapter().getCount());

		// The QQ number 10003 given to the only listed site ends up as uin in the chat link.
		click(home, R.id.tv_list_provider_online);
		Intent chat = shadowOf(home).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, chat.getAction());
		assertEquals("mqqwpa://im/chat?chat_type=wpa&uin=10003", chat.getDataString());
		clickItem(list, 0);
		ProviderDetailActivity detail = next(home, ProviderDetailActivity.class);
		assertEquals(uiId, detail.getIntent().getStringExtra("providerId"));
		// Clearing the filter brings back all three sites.
		click(home, R.id.tv_provide_all_cate);
		waitFor(() -> list.getAdapter().getCount() == 3);
	}

	@Test
	public void searchFindsProjectsPagedAndProviders() {
		Map<String, String> owner = MarketFlows.user(this, "13800000001", "pw1");
		// The oldest match is posted first, so with newest-first paging it is the only one on the
		// second page.
		String oldest = MarketFlows.project(this, owner, "安卓项目0", "安卓应用开发", "111");
		for (int i = 1; i <= 10; i++) {
			MarketFlows.project(this, owner, "安卓项目" + i, "安卓应用开发", "111");
		}
		// This one lacks the keyword, leaving 11 projects that match 安卓.
		MarketFlows.project(this, owner, "海报项目", "活动海报", "212");
		String designer = MarketFlows.site(this, "13800000002", "平面设计社", "211,", "10002").get("providerId");
		HomeActivity home = home();
		click(home, R.id.tv_project_list_search);
		SearchActivity search = next(home, SearchActivity.class);
		// An empty keyword only shows a toast; no result screen opens.
		click(search, R.id.btn_title_right);
		assertEquals("请输入搜索关键字", lastToast());
		type(search, R.id.edit_search_key_word, "安卓");
		click(search, R.id.btn_title_right);
		SearchResultActivity projects = next(search, SearchResultActivity.class);
		PullToRefreshListView results = view(projects, R.id.pull_refresh_common);
		// First page: 10 of the 11 matches.
		waitFor(() -> rows(results) == 10);
		// One long upward drag from near the bottom reaches the end and pulls for the next page,
		// which holds the 11th match.
		MarketFlows.drag(results, results.getHeight() - 10, -3000); // to the end of the list
		waitFor(() -> rows(results) == 11);
		// Position 0 is the pull header, so position 11 is the 11th row, the oldest project.
		results.getRefreshableView().performItemClick(null, 11, 11);
		assertEquals(oldest, next(projects, ProjectDetailActivity.class).getIntent().getStringExtra("projectId"));

		// The search screen is still there under the results, so the provider tab is switched on
		// it directly.
		click(search, R.id.rb_search_provider);
		// Only the site named 平面设计社 contains 设计.
		type(search, R.id.edit_search_key_word, "设计");
		click(search, R.id.btn_title_right);
		SearchResultActivity providers = next(search, SearchResultActivity.class);
		PullToRefreshListView found = view(providers, R.id.pull_refresh_common);
		waitFor(() -> rows(found) == 1);
		assertEquals("平面设计社", text(providers, R.id.tv_list_provider_name));
		found.getRefreshableView().performItemClick(null, 1, 1); // below the pull header
		assertEquals(designer, next(providers, ProviderDetailActivity.class).getIntent().getStringExtra("providerId"));
	}

	@Test
	public void projectDetailShowsTheProjectAndTakingPartNeedsALogin() {
		Map<String, String> owner = MarketFlows.user(this, "13800000001", "pw1");
		// The two photos go up as file1 and file2.
		String id = MarketFlows.project(this, owner, "安卓项目", "<p>开发一个<b>安卓</b>应用</p>", "111", "a.png", "b.png");
		// A second user who is not the owner logs in later to take part.
		MarketFlows.user(this, "13800000002", "pw2");
		HomeActivity home = home();
		ListView list = view(home, R.id.pull_refresh_market);
		waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
		clickItem(list, 0);
		ProjectDetailActivity detail = next(home, ProjectDetailActivity.class);
		waitFor(() -> text(detail, R.id.tv_project_detail_name).equals("安卓项目"));
		assertEquals("安卓应用", text(detail, R.id.tv_p_detail_cate));
		assertEquals("北京市", text(detail, R.id.tv_p_detail_area));
		assertEquals("王先生", text(detail, R.id.tv_p_detail_contact));
		assertEquals("13800000001", text(detail, R.id.tv_p_detail_phone));
		// The joinCount of 15 posted with the project, with no bids yet.
		assertEquals("15 人 还有 15 个名额", text(detail, R.id.tv_p_detail_join_num));
		// The HTML tags of the description are dropped from the shown text.
		assertEquals("开发一个安卓应用", text(detail, R.id.tv_p_detail_description).trim());
		ListView pictures = view(detail, R.id.stretch_project_case_pic);
		assertEquals(2, pictures.getChildCount());
		click(detail, R.id.iv_project_pic_list);
		BigPicActivity big = next(detail, BigPicActivity.class);
		// The stored file's URL keeps the uploaded name after a numeric prefix.
		assertTrue(big.getIntent().getStringExtra("path").matches("http://127.0.0.1:\\d+/Files/\\d+_a.png"));

		click(detail, R.id.rl_project_detail_bid_list);
		assertEquals("参与报价(0)", text(detail, R.id.rb_project_detail_bid_list));
		assertEquals(View.VISIBLE, view(detail, R.id.tv_bid_no_data).getVisibility());

		// Nobody is logged in yet, so taking part opens the login screen instead of the bid
		// screen.
		click(detail, R.id.btn_title_right); // take part: log in first
		LoginActivity login = next(detail, LoginActivity.class);
		type(login, R.id.edit_login_username, "13800000002");
		type(login, R.id.edit_login_pwd, "pw2");
		click(login, R.id.btn_login_ok);
		// Only after the login screen finishes does the second click lead to BidEnsureActivity,
		// carrying the project's id and name.
		waitFor(login::isFinishing);
		click(detail, R.id.btn_title_right);
		Intent bid = shadowOf(detail).getNextStartedActivity();
		assertEquals(BidEnsureActivity.class.getName(), bid.getComponent().getClassName());
		assertEquals(id, bid.getStringExtra("projectId"));
		assertEquals("安卓项目", bid.getStringExtra("projectName"));
	}

	@Test
	public void providerDetailShowsTheSiteAndCollectsIt() {
		// Two categories give two tags, in the order of primaryIds.
		MarketFlows.site(this, "13800000001", "安卓工作室", "111,211,", "10001");
		// Collecting needs a logged-in user who is not the site owner.
		HomeActivity home = registerAndLogin("13800000002", "pw2");
		click(home, R.id.rb_home_market);
		ListView list = view(home, R.id.pull_refresh_service);
		waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
		clickItem(list, 0);
		ProviderDetailActivity detail = next(home, ProviderDetailActivity.class);
		waitFor(() -> text(detail, R.id.tv_intro_com_name).equals("安卓工作室"));
		assertEquals("所属行业：软件开发", text(detail, R.id.tv_provider_basic_industry));
		assertEquals("办公地址：北京市海淀区", text(detail, R.id.tv_provider_basic_address));
		assertEquals("营业执照：未认证", text(detail, R.id.tv_provider_basic_auth));
		assertEquals("联  系  人：联系人安卓工作室", text(detail, R.id.tv_provider_basic_contact));
		ViewGroup tags = view(detail, R.id.flow_lay_provider_tag);
		assertEquals("安卓应用", ((TextView) tags.getChildAt(0)).getText().toString());
		assertEquals("标志设计", ((TextView) tags.getChildAt(1)).getText().toString());
		waitFor(() -> text(detail, R.id.tv_provider_basic_case_num).equals("服务商案例(0)"));
		click(detail, R.id.tv_provider_detail_qq);
		assertEquals("mqqwpa://im/chat?chat_type=wpa&uin=10001", shadowOf(detail).getNextStartedActivity().getDataString());

		click(detail, R.id.rl_provider_evaluate_holder);
		// A provider with no projects or comments shows these default ratings.
		waitFor(() -> text(detail, R.id.tv_provider_evaluate_score).equals("100.00%"));
		assertEquals("0%", text(detail, R.id.tv_provider_evaluate_rate));
		assertEquals("参与项目快竞： 0次", text(detail, R.id.tv_provider_evaluate_attend_num));
		assertEquals(View.VISIBLE, view(detail, R.id.tv_comment_no_data).getVisibility());

		TextView collect = view(detail, R.id.btn_title_right);
		assertEquals(View.VISIBLE, collect.getVisibility());
		assertEquals("收藏", collect.getText().toString());
		// After collecting, the button says 已收藏 and is disabled, so a site cannot be collected
		// twice.
		click(detail, R.id.btn_title_right);
		waitFor(() -> "收藏成功".equals(lastToast()));
		assertEquals("已收藏", collect.getText().toString());
		assertFalse(collect.isEnabled());
		// A fresh detail screen loads its state again, so 已收藏 here comes from the server, not from
		// the closed screen.
		clickItem(list, 0); // opened again: the server remembers
		ProviderDetailActivity again = next(home, ProviderDetailActivity.class);
		waitFor(() -> text(again, R.id.btn_title_right).equals("已收藏"));
	}

	@Test
	public void allCasesPagedThenOneCaseWithItsPictures() {
		// Eleven cases: the first with three pictures, the others with one each.
		Map<String, String> site = MarketFlows.site(this, "13800000001", "安卓工作室", "111,", "10001");
		MarketFlows.addCase(this, site, "第一个案例", "商城应用", "a.png", "b.png", "c.png");
		for (int i = 2; i <= 11; i++) {
			MarketFlows.addCase(this, site, "案例" + i, "应用" + i, "p.png");
		}
		HomeActivity home = home();
		click(home, R.id.rb_home_market);
		ListView list = view(home, R.id.pull_refresh_service);
		waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
		clickItem(list, 0);
		ProviderDetailActivity detail = next(home, ProviderDetailActivity.class);
		waitFor(() -> text(detail, R.id.tv_provider_basic_case_num).equals("服务商案例(4)"));
		click(detail, R.id.tv_provider_basic_case_more);
		ProviderCaseListActivity cases = next(detail, ProviderCaseListActivity.class);
		GridView grid = view(cases, R.id.grid_provider_case_list);
		// The case list shows the first page of 10 out of 11.
		waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 10);
		PullToRefreshBase<?> pull = view(cases, R.id.pull_scroll_case_holder);
		MarketFlows.pull(this, pull, true);
		waitFor(() -> grid.getAdapter().getCount() == 11);
		// With no page left the pull ends at once and the count stays at 11.
		MarketFlows.pull(this, pull, true); // past the end: paging stops
		waitFor(() -> !pull.isRefreshing());
		assertEquals(11, grid.getAdapter().getCount());

		// The grid must be laid out after the appended page before child 10 exists.
		idle();
		// Child 10 is the last cell, holding the oldest case, which is the first one posted.
		grid.getChildAt(10).findViewById(R.id.iv_provider_case_pic).performClick();
		CaseDetailActivity one = next(cases, CaseDetailActivity.class);
		waitFor(() -> text(one, R.id.tv_case_detail_name).equals("第一个案例"));
		ViewPager pictures = view(one, R.id.auto_scroll_provider_case);
		// The three pictures posted with that case, one per pager page.
		assertEquals(3, pictures.getAdapter().getCount());
	}

	/** The lists' paging rests on it: a first page into no list yet, then pages appended in order. */
	@Test
	public void mergeListAppendsPagesInOrder() {
		// A null list takes the first page: the result holds a and b.
		ArrayList<String> first = Utils.mergeList(null, new ArrayList<>(List.of("a", "b")));
		ArrayList<String> both = Utils.mergeList(first, new ArrayList<>(List.of("c")));
		// A later page is appended into the same instance instead of a new list.
		assertSame(first, both);
		assertEquals(List.of("a", "b", "c"), Utils.mergeList(both, null));
		// Two nulls give an empty list rather than null, so a page that has no list yet can still
		// be counted.
		assertTrue(Utils.mergeList(null, null).isEmpty());
	}
}
