/*
 * Collects device, build, SIM and subscriber details for the device management client from Android
 * system properties, from the telephony service obtained through XDMService, and from the
 * application context. Every getter is static and keeps no state, so callers may use them in any
 * order, and each call reads its source fresh. Most getters turn a missing or empty value into an
 * empty string, but several return null when the telephony manager is unavailable. Some getters
 * chain: the CSC version falls back to a text file when its property is empty, and the network PIN
 * is built from the IMSI by packing its digits into nibble-swapped characters.
 */
package com.fenneren.dm.adapter;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.os.SystemProperties;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.fenneren.dm.XDMApplication;
import com.fenneren.dm.XDMService;
import com.fenneren.dm.agent.XDMDebug;
import com.fenneren.dm.interfaces.XDMDefInterface;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * The Class XDMTargetAdapter.
 *
 * XDM Device information
 */
public class XDMTargetAdapter implements XDMDefInterface {

    /**
     * System property keys and a version file path read by the getters below; nothing read through
     * them is cached.
     */
    private static final String PROP_BUILD_CSC_VERSION = "ril.official_cscver";
    private static final String PROP_BUILD_HW_VERSION = "ro.build.HW";
    private static final String PROP_BUILD_PDA_VERSION = "ro.build.PDA";
    private static final String PROP_BUILD_PHONE_VERSION = "ril.sw_ver";
    private static final String PROP_CSC_SALES_CODE = "ro.csc.sales_code";
    private static final String PROP_CSC_SALES_CODE2 = "ril.sales_code";
    private static final String PROP_PRODUCT_MANUFACTURER = "ro.product.manufacturer";
    private static final String PROP_PRODUCT_MODEL = "ro.product.model";
    private static final String PROP_PRODUCT_OEM = "ro.product.OEM";
    private static final String PROP_TWID = "ro.serialno";
    private static final String PROPERTY_SIM_OPERATOR_ALPHA = "gsm.sim.operator.alpha";
    private static final String FILE_PATH_CSC_VERSION = "system/CSCVersion.txt";

    /**
     * Public keys for the SIM-state properties, read as raw strings by xdmGetPropTargetSIMState
     * and xdmGetPropTargetSIMState2.
     */
    public static final String PROP_SIM_STATE = "gsm.sim.state";
    public static final String PROP_SIM_STATE2 = "gsm.sim.state_1";
    
    /**
     * xdm get device id.
     *
     * @return the device IMEI
     */
    public static String xdmGetTargetDevID(){
        // Starts empty, so a missing telephony service, a null device ID and an empty device ID
        // all give an empty string, never null.
        String szDevID = "";
        TelephonyManager tm = (TelephonyManager) XDMService.xdmGetServiceManager(Context.TELEPHONY_SERVICE);
        if (tm != null) {
		    szDevID = tm.getDeviceId();
			if(szDevID == null || szDevID.length() == 0)
				szDevID = "";
        }
		return szDevID;
    }

    /**
     * xdm get TWID.
     *
     * @return the TWID String
     */
    public static String xdmGetTargetTWID(){
        // The two-argument get returns the literal "Default" when the property is unset, so this
        // getter never returns an empty value.
        return SystemProperties.get(PROP_TWID, "Default");
    }

    /**
     * xdm get Phone Type.
     *
     * @return the Phone Type int
     */
    public static int xdmGetPhoneType(){
        // Stays 0 when the telephony service is unavailable; otherwise the result is the value
        // TelephonyManager.getPhoneType() reports.
        int nRet = 0;
        TelephonyManager tm = (TelephonyManager) XDMService.xdmGetServiceManager(Context.TELEPHONY_SERVICE);
        if(tm == null) {
            XDMDebug.XDM_DEBUG("tm == null");
        } else {
            if("OPEN".equals("KOR")) {
                if("".equals("LG")) {
                    nRet = 2;
                } else if("".equals("LTELG")) {
                    nRet = 1;
                } else {
                    nRet = tm.getPhoneType();
                }
            } else {
                nRet = tm.getPhoneType();
            }
        }
        return nRet;
    }

