/*
 * Holds a snapshot of one SIM's network details: MCC/MNC, carrier name, network and radio type,
 * roaming flag, SIM state and line number. The static factory methods build it from a
 * TelephonyManager and an optional ServiceState, and the class can also obtain a single
 * network-based location fix. xdmInitNetworkProvider must run first, because start and stop use
 * the LocationManager it stores. Starting clears the previous fix and registers the listener,
 * which records the first update into the m-prefixed fields and then unregisters itself.
 */
package com.fenneren.dm.adapter;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.telephony.ServiceState;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.fenneren.dm.XDMService;
import com.fenneren.dm.agent.XDMDebug;
import com.fenneren.dm.interfaces.XDMDefInterface;
import com.fenneren.dm.interfaces.XTPInterface;

public class XDMTelephonyData implements XTPInterface, XDMDefInterface{

    /**
     * -1 marks a value never filled in; cellId, locationAreaCode and signalStrength are not
     * assigned anywhere in this class.
     */
    public int cellId = -1;
    public int locationAreaCode = -1;
    public int signalStrength = -1;
    public int mobileCountryCode = -1;
    public int mobileNetworkCode = -1;
    public int homeMobileCountryCode = -1;
    public int homeMobileNetworkCode = -1;
    /**
     * Stays 0 when the network type is not one of the types the factory methods map.
     */
    public int radioType = 0;
    public boolean isNetworkRoaming = false;
    public int networkType = 0;
    public String m_szCarrierName;
    /**
     * Filled only by xdmGetInstance; getInstance leaves it null.
     */
    public String m_szMsisdn = null;
    public int nSimState = -1;

    // for Network Provider
    LocationManager mLocMgr;
    /**
     * Holds the last network-provider fix. These fields are reset to zero on every start, so an
     * mTime of 0 means no fix has arrived since then.
     */
    double mLatitude = 0.0;
    double mLongitude = 0.0;
    double mAltitude = 0.0;
    float mBearing = 0.0f;
    float mSpeed = 0.0f;
    float mAccuracy = 0.0f;
    long mTime = 0;
    
    public void xdmInitNetworkProvider() {
        // Must run before start or stop. If the lookup fails, the field stays null and only a log
        // line records it.
        mLocMgr = (LocationManager) XDMService.xdmGetServiceManager(Context.LOCATION_SERVICE);
        if(mLocMgr == null)
            XDMDebug.XDM_DEBUG_EXCEPTION("LocationManager is null!!");

    }
    
