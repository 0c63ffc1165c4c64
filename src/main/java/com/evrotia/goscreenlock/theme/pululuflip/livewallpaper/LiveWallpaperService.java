package com.evrotia.goscreenlock.theme.pululuflip.livewallpaper;

import android.service.wallpaper.WallpaperService;

/**
 * Live wallpaper showing the theme background.
 */
public final class LiveWallpaperService extends WallpaperService {

	@Override
	public Engine onCreateEngine() {
		return new LiveWallpaperEngine(this);
	}
}