    /**
     * xdm get Target Manufacturer.
     *
     * @return the Target Manufacturer String
     */
    public static String xdmGetTargetManufacturer(){
        return SystemProperties.get(PROP_PRODUCT_MANUFACTURER);
    }

    /**
     * xdm get Target Model.
     *
     * @return the Target Model String
     */
    public static String xdmGetTargetModel(){
        String szTargetModel = SystemProperties.get(PROP_PRODUCT_MODEL);
        // Keeps only the text before the first slash, so "AB-123/XY" becomes "AB-123"; a value
        // with no slash comes back unchanged.
        if(szTargetModel.contains("/"))
            szTargetModel = szTargetModel.substring(0, szTargetModel.indexOf('/'));
        return szTargetModel;
    }

    /**
     * xdm get Target Language.
     *
     * @return the Target Language String
     */
    public static String xdmGetTargetLanguage(){
        String szRet = null;
        Resources resources = XDMApplication.xdmGetContext().getResources();
        Configuration configuration = resources.getConfiguration();
        String szLanguage = configuration.locale.getLanguage();
        String szCountry = configuration.locale.getCountry();
        // Joins the locale's language and country with a hyphen: "en" and "US" give "en-US", and a
        // locale with no country gives a trailing hyphen, as in "en-".
        szRet = String.format("%s-%s", szLanguage, szCountry);
        XDMDebug.XDM_DEBUG("language : " + szRet);
        return szRet;
    }

    /**
     * xdm get Target OEM.
     *
     * @return the Target OEM String
     */
    public static String xdmGetTargetOEM(){
        return SystemProperties.get(PROP_PRODUCT_OEM);
    }

    /**
     * xdm get Target SwV.
     *
     * @return the Target SwV String
     */
    public static String xdmGetTargetSwV(){
        // Reads the same PDA build property as xdmGetTargetFwV, so the two getters return
        // identical strings; a null or empty property becomes "".
        String szSwV = SystemProperties.get(PROP_BUILD_PDA_VERSION);
        XDMDebug.XDM_DEBUG_PRIVATE("read SwV: " + szSwV);
        if(TextUtils.isEmpty(szSwV))
            szSwV = "";
        return szSwV;
    }

    /**
     * xdm get Target HwV.
     *
     * @return the Target HwV String
     */
    public static String xdmGetTargetHwV(){
        // A missing hardware version property gives an empty string rather than null.
        String szHwV = SystemProperties.get(PROP_BUILD_HW_VERSION);
        XDMDebug.XDM_DEBUG_PRIVATE("read FwV: " + szHwV);
        if(TextUtils.isEmpty(szHwV))
            szHwV = "";
        return szHwV;
    }

    /**
     * xdm get Target FwV.
     *
     * @return the Target FwV String
     */
    public static String xdmGetTargetFwV(){
        String szFwV = SystemProperties.get(PROP_BUILD_PDA_VERSION);
        XDMDebug.XDM_DEBUG_PRIVATE("read FwV: " + szFwV);
        if(TextUtils.isEmpty(szFwV))
            szFwV = "";
        return szFwV;
    }

    /**
     * xdm get Target CscV.
     *
     * @return the Target CscV String
     */
    public static String xdmGetTargetCscV(){
        // Tries the CSC version property first and reads the version file only when it is empty;
        // if the file also gives nothing, the result is an empty string, so null is never
        // returned.
        String szCscV = SystemProperties.get(PROP_BUILD_CSC_VERSION);
        XDMDebug.XDM_DEBUG_PRIVATE("read csc: " + szCscV);
        if(TextUtils.isEmpty(szCscV)){
            szCscV = xdmGetSystemCscFile();
            XDMDebug.XDM_DEBUG_PRIVATE("read file csc: " + szCscV);
            if(TextUtils.isEmpty(szCscV)){
                szCscV = "";
                XDMDebug.XDM_DEBUG("csc file is Unknown");
            }
        }
        return szCscV;
    }

    /**
     * xdm get Target PhoneV.
     *
     * @return the Target PhoneV String
     */
    public static String xdmGetTargetPhoneV(){
        // Returned exactly as read, without the empty-to-"" step the other version getters apply.
        return SystemProperties.get(PROP_BUILD_PHONE_VERSION);
    }

