package app;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

/**
 * Keeps a single profile record in the "Mode_Level_DB" record store, holding a level, the password,
 * the hint question and answer, the email and a flag, in parallel arrays indexed the same way.
 */
public final class ModeLevelStore {

    private String STORENAME = "";
    int[] levels;
    int[] flags;
    String[] passwords;
    String[] hintQuestions;
    String[] hintAnswers;
    String[] emails;
    private int[] recordIds;

    /**
     * On first run the store is empty, so one default record is written; otherwise the existing
     * record is read into the arrays.
     */
    public ModeLevelStore() {
        if (hasRecords()) {
            System.out.println("Inside if of rms");
            loadRecords();
        } else {
            System.out.println("Inside else of rms");
            // The loadRecords call inside saveDetails runs before the new record is added, so the
            // arrays are read again once it is stored.
            saveDetails(0, "sampleco", "Company", "sampleco", "owner@sampleco.example", 0);
            loadRecords();
        }
    }

    private static boolean hasRecords() {
        try {
            // Passing true creates the store if it is absent, so this also makes an empty store on
            // first launch.
            RecordStore recordStore = RecordStore.openRecordStore("Mode_Level_DB", true);
            int count = recordStore.getNumRecords();
            recordStore.closeRecordStore();
            if (count > 0) {
                return true;
            } else {
                return false;
            }
        } catch (RecordStoreException e) {
            System.out.println(e);
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Replaces every record with one new record: it reloads to learn the current IDs, deletes
     * each, then adds the new one. Fields are written in the order int, four UTF strings, int, and
     * loadRecords must read them back in that same order.
     */
    protected final void saveDetails(int level, String password, String hintQuestion, String hintAnswer, String email,
            int flag) {
        try {
            // The reload must come first, since recordIds is null until loadRecords has run, and
            // the loop below would then fail.
            loadRecords();
            for (int k = 0; k < recordIds.length; k++) {
                deleteRecord(recordIds[k]);
            }

            STORENAME = "Mode_Level_DB";
            RecordStore recordStore = RecordStore.openRecordStore(STORENAME, true);
            ByteArrayOutputStream bytearrayoutputstream = new ByteArrayOutputStream();
            DataOutputStream dataoutputstream = new DataOutputStream(bytearrayoutputstream);
            dataoutputstream.writeInt(level);
            dataoutputstream.writeUTF(password);
            dataoutputstream.writeUTF(hintQuestion);
            dataoutputstream.writeUTF(hintAnswer);
            dataoutputstream.writeUTF(email);
            dataoutputstream.writeInt(flag);
            byte data[] = bytearrayoutputstream.toByteArray();
            // The bytes are taken before flush; DataOutputStream writes straight through to the
            // array stream, so nothing is lost.
            recordStore.addRecord(data, 0, data.length);
            dataoutputstream.flush();
            bytearrayoutputstream.reset();
            bytearrayoutputstream.close();
            dataoutputstream.close();
            recordStore.closeRecordStore();
            // The profile the app compares against follows every save.
            StartMidlet.storedPassword = password;
            StartMidlet.storedHintQuestion = hintQuestion;
            StartMidlet.storedHintAnswer = hintAnswer;
            StartMidlet.storedEmail = email;
        } catch (Exception exception) {
            System.out.println("Problen in writeInBuyAppOptionDB=" + exception);
        }
    }

    /**
     * Sizes every array to the record count. Every record read goes into index 0, so after several
     * records only the last one enumerated survives, and other slots stay null or zero.
     */
    protected final void loadRecords() {
        RecordStore recordstore = null;
        RecordEnumeration recordenumeration = null;
        try {
            STORENAME = "Mode_Level_DB";
            recordstore = RecordStore.openRecordStore(STORENAME, true);
            // Passing true keeps the enumeration current, so records added or deleted during the
            // walk are reflected.
            recordenumeration = recordstore.enumerateRecords(null, null, true);
            int i = recordstore.getNumRecords();
            recordIds = new int[i];
            levels = new int[i];
            passwords = new String[i];
            hintQuestions = new String[i];
            hintAnswers = new String[i];
            emails = new String[i];
            flags = new int[i];
            // every record is read into the first slot
            while (recordenumeration.hasNextElement()) {
                int j = recordenumeration.nextRecordId();
                ByteArrayInputStream bytearrayinputstream = new ByteArrayInputStream(recordstore.getRecord(j));
                DataInputStream datainputstream = new DataInputStream(bytearrayinputstream);
                recordIds[0] = j;
                levels[0] = datainputstream.readInt();
                passwords[0] = datainputstream.readUTF();
                hintQuestions[0] = datainputstream.readUTF();
                hintAnswers[0] = datainputstream.readUTF();
                emails[0] = datainputstream.readUTF();
                flags[0] = datainputstream.readInt();
                bytearrayinputstream.reset();
                bytearrayinputstream.close();
                datainputstream.close();
            }
        } catch (Exception exception) {
            System.out.println("Problem in Read Scheduled ... DB=" + exception);
        } finally {
            // The enumeration and the store are let go on the error path too.
            try {
                if (recordenumeration != null) {
                    recordenumeration.destroy();
                }
                if (recordstore != null) {
                    recordstore.closeRecordStore();
                }
            } catch (RecordStoreException exception) {
                System.out.println(exception);
            }
        }
    }

    /**
     * Deletes the record with ID i if it exists. An ID not in the store is ignored, since the loop
     * only deletes on an exact match.
     */
    private void deleteRecord(int i) {
        try {
            STORENAME = "Mode_Level_DB";
            RecordStore recordstore = RecordStore.openRecordStore(STORENAME, true);
            RecordEnumeration recordenumeration = recordstore.enumerateRecords(null, null, true);
            if (recordenumeration.numRecords() > 0) {
                while (recordenumeration.hasNextElement()) {
                    int j = recordenumeration.nextRecordId();
                    if (i == j) {
                        recordstore.deleteRecord(j);
                    }
                }
            }
            recordstore.closeRecordStore();
        } catch (Exception exception) {
            System.out.println("Exception in deleting record into RMS.");
        }
    }
}
