/*
 * Runs the device-management background service and exposes its state to the rest of the program
 * through static fields and helpers. onCreate builds the task objects and holds a partial wake
 * lock while it does the rest of its set-up, releasing the lock at the end: it registers a
 * telephony listener, creates four main-thread handlers and creates the connectivity receiver that
 * onStart registers. The handlers take numbered events and turn them into dialogs, a toast, APN
 * checks, or lock, wipe and location operations. The phone-state listener classes copy network
 * type, SIM state, data state and roaming into shared static fields. Those listeners and the Wi-Fi
 * receiver post message 12 through XDMMsg when the sync task is ready and DM is not yet
 * initialized, and they call xdmResumeOperation when a resume is pending.
 */
package com.fenneren.dm;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.ActivityManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.PowerManager;
import android.provider.Settings;
import android.sec.enterprise.auditlog.AuditLog;
import android.telephony.PhoneStateListener;
import android.telephony.ServiceState;
import android.telephony.TelephonyManager;
import android.widget.Toast;

import com.fenneren.dm.adapter.XDMDsdsAdapter;
import com.fenneren.dm.adapter.XDMFeature;
import com.fenneren.dm.adapter.XDMInitAdapter;
import com.fenneren.dm.adapter.XDMTelephonyData;
import com.fenneren.dm.agent.XDMAppConnectSetting;
import com.fenneren.dm.agent.XDMAppProtoNetInfo;
import com.fenneren.dm.agent.XDMDebug;
import com.fenneren.dm.agent.XDMTask;
import com.fenneren.dm.agent.XDMUITask;
import com.fenneren.dm.agent.amt.XAMTAdapter;
import com.fenneren.dm.agent.lawmo.XLAWMOAdapter;
import com.fenneren.dm.db.file.XDB;
import com.fenneren.dm.db.file.XDBInfoConRef;
import com.fenneren.dm.db.file.XDBLawmo;
import com.fenneren.dm.db.sql.XDMDbSqlQuery;
import com.fenneren.dm.eng.core.XDMMsg;
import com.fenneren.dm.interfaces.XAMTInterface;
import com.fenneren.dm.interfaces.XCommonInterface;
import com.fenneren.dm.interfaces.XDMDefInterface;
import com.fenneren.dm.interfaces.XDMInterface;
import com.fenneren.dm.interfaces.XEventInterface;
import com.fenneren.dm.interfaces.XLAWMOInterface;
import com.fenneren.dm.interfaces.XUIInterface;
import com.fenneren.dm.noti.XNOTIAdapter;
import com.fenneren.dm.tp.XTPAdapter;
import com.fenneren.dm.tp.XTPNetConnectTimer;
import com.fenneren.dm.ui.XUIDialogActivity;
import com.fenneren.dm.ui.XUINotificationManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Nearly every field is static, so listeners, handlers and helpers all share one copy whichever
 * instance created them. Each run of onCreate overwrites the tasks and handlers.
 */
public class XDMService extends Service implements XDMDefInterface, XDMInterface, XEventInterface, XUIInterface, XLAWMOInterface, XAMTInterface, XCommonInterface {
	// Telephony Service Name
	public static final String XDM_CONTEXT_TELEPHONY_SERVICE1 = "phone1";
	public static final String XDM_CONTEXT_TELEPHONY_SERVICE2 = "phone2";

	/* DM Task */
	public static XDMTask g_Task			 	= null;
	/**
	 * Both tasks are replaced on every onCreate. The APN handler dereferences g_Task.m_DmAgent, so
	 * g_Task must be non-null before that handler receives event 2.
	 */
	public static XDMUITask g_UITask			= null;

	/**
	 * Each handler is built in onCreate on the thread running it and stays null until then. After
	 * handling a message, each handler removes any still-queued messages with the same id.
	 */
	public static Handler g_hDmHandler 			= null;
	public static Handler g_hApnHandler 		= null;
	public static Handler g_hLawmoHandler 		= null;
	public static Handler g_hAMTHandler 		= null;

	/* SIM State check */
	public static ServiceState serviceState 	= null;
	/**
	 * Stays -1 until a listener's notifyListeners stores the SIM state it reads from
	 * XDMTelephonyData.
	 */
	public static int nSimStatus 				= -1;
	/* Data State check */
	public static  int mDataState				= TelephonyManager.DATA_DISCONNECTED;
	/* DM Service Type */
	public static int nServiceType 			= TelephonyManager.NETWORK_TYPE_UNKNOWN;

	/* SIM State check2, For DSDS */
	public static ServiceState serviceState2 	= null;
	/**
	 * Second-slot copies. XDMPhoneStateListener2, XDMPhoneStateListener3 and slot 1 of
	 * XDMPhoneStateListener4 write them.
	 */
	public static int nSimStatus2 				= -1;
	/* Data State check2, For DSDS */
	public static int mDataState2				= TelephonyManager.DATA_DISCONNECTED;
	public static int nServiceType2 			= TelephonyManager.NETWORK_TYPE_UNKNOWN;
	/**
	 * XDMPhoneStateListener4 indexes these arrays by its slot number, so that number must be 0 or
	 * 1.
	 */
	public static TelephonyManager[] telephonyManagerDual = new TelephonyManager[2];
	public static ServiceState[] serviceStateDual = new ServiceState[2];

	/* Message Event Id */
	public static final int XDM_EVENT_DATA_STATE_CHANGED					= 1;
	/**
	 * Event ids understood only by g_hApnHandler. Event 1 leads to event 2 after a delay.
	 */
	public static final int XDM_EVENT_CONTINUE_DM_CONNECTIVITY				= 2;

	/**
	 * Delay in milliseconds between a confirmed mobile connection and the follow-up APN check.
	 */
	private static final int XDM_APN_EXTENSION_WAIT = 8000;
	/**
	 * Nonzero means a resume is pending; xdmResumeOperation sets it back to 0 when it goes ahead.
	 * A value of 1 also triggers the push resume action.
	 */
	public static int g_nResumeStatus = 0;

	/**
	 * Set to true just before message 12 is posted so that later events do not post it again.
	 * Nothing in this class ever sets it back to false.
	 */
	public static boolean g_bIsInitializing = false;
	/**
	 * Records the last roaming value that xdmSetDataRoamingEnabled broadcast.
	 */
	public static boolean g_bRestoreDataRoaming = false;

	/**
	 * Set first in attachBaseContext and again in onCreate. The static helpers that use it fail or
	 * return defaults if they run before the service exists.
	 */
	private static Context m_Context = null;
	/**
	 * Changed only on transitions inside notifyListeners. All listener classes share it, so it
	 * reflects the last slot that reported.
	 */
	private static boolean m_bIsRoaming = false;
	private static boolean m_bPinLockState = false;
	/**
	 * Non-null exactly while the lock is held. It is never reference counted, so one release frees
	 * it.
	 */
	private static PowerManager.WakeLock m_WakeLock = null;
	/**
	 * A single toast instance is reused, so a new message replaces the current text instead of
	 * queueing another toast.
	 */
	private static Toast m_ToastAlreadyAdded = null;

