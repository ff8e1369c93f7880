package unnamed;

import java.util.Hashtable;

/**
 * The engine's texts by key, from /newMigitalEngine/messages.txt (or messages_LOCALE.txt when
 * that exists for the locale asked for); a missing key reads as itself.
 */
final class Localizer {
	private Hashtable texts;

	private Localizer(Hashtable texts) {
		this.texts = texts;
	}

	static Localizer create(String locale) {
		Hashtable texts = new Hashtable();
		// A null locale goes straight to the base file.
		if (locale != null) {
			texts = AppConfig.read("/newMigitalEngine/messages_" + locale + ".txt");
		}
		// A locale file that is absent or has no key lines is replaced whole by the base file; a
		// key missing from a locale file reads as the key.
		if (texts.isEmpty()) {
			texts = AppConfig.read("/newMigitalEngine/messages.txt");
		}
		return new Localizer(texts);
	}

	final String get(String key) {
		String text = (String) texts.get(key);
		return text == null ? key : text;
	}
}
