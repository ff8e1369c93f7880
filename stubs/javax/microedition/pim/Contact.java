package javax.microedition.pim;

/** Stand-in for the JSR-75 PIM API: a contact, with the specification's field and attribute values. */
public interface Contact extends PIMItem {
    int ADDR = 100;
    int BIRTHDAY = 101;
    int EMAIL = 103;
    int FORMATTED_NAME = 105;
    int NAME = 106;
    int NOTE = 108;
    int ORG = 109;
    int TEL = 115;
    int TITLE = 116;
    int UID = 117;

    int ATTR_ASST = 1;
    int ATTR_AUTO = 2;
    int ATTR_FAX = 4;
    int ATTR_HOME = 8;
    int ATTR_MOBILE = 16;
    int ATTR_OTHER = 32;
    int ATTR_PAGER = 64;
    int ATTR_WORK = 512;

    int NAME_FAMILY = 0;
    int NAME_GIVEN = 1;
}