    /**
     * xdm get Target SIM State.
     *
     * @return the Target SIM State
     */
    public static int xdmGetTargetSIMState(){
        // Returns 0 when the telephony service is missing; otherwise it passes through the
        // TelephonyManager SIM state constant unchanged.
        int nSimState = 0;
        TelephonyManager tm = (TelephonyManager) XDMService.xdmGetServiceManager(Context.TELEPHONY_SERVICE);
        if(tm != null) {
            nSimState = tm.getSimState();
        }
        return nSimState;
    }

    /**
     * xdm get Target SIM State1.
     *
     * @return the Target SIM State1
     */
    public static int xdmGetTargetSIMState1(){
        int nSimState = 0;
        // Takes the first SIM slot's manager instead of the service lookup, with the same 0 result
        // when that returns null.
        TelephonyManager tm = (TelephonyManager) XDMService.xdmGetServiceManager(Context.TELEPHONY_SERVICE);
        if(tm != null) tm = tm.createForSubscriptionId(SubscriptionManager.getSubscriptionId(0));
        if(tm != null) {
            nSimState = tm.getSimState();
        }
        return nSimState;
    }

    /**
     * xdm get Target SIM State2. (from TelephonyManager)
     *
     * @return the Target SIM State2
     */
    public static int xdmGetTargetSIMState2(){
        int nSimState = 0;
        // Looks up the service registered under "phone2"; if the lookup returns null, the result
        // is 0.
        TelephonyManager tm = (TelephonyManager) XDMService.xdmGetServiceManager("phone2");
        if(tm != null) {
            nSimState = tm.getSimState();
        }
        return nSimState;
    }
    
    /**
     * xdm get Target SIM State. (from system property)
     *
     * @return the Target SIM State
     */
    public static String xdmGetPropTargetSIMState(){
        // Returns the property string as stored; it is not mapped to the integer constants used by
        // the TelephonyManager-based getters.
        return SystemProperties.get(PROP_SIM_STATE);
    }

    /**
     * xdm get Target SIM2 State. (from system property)
     *
     * @return the Target SIM2 State
     */
    public static String xdmGetPropTargetSIMState2(){
        return SystemProperties.get(PROP_SIM_STATE2);
    }

    /**
     * xdm get Target Sales Code.
     *
     * @return the Target Sales Code
     */
    public static String xdmGetTargetSalesCode(){
    	// Reads the secondary sales-code property only when the primary one is empty; if both are
    	// empty, the result is empty.
    	String szRet = SystemProperties.get(PROP_CSC_SALES_CODE);
    	if (TextUtils.isEmpty(szRet)) {
    	    szRet = SystemProperties.get(PROP_CSC_SALES_CODE2);
    	}
    	return szRet;
    }
    
	/**
     * xdm get Target SIM Operator.
     *
     * @return the Target SIM Operator
     */
    public static String xdmGetTargetSIMOperator(){
        // Stays null when the telephony service is missing, while a present service with no
        // operator gives "", so callers can tell the two cases apart.
        String szBuff = null;
        TelephonyManager tm = (TelephonyManager) XDMService.xdmGetServiceManager(Context.TELEPHONY_SERVICE);
        if(tm == null) {
            XDMDebug.XDM_DEBUG_EXCEPTION("TelephonyManager is null!!");
        } else {
            szBuff = tm.getSimOperator();
            if(TextUtils.isEmpty(szBuff))
                szBuff = "";
            XDMDebug.XDM_DEBUG_PRIVATE("Operator = " + szBuff);
        }
        return szBuff;
    }

    /**
     * xdm get Target Operator Alpha FromSIM.
     *
     * @return the Target Operator Alpha FromSIM
     */
    public static String xdmGetTargetOperatorAlphaFromSIM(){
        String szBuff = null;
        szBuff = SystemProperties.get(PROPERTY_SIM_OPERATOR_ALPHA);
        XDMDebug.XDM_DEBUG_PRIVATE("pszBuff: "+szBuff);
        // Unlike most getters here, an empty operator name becomes null rather than an empty
        // string.
        if(TextUtils.isEmpty(szBuff))
            szBuff = null;
        return szBuff;
    }

