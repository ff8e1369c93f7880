/*
 * Loads twenty images into static fields once, in the static initializer, when the class is first
 * used; the screens then read the fields directly. Each name goes through Resources.load, which
 * reads "/images/<name>.png".
 */
package app;

import javax.microedition.lcdui.Image;

/**
 * The images of the splash and of the menu screens MenuScreens builds, loaded from /images/ when
 * the class is first used.
 */
final class Assets {
	static Image audiosIcon, audiosSelectedIcon, contactsIcon, contactsSelectedIcon;
	static Image imagesIcon, imagesSelectedIcon, videosIcon, videosSelectedIcon;
	static Image backImage, backSelectedImage, buttonImage, buttonSelectedImage;
	static Image exitImage, exitSelectedImage, fieldImage, fieldSelectedImage;
	static Image headerImage, splashImage, submitImage, submitSelectedImage;

	static {
		// All twenty loads share one try block. If one image fails with an IOException, the loads
		// after it are skipped and those fields stay null, while the fields loaded before it keep
		// their images.
		try {
			audiosIcon = Resources.load("audiosIcon");
			audiosSelectedIcon = Resources.load("audiosSelectedIcon");
			contactsIcon = Resources.load("contactsIcon");
			contactsSelectedIcon = Resources.load("contactsSelectedIcon");
			imagesIcon = Resources.load("imagesIcon");
			imagesSelectedIcon = Resources.load("imagesSelectedIcon");
			videosIcon = Resources.load("videosIcon");
			videosSelectedIcon = Resources.load("videosSelectedIcon");
			backImage = Resources.load("backImage");
			backSelectedImage = Resources.load("backSelectedImage");
			buttonImage = Resources.load("buttonImage");
			buttonSelectedImage = Resources.load("buttonSelectedImage");
			exitImage = Resources.load("exitImage");
			exitSelectedImage = Resources.load("exitSelectedImage");
			fieldImage = Resources.load("fieldImage");
			fieldSelectedImage = Resources.load("fieldSelectedImage");
			headerImage = Resources.load("headerImage");
			splashImage = Resources.load("splashImage");
			submitImage = Resources.load("submitImage");
			submitSelectedImage = Resources.load("submitSelectedImage");
		} catch (java.io.IOException e) {
			e.printStackTrace();
		}
	}
}
