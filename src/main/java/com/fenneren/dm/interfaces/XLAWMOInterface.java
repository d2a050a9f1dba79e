/*
 * Holds the DM tree paths, operation codes, alert types and result codes for lock, wipe,
 * forwarding, master key and extension features. Absolute paths are built by concatenating
 * constants from the ./Ext/OSPS root downward, so each is a compile-time constant and changing a
 * parent segment shifts every child path. Relative segments that begin with a slash and have no ./
 * root are kept separately, for appending to a base path. Result codes are Strings, while lock
 * states and AMT status are boxed Integers.
 */
package com.fenneren.dm.interfaces;

public interface XLAWMOInterface {

    /* PATH */
    /* /Ext/OSPS */
    String OSPS_ROOT_PATH = "./Ext/OSPS";
    /* /Ext/OSPS/MasterKey */
    String OSPS_MASTERKEY_PATH = OSPS_ROOT_PATH + "/MasterKey";
    /* /Ext/OSPS/MasterKey/Operations/LockRelease */
    String OSPS_MASTERKEY_OPERATIONS_PATH = OSPS_MASTERKEY_PATH + "/Operations";
    /**
     * With the two lines above this resolves to ./Ext/OSPS/MasterKey/Operations/LockRelease.
     */
    String OSPS_MASTERKEY_OPERATIONS_LOCKRELEASE_PATH = OSPS_MASTERKEY_OPERATIONS_PATH + "/LockRelease";
    /* /Ext/OSPS/LAWMO */
    String OSPS_LAWMO_ROOT_PATH = OSPS_ROOT_PATH + "/LAWMO";
    /* /Ext/OSPS/LAWMO/OSP */
    String OSPS_LAWMO_PATH = OSPS_LAWMO_ROOT_PATH + "/OSP";
    /**
     * Equals the first segment of OSPS_ROOT_PATH rather than a node under LAWMO, despite its place
     * among the LAWMO paths.
     */
    String OSPS_EXTENTION_PATH = "./Ext";
    /* /Ext/OSPS/LAWMO/OSP/LAWMOConfig */
    String OSPS_LAWMO_CONFIG_PATH = OSPS_LAWMO_PATH + "/LAWMOConfig";
    String OSPS_LAWMO_CONFIG_NOTIUSER_PATH = OSPS_LAWMO_CONFIG_PATH + "/NotifyUser";
    /* /Ext/OSPS/LAWMO/OSP/State */
    String OSPS_LAWMO_STATE_PATH = OSPS_LAWMO_PATH + "/State";
    /* /Ext/OSPS/LAWMO/OSP/AvailableWipeList */
    String OSPS_LAWMO_WIPELIST_PATH = OSPS_LAWMO_PATH + "/AvailableWipeList";
    /**
     * Each wipe list entry has a ListItemName and a ToBeWiped leaf; the SIM flag, for example,
     * resolves to ./Ext/OSPS/LAWMO/OSP/AvailableWipeList/SIM/ToBeWiped.
     */
    String OSPS_LAWMO_WIPE_WIPELIST_EXTERNAL_PATH = OSPS_LAWMO_WIPELIST_PATH + "/External";
    String OSPS_LAWMO_WIPE_WIPELIST_EXTERNAL_LISTITEMNAME_PATH = OSPS_LAWMO_WIPE_WIPELIST_EXTERNAL_PATH + "/ListItemName";
    String OSPS_LAWMO_WIPE_WIPELIST_EXTERNAL_TOBEWIPED_PATH = OSPS_LAWMO_WIPE_WIPELIST_EXTERNAL_PATH + "/ToBeWiped";
    String OSPS_LAWMO_WIPE_WIPELIST_SIM_PATH = OSPS_LAWMO_WIPELIST_PATH + "/SIM";
    String OSPS_LAWMO_WIPE_WIPELIST_SIM_LISTITEMNAME_PATH = OSPS_LAWMO_WIPE_WIPELIST_SIM_PATH + "/ListItemName";
    String OSPS_LAWMO_WIPE_WIPELIST_SIM_TOBEWIPED_PATH = OSPS_LAWMO_WIPE_WIPELIST_SIM_PATH + "/ToBeWiped";
    /* /Ext/OSPS/LAWMO/OSP/Operations */
    String OSPS_LAWMO_OPERATIONS_PATH = OSPS_LAWMO_PATH + "/Operations";
    /**
     * FullyLock resolves to ./Ext/OSPS/LAWMO/OSP/Operations/FullyLock; the other operation nodes
     * differ only in their last segment.
     */
    String OSPS_LAWMO_OPERATIONS_FULLYLOCK_PATH = OSPS_LAWMO_OPERATIONS_PATH + "/FullyLock";
    String OSPS_LAWMO_OPERATIONS_PARTIALLYLOCK_PATH = OSPS_LAWMO_OPERATIONS_PATH + "/PartiallyLock";
    String OSPS_LAWMO_OPERATIONS_UNLOCK_PATH = OSPS_LAWMO_OPERATIONS_PATH + "/UnLock";
    String OSPS_LAWMO_OPERATIONS_WIPE_PATH = OSPS_LAWMO_OPERATIONS_PATH + "/Wipe";
    String OSPS_LAWMO_OPERATIONS_FACTORYRESET_PATH = OSPS_LAWMO_OPERATIONS_PATH + "/FactoryReset";
    /* /Ext/OSPS/Forwarding */
    String OSPS_FORWARDING_PATH = OSPS_ROOT_PATH + "/Forwarding";
    /* /Ext/OSPS/Forwarding/Numbers */
    String OSPS_FORWARDING_NUMBERS_PATH = OSPS_FORWARDING_PATH + "/Numbers";
    String OSPS_FORWARDING_NUMBERS_CALLFORWARDING_PATH = OSPS_FORWARDING_NUMBERS_PATH + "/CallForwarding";
    String OSPS_FORWARDING_NUMBERS_SMSFORWARDING_PATH = OSPS_FORWARDING_NUMBERS_PATH + "/SMSForwarding";
    /* /Ext/OSPS/Forwarding/Operations */
    String OSPS_FORWARDING_OPERATIONS_PATH = OSPS_FORWARDING_PATH + "/Operations";
    String OSPS_FORWARDING_OPERATIONS_DIVERTREQUEST_PATH = OSPS_FORWARDING_OPERATIONS_PATH + "/DivertRequest";
    /* /Ext/OSPS/Forwarding/ToBeDisabled */
    String OSPS_FORWARDING_TOBEDISABLED_PATH = OSPS_FORWARDING_PATH + "/ToBeDisabled";
    String OSPS_FORWARDING_TOBEDISABLED_CALLFORWARDING_PATH = OSPS_FORWARDING_TOBEDISABLED_PATH + "/CallForwarding";
    String OSPS_FORWARDING_TOBEDISABLED_SMSFORWARDING_PATH = OSPS_FORWARDING_TOBEDISABLED_PATH + "/SMSForwarding";
    /* /Ext/OSPS/Forwarding/ToBeEnabled */
    String OSPS_FORWARDING_TOBEENABLED_PATH = OSPS_FORWARDING_PATH + "/ToBeEnabled";
    String OSPS_FORWARDING_TOBEENABLED_CALLFORWARDING_PATH = OSPS_FORWARDING_TOBEENABLED_PATH + "/CallForwarding";
    String OSPS_FORWARDING_TOBEENABLED_SMSFORWARDING_PATH = OSPS_FORWARDING_TOBEENABLED_PATH + "/SMSForwarding";
    /* /Ext/OSPS/LAWMO/OSP/Ext */
    String OSPS_LAWMO_EXT_PATH = OSPS_LAWMO_PATH + "/Ext";
    /* /Ext/OSPS/LAWMO/OSP/Ext/LockMyPhone */
    String OSPS_LAWMO_EXT_LOCKMYPHONE_PATH = OSPS_LAWMO_EXT_PATH + "/LockMyPhone";
    String OSPS_LAWMO_EXT_LOCKMYPHONE_MESSAGES_PATH = OSPS_LAWMO_EXT_LOCKMYPHONE_PATH + "/Messages";
    String OSPS_LAWMO_EXT_LOCKMYPHONE_OPERATIONS_PATH = OSPS_LAWMO_EXT_LOCKMYPHONE_PATH + "/Operations";
    String OSPS_LAWMO_EXT_LOCKMYPHONE_OPERATIONS_CHANGEMSG_PATH = OSPS_LAWMO_EXT_LOCKMYPHONE_OPERATIONS_PATH + "/ChangeMsg";
    /* /Ext/OSPS/LAWMO/OSP/Ext/RingMyPhone */
    String OSPS_LAWMO_EXT_RINGMYPHONE_PATH = OSPS_LAWMO_EXT_PATH + "/RingMyPhone";
    String OSPS_LAWMO_EXT_RINGMYPHONE_MESSAGES_PATH = OSPS_LAWMO_EXT_RINGMYPHONE_PATH + "/Messages";
    String OSPS_LAWMO_EXT_RINGMYPHONE_OPERATIONS_PATH = OSPS_LAWMO_EXT_RINGMYPHONE_PATH + "/Operations";
    String OSPS_LAWMO_EXT_RINGMYPHONE_OPERATIONS_START_PATH = OSPS_LAWMO_EXT_RINGMYPHONE_OPERATIONS_PATH + "/Start";
    String OSPS_LAWMO_EXT_RINGMYPHONE_OPERATIONS_STOP_PATH = OSPS_LAWMO_EXT_RINGMYPHONE_OPERATIONS_PATH + "/Stop";
    /* /Ext/OSPS/LAWMO/OSP/Ext/CallRestriction */
    String OSPS_LAWMO_EXT_CALLRESTRICTION_PATH = OSPS_LAWMO_EXT_PATH + "/CallRestriction";
    String OSPS_LAWMO_EXT_CALLRESTRICTION_PHONENUMBER_PATH = OSPS_LAWMO_EXT_CALLRESTRICTION_PATH + "/PhoneNumber";
    String OSPS_LAWMO_EXT_CALLRESTRICTION_OPERATIONS_PATH = OSPS_LAWMO_EXT_CALLRESTRICTION_PATH + "/Operations";
    String OSPS_LAWMO_EXT_CALLRESTRICTION_OPERATIONS_RESTRICTION_PATH = OSPS_LAWMO_EXT_CALLRESTRICTION_OPERATIONS_PATH + "/Restriction";
    String OSPS_LAWMO_EXT_CALLRESTRICTION_OPERATIONS_STOP_PATH = OSPS_LAWMO_EXT_CALLRESTRICTION_OPERATIONS_PATH + "/Stop";
    String OSPS_LAWMO_EXT_CALLRESTRICTION_STATUS_PATH = OSPS_LAWMO_EXT_CALLRESTRICTION_PATH + "/Status";
    /* /Ext/OSPS/LAWMO/OSP/Ext/AMT */
    String OSPS_LAWMO_EXT_AMT_PATH = OSPS_LAWMO_EXT_PATH + "/AMT";
    String OSPS_LAWMO_EXT_AMT_STATUS_PATH = OSPS_LAWMO_EXT_AMT_PATH + "/Status";
    /* /Ext/OSPS/LAWMO/OSP/Ext/Password */
    String OSPS_LAWMO_EXT_PASSWORD_PATH = OSPS_LAWMO_EXT_PATH + "/Password";

