/*
 * Locks, views and unhides media files under the emulator's first file-system root, where start
 * writes six PNG photos, two videos, two audio files and one text file. The tests run in name
 * order and share state: a locks files up to the limits of five images, one video and one audio
 * file, then b finds those in the hidden gallery, views one image, and unhides an image and the
 * video, checking they come back to disk. Success is judged both by the alerts and by counting
 * files left on disk.
 */
package app;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.ImageItem;
import javax.microedition.lcdui.List;
import javax.microedition.lcdui.User;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class FilesTest {
    private static Phone phone;
    private static File root;
    private static byte[] png;
    /**
     * The alert given when a lock would go past a type's limit.
     */
    private static final String LIMITS = "You can lock only 5 Images, 1 Video & 1 Audio file";

    @BeforeClass
    public static void start() throws Exception {
        phone = new Phone();
        // Test files are written to and counted from this root.
        root = new File(System.getProperty("user.home"), ".microemulator/filesystem/root1");
        png = Files.readAllBytes(new File("src/main/resources/images/logo.png").toPath());
        for (int i = 1; i <= 6; i++) {
            // i % 2 puts photo2, 4 and 6 under Pictures/Holiday and the odd ones straight under
            // Pictures, so the six-row list counts files from subfolders too.
            write("Pictures/" + (i % 2 == 0 ? "Holiday/" : "") + "photo" + i + ".png", png);
        }
        write("Videos/clip1.3gp", "video one".getBytes());
        write("Videos/Old/clip2.mp4", "video two".getBytes());
        write("Music/Album/song1.mp3", "song one".getBytes());
        write("Music/tune.wav", "song two".getBytes());
        // Not media; it is checked still there and non-empty at the end of b.
        write("Notes/readme.txt", "not media".getBytes());
    }

    private static void write(String path, byte[] data) throws Exception {
        File file = new File(root, path);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), data);
    }

    /**
     * Opens menu then kind, waits for its list, checks the canvas is in its loading state, runs
     * one frame and returns the list.
     */
    private static List open(String menu, String kind) throws Exception {
        phone.canvas.screenState = phone.canvas.stateMainMenu;
        phone.select(menu);
        phone.select(kind);
        // Images and videos share one screen per menu; audios use settingsScreen for lock and
        // helpScreen for gallery.
        FileListScreen screen = kind.equals("images") ? (menu.equals("lock") ? phone.canvas.fileListScreen
                : phone.canvas.dataSender) : kind.equals("videos") ? (menu.equals("lock") ? phone.canvas.fileListScreen
                : phone.canvas.dataSender) : menu.equals("lock") ? phone.canvas.settingsScreen : phone.canvas.helpScreen;
        User.await(phone.midlet, screen.list);
        assertEquals(phone.canvas.stateLoading, phone.canvas.screenState);
        phone.frame();
        return screen.list;
    }

    /**
     * Selects a row, runs a command on it and returns the text of the alert that follows.
     */
    private static String act(List list, int index, String command) throws Exception {
        list.setSelectedIndex(index, true);
        User.choose(list, command);
        String message = ((Alert) User.await(phone.midlet, Alert.class)).getString();
        return message;
    }

    /**
     * Counts files under a folder, subfolders included; a missing folder counts 0, as listFiles
     * then gives null.
     */
    private static int files(String folder) {
        int count = 0;
        File[] entries = new File(root, folder).listFiles();
        for (int i = 0; entries != null && i < entries.length; i++) {
            count += entries[i].isDirectory() ? files(folder + "/" + entries[i].getName()) : 1;
        }
        return count;
    }

    @Test
    public void a_lockingMovesFilesIntoTheAppWithinTheLimits() throws Exception {
        // Videos first: their list shares the images' screen.
        List videos = open("lock", "videos");
        assertEquals(2, videos.size());
        assertEquals("File locked", act(videos, 0, "Lock"));
        // The second video lock goes past the one-video limit, so Videos keeps one of its two
        // files.
        assertEquals(LIMITS, act(videos, 0, "Lock"));
        assertEquals(1, files("Videos"));

        List images = open("lock", "images");
        assertEquals("Lock images", images.getTitle());
        assertEquals(6, images.size());
        // Five locks of row 0 each move a different photo out, as Pictures drops from 6 files to
        // 1.
        for (int i = 0; i < 5; i++) {
            assertEquals("File locked", act(images, 0, "Lock"));
        }
        assertEquals(1, files("Pictures"));
        // A sixth image goes past the limit and the last photo stays.
        assertEquals(LIMITS, act(images, 0, "Lock"));
        assertEquals(1, files("Pictures"));

        List audios = open("lock", "audios");
        assertEquals(2, audios.size());
        // Row 1 is locked first; row 0 then hits the one-audio limit, leaving one of two files in
        // Music.
        assertEquals("File locked", act(audios, 1, "Lock"));
        assertEquals(LIMITS, act(audios, 0, "Lock"));
        assertEquals(1, files("Music"));
        User.choose(audios, "Back");
        User.await(phone.midlet, phone.canvas);
        // Back from the lock list returns to the canvas in its files state.
        assertEquals(phone.canvas.stateFiles, phone.canvas.screenState);
    }

    @Test
    public void b_theHiddenGalleryShowsAnImageAndUnhidesAFile() throws Exception {
        List images = open("gallery", "images");
        assertEquals("Hidden images", images.getTitle());
        // The five images locked in test a.
        assertEquals(5, images.size());
        images.setSelectedIndex(0, true);
        User.choose(images, "View");
        Form viewer = (Form) User.await(phone.midlet, Form.class);
        assertEquals(images.getString(0), viewer.getTitle());
        // Holds only when the viewer's image is 120 pixels wide, as the logo bytes are not empty.
        assertEquals(png.length > 0, ((ImageItem) viewer.get(0)).getImage().getWidth() == 120);
        User.choose(viewer, "Back");
        User.await(phone.midlet, images);

        // The name is read before unhiding; the file may come back under Pictures or
        // Pictures/Holiday, and its bytes must match the logo written at start.
        String name = images.getString(2);
        assertEquals("File unhidden", act(images, 2, "Unhide"));
        assertEquals(4, images.size());
        File back = new File(root, "Pictures/" + name);
        if (!back.exists()) {
            back = new File(root, "Pictures/Holiday/" + name);
        }
        assertArrayEquals(png, Files.readAllBytes(back.toPath()));

        List videos = open("gallery", "videos");
        // Only the one video locked in test a.
        assertEquals(1, videos.size());
        // The images' View is gone.
        assertFalse(User.commands(videos).contains("View"));
        assertEquals("File unhidden", act(videos, 0, "Unhide"));
        // Unhiding brings Videos back to two files, with clip1.3gp at its old path.
        assertEquals(2, files("Videos"));
        assertTrue(new File(root, "Videos/clip1.3gp").exists());
        User.choose(videos, "Back");
        User.await(phone.midlet, phone.canvas);
        // Back from the gallery list goes to the canvas in its gallery state.
        assertEquals(phone.canvas.stateGallery, phone.canvas.screenState);
        // The text file was left in place through both tests.
        assertFalse(new File(root, "Notes/readme.txt").length() == 0);
    }
}
