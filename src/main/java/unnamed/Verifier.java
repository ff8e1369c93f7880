package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;

/**
 * Asks an engine server a question by GET and gives its answer. active tells whether the last
 * check reached the server; isRunning whether a check is under way.
 */
final class Verifier {
	boolean active;
	private boolean running;

	/**
	 * The answer to a GET of url, or "" when not reached; the verification service is also given
	 * the password entered in the feedback form.
	 */
	final String check(String url) {
		running = true;
		try {
			// Only the verification host gets the password, added with '&' when the URL already
			// has a query: "hash.php?n=1" becomes "hash.php?n=1&pwd=...".
			String query = url.startsWith(AppController.VERIFY_URL) ? (url.indexOf('?') < 0 ? "?" : "&") + "pwd="
					+ LabelUtil.encode(FeedbackScreen.password) : "";
			String answer = new String(read(url + query), "UTF-8").trim();
			active = true;
			return answer;
		} catch (Exception e) {
			System.out.println("Verifier " + url + ": " + e);
			active = false;
			return "";
		} finally {
			// Cleared in finally so isRunning drops even when the check fails.
			running = false;
		}
	}

	final boolean isRunning() {
		return running;
	}

	/** The body of a GET of url; fails unless the server answers 200. */
	static byte[] read(String url) throws java.io.IOException {
		HttpConnection connection = (HttpConnection) Connector.open(url);
		try {
			// Any status but 200, redirects included, counts as a failure for the caller.
			if (connection.getResponseCode() != HttpConnection.HTTP_OK) {
				throw new java.io.IOException("HTTP " + connection.getResponseCode());
			}
			return readAll(connection.openInputStream());
		} finally {
			// The connection is closed on every path, whether the read succeeds or fails.
			connection.close();
		}
	}

	/** A stream's bytes to its end; the stream is closed. */
	static byte[] readAll(InputStream in) throws java.io.IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[1024];
		for (int n; (n = in.read(buffer)) != -1;) {
			out.write(buffer, 0, n);
		}
		in.close();
		return out.toByteArray();
	}
}