    /**
     * Operation codes run 0 to 13 with no gaps: 0 means none, 1 to 6 are the standard lock, wipe
     * and reset operations, 7 to 12 the extension, forwarding and master key ones, and 13 marks
     * completion. Each must stay unique, since the value alone identifies the operation.
     */
    int XLAWMO_OPERATION_NONE = 0;
    int XLAWMO_OPERATION_FULLYLOCK = 1;
    int XLAWMO_OPERATION_PARTIALLYLOCK = 2;
    int XLAWMO_OPERATION_UNLOCK = 3;
    int XLAWMO_OPERATION_WIPE = 4;
    int XLAWMO_OPERATION_FACTORYRESET = 5;
    int XLAWMO_OPERATION_RESET = 6;

    int XLAWMO_LOCKMYPHONE_OPERATION_CHANGEMSG = 7;
    int XLAWMO_CALLRESTRICTION_OPERATIONS_RESTRICTION = 8;
    int XLAWMO_CALLRESTRICTION_OPERATIONS_STOP = 9;
    int XLAWMO_RINGMYPHONE_OPERATIONS_START = 10;
    int XLAWMO_FORWARDING_OPERATIONS_DIVERT = 11;
    int XLAWMO_MASTERKEY_OPERATIONS_LOCKRELEASE = 12;

