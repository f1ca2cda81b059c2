/*
 * Application singleton that holds app-wide state: a disk cache named "91kj", the screen size, the
 * logged-in user, the area list, three category lists and one shared HTTP client. getCategory,
 * getArea and AutoLogin start requests with this object as the result handler. handleResult writes
 * each raw JSON reply to the cache and refreshes the in-memory state from it. Otherwise each
 * getter lazily rebuilds its value from the cached JSON on first access. onCreate must have run
 * before any getter touches the cache.
 */
package com.belvodex.kj.view.application;

import android.app.Activity;
import android.app.Application;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;

import com.belvodex.kj.common.LogUtil;
import com.belvodex.kj.common.SpUtils;
import com.belvodex.kj.common.Utils;
import com.belvodex.kj.common.cache.ACache;
import com.belvodex.kj.model.AreasData;
import com.belvodex.kj.model.UserInfo;
import com.belvodex.kj.model.category.CategoryData;
import com.belvodex.kj.model.category.CategoryItem;
import com.belvodex.kj.model.req.LoginReq;
import com.belvodex.kj.model.res.LoginRes;
import com.belvodex.kj.net.core.IResultHandler;
import com.belvodex.kj.net.core.ReqCode;
import com.belvodex.kj.net.get.AreaGet;
import com.belvodex.kj.net.get.CategoryGet;
import com.belvodex.kj.net.post.LoginPost;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.PersistentCookieStore;

import java.util.ArrayList;
import java.util.Locale;
import java.util.concurrent.Executors;

