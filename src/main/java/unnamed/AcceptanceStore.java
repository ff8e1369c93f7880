package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.rms.RecordStore;

/**
 * What the engine keeps between runs, as one record of the "Engine Data" record store: the
 * acceptance of the terms, the promo links opened, the launch and trial data and the licence keys.
 * state is the licence check's result (validate): NOT_CHECKED, TRIAL (no key), PENDING (a key the
 * verification server did not confirm) or LICENSED; only LICENSED turns the ads and the trial off.
 */
final class AcceptanceStore {
	static final int NOT_CHECKED = 0;
	static final int TRIAL = 1;
	static final int PENDING = 2;
	static final int LICENSED = 3;
	private static final String STORE = "Engine Data";

	/** The terms accepted, the review, buy and more-apps links opened. */
	static boolean ACCEPTED;
	static boolean REVIEWED;
	static boolean BOUGHT;
	static boolean MORE_APPS_OPENED;
	/** 1 while the terms still wait for acceptance, else 0. */
	static int acceptMode = 1;
	/** 0: ads go on whatever the connection; otherwise only offline. */
	static int adMode;
	static boolean adsDisabled;
	static boolean checkUpdates = true;
	static int state = NOT_CHECKED;
	/** Launches counted; the state of the last launch; the version last launched; sign-up prompt on. */
	static int launchCount;
	static int launchStatus;
	static String launchExtra = "";
	static boolean launchFlag = true;
	/** Trial prompts shown; when the trial started; whether it has. */
	static int trialStatus;
	static String trialExtra = "";
	static boolean trialFlag;
	static String primaryKey = "";
	static String secondaryKey = "";
	static String tertiaryKey = "";

	final void loadLaunchData() {
		try {
			RecordStore store = RecordStore.openRecordStore(STORE, true);
			// Only record 1 is read, field by field in the order commit writes them; a change to
			// one order must be made in both.
			if (store.getNumRecords() > 0) {
				DataInputStream in = new DataInputStream(new ByteArrayInputStream(store.getRecord(1)));
				ACCEPTED = in.readBoolean();
				REVIEWED = in.readBoolean();
				BOUGHT = in.readBoolean();
				MORE_APPS_OPENED = in.readBoolean();
				adMode = in.readInt();
				launchCount = in.readInt();
				launchStatus = in.readInt();
				launchExtra = in.readUTF();
				launchFlag = in.readBoolean();
				trialStatus = in.readInt();
				trialExtra = in.readUTF();
				trialFlag = in.readBoolean();
				primaryKey = in.readUTF();
				secondaryKey = in.readUTF();
				tertiaryKey = in.readUTF();
			}
			store.closeRecordStore();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Follows ACCEPTED even when the load fails.
		acceptMode = ACCEPTED ? 0 : 1;
	}

	final void saveLaunchData(int count, int status, String extra, boolean flag) {
		launchCount = count;
		launchStatus = status;
		launchExtra = extra;
		launchFlag = flag;
		commit();
	}

	/**
	 * Sets the flags in memory only; save writes them.
	 */
	final void record(boolean accepted, boolean reviewed, boolean bought, boolean moreAppsOpened) {
		ACCEPTED = accepted;
		REVIEWED = reviewed;
		BOUGHT = bought;
		MORE_APPS_OPENED = moreAppsOpened;
	}

	final void save() {
		commit();
	}

	final void storeAcceptance(boolean accepted) {
		ACCEPTED = accepted;
		acceptMode = accepted ? 0 : 1;
		commit();
	}

	/**
	 * Sets the keys in memory only; they are written at the next commit.
	 */
	static void init(String primary, String secondary, String tertiary) {
		primaryKey = primary;
		secondaryKey = secondary;
		tertiaryKey = tertiary;
	}

	/** Checks the licence keys with the verification server; the stand-in refuses every key. */
	static void validate() {
		// No key means TRIAL, with no server call.
		if (primaryKey.length() == 0) {
			state = TRIAL;
		} else {
			String answer = new Verifier().check(AppController.VERIFY_URL + "licence.php?key="
					+ LabelUtil.encode(primaryKey + secondaryKey + tertiaryKey));
			// Only the exact answer "1" gives LICENSED.
			state = answer.equals("1") ? LICENSED : PENDING;
		}
		adsDisabled = state == LICENSED;
		// launchStatus takes the state; it is written at the next commit.
		launchStatus = state;
	}

	static void saveTrialData(int status, String extra, boolean flag) {
		trialStatus = status;
		trialExtra = extra;
		trialFlag = flag;
		commit();
	}

	static void commit() {
		try {
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			DataOutputStream out = new DataOutputStream(bytes);
			out.writeBoolean(ACCEPTED);
			out.writeBoolean(REVIEWED);
			out.writeBoolean(BOUGHT);
			out.writeBoolean(MORE_APPS_OPENED);
			out.writeInt(adMode);
			out.writeInt(launchCount);
			out.writeInt(launchStatus);
			out.writeUTF(launchExtra);
			out.writeBoolean(launchFlag);
			out.writeInt(trialStatus);
			out.writeUTF(trialExtra);
			out.writeBoolean(trialFlag);
			out.writeUTF(primaryKey);
			out.writeUTF(secondaryKey);
			out.writeUTF(tertiaryKey);
			byte[] data = bytes.toByteArray();
			RecordStore store = RecordStore.openRecordStore(STORE, true);
			// The first commit adds record 1 and later ones overwrite it, so the store keeps one
			// record.
			if (store.getNumRecords() > 0) {
				store.setRecord(1, data, 0, data.length);
			} else {
				store.addRecord(data, 0, data.length);
			}
			store.closeRecordStore();
		} catch (Exception e) {
			// A failed save is lost, but the values in memory stay.
			e.printStackTrace();
		}
	}
}
