package unnamed;

import java.io.InputStream;
import java.util.Hashtable;

/**
 * The engine's settings, read by load() from the resource /newMigitalEngine/config.txt, one
 * "key=value" a line. A text that is absent reads "No Data"; a flag that is absent reads "0".
 */
final class AppConfig {
	static String overlayFlag = "0";
	static String splashFlag = "0";
	static String exitFlag = "0";
	static String moreFlag = "0";
	static String maxLaunchCount = "";
	static String reviewText = "No Data";
	static String buyText = "No Data";
	static String moreAppsText = "No Data";
	static String buyUrl = "";
	static String reviewUrl = "";
	static String moreAppsUrl = "";
	static String soundCredits = "";

	final void load() {
		Hashtable settings = read("/newMigitalEngine/config.txt");
		overlayFlag = value(settings, "overlayFlag", "0");
		splashFlag = value(settings, "splashFlag", "0");
		exitFlag = value(settings, "exitFlag", "0");
		moreFlag = value(settings, "moreFlag", "0");
		maxLaunchCount = value(settings, "maxLaunchCount", "");
		reviewText = value(settings, "reviewText", "No Data");
		buyText = value(settings, "buyText", "No Data");
		moreAppsText = value(settings, "moreAppsText", "No Data");
		buyUrl = value(settings, "buyUrl", "");
		reviewUrl = value(settings, "reviewUrl", "");
		moreAppsUrl = value(settings, "moreAppsUrl", "");
		soundCredits = value(settings, "soundCredits", "");
	}

	private static String value(Hashtable settings, String key, String absent) {
		String value = (String) settings.get(key);
		// An empty value such as "buyText=" stays "" and does not fall back to the default.
		return value == null ? absent : value;
	}

	/** The "key=value" lines of a UTF-8 resource; an absent resource gives an empty table. */
	static Hashtable read(String resource) {
		Hashtable table = new Hashtable();
		try {
			InputStream in = AppConfig.class.getResourceAsStream(resource);
			// With no resource the table is empty, so every setting keeps its default.
			if (in == null) {
				return table;
			}
			String[] lines = AppController.split(new String(Verifier.readAll(in), "UTF-8"), "\n");
			for (int i = 0; i < lines.length; i++) {
				int eq = lines[i].indexOf('=');
				// A key needs at least one character before '=', so a line like "=x" is skipped;
				// lines starting with "#" are comments. Both sides are trimmed, which also drops
				// the "\r" of CRLF line endings.
				if (eq > 0 && !lines[i].startsWith("#")) {
					// A later line with the same key replaces the earlier one.
					table.put(lines[i].substring(0, eq).trim(), lines[i].substring(eq + 1).trim());
				}
			}
		} catch (java.io.IOException e) {
			// Lines are only parsed after the whole text is read, so a read error gives an empty
			// table.
			e.printStackTrace();
		}
		return table;
	}
}