	/* Telephony Manager */
	public static TelephonyManager telephonyManager = null;
	/**
	 * Registered in onCreate and detached in onDestroy. It is the only listener this class
	 * unregisters.
	 */
	public static XDMPhoneStateListener phoneListener = null;
	/**
	 * Created in onCreate and registered for connectivity broadcasts in onStart.
	 */
	private BroadcastReceiver m_WifiReceiver = null;
	private BroadcastReceiver m_DataReceiver = null;

	public static TelephonyManager telephonyManager2 = null;
	public static XDMPhoneStateListener2 phoneListener2 = null;
	public static XDMPhoneStateListener3 phoneListener3 = null;
	public static XDMPhoneStateListener4 phoneListener4 = null;
	/**
	 * Both slot listeners share the XDMPhoneStateListener4 type and differ only in the slot number
	 * passed to its constructor.
	 */
	public static XDMPhoneStateListener4 phoneListener5 = null;
	
	/**
	 * Account type that xdmGetAccountRegistration looks for among the registered accounts.
	 */
	private static final String XDM_SS_ACCOUNT_TYPE = "com.osp.app.signin";

	private final IBinder m_Binder = new XDMLocalBinder();

	/**
	 * Lets a client bound in the same process get this service object directly through getService.
	 */
	public class XDMLocalBinder extends Binder {
		public XDMService getService() {
			return XDMService.this;
		}
	}

	@Override 
	public IBinder onBind(Intent intent) {
		return m_Binder;
	}