    int XLAWMO_OPERATION_DONE = 13;

    /* urn:oma:at:lawmo:1.0 */
    String XLAWMO_PATH = "/LAWMO";
    String XLAWMO_AVAILABLEWIPELIST_PATH = "/AvailableWipeList";
    String XLAWMO_LAWMOCONFIG_PATH = "/LAWMOConfig";
    String XLAWMO_NOTIFYUSER_PATH = "/NotifyUser";
    String XLAWMO_LISTITEMNAME_PATH = "/ListItemName";
    String XLAWMO_EXTERNALMEM_PATH = "/ExternalMem";
    String XLAWMO_INTERNALMEM_PATH = "/InternalMem";
    String XLAWMO_STATE_PATH = "/State";
    String XLAWMO_TOBEWIPED_PATH = "/ToBeWiped";
    String XLAWMO_OPERATIONS_PATH = "/Operations";
    String XLAWMO_FULLYLOCK_PATH = "/FullyLock";
    String XLAWMO_PARTIALLYLOCK_PATH = "/PartiallyLock";
    String XLAWMO_UNLOCK_PATH = "/UnLock";
    String XLAWMO_WIPE_PATH = "/Wipe";
    String XLAWMO_FACTORYRESET_PATH = "/FactoryReset";
    String XLAWMO_RESET_PATH = "/Reset";
    String XLAWMO_PIN_PATH = "/Pin";
    String XLAWMO_EXT_PATH = "/Ext";
    /**
     * Together with XLAWMO_LOCKMYPHONE_MESSAGES and XLAWMO_CALLRESTRICTION_PHONENUMBER these are
     * 1, 2, 4 and 8, distinct powers of two, so each takes its own bit and any combination sums to
     * a unique number, e.g. 2 + 8 = 10.
     */
    int XLAWMO_PASSWORD = 2;
    int XLAWMO_ETC = 8;

