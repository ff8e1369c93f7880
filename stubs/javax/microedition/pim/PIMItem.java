package javax.microedition.pim;

/** Stand-in for the JSR-75 PIM API: an item of a PIM list. */
public interface PIMItem {
    PIMList getPIMList();

    int countValues(int field);

    String getString(int field, int index);

    String[] getStringArray(int field, int index);

    long getDate(int field, int index);

    int getAttributes(int field, int index);
}
