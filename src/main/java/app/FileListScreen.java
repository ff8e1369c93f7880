/*
 * Lists files of the kind held in the owner's selectedFile, either from the phone's file system or
 * from the "Hidden Files" record store. Each record there holds the kind and the original URL as
 * UTF strings, followed by the raw file bytes. lock copies a phone file into a record and then
 * deletes the file. Unhide writes the bytes back to the stored URL and deletes the record. load
 * rebuilds the list and its parallel url and id vectors after every change, so a list row, urls
 * and ids always share one index.
 */
package app;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.Vector;

import javax.microedition.io.Connector;
import javax.microedition.io.file.FileConnection;
import javax.microedition.io.file.FileSystemRegistry;
import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Choice;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.List;
import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;

/**
 * A list of one kind of file, the owner's selectedFile (images, videos or audios). A phone list
 * shows that kind's files on the phone's file system; locking one moves it out of the phone's
 * folders into the "Hidden Files" record store (kind, URL, bytes). A hidden list shows the files
 * kept there; an image can be viewed, and unhiding writes a file back where it was.
 */
class FileListScreen implements CommandListener {
	/**
	 * One List object is reused for every kind; load clears its rows and swaps its commands on
	 * each call.
	 */
	List list = new List("", Choice.IMPLICIT);
	Command selectCommand = new Command("Lock", Command.ITEM, 1);
	private Command viewCommand = new Command("View", Command.ITEM, 1);
	private Command unhideCommand = new Command("Unhide", Command.ITEM, 2);
	private Command backCommand = new Command("Back", Command.BACK, 3);
	private MainCanvas owner;
	private boolean hidden;
	/**
	 * Lower-cased kind ("images", "videos" or anything else, which counts as audio). It is
	 * compared with the kind written in records and with limit and isOfKind.
	 */
	private String kind = "";
	/** URLs of the files listed, and for a hidden list their record IDs, same index as the list. */
	private Vector urls = new Vector();
	/**
	 * Record IDs of hidden entries; phone entries get -1 because they have no record.
	 */
	private Vector ids = new Vector();
	private Form viewer = new Form("");
	/**
	 * Record layout shared by load, count, lock and stored: writeUTF(kind), writeUTF(url), then
	 * the file bytes with no length prefix.
	 */
	static final String STORE = "Hidden Files";

	FileListScreen(MainCanvas owner) {
		this(owner, false);
	}

	FileListScreen(MainCanvas owner, boolean hidden) {
		this.owner = owner;
		this.hidden = hidden;
		list.addCommand(backCommand);
		list.setCommandListener(this);
		viewer.addCommand(backCommand);
		viewer.setCommandListener(this);
	}

	/** How many files of a kind the app keeps: 5 images, 1 video, 1 audio file. */
	static int limit(String kind) {
		// lock compares this with count, so once five image records exist, a sixth image is
		// refused.
		return kind.equals("images") ? 5 : 1;
	}

