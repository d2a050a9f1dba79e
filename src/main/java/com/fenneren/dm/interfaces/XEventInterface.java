/*
 * Defines the integer event codes for system start-up, DM session steps, socket activity,
 * bootstrap, notification, WAP push, DDF parsing, UI exchange and aborts. All codes share one
 * plain int space, and groups are told apart only by comment and numeric band. Code that
 * dispatches on them therefore depends on every value staying unique; the values listed here do
 * not collide.
 */
package com.fenneren.dm.interfaces;

public interface XEventInterface {
    /* SYSTEM EVENTS */
    int XEVENT_OS_INITIALIZED = 0; /* OS initialization is finished */
    int XEVENT_PHONEBOOK_INITIALIZED = 1; /* phonebook initialization is finished */
    int XEVENT_NETWORK_STATUS_UPDATED = 2; /* notify network status to DM */

    /* DM Tree Operate Event */
    int XEVENT_DM_MAX = 100;           /* maximum event value */
    int XEVENT_DM_CLEAR_SESSION = 99 ;

    /* DM Operation Event */
    int XEVENT_DM_CONNECT = 11;
    int XEVENT_DM_INIT = 12;
    int XEVENT_DM_IDLE_STATE = 13;

    int XEVENT_DM_CONNECTFAIL = 21;
    int XEVENT_DM_CONNECTRETRY = 22;
    int XEVENT_DM_START = 23;
    int XEVENT_DM_CONTINUE = 24;
    int XEVENT_DM_ABORT = 25;
    int XEVENT_DM_FINISH = 26;
    int XEVENT_DM_SENDFAIL = 27;
    int XEVENT_DM_RECEIVEFAIL = 28;

    /* DM Socket Event */
    int XEVENT_DM_TCPIP_OPEN = 32; /* socket connect */
    int XEVENT_DM_TCPIP_SEND = 33; /* socket send */
    int XEVENT_DM_TCPIP_CLOSE = 34;/* socket disconnect */
    int XEVENT_DM_SOCKET_CONNECTED = 35;
    int XEVENT_DM_SOCKET_DISCONNECTED = 36;
    int XEVENT_DM_SOCKET_DATA_RECEIVED = 37;
    int XEVENT_DM_SOCKET_SSL_TUNNEL_CONNECT = 38;

    /* DM Bootstrap Event */
    int XEVENT_DM_BOOTSTRAP_RECEIVED = 39;  /* BOOTSTRAP data received */

    /* Notification Operate Event */
    int XEVENT_NOTI_RECEIVED = 51;
    int XEVENT_NOTI_EXECUTE = 52;
    int XEVENT_NOTI_NOT_SPECIFIED = 53;
    int XEVENT_NOTI_BACKGROUND = 54;
    int XEVENT_NOTI_INFORMATIVE = 55;
    int XEVENT_NOTI_INTERACTIVE = 56;

    /* WAP PUSH Event */
    int XEVENT_WAP_PUSH_RECEIVE = 57;

    /**
     * Numbered 40, right after the bootstrap code 39, although it is declared after the WAP push
     * group.
     */
    int XEVENT_DM_TCPAPN_OPEN = 40;

    /* DDF parser events */
    int XEVENT_DM_DDF_PARSER_ACTIVE = 61;
    int XEVENT_DM_DDF_PARSER_PROCESS = 62;

    /* ERROR Event */
    int XEVENT_ABORT_USB_DEACTIVATE = 250;  /* USB DEACTIVATED */
    int XEVENT_ABORT_USER_REQ = 251;        /* User request for abort process */
    int XEVENT_ABORT_RECEIVE_FAIL = 252;    /* Receive data fail  */
    int XEVENT_ABORT_SEND_FAIL = 253;       /* Send data fail  */
    int XEVENT_ABORT_PARSING_FAIL = 255;    /* DM Parsing fail  */

    int XEVENT_ABORT_ERROR = 192;  /* Error   */
    int XEVENT_ABORT_ALERT_DISPLAY = 0xF2;
    int XEVENT_ABORT_SYNC_AIRPLAIN_MODE = 0xF3; /* airplane mode */
    int XEVENT_ABORT_SYNC_RETRY = 0xF4;
    int XEVENT_ABORT_SYNCDM_ERROR = 0xF5;  /* DM session error */
    int XEVENT_ABORT_INTERNAL_SERVER_ERROR = 0xF6; /* server error */
    int XEVENT_ABORT_AUTH_FAIL = 0xF7;     /* authentication fail */
    int XEVENT_ABORT_OBEX_ERROR = 0xF8;    /* OBEX Error */
    int XEVENT_ABORT_HTTP_ERROR = 0xF9;    /* HTTP Error */
    int XEVENT_ABORT_CONNECTION_FAIL = 0xFE;  /* DM Connection fail */

    /* UI request / response events */
    int XEVENT_UIC_REQUEST = 101;
    int XEVENT_UIC_RESPONSE = 102;
}
