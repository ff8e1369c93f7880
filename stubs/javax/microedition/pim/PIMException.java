package javax.microedition.pim;

/** Stand-in for the JSR-75 PIM API (the phone's contact book): a PIM operation failed. */
public class PIMException extends Exception {
    /**
     * JSR-75 also gives a reason code (getReason); this stub has none.
     */
    public PIMException(String message) {
        super(message);
    }
}
