package com.evrotia.goscreenlock.theme.pululuflip.view;

/**
 * Screen size and the scale factors that map the 720x1280 design onto it, set by GameActivity and
 * RootView; isFullscreen is the host's fullscreen flag. Colours of the lock-screen texts.
 */
public final class ThemeConstants {
	public static int screenWidth = 720;
	public static int screenHeight = 1280;
	public static float scaleX = 1f;
	public static float scaleY = 1f;
	public static boolean isFullscreen = false;
	public static int highlightColor = 0xff21f5fb;
	public static int textColor = 0xffffffff;
}
