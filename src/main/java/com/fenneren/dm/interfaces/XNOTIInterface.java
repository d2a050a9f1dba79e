/*
 * Collects the constants for classifying and parsing push notifications: push and content mode
 * types, MIME codes and strings, session save states, byte positions and markers in a WAP push
 * PDU, and file ids. None of them carry behaviour.
 */
package com.fenneren.dm.interfaces;

public interface XNOTIInterface {

    String XNOTI_WAP_PUSH_STR_SEC = "SEC";
    String XNOTI_WAP_PUSH_STR_MAC = "MAC";


    int XNOTI_PUSH_NONE = 0;
    /* WAP_PUSH_TYPE */
    int XNOTI_PUSH_DM = 1;
    int XNOTI_PUSH_TYPE_WAP = 1;
    int XNOTI_PUSH_TYPE_IP = 2;
    int XNOTI_PUSH_DM_BOOTSTRAP = 3;

    /* CONTENT_MODE */
    int XNOTI_MODE_NONE = 0;
    /**
     * Mode n lines up with notification event 52 + n, e.g. background 2 and XEVENT_NOTI_BACKGROUND
     * 54.
     */
    int XNOTI_MODE_NOT_SPECIFIED = 1;
    int XNOTI_MODE_BACKGROUND = 2;
    int XNOTI_MODE_INFORMATIVE = 3;
    int XNOTI_MODE_INTERACTIVE = 4;

    /* XNOTI_MIME_CONTENT */
    int XNOTI_MIME_CONTENT_TYPE_DM = 1;

    /* XNOTI_MIME_TYPE */
    int XNOTI_MIMETYPE_SYNCML_DM_WBXML = 66;
    int XNOTI_MIMETYPE_SYNCML_DM_XML = 67;
    int XNOTI_MIMETYPE_SYNCML_DM_NOTI = 68;
    int XNOTI_MIMETYPE_WAP_CONNECTIVITY_WBXML = 54;
    int XNOTI_MIMETYPE_WAP_CONNECTIVITY_XML = 53;

    String XNOTI_MIMETYPE_STR_SYNCML_DM_NOTI = "application/vnd.syncml.notification";
    /**
     * Same string as XNOTI_MIMETYPE_STR_WAP_CONNECTIVITY_WBXML, so the content type alone does not
     * separate the two.
     */
    String XNOTI_MIMETYPE_STR_SYNCML_CP_BOOTSTRAP = "application/vnd.wap.connectivity-wbxml";
    String XNOTI_MIMETYPE_STR_WAP_CONNECTIVITY_WBXML = "application/vnd.wap.connectivity-wbxml";
    String XNOTI_MIMETYPE_STR_WAP_CONNECTIVITY_XML = "application/vnd.wap.connectivity-xml";
    String XNOTI_MIMETYPE_STR_SYNCML_DM_BOOTSTRAP = "application/vnd.syncml.dm+wbxml";

    /* SAVE_SESSION_TYPE */
    int XNOTI_SESSION_SAVE_NONE = 0;
    int XNOTI_SESSION_SAVE_OK = 1;
    int XNOTI_SESSION_PROGRESSING = 2;

    int XNOTI_INITIATED_CLIENT = 0;
    int XNOTI_INITIATED_SERVER = 1;
    /**
     * Masking a content type byte with 0x7F clears its top bit; 0xC4 & 0x7F gives 0x44, which is
     * 68, the DM notification code.
     */
    int XNOTI_MIME_TYPE_MASK_CODE = 0x7F;

    int XNOTI_ERROR_OK = 0;
    int XNOTI_ERROR_FAIL = 1;

    /* index of the content type code */
    int XNOTI_CONTENT_TYPE_CODE_IDX = 3;

    int XNOTI_WAP_PUSH_PDU_IDX = 1;
    int XNOTI_WAP_PUSH_HEADER_LEN_IDX = 2;
    int XNOTI_WAP_PUSH_PDU_CODE = 0x06;
    int XNOTI_WAP_HEARDER_LEN_CODE = 0x1F;
    int XNOTI_WAP_PUSH_SEC_TYPE_MASK = 0x0F;
    int XNOTI_WAP_PUSH_SEC_IND = 0x91;
    int XNOTI_WAP_PUSH_MAC_IND = 0x92;
    int XNOTI_DIGEST_LEN = 16;

    /* file id */
    int XNOTI_PUSHADP_FILE_ID_BASE = 0x201;
    int XNOTI_PUSHADP_FILE_DM_NOTIFICATION = 0x201;
    int XNOTI_PUSHADP_FILE_LAST = 0x204;
    int XNOTI_PUSHADP_FILE_PUSHINFO_DATA = 0x205;
}
