package com.fenneren.dm;

/** Automatically generated file. DO NOT MODIFY */
public final class R {
    public static final class array {
        public static final int Apn_type=0x7f050005;
        public static final int Auth_Type=0x7f050004;
        public static final int Authentification_type=0x7f050006;
        public static final int NetworkProfile1=0x7f050001;
        public static final int NetworkProfile2=0x7f050002;
        public static final int NetworkProfile3=0x7f050003;
        public static final int Profile=0x7f050000;
    }
    public static final class attr {
    }
    public static final class drawable {
        public static final int indicator_find_my_mobile = 0x7f020000;
    }
    public static final class id {
        public static final int NProfileEdit1=0x7f070003;
        public static final int NProfileEdit2=0x7f070005;
        public static final int NProfileEdit3=0x7f070007;
        public static final int NProfileEdit4=0x7f070009;
        public static final int NProfileEdit5=0x7f07000b;
        public static final int NProfileLinear=0x7f070000;
        public static final int NProfileText0=0x7f070001;
        public static final int NProfileText1=0x7f070002;
        public static final int NProfileText2=0x7f070004;
        public static final int NProfileText3=0x7f070006;
        public static final int NProfileText4=0x7f070008;
        public static final int NProfileText5=0x7f07000a;
        public static final int NProfileText6=0x7f07000e;
        public static final int NProfileText7=0x7f07000c;
        public static final int ProfileEdit1=0x7f070013;
        public static final int ProfileEdit2=0x7f070015;
        public static final int ProfileEdit3=0x7f070017;
        public static final int ProfileEdit4=0x7f070019;
        public static final int ProfileEdit5=0x7f07001b;
        public static final int ProfileEdit6=0x7f07001d;
        public static final int ProfileLinear=0x7f070010;
        public static final int ProfileText0=0x7f070011;
        public static final int ProfileText1=0x7f070012;
        public static final int ProfileText2=0x7f070014;
        public static final int ProfileText3=0x7f070016;
        public static final int ProfileText4=0x7f070018;
        public static final int ProfileText5=0x7f07001a;
        public static final int ProfileText6=0x7f07001c;
        public static final int ProfileText7=0x7f07001e;
        public static final int ProfileText8=0x7f070020;
        public static final int Spinner01=0x7f07000d;
        public static final int Spinner02=0x7f07000f;
        public static final int spinner7=0x7f07001f;
        public static final int spinner8=0x7f070021;
        public static final int wssdmUicInput_edit=0x7f070022;
    }
    public static final class layout {
        public static final int xdmui_netprofile=0x7f030000;
        public static final int xdmui_profile=0x7f030001;
        public static final int xdmui_uic_alert_dialog=0x7f030002;
    }
    public static final class string {
        public static final int WSS_STR_COMMON_Cancel=0x7f060016;
        public static final int WSS_STR_COMMON_Edit=0x7f060014;
        public static final int WSS_STR_COMMON_No=0x7f060017;
        public static final int WSS_STR_COMMON_OK=0x7f060018;
        public static final int WSS_STR_COMMON_Select=0x7f060013;
        public static final int WSS_STR_COMMON_Yes=0x7f060015;
        public static final int WSS_STR_DM_ConnectFail=0x7f060019;
        public static final int WSS_STR_DM_ConnectingServer=0x7f06001a;
        public static final int WSS_STR_DM_Not_Init=0x7f06001c;
        public static final int WSS_STR_DM_Title2=0x7f06001b;
        public static final int WSS_STR_DM_UnableNetwork=0x7f06001d;
        public static final int WSS_STR_FOTA_NoUpdate3=0x7f06001e;
        public static final int WSS_STR_FindMyMobile_Text=0x7f060022;
        public static final int WSS_STR_FindMyMobile_Ticker=0x7f060020;
        public static final int WSS_STR_FindMyMobile_Title=0x7f060021;
        public static final int WSS_STR_MENU_APNType=0x7f060002;
        public static final int WSS_STR_MENU_AccessName=0x7f060003;
        public static final int WSS_STR_MENU_AuthType=0x7f060004;
        public static final int WSS_STR_MENU_NetworkProfile=0x7f060005;
        public static final int WSS_STR_MENU_Passwd=0x7f060006;
        public static final int WSS_STR_MENU_Port=0x7f060007;
        public static final int WSS_STR_MENU_ProfileName=0x7f060008;
        public static final int WSS_STR_MENU_Proxy=0x7f060009;
        public static final int WSS_STR_MENU_SWUpdate=0x7f06000a;
        public static final int WSS_STR_MENU_SWUpdateSummary=0x7f060000;
        public static final int WSS_STR_MENU_ServerAddr=0x7f06000b;
        public static final int WSS_STR_MENU_ServerAuthType=0x7f060012;
        public static final int WSS_STR_MENU_ServerID=0x7f06000c;
        public static final int WSS_STR_MENU_ServerPWD=0x7f06000d;
        public static final int WSS_STR_MENU_SettingDM=0x7f06000e;
        public static final int WSS_STR_MENU_SettingDMSummary=0x7f060001;
        public static final int WSS_STR_MENU_UserID=0x7f06000f;
        public static final int WSS_STR_MENU_UserName=0x7f060010;
        public static final int WSS_STR_MENU_UserPWD=0x7f060011;
        public static final int WSS_STR_RemoteControls_Title=0x7f06001f;
        public static final int stms_version=0x7f060023;
    }
    public static final class xml {
        public static final int wsdmuimain=0x7f040000;
    }
}
