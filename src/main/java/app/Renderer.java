package app;

/**
 * The app's hold on the engine's ads; release() hides them.
 */
public final class Renderer {
	private StartMidlet midlet;

	public Renderer(StartMidlet midlet) {
		this.midlet = midlet;
	}

	/**
	 * Only hides the ads through the MIDlet; it holds nothing else.
	 */
	public final void release() {
		midlet.hideAds();
	}
}
