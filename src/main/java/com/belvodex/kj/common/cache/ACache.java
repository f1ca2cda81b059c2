package com.belvodex.kj.common.cache;

import android.content.Context;

import com.belvodex.kj.common.LogUtil;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * String store on disk: one folder per cache name under getCacheDir(), one file per key. Every
 * instance with the same name reads and writes the same files, so the data is shared and outlives
 * the process.
 */
public class ACache {
    private File dir;

    private ACache(File dir) {
        this.dir = dir;
        if (!dir.exists()) {
            dir.mkdirs();
        }
    }

    public static ACache get(Context context, String cacheName) {
        return new ACache(new File(context.getCacheDir(), cacheName));
    }

    public void put(String key, String value) {
        OutputStream out = null;
        try {
            out = new FileOutputStream(getFile(key));
            out.write(value.getBytes("UTF-8"));
        } catch (IOException e) {
            LogUtil.error("缓存写入失败：" + key);
        } finally {
            close(out);
        }
    }

    /**
     * Null when the key was never put.
     */
    public String getAsString(String key) {
        File file = getFile(key);
        if (!file.exists()) {
            return null;
        }
        InputStream in = null;
        try {
            in = new FileInputStream(file);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            int len;
            while ((len = in.read(buf)) != -1) {
                out.write(buf, 0, len);
            }
            return out.toString("UTF-8");
        } catch (IOException e) {
            LogUtil.error("缓存读取失败：" + key);
            return null;
        } finally {
            close(in);
        }
    }

    private File getFile(String key) {
        return new File(dir, String.valueOf(key.hashCode()));
    }

    private void close(Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException e) {
                // nothing left to do
            }
        }
    }
}
