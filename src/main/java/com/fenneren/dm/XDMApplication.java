package com.fenneren.dm;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.fenneren.dm.adapter.XDMFeature;
import com.fenneren.dm.agent.XDMDebug;
import com.fenneren.dm.db.sql.XDMDbHelper;

/**
 * <code>XDMApplication</code>
 * 
 * The Class file of Application.java.
 * this class contains static variables and functions which accesed
 * by all activities and services all over the Application.
 * 
 * it contains static data base file, and it used this database 
 * by call static functions which included in this class.
 */
public class XDMApplication extends Application {

	/*
	 * An interface to global information about an application environment. 
	 * This is an abstract class whose implementation is provided by the Android system. 
	 * It allows access to application-specific resources and classes, 
	 * as well as up-calls for application-level operations such as launching activities, broadcasting
	 * and receiving intents, etc.
	 */
	private static Context m_Context;
	private static XDMDbHelper m_DatabaseHelper = null;
	private static String m_szCurrentReleaseVer = "";
	
	public static boolean g_ServiceStartSte = false;

	@Override
	public void onCreate() {
		
		super.onCreate();
		m_Context = this; //this <- Application 
		xdmSetReleaseVer(m_Context);
		
		//< Initialize Feature table
		XDMFeature.xdmInitialize();
		//< Load database file
		m_DatabaseHelper = new XDMDbHelper(m_Context);		
		if(XDMService.xdmGetAccountRegistration(m_Context)){
			XDMDebug.XDM_DEBUG("But Samsung Account exist ");
			XDMDebug.XDM_DEBUG("FMMApplication Start !");
			g_ServiceStartSte = true;
			final Intent mStartIntent = new Intent(this, com.fenneren.dm.XDMService.class);
			startService(mStartIntent);
		}
		else{
			g_ServiceStartSte = false;
			XDMDebug.XDM_DEBUG("FMMApplication NOT Start !");
		}
	}
	
	@Override
	protected void attachBaseContext(Context base) {
		super.attachBaseContext(base);
		m_Context = base;
	}
	
	
	/** 
	 * This function is to get a first contect of XDMApplication
	 */
	public static Context xdmGetContext() {
		return m_Context;
	}
	
	/** 
	 * This function is to get database (readonly)
	 */
	public static SQLiteDatabase xdmDbGetReadableDatabase() {
		return m_DatabaseHelper.getReadableDatabase();
	}

	/** 
	 * This function is to get database (writable)
	 */
	public static SQLiteDatabase xdmDbGetWritableDatabase() {
		return m_DatabaseHelper.getWritableDatabase();
	}

	/** 
	 * This function is to store software version of this agent
	 */
	public static void xdmSetReleaseVer(){
		if(m_Context != null ){			
			xdmSetReleaseVer(m_Context);
		}
	}
	
	/** 
	 * This function is to set software version of this agent into local variable.
	 * 
	 * After calling this function, you can get version information via calling "XDMApplication.xdmGetReleaseVer()" anywhere in this application
	 * 
	 * @param context A input parameter: it could be whatever context - activity, service, or XDMApplication.
	 */
	public static void xdmSetReleaseVer(Context context){
		try{
			PackageInfo pi;
			pi = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
			m_szCurrentReleaseVer = pi.versionName;
		}catch(Exception e){
			XDMDebug.XDM_DEBUG_EXCEPTION(e.toString());
		}
	}
	
	/** 
	 * This function is to get software version
	 * 
	 * @return Software version name of this package
	 */
	public static String xdmGetReleaseVer(){
		if(TextUtils.isEmpty(m_szCurrentReleaseVer)){
			xdmSetReleaseVer();
		}
		return m_szCurrentReleaseVer;
	}

}