	/**
	 * Runs on each start request and registers the receiver for CONNECTIVITY_ACTION. It relies on
	 * onCreate having already built m_WifiReceiver.
	 */
	@Override
	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);
		
		registerReceiver(m_WifiReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
	}

	@Override
	protected void attachBaseContext(Context base) {
		super.attachBaseContext(base);
		m_Context = base;
	}


	@Override
	public void onDestroy() {
		super.onDestroy();

		// Any failure, such as the receiver not being registered, is only logged so that
		// destruction finishes.
		try {
			unregisterReceiver(m_WifiReceiver);
			
			if (telephonyManager != null && phoneListener != null) {
				telephonyManager.listen(phoneListener, PhoneStateListener.LISTEN_NONE);
			}	
		} catch (Exception e) {
			XDMDebug.XDM_DEBUG_EXCEPTION(e.toString());
		}
	}

	@Override
	public void onCreate() {
		// The tasks are created before the handlers because the APN handler reaches into g_Task.
		super.onCreate();

		m_Context = this;

		// Create the Task
		g_Task = new XDMTask();
		g_UITask = new XDMUITask();

		try {
			// The wake lock covers all of set-up. The finally block releases it even after an
			// exception or the early return when no TelephonyManager is found.
			xdmWakeLockAcquire(); // WakeLock

			// Posts message id 0 through XDMMsg with no payload.
			XDMMsg.xdmSendMessage(XEVENT_OS_INITIALIZED, null, null);

			/* Initialize Notification */
			XUINotificationManager.xuiNotiInitialize(this);
			
			/* Set context for adapters */
			XLAWMOAdapter.xlawmoAdpSetContext(this);
			XAMTAdapter.xamtAdpSetContext(this);
			
			/* Phone State Listener */
			telephonyManager = (TelephonyManager)xdmGetServiceManager(Context.TELEPHONY_SERVICE);
			if(telephonyManager == null) {
				XDMDebug.XDM_DEBUG_EXCEPTION("TelephonyManager is null!!");
				return;
			}
			phoneListener = new XDMPhoneStateListener();
			// Subscribes to the events this listener overrides: service state, data connection,
			// call state, data activity, signal and cell location.
			telephonyManager.listen(phoneListener, PhoneStateListener.LISTEN_SIGNAL_STRENGTHS | PhoneStateListener.LISTEN_CELL_LOCATION 
				| PhoneStateListener.LISTEN_SERVICE_STATE | PhoneStateListener.LISTEN_DATA_CONNECTION_STATE
				| PhoneStateListener.LISTEN_CALL_STATE | PhoneStateListener.LISTEN_DATA_ACTIVITY);

			xdmSetServiceType(xdmGetServiceType());

			// Drives the APN connection. Event 1 goes ahead only when the connectivity listener
			// reports a connected mobile network: it stops the connect timer and queues event 2
			// after 8000 ms. Event 2 asks the HTTP DM adapter to activate the APN when the
			// transport is not connected. The early returns skip the removeMessages call at the
			// end of the method.
			g_hApnHandler = new Handler() {
				@Override
				public void handleMessage(Message msg) {
					super.handleMessage(msg);

					switch (msg.what) {
					case XDM_EVENT_DATA_STATE_CHANGED:
						{
							XDMDebug.XDM_DEBUG("XDM_EVENT_DATA_STATE_CHANGED");
							if (XTPAdapter.g_ConnectivityListener != null) {
								NetworkInfo info = XTPAdapter.g_ConnectivityListener.getNetworkInfo();

								// A connection that is not mobile, such as Wi-Fi, is ignored here,
								// and so is a null NetworkInfo.
								if (info != null && info.getType() == ConnectivityManager.TYPE_MOBILE) {
									if (!info.isConnected()) {
										XDMDebug.XDM_DEBUG_PRIVATE("info is not connected");
										return;
									}
									XTPNetConnectTimer.xtpNetConnEndTimer();
									this.sendMessageDelayed(this.obtainMessage(XDM_EVENT_CONTINUE_DM_CONNECTIVITY), XDM_APN_EXTENSION_WAIT);
								}else {
									XDMDebug.XDM_DEBUG_PRIVATE("info is not TYPE_MOBILE");									
									return;
								}
							} else {
								return;
							} 
						}
						break;

					case XDM_EVENT_CONTINUE_DM_CONNECTIVITY:
						{
							XDMDebug.XDM_DEBUG("XDM_EVENT_CONTINUE_DM_CONNECTIVITY");
							if (!XTPAdapter.xtpAdpGetIsConnected()) {
								// A return value of 0 from xtpAdpApnActive ends handling at once.
								if (g_Task.m_DmAgent.m_HttpDMAdapter.xtpAdpApnActive() == 0) {
									return;
								}
							}else {
								this.sendMessageDelayed(this.obtainMessage(XDM_EVENT_CONTINUE_DM_CONNECTIVITY), XDM_APN_EXTENSION_WAIT);
							}
						}
						break;

					default:
						break;
					}
					// Removes every still-queued message with this event id, delayed ones
					// included.
					g_hApnHandler.removeMessages(msg.what);
				}		
			};

			// Ids 103, 104, 111 and 171 open XUIDialogActivity with the id as the intent action.
			// Id 105 shows the not-initialized toast. Any other id is ignored.
			g_hDmHandler = new Handler() {
				@Override
				public void handleMessage(Message msg) {
					super.handleMessage(msg);

					switch (msg.what) {
					case 103:
					case 104:
					case 111:
					case 171:
						xdmCallUiDialogActivity(msg.what); break;
					case 105: 
						xdmShowToast(m_Context, m_Context.getString(R.string.WSS_STR_DM_Not_Init), Toast.LENGTH_LONG); break;
					default:
						break;
					}

					g_hDmHandler.removeMessages(msg.what);
				}		
			};

			// Each known operation id writes a success entry to the audit log and then calls the
			// matching XLAWMOAdapter operation. An unknown id writes a failure entry. The AuditLog
			// arguments are the same for every case except the success flag and the text.
			g_hLawmoHandler = new Handler() {
				@Override
				public void handleMessage(Message msg) {
					super.handleMessage(msg);

					switch (msg.what) {
					case XLAWMO_OPERATION_FULLYLOCK:
						AuditLog.log(5, 3, true, android.os.Process.myPid(), "SyncML", "Remotely management of device succeeded - operation to be performed is full lock");
						XDMDebug.XDM_DEBUG("XLAWMO_OPERATION_FULLYLOCK");
						XLAWMOAdapter.xlawmoAdpSyncOerationFullyLock(); break;
					case XLAWMO_OPERATION_PARTIALLYLOCK:
						AuditLog.log(5, 3, true, android.os.Process.myPid(), "SyncML", "Remotely management of device succeeded - operation to be performed is partial lock");
						XDMDebug.XDM_DEBUG("XLAWMO_OPERATION_PARTIALLYLOCK");
						XLAWMOAdapter.xlawmoAdpOerationPartiallyLock(); break;
					case XLAWMO_OPERATION_WIPE:
						AuditLog.log(5, 3, true, android.os.Process.myPid(), "SyncML", "Remotely management of device succeeded - operation to be performed is wipe");
						XDMDebug.XDM_DEBUG("XLAWMO_OPERATION_WIPE");		
						XLAWMOAdapter.xlawmoAdpOerationWipe();break;
					case XLAWMO_OPERATION_RESET:
						AuditLog.log(5, 3, true, android.os.Process.myPid(), "SyncML", "Remotely management of device succeeded - operation to be performed is phone reset");
						XDMDebug.XDM_DEBUG("XLAWMO_OPERATION_RESET");
						break;															
					case XLAWMO_OPERATION_UNLOCK:
						AuditLog.log(5, 3, true, android.os.Process.myPid(), "SyncML", "Remotely management of device succeeded - operation to be performed is unlock");
						XDMDebug.XDM_DEBUG("XLAWMO_OPERATION_UNLOCK");
						XLAWMOAdapter.xlawmoAdpOerationUnLock(); break;
					case XLAWMO_OPERATION_FACTORYRESET:
						AuditLog.log(5, 3, true, android.os.Process.myPid(), "SyncML", "Remotely management of device succeeded - operation to be performed is factory reset");
						XDMDebug.XDM_DEBUG("XLAWMO_OPERATION_FACTORYRESET");
						XLAWMOAdapter.xlawmoAdpOerationFactoryReset(); break;
					case XLAWMO_LOCKMYPHONE_OPERATION_CHANGEMSG:
						AuditLog.log(5, 3, true, android.os.Process.myPid(), "SyncML", "Remotely management of device succeeded - operation to be performed is change lock message");
						XLAWMOAdapter.xlawmoAdpLockMyPhoneOperationChangeMsg();
						XDMDebug.XDM_DEBUG("XLAWMO_LOCKMYPHONE_OPERATION_CHANGEMSG"); break;
					case XLAWMO_CALLRESTRICTION_OPERATIONS_RESTRICTION:
						AuditLog.log(5, 3, true, android.os.Process.myPid(), "SyncML", "Remotely management of device succeeded - operation to be performed is block calls");
						XLAWMOAdapter.xlawmoAdpCallrestrictionOperationsRestriction();
						XDMDebug.XDM_DEBUG("XLAWMO_CALLRESTRICTION_OPERATIONS_RESTRICTION"); break;
					case XLAWMO_CALLRESTRICTION_OPERATIONS_STOP:
						AuditLog.log(5, 3, true, android.os.Process.myPid(), "SyncML", "Remotely management of device succeeded - operation to be performed is unblock calls");
						XLAWMOAdapter.xlawmoAdpCallrestrictionOperationsStop();
						XDMDebug.XDM_DEBUG("XLAWMO_CALLRESTRICTION_OPERATIONS_STOP"); break;
					case XLAWMO_RINGMYPHONE_OPERATIONS_START:
						AuditLog.log(5, 3, true, android.os.Process.myPid(), "SyncML", "Remotely management of device succeeded - operation to be performed is phone ringing");
						XLAWMOAdapter.xlawmoAdpSyncRingMyPhoneOperationsStart();
						XDMDebug.XDM_DEBUG("XLAWMO_RINGMYPHONE_OPERATIONS_START"); break;	
					case XLAWMO_FORWARDING_OPERATIONS_DIVERT:
						AuditLog.log(5, 3, true, android.os.Process.myPid(), "SyncML", "Remotely management of device succeeded - operation to be performed is divert request");
						XLAWMOAdapter.xlawmoAdpForwardingOperationsDivertRequest();
						XDMDebug.XDM_DEBUG("XLAWMO_FORWARDING_OPERATIONS_DIVERT"); break;
					case XLAWMO_MASTERKEY_OPERATIONS_LOCKRELEASE:
						AuditLog.log(5, 3, true, android.os.Process.myPid(), "SyncML", "Remotely management of device succeeded - operation to be performed is release master-key lock");
						XLAWMOAdapter.xlawmoAdpSyncMasterKeyOperationsLockRelease();
						XDMDebug.XDM_DEBUG("XLAWMO_MASTERKEY_OPERATIONS_LOCKRELEASE"); break;
					default:
						AuditLog.log(5, 3, false, android.os.Process.myPid(), "SyncML", "Remotely management of device failed - unknown operation requested");
						break;
					}

					g_hLawmoHandler.removeMessages(msg.what);
				}		
			};

			// Same pattern as the LAWMO handler for location operations: id 1 gets the location,
			// id 2 starts tracking and id 3 stops it. Any other id is logged as a failed request.
			g_hAMTHandler = new Handler() {
				@Override
				public void handleMessage(Message msg) {
					super.handleMessage(msg);

					switch (msg.what) {
					case XAMT_OPERATION_GET_LOCATION:
						AuditLog.log(5, 3, true, android.os.Process.myPid(), "SyncML", "Remotely management of device succeeded - operation to be performed is get location");
						XDMDebug.XDM_DEBUG("XAMT_OPERATION_GET_LOCATION");
						XAMTAdapter.xamtAdpOerationGetLocation();
						break;
					case XAMT_OPERATION_TRACKING:
						AuditLog.log(5, 3, true, android.os.Process.myPid(), "SyncML", "Remotely management of device succeeded - operation to be performed is mobile tracking");
						XDMDebug.XDM_DEBUG("XAMT_OPERATION_TRACKING");
						XAMTAdapter.xamtAdpSyncOerationTracking();
						break;
					case XAMT_OPERATION_STOP:
						AuditLog.log(5, 3, true, android.os.Process.myPid(), "SyncML", "Remotely management of device succeeded - operation to be performed is stop mobile tracking");
						XDMDebug.XDM_DEBUG("XAMT_OPERATION_STOP");
						XAMTAdapter.xamtAdpSyncOerationStop();
						break;
					default:
						AuditLog.log(5, 3, false, android.os.Process.myPid(), "SyncML", "Remotely management of device failed - unknown operation requested");
						break;
					}

					g_hAMTHandler.removeMessages(msg.what);
				}		
			};

			// Every connectivity broadcast comes here, but nothing happens unless Wi-Fi is
			// connected. The first such broadcast after the sync task is ready starts DM
			// initialization. Later ones, or ones that arrive while initialization is pending, run
			// a pending resume instead.
			m_WifiReceiver = new BroadcastReceiver() {
				@Override
				public void onReceive(Context context, Intent intent) {

					if (XDMService.xdmProtoIsWIFIConnected()) {

						if (XDMTask.g_IsSyncTaskInit && !XDMTask.g_IsDMInitialized && !g_bIsInitializing) { 
							// The flag is set before posting so that a burst of connectivity
							// broadcasts posts message 12 only once.
							g_bIsInitializing = true;
							XDMDebug.XDM_DEBUG("----------- XEVENT_DM_INIT WIFI ok");														
							XDMMsg.xdmSendMessage(XEVENT_DM_INIT, null, null);					
						} else {
							if(g_nResumeStatus != 0)
							{
								XDMDebug.XDM_DEBUG("Run Resume Operation, Resume call WIFIConnect");
								xdmResumeOperation();
							}
						}
					}
				}
			};
		} catch (Exception e) {
			// Logged only. Handlers or the receiver created before the failure stay in place, and
			// the rest remain null.
			XDMDebug.XDM_DEBUG_EXCEPTION(e.toString());
		} finally {
			xdmWakeLockRelease();
		}
	}

	/* Get Service Type */
	public static int xdmGetServiceType() {
		return nServiceType;
	}

	/* Set Service Type */
	public static int xdmSetServiceType(int Type) {
		int ret = 0;
		if(nServiceType != Type) {
			nServiceType = Type;
		}else {
			ret = -1;
		}
		return ret;
	}

	/* Get Service Type2, For DSDS */
	public static int xdmGetServiceType2() {
		return nServiceType2;
	}

	/* Set Service Type2, For DSDS */
	public static int xdmSetServiceType2(int Type) {
		int ret = 0;
		if(nServiceType2 != Type) {
			nServiceType2 = Type;
		}else {
			ret = -1;
		}
		return ret;
	}

	public static void xdmSetPinLockState(boolean state) {
		m_bPinLockState = state;
	}

	public static boolean xdmGetPinLockState() {
		// Logs the value on every read.
		XDMDebug.XDM_DEBUG("m_bPinLockState =" + m_bPinLockState);
		return m_bPinLockState;
	}

	public static int xdmGetSimState() {
		return nSimStatus;
	}

	public static void xdmSetSimState(int state) {
		nSimStatus = state;
	}

	public static int xdmGetSimState2() {
		return nSimStatus2;
	}

	public static void xdmSetSimState2(int state) {
		nSimStatus2 = state;
	}

	/* Get Roaming State */
	public static boolean xdmGetRoamingState() {
		// The value comes from the last roaming transition that a listener's notifyListeners saw.
		return m_bIsRoaming;
	}

	/* Get Data State */
	public static int xdmGetDataState() {
		return mDataState;
	}	

	/* Set Data State */
	public static void xdmSetDataState(int state) {
		mDataState = state;
	}

	/* Get Data State2, For DSDS */
	public static int xdmGetDataState2() {
		return mDataState2;
	}	

	/* Set Data State2, For DSDS */
	public static void xdmSetDataState2(int state) {
		mDataState2 = state;
	}

	/**
	 * A net status of -1 makes this return false and leaves g_nResumeStatus untouched, so the next
	 * trigger tries again. On a Wi-Fi-only model it goes ahead only with Wi-Fi connected; on other
	 * models it always goes ahead. Going ahead clears the status and returns true. For example, a
	 * status of 2 on a phone model clears to 0 without the push action, which only status 1 fires.
	 */
	private static boolean xdmResumeOperation() {

		XDMDebug.XDM_DEBUG("");
		boolean bWificonnected = xdmProtoIsWIFIConnected();
		boolean bRet = false;
		if (XDMInitAdapter.xdmInitAdpGetNetStatus() == -1) {			
			XDMDebug.XDM_DEBUG("already connect to network, return");	
		} else if(XDMFeature.XDM_FEATURE_WIFI_ONLY_MODEL)
		{
			if(bWificonnected)
			{
				if(g_nResumeStatus == 1)
				{
					XNOTIAdapter.xnotiPushAdpResumeNotiAction(0);
				}
				g_nResumeStatus = 0;
				bRet = true;
			}
			else
			{
				XDMDebug.XDM_DEBUG("WIFI_ONLY_MODEL or WIFI_ONLY_BLOCK_3G_MODEL. but Wi-Fi Disconnected, return");
			}
		}
		else
		{
			if(g_nResumeStatus == 1)
			{
				XNOTIAdapter.xnotiPushAdpResumeNotiAction(0);
			}
			g_nResumeStatus = 0;
			bRet = true;
		}
		return bRet;
	}
	
	/*
	* Function     : xdmGetTopPackageName
	* Description : get foreground application name
	* Parameters  : none 
	* Return         : String
	*/
	public static String xdmGetTopPackageName() {
		String szPackageName = "NoPackage";
		try {
			ActivityManager activityManager = (ActivityManager)xdmGetServiceManager(Context.ACTIVITY_SERVICE);
			if(activityManager == null) {
				XDMDebug.XDM_DEBUG_EXCEPTION("activityManager is null!!");
			} else {
				// Reads the top activity of the most recent running task. An empty task list
				// throws, which the catch turns into the "NoPackage" default.
				ComponentName componentName = 
					activityManager.getRunningTasks(1).get(0).topActivity;
				szPackageName = componentName.getPackageName();
			}
		} catch (Exception e) {
			XDMDebug.XDM_DEBUG_EXCEPTION(e.toString());
		}
		
		return szPackageName;
	}
	
	/**
	 * Collects the package of every activity that answers ACTION_MAIN with CATEGORY_HOME. A
	 * package with several such activities appears more than once. Any failure, including a null
	 * m_Context, yields the list built so far.
	 */
	public static ArrayList<String> xdmGetHomeScreenList() {
		ArrayList<String> homeList = new ArrayList<String>();
		try {
			final PackageManager pm = m_Context.getPackageManager();
			Intent homeIntent = new Intent(Intent.ACTION_MAIN);
			homeIntent.addCategory(Intent.CATEGORY_HOME);

			List<ResolveInfo> homeApps = pm.queryIntentActivities(homeIntent, PackageManager.GET_ACTIVITIES);
			for (int i=0; i < homeApps.size(); i++) {
				ResolveInfo info = homeApps.get(i);
				homeList.add(info.activityInfo.packageName);
			}
		} catch (Exception e) {
			XDMDebug.XDM_DEBUG_EXCEPTION(e.toString());
		}
		
		return homeList;
	}

	/*
	* Function	: xdmCheckIdleScreen
	* Description : check Idle ScreenFrame. 
	* Parameters  : None 
	* Return          : boolean
	*/
	public static boolean xdmCheckIdleScreen() {

		boolean bRet = false;

		try {
			String szTopPackage = xdmGetTopPackageName();
	
			/* check for Settings Application */
			if(szTopPackage.contains(PACKAGE_NAME_ANDROID) 
					&& (szTopPackage.contains(PACKAGE_NAME_SETTING) || szTopPackage.contains(PACKAGE_NAME_FOTACLIENT))) {
				bRet = true;
			}
			/* check for Own Application */
			else if(szTopPackage.equals(m_Context.getApplicationContext().getPackageName())) {
				bRet = true;
			}
			/* check for other Home Application */
			else {
				ArrayList<String> homeList = xdmGetHomeScreenList();
				if(homeList.contains(szTopPackage)) {
					bRet = true;
				}else {
					bRet = false;
				}
			}
		} catch (Exception e) {
			XDMDebug.XDM_DEBUG_EXCEPTION(e.toString());
		}
		
		XDMDebug.XDM_DEBUG("Idle Screen : " + bRet);

		return bRet;
	}

	/*
	 * Function    : xdmCallUiDialogActivity
	 * Description : All UI Dialog Activity call
	 * Params      : id
	 */
	private void xdmCallUiDialogActivity(int id) {
		XDMDebug.XDM_DEBUG("id:" + id);

		Intent DialIntent = new Intent(String.valueOf(id), null, m_Context, XUIDialogActivity.class);
		DialIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(DialIntent);
	}

	/*
	 * Function    : xdmGetProxyData
	 * Description : Get Proxy Data
	 * Params      : none
	 */
	public static Object xdmGetProxyData() {

		XDMAppProtoNetInfo netInfo = new XDMAppProtoNetInfo(m_Context);

		if (netInfo.napAddr == null) {
			netInfo.napAddr = new XDMAppConnectSetting();
		}
		if (netInfo.authInfo == null) {
			netInfo.authInfo = new XDMAppProtoNetInfo.XDMAuthInfo();
		}

		if (!XDMFeature.XDM_FEATURE_WIFI_ONLY_MODEL) {
			// Proxy info set
			XTPAdapter.xtpAdpNetGetProfileData(netInfo);

			XDBInfoConRef conref = XDB.xdbGetConRef();
			try {
				if (!XDMAppProtoNetInfo.xdmAgentAppGetExistApn()) {
					XDMDbSqlQuery.xdmDbResetNetworkTable();
				} else if (XDMAppProtoNetInfo.xdmAgentAppGetExistApn() && conref != null) {
					conref.NAP.NetworkProfileName	= netInfo.napAddr.m_szApn;
					conref.NAP.Addr					= netInfo.szAccountName;
					conref.PX.Addr					= netInfo.napAddr.m_szPrimaryProxyAddr;
					conref.PX.nPortNbr				= netInfo.napAddr.nPrimary_proxy_port;
					conref.NAP.Auth.PAP_ID			= netInfo.authInfo.szId;
					conref.NAP.Auth.PAP_Secret		= netInfo.authInfo.szPasswd;
					XDB.xdbSetConRef(conref);
				}
			}catch (NullPointerException ex) {
				XDMDebug.XDM_DEBUG_EXCEPTION(ex.toString());
			}
		}
		return netInfo;
	}

	/**
	 * Change Data Roaming On/Off
	 * @param enabled
	 */
	public static void xdmSetDataRoamingEnabled(boolean enabled) {
		if(m_bIsRoaming)
		{
			if(xdmGetDataRoamingEnabled() != enabled)
			{
				XDMDebug.XDM_DEBUG_PRIVATE("Data Roaming Off <-> On");
				final Intent intent = new Intent(XDMBroadcastReceiver.XCOMMON_INTENT_DATA_ROAMING);
				intent.putExtra("Enabled",enabled);
				intent.setFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
				m_Context.sendBroadcast(intent);
				g_bRestoreDataRoaming = enabled;
			}
		}
	}
	
	/**
	 * Get Data Roaming On/Off
	 * @return
	 */
	public static boolean xdmGetDataRoamingEnabled() {
		boolean bDataRoaming = false;
		try
		{
			// Any value above zero counts as enabled. A missing setting counts as disabled.
			if(android.provider.Settings.Secure.getInt(m_Context.getContentResolver(), "data_roaming") > 0)
			{
				bDataRoaming = true;
			}		
		}
		catch(Settings.SettingNotFoundException snfe)
		{
			bDataRoaming = false;
		}
		return bDataRoaming;
	}

	/**
	 * Check WiFi Connected
	 * @return
	 */
	public static boolean xdmProtoIsWIFIConnected() {
		// Goes through xdmGetServiceManager, so it can wait while that method retries. A null
		// manager or null Wi-Fi info yields false.
		boolean status = false;
		ConnectivityManager connectivityManager = (ConnectivityManager)xdmGetServiceManager(Context.CONNECTIVITY_SERVICE);
		if(connectivityManager == null) {			
			XDMDebug.XDM_DEBUG_EXCEPTION("connectivityManager is null!!");
			return status;			
		}
		NetworkInfo wifiInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		if (wifiInfo == null) {
			XDMDebug.XDM_DEBUG_EXCEPTION("wifiInfo is null!!");
			return status;
		}
		if (wifiInfo.isConnected()) {
			XDMDebug.XDM_DEBUG("WiFi Connected");
			status = true;			
		} else {
			XDMDebug.XDM_DEBUG("WiFi DisConnected");
		}

		return status;
	}

	/**
	 * Check Mobile Data Connected
	 * @return
	 */
	public static boolean xdmProtoIsMobileDataConnected() {
		boolean bRet = false;
		try	{			
			// Uses the application context rather than m_Context and calls getSystemService once
			// with no retry. Any exception yields false.
			ConnectivityManager cm = (ConnectivityManager) XDMApplication.xdmGetContext().getSystemService(Context.CONNECTIVITY_SERVICE);

			if(cm == null) {
				XDMDebug.XDM_DEBUG_EXCEPTION("ConnectivityManager is null!!");
			} else {
				NetworkInfo mobileInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);

				if(mobileInfo == null) {
					XDMDebug.XDM_DEBUG_EXCEPTION("moblie data info is null!!");
				} else {
					if (mobileInfo.isConnected()) {
						XDMDebug.XDM_DEBUG("Mobile Data Connected");
						bRet = true;
					} else {
						XDMDebug.XDM_DEBUG("Mobile Data DisConnected");
					}
				}
			}
			XDMDebug.XDM_DEBUG("Mobile Data Connected : " + bRet);
		} catch (Exception e) {
			XDMDebug.XDM_DEBUG_EXCEPTION(e.toString());
			bRet = false;
		} 

		return bRet;
	}

	/**
	 * Get Account Registration
	 * @param context
	 * @return
	 */
	public static boolean xdmGetAccountRegistration(Context context) {
		// Stops at the first account of the expected type and marks LAWMO registration true. When
		// no such account exists it returns false but leaves the stored registration flag as it
		// was. The flag is stored only once XDB is initialised (the DM task calls this again at
		// message 0), and the stored LAWMO row is loaded first because the write saves the whole
		// cached row.
		boolean bRegistration = false;  
		AccountManager am = AccountManager.get(context);
		Account[] account = am.getAccounts();
		for(int i=0 ;i<account.length;i++) {
			if(XDM_SS_ACCOUNT_TYPE.equals(account[i].type)) {
				XDMDebug.XDM_DEBUG("Samsung Account Exist !!!");
				if (XDB.XDMNvmClass != null && XDBLawmo.xdbLawmoGetInfo() != null) {
					XDBLawmo.xdbLawmoSetRegistration(true);
				}
				bRegistration = true;
				break;
			}
		}
		return bRegistration;
	}
	/**
	 * Show Toast, reusing a single instance
	 * @param context
	 * @param szText
	 * @param duration : short/long
	 */
	public static void xdmShowToast(Context context, String szText, int duration) {
		// The toast is created once with the first caller's context and duration. Later calls only
		// change its text, so their duration argument has no effect.
		if(m_ToastAlreadyAdded == null) {
			m_ToastAlreadyAdded = Toast.makeText(context, "", duration);
		} 

		m_ToastAlreadyAdded.setText(szText);
		m_ToastAlreadyAdded.show();
	}

	/**
	 * Get Service Manager.
	 * @param szServiceName
	 * @return
	 */
	public static Object xdmGetServiceManager(String szServiceName) {
		// Tries once and, if the result is null, retries up to ten times at one-second intervals,
		// so the caller can block for about ten seconds. An interrupted sleep is logged and the
		// retries go on. A null m_Context is caught and gives null.
		Object manager = null;

		try {
			manager = m_Context.getSystemService(szServiceName);
			if(manager == null) {
				for(int i=0; i<10; i++) {
					/* Sleep Thread */
					try {
						Thread.sleep(1000L);
					} catch (InterruptedException e) {
						XDMDebug.XDM_DEBUG_EXCEPTION(e.toString());
					}
					/* Get service manager */
					XDMDebug.XDM_DEBUG(szServiceName + " is null, retry...");
					manager = m_Context.getSystemService(szServiceName);
					if(manager != null) {
						return manager;
					}
				}
			}

		}catch(Exception e) {
			XDMDebug.XDM_DEBUG_EXCEPTION(e.toString());
		}

		return manager;
	}

	/*
	 * Function    : xdmGetServerURLFromDSMProvider
	 * Description : Get Server URL from LAWMO adapter.
	 * Parameters  : none
	 * Return      : String
	 */
	public static String xdmGetServerURLFromDSMProvider() {
		return XLAWMOAdapter.xlawmoAdpGetServerUrl();
	}

	/**
	 * WakeLock Acquire
	 */
	public static void xdmWakeLockAcquire() {
		XDMDebug.XDM_DEBUG("");
		try {
			if (m_WakeLock == null) {
				XDMDebug.XDM_DEBUG("m_WakeLock is acquire!!");
				PowerManager pm = (PowerManager) xdmGetServiceManager(Context.POWER_SERVICE);
				if(pm == null) {
					XDMDebug.XDM_DEBUG_EXCEPTION("PowerManager is null!!");
				} else {
					m_WakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "wakeLock");
					m_WakeLock.setReferenceCounted(false);
					m_WakeLock.acquire();
				}
			}
		} catch (Exception e) {
			XDMDebug.XDM_DEBUG_EXCEPTION(e.toString());
		}
	}

	/**
	 * WakeLock Release
	 */
	public static void xdmWakeLockRelease() {
		XDMDebug.XDM_DEBUG("");
		try {
			if (m_WakeLock != null) {
				XDMDebug.XDM_DEBUG("m_WakeLock is release!!");
				// Clearing the field after release lets the next acquire call create a new lock.
				m_WakeLock.release();
				m_WakeLock = null;
			}
		} catch (Exception e) {
			XDMDebug.XDM_DEBUG_EXCEPTION(e.toString());
		}
	}

	/**
	 *  Phone State Listener
	 */
	public class XDMPhoneStateListener extends PhoneStateListener {

		@Override
		public void onServiceStateChanged (ServiceState state){	

			// The != test compares object identity, so a new ServiceState object with the same
			// content still triggers notifyListeners.
			if(serviceState != state) {
				serviceState = state;
				notifyListeners();
			}
		}

		@Override
		public void onDataConnectionStateChanged(int state, int networkType) {

			if(xdmGetDataState() != state) {
				xdmSetDataState(state);
			}
			// Compares the reported type with the stored one only to decide whether to refresh.
			// The value stored afterwards comes from XDMTelephonyData, not from networkType.
			if(xdmGetServiceType() != networkType) {
				notifyListeners();
			}

			if(state == TelephonyManager.DATA_CONNECTED && XDMService.g_nResumeStatus != 0)
			{
				XDMDebug.XDM_DEBUG("Run Resume Operation, Resume call DataConnectionState");
				xdmResumeOperation();
			}
		}

		@Override
		public void onDataActivity(int direction){
		}

		@Override
		public void onSignalStrengthChanged(int asu){
		}

		/**
		 * Matches the PhoneStateListener signature, so it overrides even without the annotation.
		 * Only a change to idle with a resume pending does any work.
		 */
		public void onCallStateChanged(int state,String szIncomingNumber){	

			XDMDebug.XDM_DEBUG(">>>>>>>>>>> onCallStateChanged");
			if (telephonyManager != null) {
				if (state == TelephonyManager.CALL_STATE_IDLE) {
					if(XDMService.g_nResumeStatus != 0)
					{
						XDMDebug.XDM_DEBUG("Run Resume Operation, Resume call CallStateChanged");
						xdmResumeOperation();
					}
					XDMDebug.XDM_DEBUG(">>>>>>>>>>> CALL_STATE_IDLE");
				} else if (state == TelephonyManager.CALL_STATE_RINGING) {
					XDMDebug.XDM_DEBUG(">>>>>>>>>>> CALL_STATE_RINGING");
				} else if (state == TelephonyManager.CALL_STATE_OFFHOOK) {				
					XDMDebug.XDM_DEBUG(">>>>>>>>>>> CALL_STATE_OFFHOOK");
				}
			}
		}

		/**
		 * Refreshes the shared state from XDMTelephonyData. A known network type starts DM
		 * initialization once, guarded by g_bIsInitializing. Roaming is updated only on a
		 * transition in either direction.
		 */
		public void notifyListeners() {
			XDMTelephonyData telephony = XDMTelephonyData.xdmGetInstance(telephonyManager, serviceState);
			if(telephony != null) {

				xdmSetServiceType(telephony.networkType);
				xdmSetSimState(telephony.nSimState);

				if(telephony.networkType != TelephonyManager.NETWORK_TYPE_UNKNOWN && XDMTask.g_IsSyncTaskInit
						&& !XDMTask.g_IsDMInitialized && !g_bIsInitializing) { 
					g_bIsInitializing = true;					
					XDMMsg.xdmSendMessage(XEVENT_DM_INIT, null, null);					
				}

				if(!m_bIsRoaming && telephony.isNetworkRoaming) {
					m_bIsRoaming = true;
					XDMDebug.XDM_DEBUG_PRIVATE("going to Roaming Area - " + String.valueOf(m_bIsRoaming));
				}else if (m_bIsRoaming && !telephony.isNetworkRoaming) {
					m_bIsRoaming = false;
					XDMDebug.XDM_DEBUG_PRIVATE("exit from Roaming Area - " + String.valueOf(m_bIsRoaming));
				}
			}
			/* check Phone Book Intailize and DM Intialize */
			if (serviceState != null && serviceState.getState()==ServiceState.STATE_IN_SERVICE) {
				// This second path posts message 12 whenever the sync task and phone book are
				// ready and DM is not initialized. It neither checks nor sets g_bIsInitializing.
				if(XDMTask.g_IsSyncTaskInit && XDMTask.g_IsPhoneBookInitialized && !XDMTask.g_IsDMInitialized) {

					XDMMsg.xdmSendMessage(XEVENT_DM_INIT, null, null);
				}
			}
		}
	}

	/**
	 * Phone State Listener for DSDS
	 */
	public class XDMPhoneStateListener2 extends PhoneStateListener {

		@Override
		public void onServiceStateChanged (ServiceState state2){	

			if(serviceState2 != state2) {
				serviceState2 = state2;
				notifyListeners();
			}
		}

		@Override
		public void onDataConnectionStateChanged(int state, int networkType) {

			if(xdmGetDataState2() != state) {
				xdmSetDataState2(state);
			}
			if(xdmGetServiceType2() != networkType) {
				notifyListeners();
			}

			if(state == TelephonyManager.DATA_CONNECTED && XDMService.g_nResumeStatus != 0)
			{
				XDMDebug.XDM_DEBUG("Run Resume Operation, Resume call DataConnectionState");
				xdmResumeOperation();
			}
		}

		@Override
		public void onDataActivity(int direction){
		}

		@Override
		public void onSignalStrengthChanged(int asu){
		}

		public void onCallStateChanged(int state,String szIncomingNumber){	

			XDMDebug.XDM_DEBUG(">>>>>>>>>>> onCallStateChanged");
			if (telephonyManager2 != null) {
				if (state == TelephonyManager.CALL_STATE_IDLE) {
					if(XDMService.g_nResumeStatus != 0)
					{
						XDMDebug.XDM_DEBUG("Run Resume Operation, Resume call CallStateChanged)");
						xdmResumeOperation();
					}
					XDMDebug.XDM_DEBUG(">>>>>>>>>>> CALL_STATE_IDLE");
				} else if (state == TelephonyManager.CALL_STATE_RINGING) {
					XDMDebug.XDM_DEBUG(">>>>>>>>>>> CALL_STATE_RINGING");
				} else if (state == TelephonyManager.CALL_STATE_OFFHOOK) {				
					XDMDebug.XDM_DEBUG(">>>>>>>>>>> CALL_STATE_OFFHOOK");
				}
			}
		}

		public void notifyListeners() {
			// A null telephonyManager2 is handed straight to XDMTelephonyData, and a null result
			// skips every update below.
			XDMTelephonyData telephony = XDMTelephonyData.xdmGetInstance(telephonyManager2, serviceState2);
			if(telephony != null) {

				xdmSetServiceType2(telephony.networkType);
				xdmSetSimState2(telephony.nSimState);

				if(telephony.networkType != TelephonyManager.NETWORK_TYPE_UNKNOWN && XDMTask.g_IsSyncTaskInit
						&& !XDMTask.g_IsDMInitialized && !g_bIsInitializing) {
					g_bIsInitializing = true;
					XDMMsg.xdmSendMessage(XEVENT_DM_INIT, null, null);
				}

				if(!m_bIsRoaming && telephony.isNetworkRoaming) {
					m_bIsRoaming = true;
					XDMDebug.XDM_DEBUG_PRIVATE("going to Roaming Area - " + String.valueOf(m_bIsRoaming));
				}else if (m_bIsRoaming && !telephony.isNetworkRoaming) {
					m_bIsRoaming = false;
					XDMDebug.XDM_DEBUG_PRIVATE("exit from Roaming Area - " + String.valueOf(m_bIsRoaming));
				}
			}

			/* check Phone Book Intailize and DM Intialize */
			if (serviceState2  != null && serviceState2.getState()==ServiceState.STATE_IN_SERVICE) {
				if(XDMTask.g_IsSyncTaskInit && XDMTask.g_IsPhoneBookInitialized && !XDMTask.g_IsDMInitialized) {
					XDMMsg.xdmSendMessage(XEVENT_DM_INIT, null, null);
				}
			}
		}
	}

	/**
	 *  Phone State Listener for DSDS, dual mode
	 */
	public class XDMPhoneStateListener3 extends PhoneStateListener {

		@Override
		public void onServiceStateChanged (ServiceState state){	

			if(serviceState != state) {
				serviceState = state;
				notifyListeners();
			}
		}

		@Override
		public void onDataConnectionStateChanged(int state, int networkType) {

			if(xdmGetDataState() != state) {
				xdmSetDataState(state);
			}

			if(xdmGetServiceType() != networkType) {
				notifyListeners();
			}

			if(state == TelephonyManager.DATA_CONNECTED && XDMService.g_nResumeStatus != 0)
			{
				XDMDebug.XDM_DEBUG("Run Resume Operation, Resume call DataConnectionState");
				xdmResumeOperation();
			}
		}

		@Override
		public void onDataActivity(int direction){

		}

		@Override
		public void onSignalStrengthChanged(int asu){
		}

		public void onCallStateChanged(int state,String szIncomingNumber){

			XDMDebug.XDM_DEBUG(">>>>>>>>>>> onCallStateChanged");
			// Call events are handled only while XDMDsdsAdapter reports the dual-SIM service as
			// available.
			if (XDMDsdsAdapter.xdmDsdsCheckService() && telephonyManager != null) {
				if (state == TelephonyManager.CALL_STATE_IDLE) {
					if(XDMService.g_nResumeStatus != 0)
					{
						XDMDebug.XDM_DEBUG("Run Resume Operation, Resume call CallStateChanged");
						xdmResumeOperation();
					}
					XDMDebug.XDM_DEBUG(">>>>>>>>>>> CALL_STATE_IDLE");
				} else if (state == TelephonyManager.CALL_STATE_RINGING) {
					XDMDebug.XDM_DEBUG(">>>>>>>>>>> CALL_STATE_RINGING");
				} else if (state == TelephonyManager.CALL_STATE_OFFHOOK) {
					XDMDebug.XDM_DEBUG(">>>>>>>>>>> CALL_STATE_OFFHOOK");
				}
			}
		}

		public void notifyListeners() {
			XDMTelephonyData telephony1 = XDMDsdsAdapter.xdmDsdsGetTelephonyData1(serviceState);
			XDMTelephonyData telephony2 = XDMDsdsAdapter.xdmDsdsGetTelephonyData2(serviceState);

			// Both slots must yield data. If either is null, nothing is updated and only an error
			// is logged.
			if(telephony1 != null && telephony2 != null) {

				/*!
				 * \Description	: Primary SIM service type is for server configuration.
				 */
				if(telephony1.networkType != TelephonyManager.NETWORK_TYPE_UNKNOWN) {
					xdmSetServiceType(telephony1.networkType);

				}else if(telephony2.networkType != TelephonyManager.NETWORK_TYPE_UNKNOWN) {
					xdmSetServiceType(telephony2.networkType);
				}else {
					xdmSetServiceType(TelephonyManager.NETWORK_TYPE_UNKNOWN);
				}
				/*!
				 * \Description	: Each SIM state check.
				 */
				xdmSetSimState(telephony1.nSimState);
				xdmSetSimState2(telephony2.nSimState);

				if(telephony1.networkType != TelephonyManager.NETWORK_TYPE_UNKNOWN || 
						telephony2.networkType != TelephonyManager.NETWORK_TYPE_UNKNOWN) {
					if(XDMTask.g_IsSyncTaskInit && !XDMTask.g_IsDMInitialized && !g_bIsInitializing) { 
						g_bIsInitializing = true;

						XDMMsg.xdmSendMessage(XEVENT_DM_INIT, null, null);
					}
				}

				// Roaming counts as on if either slot roams, and it clears only when neither slot
				// does.
				if(!m_bIsRoaming && (telephony1.isNetworkRoaming || telephony2.isNetworkRoaming)) {
					m_bIsRoaming = true;
					XDMDebug.XDM_DEBUG_PRIVATE("going to Roaming Area - " + String.valueOf(m_bIsRoaming));
				}else if (m_bIsRoaming && !telephony1.isNetworkRoaming && !telephony2.isNetworkRoaming) {
					m_bIsRoaming = false;
					XDMDebug.XDM_DEBUG_PRIVATE("exit from Roaming Area - " + String.valueOf(m_bIsRoaming));
				}

				if (serviceState != null && serviceState.getState() == ServiceState.STATE_IN_SERVICE) {
					if(XDMTask.g_IsSyncTaskInit && XDMTask.g_IsPhoneBookInitialized && !XDMTask.g_IsDMInitialized) {
						XDMMsg.xdmSendMessage(XEVENT_DM_INIT, null, null);
					}
				}

			}else {
				XDMDebug.XDM_DEBUG_EXCEPTION("XDMTelephonyData is null. ");	
			}
		}
	}

	/**
	 *  Phone State Listener for DSDS, single mode2
	 */	
	public class XDMPhoneStateListener4 extends PhoneStateListener {
		private int nSlot;	

		XDMPhoneStateListener4(int nSlotNum) {
			nSlot = nSlotNum;
			XDMDebug.XDM_DEBUG("nSlot " + nSlot);
		}

		@Override
		public void onServiceStateChanged (ServiceState state) {	

			if(serviceStateDual[nSlot] != state) {
				serviceStateDual[nSlot] = state;
				notifyListeners();
			}
		}

		@Override
		public void onDataConnectionStateChanged(int state) {
			XDMDebug.XDM_DEBUG("Data Connection State Changed : " + nSlot);

			if (nSlot == 1) {
				if(xdmGetDataState2() != state) {
					xdmSetDataState2(state);
					notifyListeners();
				}
			} else {
				if(xdmGetDataState() != state) {
					xdmSetDataState(state);
					notifyListeners();
				}
			}

			if(state == TelephonyManager.DATA_CONNECTED && XDMService.g_nResumeStatus != 0) {
				XDMDebug.XDM_DEBUG("Run Resume Operation, Resume call DataConnectionState)");
				xdmResumeOperation();
			}
		}

		@Override
		public void onDataActivity(int direction){
		}

		@Override
		public void onSignalStrengthChanged(int asu){
		}

		@Override
		public void onCallStateChanged(int state,String szIncomingNumber){	
			// Call events are ignored until this slot's TelephonyManager has been stored in
			// telephonyManagerDual.
			if (telephonyManagerDual[nSlot] != null) {
				XDMDebug.XDM_DEBUG(">>>>>>>>>>> onCallStateChanged nSlot : " + nSlot);
				if (state == TelephonyManager.CALL_STATE_IDLE) {
					if(XDMService.g_nResumeStatus != 0) {
						XDMDebug.XDM_DEBUG("Run Resume Operation, Resume call CallStateChanged)");
						xdmResumeOperation();
					}
					XDMDebug.XDM_DEBUG(">>>>>>>>>>> CALL_STATE_IDLE");
				} else if (state == TelephonyManager.CALL_STATE_RINGING) {
					XDMDebug.XDM_DEBUG(">>>>>>>>>>> CALL_STATE_RINGING");
				} else if (state == TelephonyManager.CALL_STATE_OFFHOOK) {				
					XDMDebug.XDM_DEBUG(">>>>>>>>>>> CALL_STATE_OFFHOOK");
				}
			}
		}

		public void notifyListeners() {

			// Passes both slots' service states along with this slot's number, so XDMTelephonyData
			// can build the data for this slot.
			XDMTelephonyData telephony = XDMTelephonyData.getInstance(
				telephonyManagerDual[nSlot], serviceStateDual[0], serviceStateDual[1], nSlot);

			if(telephony != null) {
				// Both branches apply the same update rules and differ only in which slot's fields
				// they write. Roaming still goes to the one shared flag.
				if (nSlot == 1) {
					// NetworkType
					xdmSetServiceType2(telephony.networkType);

					// Sim state.
					xdmSetSimState2(telephony.nSimState);

					// Network TYPE_UNKNOWN.
					if(telephony.networkType != TelephonyManager.NETWORK_TYPE_UNKNOWN && XDMTask.g_IsSyncTaskInit
							&& !XDMTask.g_IsDMInitialized && !g_bIsInitializing) { 
						g_bIsInitializing = true;
						XDMMsg.xdmSendMessage(XEVENT_DM_INIT, null, null);
					}

					// Roaming state.
					if(!m_bIsRoaming && telephony.isNetworkRoaming) {
						m_bIsRoaming = true;
						XDMDebug.XDM_DEBUG_PRIVATE("going to Roaming Area - " + String.valueOf(m_bIsRoaming));
					} else if (m_bIsRoaming && !telephony.isNetworkRoaming) {
						m_bIsRoaming = false;
						XDMDebug.XDM_DEBUG_PRIVATE("exit from Roaming Area - " + String.valueOf(m_bIsRoaming));
					}
				} else {
					// NetworkType
					xdmSetServiceType(telephony.networkType);

					// Sim state.
					xdmSetSimState(telephony.nSimState);

					// Network TYPE_UNKNOWN.
					if(telephony.networkType != TelephonyManager.NETWORK_TYPE_UNKNOWN && XDMTask.g_IsSyncTaskInit
							&& !XDMTask.g_IsDMInitialized && !g_bIsInitializing) { 
						g_bIsInitializing = true;
						XDMMsg.xdmSendMessage(XEVENT_DM_INIT, null, null);
					}

					// Roaming state.
					if(!m_bIsRoaming && telephony.isNetworkRoaming) {
						m_bIsRoaming = true;
						XDMDebug.XDM_DEBUG_PRIVATE("going to Roaming Area - " + String.valueOf(m_bIsRoaming));
					} else if (m_bIsRoaming && !telephony.isNetworkRoaming) {
						m_bIsRoaming = false;
						XDMDebug.XDM_DEBUG_PRIVATE("exit from Roaming Area - " + String.valueOf(m_bIsRoaming));
					}
				}
			}
		}
	}
}