public class KjApp extends Application implements IResultHandler {
	/**
	 * Set in onCreate, so getApp returns null before the application object has been created.
	 */
	private static KjApp app;
	private ACache cache;
	/**
	 * Both stay 0 until saveScreenMetrics has been called from an activity.
	 */
	private int screenWidth, screenHeight;
	private UserInfo userInfo;
	private ArrayList<AreasData.AreaItem> areas;
	/**
	 * Null until built, either lazily from the cached category JSON by the getters or by
	 * getCateList after a category reply.
	 */
	private ArrayList<CategoryItem> cate0, cate1, cate2;
	private AsyncHttpClient client;
	private PersistentCookieStore cookieStore;
	@Override
	public void onCreate() {
		super.onCreate();
		app = this;
		cache=ACache.get(this, "91kj");

	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);

	}

	public static KjApp getApp() {
		return app;
	}

	public int getScreenWidth() {
		return screenWidth;
	}

	public void setScreenWidth(int screenWidth) {
		this.screenWidth = screenWidth;
	}

	public int getScreenHeight() {
		return screenHeight;
	}

	public void setScreenHeight(int screenHeight) {
		this.screenHeight = screenHeight;
	}

	public void saveScreenMetrics(Activity activity) {
		DisplayMetrics dm = new DisplayMetrics();
		Display display = activity.getWindowManager().getDefaultDisplay();
		display.getMetrics(dm);// 关键语，作用是：把当前显示屏的一些信息放入dm
		setScreenWidth(dm.widthPixels);// 获取屏幕的宽度
		setScreenHeight(dm.heightPixels);// 获取屏幕的高度
		LogUtil.info("width=" + getScreenWidth() + "   ,height="
				+ getScreenHeight());
	}

	public UserInfo getUserInfo() {
		// The user comes only from cached "login" JSON whose code is "000" and whose data list is
		// non-empty; the first element is taken and kept, so later calls skip the cache. An empty
		// cached string, as written by setUserInfo(null), makes this return null.
		if (userInfo == null) {
			String json = cache.getAsString("login");
			if (TextUtils.isEmpty(json))
				return null;
			LoginRes res = Utils.jsonToBean(json, LoginRes.class);
			LogUtil.info("#" + res.getCode() + ":[" + res.getMsg() + "]");
			if (res.getCode().equals("000")) {
				ArrayList<UserInfo> data = res.getData();
				if (data != null && data.size() > 0) {
					userInfo = data.get(0);
				}
			}
		}
		return userInfo;

	}

	public void setUserInfo(UserInfo userInfo) {
		// Clearing writes an empty login string so the next getUserInfo cannot rebuild the user
		// from the cache; a non-null user is held in memory only, not written to the cache.
		if(userInfo==null){
			cache.put("login", "");
		}
		this.userInfo = userInfo;
	}

	public ArrayList<AreasData.AreaItem> getAreas() {
		if (this.areas == null) {
			String json = cache.getAsString("area");
			AreasData areas = Utils.jsonToBean(json, AreasData.class);
			// Nothing is cached before the first area reply, so the list stays null until then.
			ArrayList<AreasData.AreaItem> areaList = areas == null ? null : areas.getData();
			setAreas(areaList);
		}
		return areas;
	}

	public void setAreas(ArrayList<AreasData.AreaItem> areas) {
		this.areas = areas;
	}

	public ArrayList<CategoryItem> getCate0() {
		if (cate0 == null) {

			// While no category JSON is cached the list stays null, so every later call tries the
			// cache again.
			String json = cache.getAsString("category");
			if (TextUtils.isEmpty(json)) {

			} else {
				CategoryData data = Utils.jsonToBean(json, CategoryData.class);

				ArrayList<CategoryItem> allCate = data.getData();
				cate0 = Utils.getListById("", "0", allCate);
			}
		}
		return cate0;
	}

	public void setCate0(ArrayList<CategoryItem> cate0) {
		this.cate0 = cate0;
	}

	public ArrayList<CategoryItem> getCate1() {
		if (cate1 == null) {
			// Each category getter parses the whole cached JSON again on its own and keeps only
			// its own list.
			String json = cache.getAsString("category");
			if (TextUtils.isEmpty(json)) {
			} else {
				CategoryData data = Utils.jsonToBean(json, CategoryData.class);

				ArrayList<CategoryItem> allCate = data.getData();
				cate1 = Utils.getListByLevel("1", allCate);
			}

		}
		return cate1;
	}

	public void setCate1(ArrayList<CategoryItem> cate1) {
		this.cate1 = cate1;
	}

	public ArrayList<CategoryItem> getCate2() {
		if (cate2 == null) {
			String json = cache.getAsString("category");
			if (TextUtils.isEmpty(json)) {

			} else {
				CategoryData data = Utils.jsonToBean(json, CategoryData.class);

				ArrayList<CategoryItem> allCate = data.getData();
				cate2 = Utils.getListByLevel("2", allCate);
			}

		}
		return cate2;
	}

	public void setCate2(ArrayList<CategoryItem> cate2) {
		this.cate2 = cate2;
	}

	/**
	 * Category and area responses are cached only when non-empty, then parsed into the in-memory
	 * lists. A readable login response is cached before its code is checked, and getUserInfo filters on
	 * "000" again when it reads it back.
	 */
	@Override
	public void handleResult(String result, ReqCode code) {
		if (code == ReqCode.CATEGORY_GET) {
			if (!TextUtils.isEmpty(result)) {
				cache.put("category", result);
				getCateList(result);
			}

		} else if (code == ReqCode.AREA_GET) {
			if (!TextUtils.isEmpty(result)) {
				cache.put("area", result);
				getAreaList(result);
			}

		} else if (code == ReqCode.LOGIN) {
			LoginRes res = Utils.jsonToBean(result, LoginRes.class);
			// An empty or unreadable reply keeps the cached login.
			if (res == null) {
				return;
			}
			cache.put("login", result);
			LogUtil.info("#" + res.getCode() + ":[" + res.getMsg() + "]");
			if (res.getCode().equals("000")) {
				ArrayList<UserInfo> data = res.getData();
				if (data != null && data.size() > 0) {
					// The reply was already cached above, so this only sets the in-memory user.
					setUserInfo(data.get(0));
				}
			}
		}
	}

	public void getCategory() {
		CategoryGet get = new CategoryGet(this);
		get.get(getApp());
	}

	public void getArea() {
		AreaGet get = new AreaGet(this);
		get.get(getApp());

	}
	public void AutoLogin(Activity activity){
		 LoginReq req = SpUtils.getInstance(activity).getLogin();
		String phone = req.getUserName();
		String pwd = req.getUserPassword();
		String type = req.getIsOther();
		// The saved login is checked in the order phone, password, login type; only the first
		// empty field is logged. A request is posted only when all three are set.
		if (TextUtils.isEmpty(phone)) {
			LogUtil.error("手机号为空了");
		}else if (TextUtils.isEmpty(pwd)) {
			LogUtil.error("密码为空了");
		}else if (TextUtils.isEmpty(type)) {
			LogUtil.error("登录方式为空了");
		}else{
		LoginPost post=new LoginPost(this);
		post.setReq(req);
		post.post(activity);
		}
	}

	/**
	 * Parses the reply once and replaces all three category lists together, so they always come
	 * from the same reply.
	 */
	private void getCateList(String json) {

		if (!TextUtils.isEmpty(json)) {
			CategoryData data = Utils.jsonToBean(json, CategoryData.class);

			ArrayList<CategoryItem> allCate = data.getData();
			cate0 = Utils.getListById("", "0", allCate);
			cate1 = Utils.getListByLevel("1", allCate);
			cate2 = Utils.getListByLevel("2", allCate);
		}
	}

	/**
	 * Replaces any earlier area list with the one parsed from this reply.
	 */
	private void getAreaList(String json) {

		if (!TextUtils.isEmpty(json)) {
			AreasData areas = Utils.jsonToBean(json, AreasData.class);
			setAreas(areas.getData());
		}
	}
	public AsyncHttpClient getClient() {
		// The client is built once and shared by every request made through this method.
		if(client==null){
			client = new AsyncHttpClient();
			// The client hands all its requests one shared HttpContext, so requests running at
			// the same time read each other's connection; one thread runs them one after another.
			client.setThreadPool(Executors.newFixedThreadPool(1));
		}
		if(cookieStore==null){
			// The cookie store is created once and reattached, together with both headers, on
			// every call.
			cookieStore = new PersistentCookieStore(getApp());
		}
		client.addHeader("Accept-Language", Locale.getDefault().toString());
		client.addHeader("Host", "91KuaiJing");
		client.setCookieStore(cookieStore);
		return client;
	}
}
