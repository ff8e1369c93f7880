/*
 * Starts a phone on a resizable 320×240 device, taps the terms screen where its privacy link is
 * drawn, and checks that MicroEmulator's message listener got the platform request for the privacy
 * page.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import java.util.List;
import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.User;

import org.junit.Test;
import org.microemu.app.ui.Message;

import app.Phone;

public class LandscapeTest {
    @Test
    public void theTermsTakeTapsWhereTheyAreDrawnOnA320x240Screen() throws Exception {
        List<String> requests = new Vector<String>();
        Message.addListener((level, title, text, e) -> requests.add(text));
        Phone phone = new Phone("--resizableDevice", "320", "240");
        TermConditionsCanvas terms = (TermConditionsCanvas) User.await(phone.midlet, TermConditionsCanvas.class);
        // The Privacy Policy link is drawn a quarter of the height down, below half the 16-pixel smile.
        int link = 240 / 4 + Font.getFont(Font.FACE_SYSTEM, Font.STYLE_UNDERLINED, Font.SIZE_SMALL).getHeight() + 8 + 2;
        // A tap at mid-width x = 160 and y = 60 + h + 10, where h is the small underlined font's
        // height.
        terms.pointerPressed(160, link);
        terms.pointerReleased(160, link);
        // Polls up to 100 × 20 ms. An empty list gives null, so a missed tap fails the assertion
        // instead of throwing.
        for (int i = 0; i < 100 && requests.isEmpty(); i++) {
            Thread.sleep(20);
        }
        assertEquals("MIDlet requests that the device handle the following URL: "
                + "http://maps.vendor.example/V4/masterdetail/privacy.php", requests.isEmpty() ? null : requests.get(0));
    }
}
