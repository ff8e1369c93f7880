package unnamed;

/**
 * Text helpers of the engine: command labels, joining lines, and URL parameters.
 */
final class LabelUtil {
	/** A label trimmed, with runs of blanks as one space. */
	static String normalize(String label) {
		StringBuffer out = new StringBuffer();
		String text = label == null ? "" : label.trim();
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			// A blank is kept only after a non-blank, so each run becomes one space; control
			// characters count as blanks, e.g. "Log\t\n in" gives "Log in".
			if (c > ' ' || (out.length() > 0 && out.charAt(out.length() - 1) != ' ')) {
				out.append(c <= ' ' ? ' ' : c);
			}
		}
		return out.toString();
	}

	/** Lines joined one per line. */
	final String join(String[] lines) {
		StringBuffer out = new StringBuffer();
		for (int i = 0; i < lines.length; i++) {
			if (i > 0) {
				out.append('\n');
			}
			// Each line is trimmed, so indentation is lost.
			out.append(lines[i].trim());
		}
		return out.toString();
	}

	/** Percent-encodes a URL parameter value. */
	static String encode(String value) {
		StringBuffer out = new StringBuffer();
		byte[] bytes;
		try {
			bytes = value.getBytes("UTF-8");
		} catch (java.io.UnsupportedEncodingException e) {
			// Falls back to the platform's default encoding.
			bytes = value.getBytes();
		}
		for (int i = 0; i < bytes.length; i++) {
			// Java bytes are signed, hence the mask; "é" is UTF-8 C3 A9 and becomes "%C3%A9", and
			// a space becomes "%20".
			int b = bytes[i] & 0xFF;
			if ((b >= 'a' && b <= 'z') || (b >= 'A' && b <= 'Z') || (b >= '0' && b <= '9') || b == '-' || b == '_'
					|| b == '.') {
				out.append((char) b);
			} else {
				out.append('%').append("0123456789ABCDEF".charAt(b >> 4)).append("0123456789ABCDEF".charAt(b & 15));
			}
		}
		return out.toString();
	}
}
