package app;

/**
 * The phone's list of a kind of file; see FileListScreen.
 */
final class SettingsScreen extends FileListScreen {
	/**
	 * A FileListScreen over the phone's files, where Lock hides one.
	 */
	SettingsScreen(MainCanvas owner) {
		super(owner, false);
	}
}
