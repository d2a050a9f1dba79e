package com.fenneren.dm;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.fenneren.dm.agent.XDMDebug;
import com.fenneren.dm.agent.XDMTask;
import com.fenneren.dm.interfaces.XCommonInterface;
import com.fenneren.dm.interfaces.XDMDefInterface;
import com.fenneren.dm.interfaces.XDMInterface;
import com.fenneren.dm.interfaces.XLAWMOInterface;
import com.fenneren.dm.interfaces.XNOTIInterface;

/**
 * <code>XDMUpdateURLReceiver</code>
 * 
 * this Receiver Work is First Service Start and DM URL Update Resume Case Check
 *
 */
public class XDMUpdateURLReceiver extends BroadcastReceiver implements XDMDefInterface, XDMInterface, XCommonInterface, XLAWMOInterface, XNOTIInterface{

	/**
	 * Broadcast Action : Event requesting immediate update DM URL
	 */
	public static final String XCOMMON_INTENT_CHANGE_SERVER_INFO = "android.intent.action.dsm.UPDATE_URL";
	
    /**
     * This method handle intent requesting DM URL update
     * @param context  The context where the receiver is running.
     * @param intent   The intent being received
     * @see See reference for BroadcastReceiver
     */
	@Override
	public void onReceive(Context context, Intent intent) {
		if(intent.getAction().equals(XCOMMON_INTENT_CHANGE_SERVER_INFO)){
			XDMDebug.XDM_DEBUG(XCOMMON_INTENT_CHANGE_SERVER_INFO);

			if(!XDMApplication.g_ServiceStartSte){
				XDMApplication.g_ServiceStartSte = true;
				XDMDebug.XDM_DEBUG("FMMDM SERVICE START Set!");
				ComponentName cn = new ComponentName(context.getPackageName(), XDMService.class.getName());
				context.startService(new Intent().setComponent(cn));
			}

			if(!XDMTask.g_IsDMInitialized){
				XDMBroadcastReceiver.xdmBroadcastSetInitIntent(intent);
				XDMBroadcastReceiver.xdmBroadCastNotInitHandle(XCOMMON_INTENT_RESUME_UPDATE_URL);
			}
			else{
				XDMBroadcastReceiver.xdmBroadcastSetUpdateURL(intent);
			}
		}
		else XDMDebug.XDM_DEBUG(intent.getAction());
	}
}
