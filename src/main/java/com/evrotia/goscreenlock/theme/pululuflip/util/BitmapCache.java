/*
 * Decodes the R.drawable.bg resource and scales it to a requested size through one shared
 * instance. getScaledBitmap calls scaleBitmap. scaleBitmap calls decodeBitmap, which reads the
 * image bounds, picks a sample size in calculateInSampleSize, decodes the pixels and records a
 * soft reference keyed by the resource id. The decoded bitmap is then scaled with
 * createScaledBitmap, and the intermediate copy is recycled. clearCache drops the singleton and
 * recycles every bitmap still reachable from the map.
 */
package com.evrotia.goscreenlock.theme.pululuflip.util;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.util.Log;

import com.evrotia.goscreenlock.theme.pululuflip.R;

import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.Iterator;

public final class BitmapCache {

	private static BitmapCache instance = null;

	/**
	 * These fields are passed to decodeBitmap as the requested size. While they stay 0,
	 * calculateInSampleSize's guard on positive sizes returns 1 and the image decodes at full
	 * resolution.
	 */
	protected int screenWidth = 0;// 初始化默认
	protected int screenHeight = 0;

	private static Canvas unusedCanvas = null;

	/**
	 * The soft references let the garbage collector reclaim entries. cacheKeys maps a bitmap's
	 * toString() to its resource key.
	 */
	private HashMap<String, SoftReference<Bitmap>> bitmapCache = null;

	// cache key
	private HashMap<String, String> cacheKeys = null;

	/**
	 * Lazy creation under the class lock, so concurrent first calls share one instance.
	 */
	public static synchronized BitmapCache getInstance() {
		if (instance == null) {
			instance = new BitmapCache();
		}
		return instance;
	}
	
	private static synchronized void resetInstance() {
		instance = null;
	}

	private BitmapCache() {
		bitmapCache = new HashMap<String, SoftReference<Bitmap>>(50);
		cacheKeys = new HashMap<String, String>(50);
	}

	private Bitmap decodeBitmap(Resources res, int reqWidth, int reqHeight) {
		if (res == null || res == null) {
			return null;
		}

		Bitmap bitmap = null;
		try {
			final BitmapFactory.Options options = new BitmapFactory.Options();
			// In the first pass only outWidth and outHeight are filled in; no pixel memory is
			// allocated.
			options.inJustDecodeBounds = true;
			
			BitmapFactory.decodeResource(res, R.drawable.bg, options);

			options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);
			options.inJustDecodeBounds = false;
			
			bitmap = BitmapFactory.decodeResource(res, R.drawable.bg, options);
			
			if (bitmap != null) {
				String key = String.valueOf(R.drawable.bg);
				
				if (bitmapCache != null) {
					// The key is always the same resource id, so each decode replaces the earlier
					// entry.
					bitmapCache.put(key, new SoftReference<Bitmap>(bitmap));
				}

				if (cacheKeys != null) {
					cacheKeys.put(bitmap.toString(), key);
				}
			}

		} catch (OutOfMemoryError e) {
			// An out-of-memory error is logged and null is returned. Callers then get no
			// background.
			Log.e("BitmapManager", "OutOfMemoryError, resId:" + R.drawable.bg);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return bitmap;
	}


	public Bitmap getScaledBitmap(Resources res, int newWidth, int newHeight) {
		return scaleBitmap(res, newWidth, newHeight);
	}


	private Bitmap scaleBitmap(Resources res, int newWidth, int newHeight) {
		Bitmap newBitmap = null;
		Bitmap bitmap = null;

		if (res != null) {
			bitmap = decodeBitmap(res, screenWidth, screenHeight);
		}

		if (bitmap != null) {
			try {
				// createScaledBitmap can return its input when the size already matches, which is
				// why the recycle below checks identity first.
				newBitmap = Bitmap.createScaledBitmap(bitmap, newWidth, newHeight, true);
			}  catch (OutOfMemoryError e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}

			if (bitmap != newBitmap) {
				// The map's soft reference now points to a recycled bitmap; clearCache skips such
				// entries through isRecycled.
				recycleBitmap(bitmap);
			}
			
		}

		return newBitmap;
	}

	private static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
		// Raw height and width of image
		final int height = options.outHeight;
		final int width = options.outWidth;
		int inSampleSize = 1;

		if (reqHeight > 0 && reqWidth > 0) {
			if (height > reqHeight || width > reqWidth) {
				// Calculate ratios of height and width to requested height and width
				final int heightRatio = Math.round((float) height / reqHeight);
				final int widthRatio = Math.round((float) width / reqWidth);

				// Choose the smallest ratio as inSampleSize value, this will
				// guarantee a final image with both dimensions larger than or
				// equal to the requested height and width.
				inSampleSize = heightRatio < widthRatio ? heightRatio : widthRatio;

				// In case the image has a strange aspect ratio, keep raising
				// inSampleSize until the decoded pixels are no more than twice
				// the requested amount.
				final float totalPixels = width * height;

				// Example: a 4000x1000 image with a 480x800 request gives ratios 8 and 1, so the
				// sample size starts at 1. The pixel count drops from 4000000 to 1000000 at 2 and
				// to 444444 at 3, the first value below 768000, so the result is 3.
				while (totalPixels / (inSampleSize * inSampleSize) > reqWidth * reqHeight * 2) {
					inSampleSize++;
				}
			}
		}

		return inSampleSize;
	}

	public final void clearCache() {
		// Once the singleton is cleared, the next getInstance builds a fresh, empty cache. The
		// maps below belong to this now-detached instance.
		resetInstance();
		
		SoftReference<Bitmap> softReference = null;
		Bitmap bitmap = null;

		if (bitmapCache != null) {
			for (Iterator<SoftReference<Bitmap>> iterator = bitmapCache.values().iterator(); iterator.hasNext();) {
				softReference = iterator.next();
				if (softReference != null) {
					bitmap = softReference.get();
					if (bitmap != null && !bitmap.isRecycled()) {
						bitmap.recycle();
					}
				}
			}
			bitmapCache.clear();
		}

		if (cacheKeys != null) {
			cacheKeys.clear();
		}
	}


	/**
	 * Null and already-recycled bitmaps are ignored, so callers may pass either.
	 */
	public static void recycleBitmap(Bitmap bitmap) {
		if (bitmap != null && !bitmap.isRecycled()) {
			bitmap.recycle();
		}
	}
}
