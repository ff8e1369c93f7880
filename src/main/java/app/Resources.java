/*
 * Loads the app's images into public static fields, each read from "/images/<name>.png" by load.
 * The constructor does all the loading, so every field stays null until an instance is made; after
 * that, any screen reads the fields directly. Assets uses the same load method for its own set of
 * images.
 */
package app;

import java.io.IOException;

import javax.microedition.lcdui.Image;

/**
 * The app's images, loaded from /images/ by the constructor (StartMidlet makes one before any
 * screen is built). loadingFrames holds the frames of the loading screen.
 */
public final class Resources {
	public static Image aboutIcon, aboutIconNoAds, aboutIconNoAdsSelected, aboutIconSelected;
	public static Image backIcon, background, bgImage, okIcon, header, logo, titleImage;
	public static Image contactIcon, contactIconNoAds, contactIconNoAdsSelected, contactIconSelected;
	public static Image exitIcon, exitIconSelected, freeAppsIcon, freeAppsIconSelected;
	public static Image galleryIcon, galleryIconNoAds, galleryIconNoAdsSelected, galleryIconSelected;
	public static Image lockIcon, lockIconSelected, removeAdsIcon, removeAdsIconSelected;
	public static Image settingIcon, settingIconNoAds, settingIconNoAdsSelected, settingIconSelected;
	/**
	 * Filled with eight frames, read from "loading0" through "loading7".
	 */
	public static Image[] loadingFrames;

	public Resources() {
		// A single try block covers every load. An IOException stops the rest, so the fields after
		// the failing image, and possibly some or all of loadingFrames, stay null while earlier
		// ones keep their images.
		try {
			aboutIcon = load("aboutIcon");
			aboutIconNoAds = load("aboutIconNoAds");
			aboutIconNoAdsSelected = load("aboutIconNoAdsSelected");
			aboutIconSelected = load("aboutIconSelected");
			backIcon = load("backIcon");
			background = load("background");
			bgImage = load("bgImage");
			okIcon = load("okIcon");
			header = load("header");
			logo = load("logo");
			titleImage = load("titleImage");
			contactIcon = load("contactIcon");
			contactIconNoAds = load("contactIconNoAds");
			contactIconNoAdsSelected = load("contactIconNoAdsSelected");
			contactIconSelected = load("contactIconSelected");
			exitIcon = load("exitIcon");
			exitIconSelected = load("exitIconSelected");
			freeAppsIcon = load("freeAppsIcon");
			freeAppsIconSelected = load("freeAppsIconSelected");
			galleryIcon = load("galleryIcon");
			galleryIconNoAds = load("galleryIconNoAds");
			galleryIconNoAdsSelected = load("galleryIconNoAdsSelected");
			galleryIconSelected = load("galleryIconSelected");
			lockIcon = load("lockIcon");
			lockIconSelected = load("lockIconSelected");
			removeAdsIcon = load("removeAdsIcon");
			removeAdsIconSelected = load("removeAdsIconSelected");
			settingIcon = load("settingIcon");
			settingIconNoAds = load("settingIconNoAds");
			settingIconNoAdsSelected = load("settingIconNoAdsSelected");
			settingIconSelected = load("settingIconSelected");
			// The array is allocated just before its frames load, so a failure inside the loop
			// leaves it partly null.
			loadingFrames = new Image[8];
			for (int i = 0; i < loadingFrames.length; i++) {
				loadingFrames[i] = load("loading" + i);
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Throws IOException when the image cannot be read; callers catch it.
	 */
	static Image load(String name) throws IOException {
		return Image.createImage("/images/" + name + ".png");
	}
}
