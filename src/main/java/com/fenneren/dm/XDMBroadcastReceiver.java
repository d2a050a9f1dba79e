package com.fenneren.dm;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.fenneren.dm.adapter.XDMFeature;
import com.fenneren.dm.adapter.XDMInitAdapter;
import com.fenneren.dm.agent.XDMDebug;
import com.fenneren.dm.agent.XDMTask;
import com.fenneren.dm.agent.lawmo.XLAWMOAdapter;
import com.fenneren.dm.agent.lawmo.XLAWMOAgent;
import com.fenneren.dm.agent.lawmo.XLAWMOSimChange;
import com.fenneren.dm.db.file.XDB;
import com.fenneren.dm.db.file.XDBLawmo;
import com.fenneren.dm.eng.core.XDMBase64;
import com.fenneren.dm.interfaces.XCommonInterface;
import com.fenneren.dm.interfaces.XDMDefInterface;
import com.fenneren.dm.interfaces.XDMInterface;
import com.fenneren.dm.interfaces.XLAWMOInterface;
import com.fenneren.dm.interfaces.XNOTIInterface;
import com.fenneren.dm.noti.XNOTIAdapter;
import com.fenneren.dm.ui.XUIMainActivity;

/**
 * <code>XDMBroadcastReceiver</code> 
 * 
 * this Receiver Work is First Service Start and each Resume Case Check
 *
 */
public class XDMBroadcastReceiver extends BroadcastReceiver implements XDMDefInterface, XDMInterface, XCommonInterface, XLAWMOInterface, XNOTIInterface{
	
	/* standard actions for BroadcastReceiver */
	public static final String XCOMMON_INTENT_REGISTRATION_COMPLETED = "android.intent.action.REGISTRATION_COMPLETED";

    /**
     * Broadcast Action : General IP PUSH NOTI received.
     */
	public static final String XCOMMON_INTENT_GET_IP_PUSH_NOTI_RECEIVED = "android.intent.action.IP_PUSH_DM_NOTI_RECEIVED";
	
	public static final String XCOMMON_INTENT_REGISTRATION_CANCELED = "android.intent.action.REGISTRATION_CANCELED";

	public static final String XCOMMON_INTENT_SIM_STATE_CHANGE = "android.intent.action.SIM_STATE_CHANGED";
	
	public static final String XCOMMON_INTENT_FMMDM_ADMIN_SETTING = "android.intent.action.FMMDM_ADMIN_SETTING";

    /**
     * Broadcast Action : Indicates the current state of DATA_ROAMING for Packet Data access.
     */
	public static final String XCOMMON_INTENT_DATA_ROAMING              = "android.intent.action.DATA_ROAMING";
	

	/** Intent saving variable, XDMService is not be started  */
	private static Intent m_InitResumeIntent = null;  //now onlt using update url 
	private static int m_InitResumeResult;     //now onlt using wipe , forwarding
	