    int XLAWMO_LOCKMYPHONE_MESSAGES = 1;
    String XLAWMO_LOCKMYPHONE_CHANGEMSG_PATH = "/LockMyPhone/Operations/ChangeMsg";

    int XLAWMO_CALLRESTRICTION_PHONENUMBER = 4;

    String XLAWMO_CALLRESTRICTION_RESTRICTION_PATH = "/CallRestriction/Operations/Restriction";
    String XLAWMO_CALLRESTRICTION_STOP_PATH = "/CallRestriction/Operations/Stop";

    String XLAWMO_RINGMYPHONE_START_PATH = "/RingMyPhone/Operations/Start";

    /**
     * The SIM and devInfo values are absolute, ./Ext/OSPS/devInfo/SIM and ./Ext/OSPS/devInfo,
     * while MSISDN, MNC, MCC and date are leaf segments to append to a base.
     */
    String XLAWMO_SIM_CHANGE_EXT_PATH = "/Ext";
    String XLAWMO_SIM_CHANGE_SIM_PATH = OSPS_ROOT_PATH + "/devInfo/SIM";
    String XLAWMO_SIM_CHANGE_DEVINFO_PATH = OSPS_ROOT_PATH+"/devInfo";
    String XLAWMO_SIM_CHANGE_MSISDN_PATH = "/MSISDN";
    String XLAWMO_SIM_CHANGE_MNC_PATH = "/MNC";
    String XLAWMO_SIM_CHANGE_MCC_PATH = "/MCC";
    String XLAWMO_SIM_CHANGE_DATE_PATH = "/date";