    /**
     * xdm get Target IMSI From SIM.
     *
     * @return the Target IMSI From SIM
     */
    public static String xdmGetTargetIMSIFromSIM(){
        // Null means no telephony service; an empty string means the service returned no
        // subscriber ID. xdmGetNetPinFormIMSI treats both as having no IMSI.
        String szBuff = null;
        TelephonyManager tm = (TelephonyManager) XDMService.xdmGetServiceManager(Context.TELEPHONY_SERVICE);

        if(tm == null) {
            szBuff = null;
        } else {
            szBuff = tm.getSubscriberId();
            if(TextUtils.isEmpty(szBuff))
                szBuff = "";
        }
        return szBuff;
    }

    /**
     * xdm get Target IMSI From SIM1.
     *
     * @return the Target IMSI From SIM1
     */
    public static String xdmGetTargetIMSIFromSIM1(){
        String szBuff = null;
        // Same null-versus-empty rule as xdmGetTargetIMSIFromSIM, but the manager is the first SIM
        // slot's.
        TelephonyManager tm = (TelephonyManager) XDMService.xdmGetServiceManager(Context.TELEPHONY_SERVICE);
        if(tm != null) tm = tm.createForSubscriptionId(SubscriptionManager.getSubscriptionId(0));

        if(tm == null) {
            szBuff = null;
        } else {
            szBuff = tm.getSubscriberId();
            if(TextUtils.isEmpty(szBuff))
                szBuff = "";
        }
        return szBuff;
    }

    /**
     * xdm get Target IMSI From SIM2. (from TelephonyManager)
     *
     * @return the Target IMSI From SIM2
     */
    public static String xdmGetTargetIMSIFromSIM2(){
        String szBuff = null;
        // Same null-versus-empty rule, using the manager registered as "phone2".
        TelephonyManager tm = (TelephonyManager) XDMService.xdmGetServiceManager("phone2");
        if(tm == null) {
            szBuff = null;
        } else {
            szBuff = tm.getSubscriberId();
            if(TextUtils.isEmpty(szBuff))
                szBuff = "";
        }
        return szBuff;
    }

    /**
     * xdm get Target MSISDN.
     *
     * @return the Target MSISDN
     */
    public static String xdmGetTargetMSISDN(){
        String szBuff = null;
        TelephonyManager tm = (TelephonyManager) XDMService.xdmGetServiceManager(Context.TELEPHONY_SERVICE);

        if(tm == null) {
            szBuff = null;
        } else {
            // The line number is passed through unchanged, so the result can be null or empty when
            // the number is unknown.
            szBuff = tm.getLine1Number();
        }
        return szBuff;
    }


	/**
    * Get NetPIN(SPMID) from IMSI
    *
    * @return the NetPIN(SPMID) String
    */
    public static String xdmGetNetPinFormIMSI() {
        String szRet = null;
        // A null or empty IMSI skips the conversion entirely, and the method returns null.
        String szIMSI = xdmGetTargetIMSIFromSIM();
        if(!TextUtils.isEmpty(szIMSI)) {
            // Output length, at two digits per character, rounded up: 15 digits need 8 characters
            // and 14 digits need 7.
            int nIMSIByteLen = (szIMSI.length() + 1) / 2;        
            int nPadIMSILen = nIMSIByteLen * 2;
            char[] pPadIMSI;
            char[] pNetPin;
            char nTemp1;
            char nTemp2;
            int i;

            // An odd digit count fails this test and gets a leading "9", which makes the count
            // even. An even count gets "1" in front and "F" behind, adding one whole pair. For
            // example, 15 digits pad to 16 characters, and 14 digits also pad to 16 (nPadIMSILen
            // 14 + 2); both give 8 output characters.
            if(nIMSIByteLen != (szIMSI.length()/2)) {
                pPadIMSI = (("9" + szIMSI).toCharArray());
            } else {            
                pPadIMSI = (("1" + szIMSI + "F").toCharArray());
                nPadIMSILen += 2;
            }
            
            pNetPin = new char[nPadIMSILen/2];        
        
            // Each pair of padded characters becomes one char, with the second character as the
            // high nibble and the first as the low nibble. So the pair "12" gives 0x21, and a
            // final pair "5F" gives 0xF5.
            for(i = 0; i < nPadIMSILen/2; i++) {
                nTemp1 = pPadIMSI[i*2 + 1];
                nTemp2 = pPadIMSI[i*2];
                pNetPin[i] = (char)((xdmGetCharToHex(nTemp1) << 4) | xdmGetCharToHex(nTemp2));
            }        
            szRet = String.valueOf(pNetPin);
        }
        
        return szRet;
    }

