/*
 * Shows a static background picture as a live wallpaper. onCreate stores the surface holder and
 * turns on touch events. Each onSurfaceChanged asks BitmapCache for a copy of the background
 * scaled to the new surface size, rebuilding it only when the size differs, and then paints it
 * through that stored holder. Visibility, offset and touch callbacks add nothing to the base
 * class, so the image never moves or redraws on its own.
 */
package com.evrotia.goscreenlock.theme.pululuflip.livewallpaper;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.service.wallpaper.WallpaperService;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

import com.evrotia.goscreenlock.theme.pululuflip.util.BitmapCache;

public final class LiveWallpaperEngine extends WallpaperService.Engine {

	final LiveWallpaperService service;
	SurfaceHolder holder;

	private Bitmap background;
	
	public LiveWallpaperEngine(LiveWallpaperService liveWallpaperService) {
		// WallpaperService.Engine is an inner class, so its constructor must be called with the
		// enclosing service as the qualifying instance.
		liveWallpaperService.super();
		service = liveWallpaperService;
	}
	
	@Override
	public void onCreate(SurfaceHolder surfaceHolder) {
		super.onCreate(surfaceHolder);
		
		// drawBackground draws through this field, so it must be set here before the first
		// onSurfaceChanged arrives.
		holder = surfaceHolder;
 
		setTouchEventsEnabled(true);

	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
	}
	
	@Override
	public void onVisibilityChanged(boolean visible) {
	}
	
	@Override
	public void onSurfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {
		super.onSurfaceChanged(holder, format, width, height);
		// Example: a 480x800 bitmap followed by an 800x480 surface fails the size check, so the
		// old bitmap is recycled and a new one is decoded below.
		if(background != null && (background.getWidth() != width || background.getHeight() != height)) {
			BitmapCache.recycleBitmap(background);
			background = null;
		}
		
		if(background == null) {
			background = BitmapCache.getInstance().getScaledBitmap(service.getResources(), width, height);
		}
		
		drawBackground();
	}

	//提前加载好背景
	private void drawBackground() {
		if (background == null) {
			return;
		}

		// Each of the two passes locks, draws and posts the same bitmap. A failure in one pass is
		// logged and does not stop the other.
		for (int i = 0; i < 2; i++) {
			Canvas canvas = null;
			try {
				{
					// lockCanvas can return null; drawBitmap then throws inside the try, and the
					// finally block skips unlocking because no canvas was obtained.
					canvas = holder.lockCanvas();
					synchronized (holder) {
						
						canvas.drawBitmap(background, 0, 0, null);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (canvas != null) {
					holder.unlockCanvasAndPost(canvas);
				}
			}
		}

	}

	@Override
	public void onSurfaceCreated(SurfaceHolder holder) {
		super.onSurfaceCreated(holder);
	}
	
	@Override
	public void onSurfaceDestroyed(SurfaceHolder holder) {
		super.onSurfaceDestroyed(holder);
	}
	
	@Override
	public void onOffsetsChanged(float xOffset, float yOffset, float xStep,
			float yStep, int xPixels, int yPixels) {
	}
	
	@Override
	public void onTouchEvent(MotionEvent event) {
		super.onTouchEvent(event);
	}

}