    /**
     * This method handle intent sent from DM agent
     * @param context  The context where the receiver is running.
     * @param intent   The intent being received
     * @see See reference for BroadcastReceiver
     */
	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent.getAction().equals(XCOMMON_INTENT_REGISTRATION_COMPLETED)
				|| intent.getAction().equals(XCOMMON_INTENT_GET_IP_PUSH_NOTI_RECEIVED)) {
			if(!XDMApplication.g_ServiceStartSte){
				XDMApplication.g_ServiceStartSte = true;
				XDMDebug.XDM_DEBUG("FMMDM SERVICE START Set!");
				ComponentName cn = new ComponentName(context.getPackageName(), XDMService.class.getName());
				context.startService(new Intent().setComponent(cn));
			}
		}

		if (intent.getAction().equals(XCOMMON_INTENT_GET_IP_PUSH_NOTI_RECEIVED)) {
			XDMDebug.XDM_DEBUG(XCOMMON_INTENT_GET_IP_PUSH_NOTI_RECEIVED);
			xdmBroadcastIPPushReceived(intent);
		}
		else if(intent.getAction().equals(XCOMMON_INTENT_PCW_UNLOCKED_ACTION)){
			XDMDebug.XDM_DEBUG(XCOMMON_INTENT_PCW_UNLOCKED_ACTION);
			if(!XDMTask.g_IsDMInitialized){
				xdmBroadCastNotInitHandle(XCOMMON_INTENT_RESUME_PCW_UNLOCKED);
			}
			else {
				XDBLawmo.xdbLawmoSetLawmoOperation(XLAWMO_OPERATION_UNLOCK);
				XLAWMOAgent.xlawmoAgentExecuteOperation();  //notice agent for checking lock or unlock 
			}
		}
		else if(intent.getAction().equals(XCOMMON_INTENT_WIPE_RESULT)){
			XDMDebug.XDM_DEBUG(XCOMMON_INTENT_WIPE_RESULT);
			final int nResultReport = intent.getIntExtra("result", -1);
			if(!XDMTask.g_IsDMInitialized){
				xdmBroadCastNotInitHandle(XCOMMON_INTENT_RESUME_PCW_WIPE);
				xdmBroadcastSetInitResumeResult(nResultReport);
			}
			else {
				//< wipe timeout handling.
				XLAWMOAdapter.xlawmoAdpReceiveIntentWipeResult(nResultReport);
			}
		}
		else if(intent.getAction().equals(XCOMMON_INTENT_FORWARDING_RESULT)){
			XDMDebug.XDM_DEBUG(XCOMMON_INTENT_FORWARDING_RESULT);
			final int nResultReport = intent.getIntExtra("result", -1);
			if(!XDMTask.g_IsDMInitialized){
				xdmBroadCastNotInitHandle(XCOMMON_INTENT_RESUME_PCW_FORWARDING);
				xdmBroadcastSetInitResumeResult(nResultReport);
			}
			else {
				//< forwarding timeout handling.
				XLAWMOAdapter.xlawmoAdpReceiveIntentForwardingResult(nResultReport);
			}
		}
		else if(intent.getAction().equals(XCOMMON_INTENT_SIM_STATE_CHANGE)){
			XDMDebug.XDM_DEBUG(XCOMMON_INTENT_SIM_STATE_CHANGE);

			String szSimState = intent.getStringExtra("ss");
			XDMDebug.XDM_DEBUG_PRIVATE("SIMState : "+szSimState);
			if(!XDMTask.g_IsDMInitialized){
				XDMDebug.XDM_DEBUG_EXCEPTION("DM Not Init");
			}
			else{
				if("LOADED".equals(szSimState) && XDMService.xdmGetPinLockState()){
					xdmBroadcastSimChangeAlertCheck();
					XDMService.xdmSetPinLockState(false);
				}
			}
		}
		else if(intent.getAction().equals(XCOMMON_INTENT_REGISTRATION_COMPLETED)){
			XDMDebug.XDM_DEBUG(XCOMMON_INTENT_REGISTRATION_COMPLETED);
			
			if(!XDMTask.g_IsDMInitialized){
				xdmBroadCastNotInitHandle(XCOMMON_INTENT_RESUME_REGISTRATION_COMPLETED);
			}
			else {
				xdmBroadcastSSAccountRegisterCompleted();
			}			
		}
		else if(intent.getAction().equals(XCOMMON_INTENT_REGISTRATION_CANCELED)){
			XDMDebug.XDM_DEBUG(XCOMMON_INTENT_REGISTRATION_CANCELED);
			
			if(!XDMTask.g_IsDMInitialized){
				xdmBroadCastNotInitHandle(XCOMMON_INTENT_RESUME_REGISTRATION_CANCELED);
			}
			else {
				xdmBroadcastSSAccountRegisterCanceled();
			}
		}
		else if(intent.getAction().equals(XCOMMON_INTENT_FMMDM_ADMIN_SETTING))
		{
			XDMDebug.XDM_DEBUG(XCOMMON_INTENT_FMMDM_ADMIN_SETTING);
			Intent settingIntent = new Intent(String.valueOf(0) ,null, context, XUIMainActivity.class);
			settingIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(settingIntent);
		}
		else XDMDebug.XDM_DEBUG(intent.getAction());
	}
	
	/**
	 * This function is for checking variable for network when sim is changed
	 */
	private void xdmBroadcastSimChangeAlertCheck(){
		int nAgentType = XDB.xdbGetDmAgentType();
		int nNetworkState = XDMInitAdapter.xdmInitAdpCheckNetworkReady();
		if((nAgentType == 0)&&(nNetworkState == 0)){
			XDMInitAdapter.xdmSimChangeAlertReport();
		}
		else{
			XDMDebug.XDM_DEBUG_EXCEPTION("cannot process during");
		}
	}
	
	/**
	 * This function is for getting XDM Server's NOTI Push data after receiving XCOMMON_INTENT_GET_IP_PUSH_NOTI_RECEIVED by PUSH NOTI
	 * param Intent	This parameter is the Intent which is received PUSH data of XDM Server.
	 */
	private void xdmBroadcastIPPushReceived(Intent intent){
		XDMDebug.XDM_DEBUG("");

	    if(XDMTask.xdmAgentGetNotiResumeCase() == XCOMMON_INTENT_RESUME_NONE){
			byte[] notiData = intent.getByteArrayExtra("pdus");
			if(notiData == null){
				XDMDebug.XDM_DEBUG_EXCEPTION("PushData is null.");
				return;
			}
			XDMDebug.XDM_DEBUG_PRIVATE(new String(notiData));
			notiData = XDMBase64.xdmBase64Decode(notiData);
			if(notiData==null)	return;
			XNOTIAdapter.xnotiAddPushDataQueue(XNOTI_PUSH_TYPE_IP, notiData);
			
			if(!XDMTask.g_IsDMInitialized){
				xdmBroadCastNotInitHandle(XCOMMON_INTENT_RESUME_IP_PUSH);
			}
			else {
				if(XNOTIAdapter.xnotiGetNotiProcessing()){
					XDMDebug.XDM_DEBUG("Noti Processing...");
				}
				else {
					XNOTIAdapter.xnotiPushDataHandling();
				}
			}
	    }
	}

	
	/**
	 * This function is for LAWMO Registration Completed after receiving XCOMMON_INTENT_REGISTRATION_COMPLETED by XDMBroadcastReceiver
	 */
	public static void xdmBroadcastSSAccountRegisterCompleted(){
		XDMDebug.XDM_DEBUG("");
		XDBLawmo.xdbLawmoSetRegistration(true);
		if(XDMFeature.XDM_FEATURE_SIM_CHANGE){
			XLAWMOSimChange.xlawmoSetbSimChange(false);
			XDBLawmo.xdbLawmoSetSimChangeAlert(false);
		}
	}
	
	
	/**
	 * This function is for LAWMO Registration Canceled after receiving XCOMMON_INTENT_REGISTRATION_CANCELED by XDMBroadcastReceiver
	 */
	public static void xdmBroadcastSSAccountRegisterCanceled(){
		XDMDebug.XDM_DEBUG("");
		XDBLawmo.xdbLawmoSetRegistration(false);
	}

	public static int xdmBroadcastGetInitResumeResult(){
		return m_InitResumeResult;
	}

	public static void xdmBroadcastSetInitResumeResult(int nResumeResult){
		m_InitResumeResult = nResumeResult;
	}

	/**
	 * This function is setting the received intent to be handled when agent is not started
	 * @param mIntent	Received Intent except IP PUSH 
	 */
	public static void xdmBroadcastSetInitIntent(Intent mIntent){
		m_InitResumeIntent = mIntent;
	}

	public static void xdmBroadcastSetUpdateURL(Intent intent){
		Intent updateIntent = null;
		if (intent == null)
			updateIntent = m_InitResumeIntent;
		else
			updateIntent = intent;

  		String szUrl = updateIntent.getStringExtra("DMServer");

		XDB.xdbChangeLawmoServerInfo(szUrl);	//reset saving server's address
  		
	}
	
	/**
	 * This function is for treating task which can't resume when Service isn't started.
	 * param nResumeIntent	This parameter is pointing the received task which can't be resumed
	 */
	public static void xdmBroadCastNotInitHandle(int nResumeIntent){
		XDMDebug.XDM_DEBUG_EXCEPTION("DM Not Init");
		XDMTask.xdmAgentSetNotiResumeCase(nResumeIntent);
	}
}