    /* LAWMO XML FORMAT */
    String XLAWMO_ALERT_TYPE_SIM_CHANGE = "urn:oma:at:lawmo:1.0:userrequest";
    String XLAWMO_ALERT_TYPE_RESULT_REPORT = "urn:oma:at:lawmo:1.0:OperationComplete";
    /* LAWMO Header STATUS Field */

    /* Failure status codes */
    String XLAWMO_GENERIC_CLIENT_ERROR = "1400";
    String XLAWMO_GENERIC_USER_CANCELLED = "1401";
    String XLAWMO_GENERIC_FULLY_LOCK_DEVICE_FAILED = "1402";
    String XLAWMO_GENERIC_PARTIALLY_LOCK_DEVICE_FAILED = "1403";
    String XLAWMO_GENERIC_UNLOCK_DEVICE_FAILED = "1404";
    String XLAWMO_GENERIC_WIPE_DEVICE_DATA_FAILED = "1405";
    String XLAWMO_GENERIC_WIPE_NOT_PERFORMED = "1406";
    String XLAWMO_GENERIC_FORWARDING_ALL_FAIL = "1470";
    String XLAWMO_GENERIC_FORWARDING_CALL_FAIL = "1471";
    String XLAWMO_GENERIC_FORWARDING_SMS_FAIL = "1472";
    String XLAWMO_GENERIC_MASTERKEY_SCREEN_OFF = "1453";
    String XLAWMO_GENERIC_WIPE_ALL_FAIL = "1460";
    String XLAWMO_GENERIC_WIPE_EXTERNAL_FAIL = "1461";
    String XLAWMO_GENERIC_WIPE_SIM_FAIL = "1462";
    /* Success status codes */
    String XLAWMO_GENERIC_SUCCEEDED = "1200";
    String XLAWMO_GENERIC_WIPE_SUCCEEDED_WITH_DATA = "1201";
    String XLAWMO_GENERIC_WIPE_SUCCEEDED_BOTH_DATA_AND_LISTF = "1202";
    /* Vendor specific status codes */
    String XLAWMO_GENERIC_VENDOR_SUCCESSFUL = "1250";

    /**
     * Declared as Integer, not int, so comparisons should use equals; small autoboxed values like
     * these come from the Integer cache.
     */
    Integer XLAWMO_STATUS_AMT_OFF = 0;
    Integer XLAWMO_STATUS_AMT_ON = 1;

    /**
     * These are Strings whose digits, 10, 20 and 30, match the Integer lock states below, but a
     * String never equals an Integer, so each must be compared with its own type.
     */
    String XLAWMO_EXT_STATUS_STOP = "10";
    String XLAWMO_EXT_STATUS_AMT_OFF = "30";
    String XLAWMO_EXT_STATUS_START_OR_RESTRICTION = "20";

    /* LAWMO lock states */
    Integer XLAWMO_STATE_UNLOCKED = 30;
    Integer XLAWMO_STATE_PARTIALLYLOCKED = 20;
    Integer XLAWMO_STATE_FULLYLOCKED = 10;
}
