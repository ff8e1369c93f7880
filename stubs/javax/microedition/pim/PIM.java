/*
 * Rereads the contacts file on each openPIMList, so every open gives a new list of read-only
 * cards. JSR-75's createContact, commit and other writing methods are not offered.
 */
package javax.microedition.pim;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.util.Calendar;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.TimeZone;
import java.util.Vector;

/**
 * Stand-in for the JSR-75 PIM API: the phone's contact book, read from the plain text file that the
 * system property pim.contacts names (none: an empty book). It holds one list, "Contacts". In the
 * file a contact is a block of "FIELD [ATTR ...]: value" lines, blocks apart by a blank line, e.g.
 * <pre>
 * UID: 7
 * FORMATTED_NAME: Ann Lee
 * TEL MOBILE: +100
 * ADDR HOME: ;;1 Main St;Springfield;;12345;Utopia
 * BIRTHDAY: 1990-01-31
 * </pre>
 * Fields: UID FORMATTED_NAME NAME ADDR EMAIL TEL NOTE BIRTHDAY ORG TITLE; array values (NAME,
 * ADDR) are ';'-separated; attributes: ASST AUTO FAX HOME MOBILE OTHER PAGER WORK.
 */
public class PIM {
    public static final int CONTACT_LIST = 1;
    public static final int READ_ONLY = 1;
    public static final int WRITE_ONLY = 2;
    public static final int READ_WRITE = 3;
    private static final String LIST_NAME = "Contacts";
    private static final PIM INSTANCE = new PIM();

    static final String[] FIELD_NAMES = { "ADDR", "BIRTHDAY", "EMAIL", "FORMATTED_NAME", "NAME", "NOTE", "ORG",
            "TEL", "TITLE", "UID" };
    static final int[] FIELDS = { Contact.ADDR, Contact.BIRTHDAY, Contact.EMAIL, Contact.FORMATTED_NAME,
            Contact.NAME, Contact.NOTE, Contact.ORG, Contact.TEL, Contact.TITLE, Contact.UID };
    static final String[] FIELD_LABELS = { "Address", "Birthday", "Email", "Name", "Name", "Note",
            "Organisation", "Tel", "Title", "UID" };
    static final String[] ATTR_NAMES = { "ASST", "AUTO", "FAX", "HOME", "MOBILE", "OTHER", "PAGER", "WORK" };
    static final int[] ATTRS = { Contact.ATTR_ASST, Contact.ATTR_AUTO, Contact.ATTR_FAX, Contact.ATTR_HOME,
            Contact.ATTR_MOBILE, Contact.ATTR_OTHER, Contact.ATTR_PAGER, Contact.ATTR_WORK };
    static final String[] ATTR_LABELS = { "Assistant", "Car", "Fax", "Home", "Mobile", "Other", "Pager", "Work" };

    public static PIM getInstance() {
        return INSTANCE;
    }

    /**
     * Any type but CONTACT_LIST gives an empty array here, while JSR-75 throws
     * IllegalArgumentException for a value that isn't one of its list types.
     */
    public String[] listPIMLists(int type) {
        return type == CONTACT_LIST ? new String[] { LIST_NAME } : new String[0];
    }

    /**
     * mode is ignored, so any value opens the list; JSR-75 throws IllegalArgumentException for a
     * mode other than READ_ONLY, WRITE_ONLY or READ_WRITE.
     */
    public PIMList openPIMList(int type, int mode, String name) throws PIMException {
        if (type != CONTACT_LIST || !LIST_NAME.equals(name)) {
            throw new PIMException("No such list: " + name);
        }
        return new Book(read());
    }

    /** Reads the contacts file into items, each a Hashtable of field -> Vector of {value, attributes}. */
    private static Vector read() throws PIMException {
        Vector items = new Vector();
        String path = System.getProperty("pim.contacts");
        if (path == null) {
            return items;
        }
        try {
            BufferedReader in = new BufferedReader(new InputStreamReader(new FileInputStream(path), "UTF-8"));
            Hashtable item = new Hashtable();
            for (String line; (line = in.readLine()) != null;) {
                int colon = line.indexOf(':');
                if (line.trim().length() == 0 || colon < 0) {
                    if (!item.isEmpty()) {
                        items.addElement(item);
                        item = new Hashtable();
                    }
                    continue;
                }
                String[] head = line.substring(0, colon).trim().split("\\s+");
                int field = code(head[0], FIELD_NAMES, FIELDS);
                int attributes = 0;
                for (int i = 1; i < head.length; i++) {
                    attributes |= code(head[i], ATTR_NAMES, ATTRS);
                }
                Vector values = (Vector) item.get(new Integer(field));
                if (values == null) {
                    values = new Vector();
                    item.put(new Integer(field), values);
                }
                values.addElement(new Object[] { line.substring(colon + 1).trim(), new Integer(attributes) });
            }
            if (!item.isEmpty()) {
                items.addElement(item);
            }
            in.close();
        } catch (java.io.IOException e) {
            throw new PIMException("Cannot read " + path + ": " + e.getMessage());
        }
        return items;
    }

