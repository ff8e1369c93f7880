package app;

/**
 * The screen size the layouts are made for, and the ticks MainCanvas counts toward the next ad
 * refresh.
 */
final class ScreenSize {
	/**
	 * A layout base of 240 by 320; refreshTicks starts at 0.
	 */
	static int screenWidth = 240;
	static int screenHeight = 320;
	static int refreshTicks;
}
