/*
 * Checks the live wallpaper's drawing pixel by pixel. A SurfaceHolder proxy returns a Canvas over
 * an in-memory 400×700 bitmap for lockCanvas and null for every other method. Native graphics mode
 * makes the drawn pixels real, so they can be compared with the background resource scaled to the
 * same size.
 */
package com.evrotia.goscreenlock.theme.pululuflip.livewallpaper;

import static org.junit.Assert.*;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.service.wallpaper.WallpaperService;
import android.view.SurfaceHolder;

import com.evrotia.goscreenlock.theme.pululuflip.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.lang.reflect.Proxy;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LiveWallpaperTest {
	@Test
	public void drawsBackgroundScaledToSurface() {
		LiveWallpaperService service = Robolectric.setupService(LiveWallpaperService.class);
		Bitmap surface = Bitmap.createBitmap(400, 700, Bitmap.Config.ARGB_8888);
		// The system's surface: its canvas draws into the bitmap.
		SurfaceHolder holder = (SurfaceHolder) Proxy.newProxyInstance(getClass().getClassLoader(),
				new Class<?>[] { SurfaceHolder.class },
				(p, m, a) -> m.getName().equals("lockCanvas") ? new Canvas(surface) : null);
		WallpaperService.Engine engine = service.onCreateEngine();
		engine.onCreate(holder);
		// The size change is what makes the engine draw. The bitmap has been drawn into by the
		// time the pixels are read below.
		engine.onSurfaceChanged(holder, PixelFormat.RGBA_8888, 400, 700);
		Bitmap bg = BitmapFactory.decodeResource(service.getResources(), R.drawable.bg);
		// The surface is larger than the picture: only a scaled draw covers all of it.
		int[] drawn = new int[400 * 700], expected = new int[400 * 700];
		surface.getPixels(drawn, 0, 400, 0, 0, 400, 700);
		// The expected pixels come from the background scaled with filtering to exactly 400×700.
		Bitmap.createScaledBitmap(bg, 400, 700, true).getPixels(expected, 0, 400, 0, 0, 400, 700);
		assertArrayEquals(expected, drawn);
		// A surface of no size has no background to draw.
		engine.onSurfaceChanged(holder, PixelFormat.RGBA_8888, 0, 0);
	}
}
