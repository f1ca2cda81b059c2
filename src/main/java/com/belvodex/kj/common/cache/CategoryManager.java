/*
 * Loads the category list as JSON, first from key "category" in the "91kj" ACache, otherwise by
 * starting a CategoryGet request, and splits any non-empty result into three lists set on KjApp.
 * getCategoryJson returns the cached text, or "" when a request was needed. Fetched text arrives
 * in handleResult, which caches it, rebuilds the lists and hands it to the optional
 * StringCallback.
 */
package com.belvodex.kj.common.cache;

import android.app.Activity;
import android.text.TextUtils;

import com.belvodex.kj.common.LogUtil;
import com.belvodex.kj.common.Utils;
import com.belvodex.kj.model.category.CategoryData;
import com.belvodex.kj.model.category.CategoryItem;
import com.belvodex.kj.net.core.IResultHandler;
import com.belvodex.kj.net.core.ReqCode;
import com.belvodex.kj.net.get.CategoryGet;
import com.belvodex.kj.view.application.KjApp;

import java.util.ArrayList;

/**
 * 分类
 */
public class CategoryManager implements IResultHandler {
    private Activity activity;
    private static CategoryManager manager;
    private ACache cache;
    private StringCallback callback;

    public CategoryManager(Activity activity, StringCallback callback) {
        this.activity = activity;
        this.callback = callback;
        cache = ACache.get(activity, "91kj");
    }

    public CategoryManager(Activity activity) {
        this(activity, null);
    }

    public static CategoryManager getInstance(Activity activity) {
        return new CategoryManager(activity);
    }

    public static CategoryManager getInstance(Activity activity, StringCallback callback) {
        return new CategoryManager(activity, callback);
    }

    public String getCategoryJson() {
        String categoryStr = cache.getAsString("category");

        // A missing or empty entry starts a request, and "" is returned instead of null.
        if (TextUtils.isEmpty(categoryStr)) {
            getCategory();
            categoryStr = "";
        } else {
            LogUtil.info("cache category=" + categoryStr);
            getCateList(categoryStr);
        }

        return categoryStr;
    }

    public void getCategory(){
        CategoryGet get = new CategoryGet(this);
        get.get();
    }

    @Override
    public void handleResult(String rs, ReqCode code) {
        if(code == ReqCode.CATEGORY_GET) {
            // Empty responses skip caching and parsing, so the next getCategoryJson asks the
            // network again; the callback below still receives them.
            if(!TextUtils.isEmpty(rs)) {
                cache.put("category", rs);
                getCateList(rs);
            }

            if(callback != null){
                callback.onGetString(rs);
            }
        }
    }

    private void getCateList(String rs){
        if(!TextUtils.isEmpty(rs)){
            CategoryData data = Utils.jsonToBean(rs, CategoryData.class);
            ArrayList<CategoryItem> items = data.getData();
            // cate0 comes from Utils.getListById with "" and "0", while cate1 and cate2 come from
            // Utils.getListByLevel with levels "1" and "2". All three are taken from the same
            // parsed items.
            ArrayList<CategoryItem> cate0 = Utils.getListById("", "0", items);
            ArrayList<CategoryItem> cate1 = Utils.getListByLevel("1", items);
            ArrayList<CategoryItem> cate2 = Utils.getListByLevel("2", items);

            KjApp app = KjApp.getApp();
            app.setCate0(cate0);
            app.setCate1(cate1);
            app.setCate2(cate2);
        }
    }
}
