/*
 * Loads the area list as JSON, first from key "area" in the "91kj" ACache, otherwise by starting
 * an AreaGet request; any non-empty string is parsed and its AreaItem list is set on KjApp.
 * getAreaJson returns the cached text, or "" when a request was needed. Fetched text arrives in
 * handleResult, which caches it, updates KjApp and hands it to the optional StringCallback.
 */
package com.belvodex.kj.common.cache;

import android.app.Activity;
import android.text.TextUtils;

import com.belvodex.kj.common.LogUtil;
import com.belvodex.kj.common.Utils;
import com.belvodex.kj.model.AreasData;
import com.belvodex.kj.net.core.IResultHandler;
import com.belvodex.kj.net.core.ReqCode;
import com.belvodex.kj.net.get.AreaGet;
import com.belvodex.kj.view.application.KjApp;

import java.util.ArrayList;

/**
 * 地区
 */
public class AreaManager implements IResultHandler {
    private Activity activity;
    private static AreaManager manager;
    private ACache cache;
    private StringCallback callback;

    public AreaManager(Activity activity, StringCallback callback) {
        this.activity = activity;
        this.callback = callback;
        cache = ACache.get(activity, "91kj");
    }

    public AreaManager(Activity activity) {
        this(activity, null);
    }

    public static AreaManager getInstance(Activity activity) {
        return new AreaManager(activity);
    }

    public static AreaManager getInstance(Activity activity, StringCallback callback) {
        return new AreaManager(activity, callback);
    }

    public String getAreaJson(){
        String area = cache.getAsString("area");

        // A missing or empty entry triggers a request; returning "" rather than null lets callers
        // test the result with isEmpty.
        if(TextUtils.isEmpty(area)){
            getArea();
            area = "";
        } else {
            LogUtil.info("cache area=" + area);
            getAreaList(area);
        }

        return area;
    }

    public void getArea(){
        AreaGet get = new AreaGet(this);
        get.get();
    }

    @Override
    public void handleResult(String rs, ReqCode code) {
        if(code == ReqCode.AREA_GET) {
            // Empty responses are neither cached nor parsed, so the next getAreaJson tries the
            // network again.
            if (!TextUtils.isEmpty(rs)) {
                cache.put("area", rs);
                getAreaList(rs);
            }

            // The callback still runs for an empty response and receives that empty string.
            if (callback != null) {
                callback.onGetString(rs);
            }
        }
    }

    private void getAreaList(String rs){
        if(!TextUtils.isEmpty(rs)) {
            AreasData data = Utils.jsonToBean(rs, AreasData.class);
            ArrayList<AreasData.AreaItem> areas = data.getData();
            KjApp.getApp().setAreas(areas);
        }
    }
}
