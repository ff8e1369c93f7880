package javax.microedition.pim;

/** Stand-in for the JSR-75 PIM API: a list of contacts. */
public interface ContactList extends PIMList {
}
