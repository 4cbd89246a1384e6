package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;

public final class BitmapUtils {

    /**
     * 加载图片资源
     * @param context
     * @param width
     * @param height
     * @param imageRes
     * @return
     */
    public static Bitmap decodeSampledResource(Context context, int width, int height, int imageRes) {
        // Returns null on any failure, including a missing resource or running out of memory.
        try {
            return scaleBitmap(BitmapFactory.decodeResource(context.getResources(), imageRes), width, height);
        } catch (Throwable t) {
            return null;
        }
    }

    /**
     * 转换图片
     * @param src
     * @param maxWidth
     * @param maxHeight
     * @return
     */
    public static Bitmap scaleBitmap(Bitmap src, int maxWidth, int maxHeight) {
        // Only scales down, keeping aspect ratio by fitting the side furthest over its limit, e.g.
        // 400x200 with a maximum of 100x100 gives 100x50. Images within both limits come back
        // unchanged.
        int srcHeight = src.getHeight();
        int srcWidth = src.getWidth();

        if (srcHeight > maxHeight || srcWidth > maxWidth) {
            float ratio;

            int destHeight;
            int destWidth;
            if (srcHeight * maxWidth > srcWidth * maxHeight) {
                ratio = ((float) maxHeight) / srcHeight;
                destHeight = new Float(srcHeight * ratio).intValue();
                destWidth = new Float(srcWidth * ratio).intValue();
            } else {
                ratio = ((float) maxWidth) / srcWidth;
                destHeight = new Float(srcHeight * ratio).intValue();
                destWidth = new Float(srcWidth * ratio).intValue();
            }

            Bitmap scaled = null;

            try {
                scaled = Bitmap.createScaledBitmap(src, destWidth, destHeight, true);
            } catch (Throwable th) {
            }

            // After scaling, src is recycled and must not be used again. If scaling throws, scaled
            // stays null, so src is still recycled and null is returned.
            if (scaled != src) {
                try {
                    src.recycle();
                } catch (Exception e) {
                }
            }// 释放原来的图片资源


            src = scaled;
        }

        return src;
    }

    public static Bitmap decodeSampledFile(File f, int size) {
        FileInputStream in = null;
        try {
            BitmapFactory.Options opts = new BitmapFactory.Options();
            // The first pass decodes only the dimensions, without allocating pixels.
            opts.inJustDecodeBounds = true;
            in = null;
            try {
                in = new FileInputStream(f);
                BitmapFactory.decodeStream(in, null, opts);
                closeQuietly(in);
            } catch (Throwable ignored) {
            } finally {
                closeQuietly(in);
            }

            // Uses the first pass's dimensions; if that pass failed, the second decode still runs
            // and may return null.
            int sampleSize = calcSampleSize(size, opts.outWidth, opts.outHeight);

            opts = new BitmapFactory.Options();
            opts.inSampleSize = sampleSize;
            opts.inTempStorage = new byte[65536];
            opts.inPurgeable = true;

            in = new FileInputStream(f);
            return BitmapFactory.decodeStream(in, null, opts); // 图片文件加载成Bitmap
        } catch (Throwable th) {
            return null;
        } finally {
            // Closes the second stream; any failure on the way has already returned null.
            closeQuietly(in); // 关闭流
        }
    }

    private static void closeQuietly(Closeable closeable) {
        if (null != closeable) {
            try {
                closeable.close();
            } catch (Exception e) {
            }
        }
    }

    /**
     * 计算缩放的大小
     *
     * @param reqSize
     * @param sizeWidth
     * @param sizeHeight
     * @return
     */
    private static int calcSampleSize(int reqSize, int sizeWidth, int sizeHeight) {
        // Doubles the sample size while both halved sides stay at least reqSize. E.g. 1000x800
        // with 200 gives 4: 500x400, then 250x200, and 125 stops it. reqSize must be positive,
        // since at 0 the loop never ends.
        int sampleSize = 1;
        while (sizeWidth / 2 >= reqSize && sizeHeight / 2 >= reqSize) {
            sizeWidth /= 2;
            sizeHeight /= 2;
            sampleSize *= 2;
        }
        return sampleSize;
    }

}
