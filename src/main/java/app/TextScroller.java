/*
 * Splits a text into display lines once, in the constructor, then draws a window of them below the
 * title image and above a 60-pixel bottom area. offset is the number of pixels scrolled, and it is
 * kept between 0 and maxOffset. Drags and up or down keys change offset, and paint draws every
 * line shifted by it inside a clip.
 */
package app;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

import unnamed.WaitTimerCanvas;

/**
 * Draws a text wrapped to the screen width, with '>' starting a new line, between the title and
 * the back area, and scrolls it by dragging or with the up and down keys.
 */
final class TextScroller {
	private String[] lines;
	private int width;
	private int height;
	private int offset;
	private int lastY = -1;
	private Font font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);

	TextScroller(String text, int width, int height) {
		this.width = width;
		this.height = height;
		java.util.Vector rows = new java.util.Vector();
		int start = 0;
		// Uses <= so the segment after the last '>' is still processed. "a>b" gives "a" and "b",
		// and "a>" gives "a" and an empty segment.
		while (start <= text.length()) {
			int end = text.indexOf('>', start);
			if (end == -1) {
				end = text.length();
			}
			// The wrap width leaves 10 pixels on each side, which matches the x of 10 used in
			// paint.
			String[] wrapped = WaitTimerCanvas.wrapText(text.substring(start, end).trim(), font, width - 20);
			for (int i = 0; i < wrapped.length; i++) {
				rows.addElement(wrapped[i]);
			}
			start = end + 1;
		}
		lines = new String[rows.size()];
		rows.copyInto(lines);
	}

	private int top() {
		return Resources.titleImage.getHeight() + HelpCanvas.scrollOffset;
	}

	private int maxOffset() {
		// Content height minus visible height. For example, 30 lines of 12 pixels is 360; with 200
		// visible pixels the maximum is 160, and text shorter than the window gives 0.
		int max = lines.length * font.getHeight() - (height - 60 - top());
		return max > 0 ? max : 0;
	}

	private void scrollBy(int dy) {
		offset = Math.max(0, Math.min(maxOffset(), offset + dy));
	}

	final void paint(Graphics g) {
		g.setClip(0, top(), width, height - 60 - top());
		g.setFont(font);
		g.setColor(0x000000);
		for (int i = 0; i < lines.length; i++) {
			g.drawString(lines[i], 10, top() + i * font.getHeight() - offset, Graphics.TOP | Graphics.LEFT);
		}
	}

	final void press(int x, int y) {
		lastY = y;
	}

	final void drag(int x, int y) {
		if (lastY >= 0) {
			// Dragging upward, with y falling, scrolls the text down. lastY is -1 when no press is
			// in progress, and then nothing scrolls.
			scrollBy(lastY - y);
		}
		lastY = y;
	}

	final void release(int x, int y) {
		lastY = -1;
	}

	final void keyPressed(int keyCode) {
		// Each key press scrolls by exactly one line height in either direction.
		if (keyCode == -1 || keyCode == Canvas.KEY_NUM2) {
			scrollBy(-font.getHeight());
		} else if (keyCode == -2 || keyCode == Canvas.KEY_NUM8) {
			scrollBy(font.getHeight());
		}
	}
}
