package com.fenneren.dm.agent.amt;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.telephony.CellLocation;
import android.telephony.TelephonyManager;
import android.telephony.gsm.GsmCellLocation;
import android.text.TextUtils;

import com.fenneren.dm.XDMApplication;
import com.fenneren.dm.agent.XDMDebug;

/**
 * AMT GPS Manager
 *
 * Reads the device position: the last GPS fix from LocationManager, and the cell (non GPS)
 * position and SIM values from the telephony state.
 */
public class XAMTGpsManager {

    /** SIM MCC, MNC and number, filled by xamtGpsGetNonSIMLoc */
    public static int SIMmcc = 0;
    public static int SIMmnc = 0;
    public static String g_szMsisdn = "";

    /** Cell position of the serving network, filled by xamtGpsGetNonSIMLoc */
    public int m_nCellId = -1;
    public int m_nLac = -1;
    public String m_szMcc = "";
    public String m_szMnc = "";

    /**
     * Get the last GPS location. No Looper is needed on the calling thread.
     * <p>
     * @return    Location ( null : no GPS position )
     * <p>
     * @exception None
     * @see       None
     */
    public Location xamtGpsGetGpsLoc() {

        Location location = null;

        try {
            LocationManager locationManager = (LocationManager) XDMApplication.xdmGetContext().getSystemService(Context.LOCATION_SERVICE);
            location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
        } catch (Exception e) {
            XDMDebug.XDM_DEBUG_EXCEPTION(e.toString());
        }

        XDMDebug.XDM_DEBUG("GPS location : " + (location != null));
        return location;
    }

    /**
     * Get the SIM values (MCC, MNC, MSISDN) and the cell position (cell id, LAC, MCC, MNC)
     * <p>
     * @return    boolean ( true : cell position taken, false : none )
     * <p>
     * @exception None
     * @see       None
     */
    public boolean xamtGpsGetNonSIMLoc() {

        boolean bRet = false;

        try {
            TelephonyManager telephonyManager = (TelephonyManager) XDMApplication.xdmGetContext().getSystemService(Context.TELEPHONY_SERVICE);

            String szSimOperator = telephonyManager.getSimOperator();
            if (!TextUtils.isEmpty(szSimOperator) && szSimOperator.length() > 3) {
                SIMmcc = Integer.parseInt(szSimOperator.substring(0, 3));
                SIMmnc = Integer.parseInt(szSimOperator.substring(3));
            }

            g_szMsisdn = telephonyManager.getLine1Number();
            if (g_szMsisdn == null) {
                g_szMsisdn = "";
            }

            String szNetworkOperator = telephonyManager.getNetworkOperator();
            if (!TextUtils.isEmpty(szNetworkOperator) && szNetworkOperator.length() > 3) {
                m_szMcc = szNetworkOperator.substring(0, 3);
                m_szMnc = szNetworkOperator.substring(3);
            }

            CellLocation cellLocation = telephonyManager.getCellLocation();
            if (cellLocation instanceof GsmCellLocation) {
                m_nCellId = ((GsmCellLocation) cellLocation).getCid();
                m_nLac = ((GsmCellLocation) cellLocation).getLac();
                bRet = (m_nCellId != -1);
            }
        } catch (Exception e) {
            XDMDebug.XDM_DEBUG_EXCEPTION(e.toString());
        }

        XDMDebug.XDM_DEBUG("NonGPS location : " + bRet);
        return bRet;
    }
}
