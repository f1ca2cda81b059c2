package com.belvodex.kj.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.LruCache;
import android.view.View;
import android.widget.ImageView;

import com.belvodex.kj.R;
import com.belvodex.kj.model.AreasData.AreaItem;
import com.belvodex.kj.model.StuffNumModel;
import com.belvodex.kj.model.category.CategoryItem;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Static helpers shared by the screens: JSON parsing, list filters for categories and areas,
 * picture saving and loading, and the phone and web links.
 */
public final class Utils {
    private static final Gson gson = new Gson();
    private static ImageLoader imageLoader;

    private Utils() {
    }

    /**
     * Maps the JSON onto the class by field name. Null, empty or malformed JSON gives null.
     */
    public static <T> T jsonToBean(String json, Class<T> clz) {
        try {
            return gson.fromJson(json, clz);
        } catch (JsonParseException e) {
            LogUtil.error("json解析失败：" + e.getMessage());
            return null;
        }
    }

    public static boolean isListEmpty(List<?> list) {
        return list == null || list.size() == 0;
    }

    /**
     * Appends b to a and returns a; a null a gives a new list, a null b leaves a as it is.
     */
    public static <T> ArrayList<T> mergeList(ArrayList<T> a, ArrayList<T> b) {
        if (a == null) {
            a = new ArrayList<T>();
        }
        if (b != null) {
            a.addAll(b);
        }
        return a;
    }