    static int code(String name, String[] names, int[] codes) {
        for (int i = 0; i < names.length; i++) {
            if (names[i].equalsIgnoreCase(name)) {
                return codes[i];
            }
        }
        throw new IllegalArgumentException("Unknown contact field or attribute: " + name);
    }

    static String label(int code, int[] codes, String[] labels) {
        for (int i = 0; i < codes.length; i++) {
            if (codes[i] == code) {
                return labels[i];
            }
        }
        throw new UnsupportedFieldException("Unsupported: " + code);
    }

    /** The one contact list. */
    private static final class Book implements ContactList {
        private final Vector items = new Vector();

        Book(Vector data) {
            for (int i = 0; i < data.size(); i++) {
                items.addElement(new Card(this, (Hashtable) data.elementAt(i)));
            }
        }

        public Enumeration items() {
            return items.elements();
        }

        public boolean isSupportedField(int field) {
            for (int i = 0; i < FIELDS.length; i++) {
                if (FIELDS[i] == field) {
                    return true;
                }
            }
            return false;
        }

        public String getFieldLabel(int field) {
            return label(field, FIELDS, FIELD_LABELS);
        }

        public String getAttributeLabel(int attribute) {
            return label(attribute, ATTRS, ATTR_LABELS);
        }

        public int[] getSupportedArrayElements(int field) {
            if (field == Contact.ADDR) {
                return new int[] { 0, 1, 2, 3, 4, 5, 6 };
            }
            if (field == Contact.NAME) {
                return new int[] { 0, 1, 2, 3, 4 };
            }
            throw new UnsupportedFieldException("Not an array field: " + field);
        }

        public boolean isSupportedArrayElement(int field, int element) {
            int[] elements = getSupportedArrayElements(field);
            return element >= 0 && element < elements.length;
        }

        /**
         * Does nothing, and the list stays usable, while a closed JSR-75 list throws PIMException
         * on later calls.
         */
        public void close() {
        }
    }

    /** One contact. */
    private static final class Card implements Contact {
        private final Book list;
        private final Hashtable fields;

        Card(Book list, Hashtable fields) {
            this.list = list;
            this.fields = fields;
        }

        public PIMList getPIMList() {
            return list;
        }

        /**
         * A field the list doesn't support gives IndexOutOfBoundsException here, where JSR-75
         * throws UnsupportedFieldException.
         */
        private Object[] value(int field, int index) {
            Vector values = (Vector) fields.get(new Integer(field));
            if (values == null || index < 0 || index >= values.size()) {
                throw new IndexOutOfBoundsException("No value " + index + " of field " + field);
            }
            return (Object[]) values.elementAt(index);
        }

        public int countValues(int field) {
            if (!list.isSupportedField(field)) {
                throw new UnsupportedFieldException("Unsupported: " + field);
            }
            Vector values = (Vector) fields.get(new Integer(field));
            return values == null ? 0 : values.size();
        }

        public String getString(int field, int index) {
            return (String) value(field, index)[0];
        }

        public String[] getStringArray(int field, int index) {
            String[] parts = ((String) value(field, index)[0]).split(";", -1);
            String[] array = new String[list.getSupportedArrayElements(field).length];
            for (int i = 0; i < array.length && i < parts.length; i++) {
                array[i] = parts[i].length() > 0 ? parts[i] : null;
            }
            return array;
        }

        public long getDate(int field, int index) {
            String[] ymd = getString(field, index).split("-");
            Calendar day = Calendar.getInstance(TimeZone.getTimeZone("GMT"));
            day.clear();
            day.set(Integer.parseInt(ymd[0]), Integer.parseInt(ymd[1]) - 1, Integer.parseInt(ymd[2]));
            return day.getTime().getTime();
        }

        public int getAttributes(int field, int index) {
            return ((Integer) value(field, index)[1]).intValue();
        }
    }
}
