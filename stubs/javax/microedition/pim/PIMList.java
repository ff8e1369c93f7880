package javax.microedition.pim;

import java.util.Enumeration;

/** Stand-in for the JSR-75 PIM API: a list of PIM items. */
public interface PIMList {
    Enumeration items() throws PIMException;

    boolean isSupportedField(int field);

    String getFieldLabel(int field);

    String getAttributeLabel(int attribute);

    int[] getSupportedArrayElements(int field);

    boolean isSupportedArrayElement(int field, int element);

    void close() throws PIMException;
}