    /**
     * Writes the bitmap as a new JPEG file in dir (created when missing) and then hands its full
     * path to cb on the calling thread. Nothing is called back when writing fails.
     */
    public static void savePhoto(Bitmap bm, IFileLoaded cb, String dir) {
        File folder = new File(dir);
        if (!folder.exists()) {
            folder.mkdirs();
        }
        FileOutputStream out = null;
        try {
            File file = File.createTempFile("kj_", ".jpg", folder);
            out = new FileOutputStream(file);
            bm.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.flush();
            cb.onFileLoaded(file.getPath());
        } catch (IOException e) {
            LogUtil.error("保存图片失败：" + e.getMessage());
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    // nothing left to do
                }
            }
        }
    }

    /**
     * The items whose parent is parentId, in list order. The list is new, the items are the
     * shared ones, so check flags written into them stay.
     */
    public static ArrayList<CategoryItem> getCateById(String parentId, ArrayList<CategoryItem> list) {
        ArrayList<CategoryItem> result = new ArrayList<CategoryItem>();
        if (list != null) {
            for (CategoryItem item : list) {
                if (TextUtils.equals(parentId, item.getCategoryParentId())) {
                    result.add(item);
                }
            }
        }
        return result;
    }

    /**
     * The first item with this id, or null.
     */
    public static CategoryItem findCateById(ArrayList<CategoryItem> list, String id) {
        if (list != null) {
            for (CategoryItem item : list) {
                if (TextUtils.equals(id, item.getCategoryId())) {
                    return item;
                }
            }
        }
        return null;
    }

    /**
     * The items of the level ("0", "1", "2") whose parent is parentId; top-level items have the
     * parent "".
     */
    public static ArrayList<CategoryItem> getListById(String parentId, String level, ArrayList<CategoryItem> all) {
        ArrayList<CategoryItem> result = new ArrayList<CategoryItem>();
        for (CategoryItem item : getListByLevel(level, all)) {
            if (TextUtils.equals(parentId, item.getCategoryParentId())) {
                result.add(item);
            }
        }
        return result;
    }

    public static ArrayList<CategoryItem> getListByLevel(String level, ArrayList<CategoryItem> all) {
        ArrayList<CategoryItem> result = new ArrayList<CategoryItem>();
        if (all != null) {
            for (CategoryItem item : all) {
                if (TextUtils.equals(level, item.getCategoryLevel())) {
                    result.add(item);
                }
            }
        }
        return result;
    }

    /**
     * The short names, one per item in order.
     */
    public static ArrayList<String> getCateStr(ArrayList<CategoryItem> list) {
        ArrayList<String> result = new ArrayList<String>();
        if (list != null) {
            for (CategoryItem item : list) {
                result.add(item.getCategoryShortName());
            }
        }
        return result;
    }

    /**
     * The provinces: areas whose areaParentValue is "0".
     */
    public static ArrayList<AreaItem> getArea(ArrayList<AreaItem> all) {
        return getAreaById("0", all);
    }

    /**
     * The cities of a province. A city's areaParentValue is its province's areaValue, which
     * equals the province's areaId.
     */
    public static ArrayList<AreaItem> getAreaById(String provinceAreaId, ArrayList<AreaItem> all) {
        ArrayList<AreaItem> result = new ArrayList<AreaItem>();
        if (all != null) {
            for (AreaItem item : all) {
                if (TextUtils.equals(provinceAreaId, item.getAreaParentValue())) {
                    result.add(item);
                }
            }
        }
        return result;
    }

    public static ArrayList<String> getAreaStr(ArrayList<AreaItem> list) {
        ArrayList<String> result = new ArrayList<String>();
        if (list != null) {
            for (AreaItem item : list) {
                result.add(item.getAreaName());
            }
        }
        return result;
    }

    /**
     * One loader for the whole app, so its memory cache is shared.
     */
    public static synchronized ImageLoader getImageLoader(Context ctx) {
        if (imageLoader == null) {
            imageLoader = new ImageLoader();
        }
        return imageLoader;
    }

    public static Bitmap getBitMapNone(Context ctx) {
        return BitmapFactory.decodeResource(ctx.getResources(), R.mipmap.resource_none);
    }

    /**
     * Thousands grouping with at most two decimals: "2749857" gives "2,749,857". Empty gives "0";
     * text that is not a number comes back unchanged.
     */
    public static String getDotNum(String money) {
        if (TextUtils.isEmpty(money)) {
            return "0";
        }
        try {
            return new DecimalFormat("#,##0.##").format(Double.parseDouble(money));
        } catch (NumberFormatException e) {
            return money;
        }
    }

    /**
     * The device id sent with requests. The IMEI needs a privileged permission on current
     * systems, so the Android id is used; "" when there is none.
     */
    public static String getIMEI(Context ctx) {
        String id = Settings.Secure.getString(ctx.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    /**
     * "0" anyone, "1" individuals, "2" companies.
     */
    public static String getJoinType(String joinType) {
        if ("1".equals(joinType)) {
            return "个人";
        } else if ("2".equals(joinType)) {
            return "企业";
        }
        return "不限";
    }

    /**
     * "0" anywhere, "1" own province.
     */
    public static String getJoinArea(String joinArea) {
        if ("1".equals(joinArea)) {
            return "本省";
        }
        return "不限";
    }

    /**
     * Eight staff bands in ascending order; each num lies inside its own band (see
     * CompanyInfoActivity.getNum).
     */
    public static ArrayList<StuffNumModel> getStuffNum() {
        ArrayList<StuffNumModel> list = new ArrayList<StuffNumModel>();
        list.add(new StuffNumModel("50人以下", 1));
        list.add(new StuffNumModel("50-99人", 50));
        list.add(new StuffNumModel("100-199人", 100));
        list.add(new StuffNumModel("200-299人", 200));
        list.add(new StuffNumModel("300-399人", 300));
        list.add(new StuffNumModel("400-499人", 400));
        list.add(new StuffNumModel("500-999人", 500));
        list.add(new StuffNumModel("1000人以上", 1000));
        return list;
    }

    /**
     * Opens the dialler with the number filled in; it needs no call permission.
     */
    public static void makePhone(Context ctx, String phone) {
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
        if (!(ctx instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        ctx.startActivity(intent);
    }

    public static void setPhoneListener(View v, String phone, Context ctx) {
        v.setOnClickListener(new PhoneCallClick(ctx, phone));
    }

    public static void setWebListener(View v, final String url, final Context ctx) {
        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ctx.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            }
        });
    }

    /**
     * Dials the given number on click.
     */
    public static class PhoneCallClick implements View.OnClickListener {
        private Context ctx;
        private String phone;

        public PhoneCallClick(Context ctx, String phone) {
            this.ctx = ctx;
            this.phone = phone;
        }

        @Override
        public void onClick(View v) {
            makePhone(ctx, phone);
        }
    }

    /**
     * Loads pictures off the main thread on a small pool and keeps them in a memory cache. The
     * url is either http(s) or a local file path. Each ImageView is tagged with the url it wants
     * last, so a recycled row drops results that arrive for an earlier url.
     */
    public static class ImageLoader {
        private final ExecutorService pool = Executors.newFixedThreadPool(3);
        private final LruCache<String, Bitmap> cache = new LruCache<String, Bitmap>(8 * 1024 * 1024) {
            @Override
            protected int sizeOf(String key, Bitmap value) {
                return value.getByteCount();
            }
        };

        public void display(ImageView view, String url) {
            display(view, url, null, null);
        }

        /**
         * Shows loading (when given) until the picture arrives, and failed (when given) if it
         * cannot be had. A null or empty url loads nothing.
         */
        public void display(final ImageView view, final String url, Bitmap loading, final Bitmap failed) {
            view.setTag(R.id.tag_image_url, url);
            if (TextUtils.isEmpty(url)) {
                if (failed != null) {
                    view.setImageBitmap(failed);
                }
                return;
            }
            Bitmap cached = cache.get(url);
            if (cached != null) {
                view.setImageBitmap(cached);
                return;
            }
            if (loading != null) {
                view.setImageBitmap(loading);
            }
            final Handler handler = new Handler(Looper.getMainLooper());
            pool.execute(new Runnable() {
                @Override
                public void run() {
                    final Bitmap bm = load(url);
                    if (bm != null) {
                        cache.put(url, bm);
                    }
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (!url.equals(view.getTag(R.id.tag_image_url))) {
                                return;
                            }
                            if (bm != null) {
                                view.setImageBitmap(bm);
                            } else if (failed != null) {
                                view.setImageBitmap(failed);
                            }
                        }
                    });
                }
            });
        }

        private Bitmap load(String url) {
            if (!url.startsWith("http://") && !url.startsWith("https://")) {
                return BitmapFactory.decodeFile(url);
            }
            HttpURLConnection conn = null;
            try {
                conn = (HttpURLConnection) new URL(url).openConnection();
                conn.setConnectTimeout(10000);
                conn.setReadTimeout(10000);
                InputStream in = conn.getInputStream();
                try {
                    return BitmapFactory.decodeStream(in);
                } finally {
                    in.close();
                }
            } catch (IOException e) {
                LogUtil.error("图片加载失败：" + url);
                return null;
            } finally {
                if (conn != null) {
                    conn.disconnect();
                }
            }
        }
    }
}