    public void xdmStartNetworkProvider() {
        XDMDebug.XDM_DEBUG("Starting Network Provider.");

        this.mLongitude = 0;
        this.mLatitude = 0;
        this.mAltitude = 0;
        this.mBearing = 0;
        this.mSpeed = 0;
        this.mAccuracy = 0;
        this.mTime = 0;
        
        // Requests network-provider updates no more than every 1000 ms with no distance threshold;
        // the listener removes itself after the first update.
        mLocMgr.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 1000, 0, XDMLocationListener);    
    }
    
    public void xdmStopNetwokProvider() {
        XDMDebug.XDM_DEBUG("Stopping Network Provider.");
        mLocMgr.removeUpdates(XDMLocationListener);   
    }

    /**
     * Copies each reported fix into the shared m-prefixed fields; status and provider events are
     * ignored.
     */
    LocationListener XDMLocationListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            StringBuffer szBuf = new StringBuffer();
            mLatitude = location.getLatitude();
            mLongitude = location.getLongitude();
            mAltitude = location.getAltitude();
            mBearing = location.getBearing();
            mSpeed = location.getSpeed();
            mAccuracy = location.getAccuracy();
            mTime = location.getTime();
            
            szBuf.append("location changed: ");
            szBuf.append("latitude=");
            szBuf.append(mLatitude);
            szBuf.append(", longitude=");
            szBuf.append(mLongitude);
            szBuf.append(", alt=");
            szBuf.append(mAltitude);
            szBuf.append(", bearing=");
            szBuf.append(mBearing);
            szBuf.append(", speed=");
            szBuf.append(mSpeed);
            szBuf.append(", accuracy=");
            szBuf.append(mAccuracy);
            
            XDMDebug.XDM_DEBUG_PRIVATE(szBuf.toString());

            // Unregisters right after the first fix, so each start produces a single-shot request.
            xdmStopNetwokProvider();
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
            
        }

        @Override
        public void onProviderEnabled(String provider) {
            
        }

        @Override
        public void onProviderDisabled(String provider) {
            
        }
    };
    
     // construct profile by SIM
     public static XDMTelephonyData xdmGetInstance(TelephonyManager telephonyManager, ServiceState serviceState) {
        XDMTelephonyData xdmTelephonyData;
        String networkOperator;

        // Without a telephony manager no snapshot is built, and callers get null.
        if (telephonyManager == null) {
            XDMDebug.XDM_DEBUG_EXCEPTION("telephonyManager is null, return.");
            return null;
        }
        xdmTelephonyData = new XDMTelephonyData();

        networkOperator = telephonyManager.getSimOperator();
        xdmTelephonyData.nSimState = telephonyManager.getSimState();
        // Carrier name and MCC/MNC come only from the ServiceState. Without it they stay null and
        // -1, because the SIM operator read above is not used for them.
        if (serviceState != null) {
            xdmTelephonyData.m_szCarrierName = serviceState.getOperatorAlphaLong();
            networkOperator = serviceState.getOperatorNumeric();
            xdmTelephonyData.xdmSetMobileCodes(networkOperator, false);
        }

        xdmTelephonyData.networkType = telephonyManager.getNetworkType();
        // Only UMTS, GPRS and EDGE are mapped, to 3, 1 and 2; any other network type leaves
        // radioType at 0.
        if (xdmTelephonyData.networkType == TelephonyManager.NETWORK_TYPE_UMTS) {
            xdmTelephonyData.radioType = 3;
        } else if (xdmTelephonyData.networkType == TelephonyManager.NETWORK_TYPE_GPRS) {
            xdmTelephonyData.radioType = 1;
        } else if (xdmTelephonyData.networkType == TelephonyManager.NETWORK_TYPE_EDGE) {
            xdmTelephonyData.radioType = 2;
        }

        xdmTelephonyData.isNetworkRoaming = telephonyManager.isNetworkRoaming();
        xdmTelephonyData.m_szMsisdn = telephonyManager.getLine1Number();
        return xdmTelephonyData;
    }
     
    
    // construct profile by SIM
    public static XDMTelephonyData getInstance(TelephonyManager telephonyManager, ServiceState serviceState1, ServiceState serviceState2, int nSlot) {
        XDMTelephonyData xdmTelephonyData;
        String networkOperator;

        if (telephonyManager == null) {
            System.out.println("telephonyManager is null, return.");
            return null;
        }
        xdmTelephonyData = new XDMTelephonyData();

        networkOperator = telephonyManager.getSimOperator();
        xdmTelephonyData.nSimState = telephonyManager.getSimState();
        // nSlot 1 reads serviceState2 and nSlot 0 reads serviceState1. Any other slot, or a null
        // state for the chosen slot, leaves the carrier and codes unset.
        if (nSlot == 1 && serviceState2 != null) {
            xdmTelephonyData.m_szCarrierName = serviceState2.getOperatorAlphaLong();
            networkOperator = serviceState2.getOperatorNumeric();
            xdmTelephonyData.xdmSetMobileCodes(networkOperator, false);
        } else if(nSlot == 0 && serviceState1 != null) {
            xdmTelephonyData.m_szCarrierName = serviceState1.getOperatorAlphaLong();
            networkOperator = serviceState1.getOperatorNumeric();
            xdmTelephonyData.xdmSetMobileCodes(networkOperator, false);
        }
        
        xdmTelephonyData.networkType = telephonyManager.getNetworkType();
        // Unlike xdmGetInstance, every network type whose constant is at or above
        // NETWORK_TYPE_UMTS maps to 3, GPRS maps to 1 and EDGE maps to 2; anything else stays 0.
        if (xdmTelephonyData.networkType >= TelephonyManager.NETWORK_TYPE_UMTS) {
            xdmTelephonyData.radioType = 3;
        } else if (xdmTelephonyData.networkType == TelephonyManager.NETWORK_TYPE_GPRS) {
            xdmTelephonyData.radioType = 1;
        } else if (xdmTelephonyData.networkType == TelephonyManager.NETWORK_TYPE_EDGE) {
            xdmTelephonyData.radioType = 2;
        }

        // The line number is not read here, so m_szMsisdn remains null in snapshots from this
        // method.
        xdmTelephonyData.isNetworkRoaming = telephonyManager.isNetworkRoaming();
        return xdmTelephonyData;
    }

    public void xdmSetMobileCodes(String networkOperator, boolean fromHome) {
        // A null or empty operator string leaves every code as it was.
        if (!TextUtils.isEmpty(networkOperator)) {
            try {
                // The first three characters are the MCC and the rest is the MNC. "123456" gives
                // 123 and 456, while "12305" gives 123 and 5, because parsing drops the leading
                // zero.
                int mcc = Integer.parseInt(networkOperator.substring(0, 3));
                int mnc = Integer.parseInt(networkOperator.substring(3));
                // Both factory methods here pass false, so they fill only the current-network
                // fields.
                if (fromHome) {
                    this.homeMobileCountryCode = mcc;
                    this.homeMobileNetworkCode = mnc;
                } else {
                    this.mobileCountryCode = mcc;
                    this.mobileNetworkCode = mnc;
                }
            } catch (IndexOutOfBoundsException e) {
                XDMDebug.XDM_DEBUG_EXCEPTION("setMobileCodes: Invalid operator numeric data: " + e);
            } catch (NumberFormatException e) {
                XDMDebug.XDM_DEBUG_EXCEPTION("setMobileCodes: Operator numeric format error: " + e);
            }
        }
    }
}
