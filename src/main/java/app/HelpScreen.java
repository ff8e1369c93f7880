package app;

/**
 * The hidden list of a kind of file; see FileListScreen.
 */
final class HelpScreen extends FileListScreen {
	/**
	 * A FileListScreen over the hidden files, the same as DataSender.
	 */
	HelpScreen(MainCanvas owner) {
		super(owner, true);
	}
}
