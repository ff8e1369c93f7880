package javax.microedition.pim;

/** Stand-in for the JSR-75 PIM API: the list does not support the field. */
public class UnsupportedFieldException extends RuntimeException {
    public UnsupportedFieldException(String message) {
        super(message);
    }
}