	/**
	 * Matches on the file extension, ignoring case: "PHOTO.JPG" becomes "photo.jpg" and ends with
	 * ".jpg". Any kind other than images or videos uses the audio list.
	 */
	static boolean isOfKind(String name, String kind) {
		String lower = name.toLowerCase();
		String[] ends = kind.equals("images") ? new String[] { ".jpg", ".jpeg", ".png", ".gif", ".bmp" }
				: kind.equals("videos") ? new String[] { ".3gp", ".mp4", ".avi", ".mpg", ".wmv" }
						: new String[] { ".mp3", ".wav", ".amr", ".mid", ".aac", ".wma" };
		for (int i = 0; i < ends.length; i++) {
			if (lower.endsWith(ends[i])) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Loads the list for the owner's selected kind and shows it.
	 */
	final void refresh() {
		load();
		owner.midlet.displayHandle.setCurrent(list);
	}

	private void load() {
		// Read again on every load, so a reused screen follows the owner's current choice.
		kind = owner.selectedFile.toLowerCase();
		list.deleteAll();
		urls.removeAllElements();
		ids.removeAllElements();
		try {
			if (hidden) {
				RecordStore store = RecordStore.openRecordStore(STORE, true);
				RecordEnumeration re = store.enumerateRecords(null, null, false);
				while (re.hasNextElement()) {
					int id = re.nextRecordId();
					DataInputStream in = new DataInputStream(new ByteArrayInputStream(store.getRecord(id)));
					// The URL is read only when the kind matches, so records of other kinds are
					// skipped after their first string.
					if (in.readUTF().equals(kind)) {
						addEntry(in.readUTF(), id);
					}
				}
				re.destroy();
				store.closeRecordStore();
			} else {
				// Each root is scanned recursively through collect.
				Enumeration roots = FileSystemRegistry.listRoots();
				while (roots.hasMoreElements()) {
					collect("file:///" + roots.nextElement());
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		list.setTitle((hidden ? "Hidden " : "Lock ") + kind);
		// The select command is added too: MicroEmulator's setSelectCommand does not add it.
		if (hidden && kind.equals("images")) {
			list.setSelectCommand(viewCommand);
			list.addCommand(viewCommand);
			list.addCommand(unhideCommand);
		} else {
			list.removeCommand(unhideCommand);
			list.removeCommand(viewCommand);
			list.setSelectCommand(hidden ? unhideCommand : selectCommand);
			list.addCommand(hidden ? unhideCommand : selectCommand);
		}
	}

	private void addEntry(String url, int id) {
		urls.addElement(url);
		ids.addElement(new Integer(id));
		list.append(url.substring(url.lastIndexOf('/') + 1), null);
	}

	/**
	 * Names ending in '/' are subfolders and are walked recursively. The directory is closed
	 * before recursing, so only one folder connection is open at a time.
	 */
	private void collect(String folder) throws java.io.IOException {
		FileConnection dir = (FileConnection) Connector.open(folder, Connector.READ);
		Enumeration names = dir.list();
		dir.close();
		while (names.hasMoreElements()) {
			String name = (String) names.nextElement();
			if (name.endsWith("/")) {
				collect(folder + name);
			} else if (isOfKind(name, kind)) {
				addEntry(folder + name, -1);
			}
		}
	}

	/**
	 * Counts only the records whose first string equals kind; the file bytes of each record are
	 * not parsed.
	 */
	private static int count(String kind) throws Exception {
		int count = 0;
		RecordStore store = RecordStore.openRecordStore(STORE, true);
		RecordEnumeration re = store.enumerateRecords(null, null, false);
		while (re.hasNextElement()) {
			if (new DataInputStream(new ByteArrayInputStream(re.nextRecord())).readUTF().equals(kind)) {
				count++;
			}
		}
		re.destroy();
		store.closeRecordStore();
		return count;
	}

	/**
	 * Moves a phone file into the store, within the kind's limit; returns the message to show.
	 */
	static String lock(String url, String kind) throws Exception {
		// The check happens before the file is opened, so a refusal leaves the file untouched.
		if (count(kind) >= limit(kind)) {
			return "You can lock only 5 Images, 1 Video & 1 Audio file";
		}
		FileConnection file = (FileConnection) Connector.open(url, Connector.READ_WRITE);
		InputStream in = file.openInputStream();
		ByteArrayOutputStream content = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		for (int n; (n = in.read(buffer)) != -1;) {
			content.write(buffer, 0, n);
		}
		in.close();
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(bytes);
		out.writeUTF(kind);
		out.writeUTF(url);
		// The record is added before file.delete(). If reading or storing throws, the phone file
		// remains where it was.
		out.write(content.toByteArray());
		byte[] data = bytes.toByteArray();
		RecordStore store = RecordStore.openRecordStore(STORE, true);
		store.addRecord(data, 0, data.length);
		store.closeRecordStore();
		file.delete();
		file.close();
		return "File locked";
	}

	public final void commandAction(Command c, Displayable d) {
		// The index is -1 when the list is empty; the index < 0 branch ignores item commands then.
		int index = list.getSelectedIndex();
		String message = null;
		try {
			if (c == backCommand && d == viewer) {
				owner.midlet.displayHandle.setCurrent(list);
			} else if (c == backCommand) {
				// Back from a hidden list returns to the gallery state, and back from a phone list
				// returns to the files state.
				owner.screenState = hidden ? owner.stateGallery : owner.stateFiles;
				owner.midlet.displayHandle.setCurrent(owner);
			} else if (index < 0) {
				return;
			} else if (c == selectCommand) {
				message = lock((String) urls.elementAt(index), kind);
			} else if (c == viewCommand) {
				byte[] data = stored(((Integer) ids.elementAt(index)).intValue());
				viewer.deleteAll();
				viewer.setTitle(list.getString(index));
				viewer.append(Image.createImage(data, 0, data.length));
				owner.midlet.displayHandle.setCurrent(viewer);
			} else if (c == unhideCommand) {
				int id = ((Integer) ids.elementAt(index)).intValue();
				FileConnection file = (FileConnection) Connector.open((String) urls.elementAt(index), Connector.READ_WRITE);
				// The file is created again because locking deleted it.
				if (!file.exists()) {
					file.create();
				}
				OutputStream out = file.openOutputStream();
				out.write(stored(id));
				out.close();
				file.close();
				// The record is deleted only after the bytes have been written. A failed write
				// throws first and keeps the stored copy.
				RecordStore store = RecordStore.openRecordStore(STORE, true);
				store.deleteRecord(id);
				store.closeRecordStore();
				message = "File unhidden";
			}
		} catch (Exception e) {
			e.printStackTrace();
			message = "The file could not be moved: " + e.getMessage();
		}
		// Only lock, unhide or a failure set a message. The list is reloaded so its rows match the
		// store, and it reappears after the alert.
		if (message != null) {
			load();
			owner.midlet.displayHandle.setCurrent(new Alert("Information", message, null, AlertType.INFO), list);
		}
	}

	/** The bytes of a stored file. */
	private static byte[] stored(int id) throws Exception {
		RecordStore store = RecordStore.openRecordStore(STORE, true);
		byte[] record = store.getRecord(id);
		store.closeRecordStore();
		DataInputStream in = new DataInputStream(new ByteArrayInputStream(record));
		in.readUTF();
		in.readUTF();
		// On this in-memory stream, available() is the count of bytes left after the two strings,
		// which is the whole file content.
		byte[] data = new byte[in.available()];
		in.readFully(data);
		return data;
	}
}