    /**
     * Converts one hexadecimal digit in either case to its value, 0 to 15. Any other character
     * maps to 0, so a stray character in the IMSI becomes a zero nibble instead of an error.
     */
    private static char xdmGetCharToHex(char cValue){
        
        if (cValue >= '0' && cValue <= '9') {
            return (char) (cValue - '0');
        }
        
        if (cValue >= 'A' && cValue <= 'F') {
            return (char) (cValue - 'A' + 10);
        }
        
        if (cValue >= 'a' && cValue <= 'f') {
            return (char) (cValue - 'a' + 10);
        }
        return 0;
    }

    /**
     * xdm get System Csc File version.
     *
     * @return the System Csc File String
     */
    public static String xdmGetSystemCscFile(){
        // Starts empty, so a missing, unreadable or empty file gives an empty string; any
        // exception is only logged.
        String szBuff = "";
        RandomAccessFile raf = null;
        File cscFile = new File(FILE_PATH_CSC_VERSION);
        try {
            raf = new RandomAccessFile(cscFile, "r");
            if (raf.length() > 0){
                // The buffer is one byte shorter than the file, so the final byte is dropped: a
                // 10-byte file gives 9 bytes of text.
                byte[] data = new byte[(int) raf.length()-1];
                raf.seek(0);
                raf.read(data);
                // Decodes the bytes with the platform's default charset.
                szBuff = new String(data);
            }
        } catch (Exception e) {
            XDMDebug.XDM_DEBUG_EXCEPTION(e.toString());
        } finally {
            // Closes the file in finally so the handle is released on both the success and the
            // exception path; a failure to close is only logged.
            if(raf != null) {
                try {                
                    raf.close();
                } catch (IOException e) {
                    XDMDebug.XDM_DEBUG_EXCEPTION(e.toString());
                }
            }
        }
        return szBuff;
    }

    /**
     * xdm get check wifi only type.
     *
     * @return If this project has no phone module, return true, otherwise 
     *                   return false.
     */
    public static boolean xdmGetCheckWifiOnlyModel(){
        int i;
        boolean isWifiOnly = false;

        // When the connectivity service is not yet available, the calling thread sleeps in
        // one-second steps for up to ten retries, so this call can block for about ten seconds.
        try {
            ConnectivityManager connectivity = (ConnectivityManager) XDMApplication.xdmGetContext().getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connectivity == null) {
                // check 10 times ..if connectivity is not ready.
                for (i = 0; i < 10; i++) {
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        XDMDebug.XDM_DEBUG_EXCEPTION(e.toString());
                    }
                    XDMDebug.XDM_DEBUG("connectivity is null, retry...");
                    connectivity = (ConnectivityManager) XDMApplication.xdmGetContext().getSystemService(Context.CONNECTIVITY_SERVICE);
                    if (connectivity != null)
                        break;
                }
            }
            
            // If the service never appears, or if any exception occurs, the result stays false and
            // the device is treated as having mobile support.
            if (connectivity != null) {
                // The device counts as Wi-Fi-only exactly when the platform reports no support for
                // the mobile network type.
                if(!connectivity.isNetworkSupported(ConnectivityManager.TYPE_MOBILE)) {
                    isWifiOnly = true;
                } else {
                    isWifiOnly = false;
                }
            }
            XDMDebug.XDM_DEBUG("isWifiOnly : " + isWifiOnly);
        } catch (Exception e1) {
            XDMDebug.XDM_DEBUG_EXCEPTION(e1.toString());
            isWifiOnly = false;
        }
        return isWifiOnly;
    }
}
