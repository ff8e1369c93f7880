package app;

/**
 * The hidden list of a kind of file; see FileListScreen.
 */
final class DataSender extends FileListScreen {
	/**
	 * The same screen as HelpScreen: a FileListScreen over the hidden files.
	 */
	DataSender(MainCanvas owner) {
		super(owner, true);
	}
}
