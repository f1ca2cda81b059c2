package com.belvodex.kj.common;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Down-sampled decoding of picked pictures.
 */
public class BitmapHelper {

    /**
     * Decodes the stream at the largest power-of-two reduction that still covers reqW x reqH, and
     * closes it. A null stream or a read failure gives null. Runs on a background thread.
     */
    public static Bitmap compressBitmap(InputStream in, int reqW, int reqH) {
        if (in == null) {
            return null;
        }
        byte[] data;
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            int len;
            while ((len = in.read(buf)) != -1) {
                out.write(buf, 0, len);
            }
            data = out.toByteArray();
        } catch (IOException e) {
            LogUtil.error("读取图片失败：" + e.getMessage());
            return null;
        } finally {
            try {
                in.close();
            } catch (IOException e) {
                // nothing left to do
            }
        }

        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(data, 0, data.length, options);
        int sample = 1;
        while (options.outWidth / (sample * 2) >= reqW && options.outHeight / (sample * 2) >= reqH) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return BitmapFactory.decodeByteArray(data, 0, data.length, options);
    }
}
