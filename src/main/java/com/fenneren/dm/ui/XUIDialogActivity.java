/*
 * Shows server-driven interaction dialogs (alert, yes/no, text input, single choice, multi choice,
 * progress) and the connecting, connect-failure and no-update notices, then reports the user's
 * answer back to the engine. onCreate parses the Intent action into a dialog id and onResume
 * routes it through xuiDlgShow. For id 104, xuiDlgUICRequest reads the shared static g_UicOption,
 * prepares m_UicResult and opens dialog UICType+104, optionally armed with an auto-close timer.
 * Every button, cancel or timeout path cancels the timer, removes the dialog, hands a copy of the
 * result to XDMMsg as message 102, frees the engine objects and finishes the activity. g_UicOption
 * must therefore be set before id 104 is shown.
 */
package com.fenneren.dm.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.fenneren.dm.R;
import com.fenneren.dm.agent.XDMDebug;
import com.fenneren.dm.db.file.XDB;
import com.fenneren.dm.eng.core.XDMAbortMsgParam;
import com.fenneren.dm.eng.core.XDMList;
import com.fenneren.dm.eng.core.XDMMsg;
import com.fenneren.dm.eng.core.XDMUic;
import com.fenneren.dm.eng.core.XDMUicOption;
import com.fenneren.dm.eng.core.XDMUicResult;
import com.fenneren.dm.interfaces.XEventInterface;
import com.fenneren.dm.interfaces.XNOTIInterface;
import com.fenneren.dm.interfaces.XUICInterface;
import com.fenneren.dm.interfaces.XUIInterface;
import com.fenneren.dm.tp.XTPAdapter;

import java.util.Timer;
import java.util.TimerTask;

/**
 * m_DialogId and g_UicOption are static, so they outlive one instance of this activity; the other
 * fields belong to the instance and are refilled on each request.
 */
public class XUIDialogActivity extends Activity implements XEventInterface, XUIInterface, XUICInterface, XNOTIInterface {
	/**
	 * Set from the Intent action in onCreate; onResume replays the dialog only when it is above 0,
	 * so 0 means nothing to show.
	 */
	public static int m_DialogId = 0;
	/**
	 * Holds the XDMUicOption being answered; every UIC dialog builder casts it for its title, and
	 * the input and choice result paths reset it to null.
	 */
	public static Object g_UicOption;
	/**
	 * Created by xuiDlgUICRequest for UICType 1 to 5 only; dialog listeners write selections into
	 * it, and each result method sends a copy, frees it and sets it to null, so a second report
	 * becomes a no-op.
	 */
	private static Object m_UicResult;
	private String[] m_szUicMenuList;
	/**
	 * Per-item default check flags for the multi-choice dialog; null means no item is pre-checked.
	 */
	private boolean[] m_bDRMultiSelected;
	/**
	 * Zero-based index of the default radio item, or -1 for none; a default response text of "3"
	 * gives 2.
	 */
	private int m_nDRSingleSelected;
	/**
	 * At most one timer exists; xuiDlgPopup schedules only while this is null and
	 * xuiDlgCPopupKillTimer resets it.
	 */
	private Timer m_UicTimer = null;
	private ProgressDialog m_UicPrgDialog;
	/**
	 * Captured by xuiDlgPopup just before showDialog so that dialog 107 can prefill its edit
	 * field.
	 */
	private String m_szDefaultResponseText;
	/**
	 * Live content of the input field, kept current by a TextWatcher and appended to the result
	 * when OK is pressed.
	 */
	private String m_szResponseText;
	/**
	 * Message shown above the input field, built only when maxLen > 0; maxLen 20 with default text
	 * "abc" gives "Max Len :20\nabc".
	 */
	private String m_szUicConformText;
	
	/**
	 * uic Menu 화면을 보여준다. 
	 * XDMUicOption 구조체로 부터 값을 정의한다
	 */
	protected void xuiDlgUICRequest(Object uicOption, boolean bDisplay) {
		XDMUicOption pUicOption = null;
		XDMUicResult pUicResult = null;
		
		if(uicOption != null) {
			pUicOption   = (XDMUicOption)uicOption;
			XDMDebug.XDM_DEBUG("");
			
			// Only types 1 to 5 get a fresh result object; a type 6 progress update leaves
			// m_UicResult as it was.
			if((pUicOption.UICType >= 1) && (pUicOption.UICType <= 5)) {
				pUicResult = XDMUic.xdmUicCreateResult();
				pUicResult.appId   = pUicOption.appId;
				pUicResult.UICType = pUicOption.UICType;
				m_UicResult        = pUicResult;
			}
			
			// With bDisplay false the method only prepares m_UicResult and shows nothing.
			if(bDisplay) {
				switch(pUicOption.UICType) {
					case 1:
						xuiDlgPopup(1);
						break;
	            	case 2:
	            		xuiDlgPopup(2);
	            		break;
	            	case 3:
	            		// Reads g_UicOption rather than pUicOption; both are the same object when
	            		// called from xuiDlgShow, which passes g_UicOption.
	            		if(((XDMUicOption)g_UicOption).maxLen > 0){
	            			m_szUicConformText = "Max Len :" + ((XDMUicOption)g_UicOption).maxLen + "\n" + ((XDMUicOption)g_UicOption).defaultResponse.text;
	            		}
	            		xuiDlgPopup(3); 
	            		break;
	            	case 4:
	            		// Copies the menu and turns null or empty entries into "", so the dialog's
	            		// item array holds no nulls.
	            		m_szUicMenuList = new String[pUicOption.uicMenuNumbers];
	    				for(int i= 0; i < pUicOption.uicMenuNumbers; i++) {
	    					m_szUicMenuList[i] = pUicOption.uicMenuList[i];
	    					if(TextUtils.isEmpty(m_szUicMenuList[i]))
	    						m_szUicMenuList[i] = "";
	    				}
	    				
	    				// An empty or "0" default means no preselection; otherwise the text is
	    				// read as a 1-based item number, so "2" selects index 1, and non-numeric
	    				// text makes Integer.valueOf throw NumberFormatException.
	    				if(pUicOption.defaultResponse.len == 0 || "0".compareTo(pUicOption.defaultResponse.text) == 0) {
	    					m_nDRSingleSelected = -1;
	    				} else {
	    					m_nDRSingleSelected = Integer.valueOf(pUicOption.defaultResponse.text) - 1;
	    				}
	    				
	    				xuiDlgPopup(4);
	            		break;
	            	case 5:
	            		m_szUicMenuList = new String[pUicOption.uicMenuNumbers];
	            		m_bDRMultiSelected = new boolean[pUicOption.uicMenuNumbers];
	    				for(int i= 0; i < pUicOption.uicMenuNumbers; i++) {
	    					m_szUicMenuList[i] = pUicOption.uicMenuList[i];
	    					if(TextUtils.isEmpty(m_szUicMenuList[i])) {
	    						m_szUicMenuList[i] = "";
	    					}
	    				}
	    				
	    				// Without a result object there is nothing to record selections in, so the
	    				// multi-choice dialog is not opened.
	    				if(pUicResult == null) {
	    					XDMDebug.XDM_DEBUG_EXCEPTION("pUicResult is null");
	    					break;
	    				}
	    				
	    				// Default text holds 1-based item numbers; for each i from 1 to the menu
	    				// count, if the text contains the digit string of i, item i-1 is
	    				// pre-checked, so "13" checks indexes 0 and 2.
	    				for(int i= 1; i <= pUicOption.uicMenuNumbers; i++) {
	    					String DefaultSet = String.valueOf(i);
	    					if(pUicOption.defaultResponse.len == 0 || "0".compareTo(pUicOption.defaultResponse.text) == 0) {
	    						// Dropping the array disables all pre-checking, and the null test
	    						// on the other branch then skips the remaining iterations.
	    						m_bDRMultiSelected = null;
	    					} else {
	    						if(pUicOption.defaultResponse.text.contains(DefaultSet) && m_bDRMultiSelected != null) {
	    							m_bDRMultiSelected[i-1] = true;
	    						}
	    					}
	    					
	    				}
	            		
	            		xuiDlgPopup(5);
	            		break;
	            	case 6:
	            		// progrType 0 opens the progress dialog, 2 frees the option, and any other
	            		// value updates the percentage as cur*100/max; the 100L keeps the product
	            		// in long arithmetic, so 512000 of 2048000 gives 25.
	            		if(pUicOption.progrType == 0) {
	            			xuiDlgPopup(6);
	            		} else if(pUicOption.progrType == 2) {
	            			xuiDlgUicProgressResult(g_UicOption);
	            		} else {
	            			m_UicPrgDialog.setProgress((int)((((XDMUicOption)g_UicOption).progrCurSize*100L)/((XDMUicOption)g_UicOption).progrMaxSize));
	            		}
	                    	
	                     break;
	            	default:
	            		break;
	            }
			}
		} else {
			XDMDebug.XDM_DEBUG("uicOption is null");
		}
	}
	
	/**
	 * timer를 설정 하여 dialog를 동작 시켜 준다.
	 */
	private void xuiDlgPopup(int type) {
		// Maps request type to dialog id type+104 (1 gives 105, 6 gives 110) and optionally arms
		// an auto-close timer for it.
		XDMUicOption pUicOption = (XDMUicOption)g_UicOption;
		int displayTime = 0;
		
		XDMDebug.XDM_DEBUG("xuiUICPopup type"+type);
		
		/** minDT가 설정된경우 minDT를 표시 시간으로 사용 */
		if ( pUicOption.minDT > 0 )
			displayTime = pUicOption.minDT * 1000;
		
		/** maxDT가 설정된경우 maxDT를 표시 시간으로 사용 */
		if ( pUicOption.maxDT > 0 )
			displayTime = pUicOption.maxDT * 1000;
		
		// A running timer is not replaced, so a request arriving while one runs gets no timer of
		// its own.
		if(m_UicTimer == null) {
			/** 표시 시간이 0 보다 큰경우에만 timer를 동작 시켜 준다. */
			if ( displayTime > 0 )
			{
				XDMDebug.XDM_DEBUG("--> display time is :"+displayTime);
				
				XUICloseTimerTask mytime = new XUICloseTimerTask(type+104);
				// The Timer runs as a daemon thread, and the task's run method executes on that
				// thread rather than the UI thread.
				m_UicTimer = new Timer(true);
				m_UicTimer.schedule(mytime, displayTime);
			}
		} else {
			XDMDebug.XDM_DEBUG("mUicTimer is running or already started!!");
		}
		
		// Must be stored before showDialog, because building dialog 107 reads it.
		m_szDefaultResponseText = pUicOption.defaultResponse.text;
		// showDialog calls onCreateDialog only while no dialog for this id is cached; every close
		// path calls removeDialog so the next request is built from the current g_UicOption.
		showDialog(type+104);
	}
	
	/**
	 * dialog를 종료되면 mUicTimer를 사용을 종료한다.
	 */
	private void xuiDlgCPopupKillTimer(){
		// Resetting to null lets the next xuiDlgPopup schedule a new timer.
		if(m_UicTimer != null){
			m_UicTimer.cancel();
		}
		m_UicTimer = null;
	}
	
	/**
	 * alert의 결과를 server에 보내 줌.
	 */
	private synchronized void xuiDlgUicDisplayResult(){
		// Reports result code 1 for the alert whether it was confirmed, cancelled or timed out;
		// the null check makes a second call (for example from a late timer) do nothing.
		XDMUicResult uicResult = (XDMUicResult)m_UicResult;
		XDMUicResult pUicResult;
		if(uicResult != null) {
			
			uicResult.result = 1;
			// A newly created result filled from uicResult is sent, so freeing uicResult
			// afterwards does not affect what was handed to the engine.
			pUicResult = XDMUic.xdmUicCopyResult(XDMUic.xdmUicCreateResult(), uicResult);
			
			XDMMsg.xdmSendMessage(XEVENT_UIC_RESPONSE, pUicResult, null /*XDMMessage* */);
			
			XDMUic.xdmUicFreeResult(uicResult);
			m_UicResult = null;
		}
	}

	/**
	 * yes/no의 결과를 server에 보내 줌.
	 */
	protected synchronized void xuiDlgUicConfirmResult(Object pThis, int StateCode) {
		// StateCode comes from the caller: 1 for Yes, 2 for No or cancel, 16 for timeout. The copy
		// is made before the original and the option are freed, and is sent last.
		XDMUicResult pUicResult;
		XDMUicOption pUicOption = (XDMUicOption)pThis;
		XDMUicResult uicResult = (XDMUicResult)m_UicResult;
		
		if(uicResult != null) {
			uicResult.result = StateCode;
			pUicResult = XDMUic.xdmUicCopyResult(XDMUic.xdmUicCreateResult(), uicResult);
			
			XDMUic.xdmUicFreeResult(uicResult);
			XDMUic.xdmUicFreeUicOption(pUicOption);
			m_UicResult = null;
			
			XDMMsg.xdmSendMessage(XEVENT_UIC_RESPONSE, pUicResult, null /*XDMMessage* */);
		}
	}

	/**
	 * input의 결과를 server에 보내 줌.
	 */
	protected synchronized void xuiDlgUicInputResult(Object pThis, int StateCode) {
		XDMUicOption pUicOption = (XDMUicOption)pThis;
		XDMUicResult uicResult = (XDMUicResult)m_UicResult;
		
		// Without m_UicResult the request has been answered already (by OK or by the timer).
		if(uicResult == null)
			return;
		XDMDebug.XDM_DEBUG("StateCode :"+StateCode);
		switch(StateCode){
		case 0:
			uicResult.result = 0;
			// Typed text is appended only on OK and only when non-empty; a blank field sends the
			// result code alone.
			if(!TextUtils.isEmpty(m_szResponseText)) {
				uicResult.text = XDMList.xdmListAppendStrText(uicResult.text, m_szResponseText);
			}
			break;
		case 2:
			uicResult.result = 2;
			break;
		case 16:
			uicResult.result = 16;
			break;
		// Any unknown state code is reported the same way as a timeout.
		default:
			uicResult.result = 16;
			break;
		}
		
		XDMUicResult pUicResult = XDMUic.xdmUicCopyResult(XDMUic.xdmUicCreateResult(), uicResult);
		
		XDMMsg.xdmSendMessage(XEVENT_UIC_RESPONSE, pUicResult, null /*XDMMessage* */);
		XDMUic.xdmUicFreeResult(uicResult);
		
		m_UicResult = null;
		XDMUic.xdmUicFreeUicOption(pUicOption);
		// Clearing the shared option ends this request; a later id 104 needs a new g_UicOption.
		g_UicOption = null;
	}

	/**
	 * UIC_MENU의 결과를 server에 보내 줌.
	 */
    public synchronized void xuiDlgUicChoiceResult(Object pThis, int StateCode){
    	// The chosen items are already in SingleSelected or MultiSelected, written by the dialog
    	// listeners, so this only sets the result code and item count.
    	XDMUicOption pUicOption = (XDMUicOption)pThis;
    	XDMUicResult uicResult = (XDMUicResult)m_UicResult;
    	
    	if(uicResult == null)
    		return;

    	switch(StateCode){
    	case 0:
			// On OK the result code repeats the UICType (4 or 5).
			if(pUicOption.UICType == 4) {
				uicResult.result = 4;
			} else if(pUicOption.UICType == 5) {
				uicResult.result = 5;
			}
			break;
		case 2:
			uicResult.result = 2;
			break;
		case 16:
			uicResult.result = 16;
			break;
		default:
			uicResult.result = 16;
			break;
		}
		
    	uicResult.MenuNumbers = pUicOption.uicMenuNumbers;
		
		XDMUicResult pUicResult = XDMUic.xdmUicCopyResult(XDMUic.xdmUicCreateResult(), uicResult);
		
		XDMMsg.xdmSendMessage(XEVENT_UIC_RESPONSE, pUicResult, null /*XDMMessage* */);
		XDMUic.xdmUicFreeResult(uicResult);
		XDMUic.xdmUicFreeUicOption(pUicOption);
		
		g_UicOption = null;
		m_UicResult = null;
	}
	
    /**
	 * progress의 UIC option을 해제한다.
	 */
	private void xuiDlgUicProgressResult(Object pThis) {
		// A progress request has no answer to send, so only the option is released.
		XDMUicOption pUicOption = (XDMUicOption)pThis;
		XDMUic.xdmUicFreeUicOption(pUicOption);
	}
	
	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog uicDialog;
		switch(id)
		{
			case 105: {
				uicDialog = new AlertDialog.Builder(XUIDialogActivity.this)
				.setIcon(android.R.drawable.ic_dialog_info)
				.setIconAttribute(android.R.attr.alertDialogIcon )
				.setTitle(((XDMUicOption)g_UicOption).text.text)
				.setPositiveButton(R.string.WSS_STR_COMMON_OK, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                    	// The timer is cancelled first so a pending timeout does not close the
                    	// dialog or report again after the user has answered.
                    	xuiDlgCPopupKillTimer();
                    	removeDialog(105);
                    	xuiDlgUicDisplayResult();
                    	finish();
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    public void onCancel(DialogInterface dialog) {
                    	xuiDlgCPopupKillTimer();
                    	xuiDlgUicDisplayResult();
                    	finish();
                    }
                })
                .setOnKeyListener(new DialogInterface.OnKeyListener() {
					
					@Override
					public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
						switch (keyCode)
						{
							case KeyEvent.KEYCODE_MENU:
								return true;
						}
						
						return false;
					}
				})
                .create();
				return uicDialog;
			}
			case 106: {
				uicDialog = new AlertDialog.Builder(XUIDialogActivity.this)
				.setIcon(android.R.drawable.ic_dialog_info)
				.setIconAttribute(android.R.attr.alertDialogIcon )
				.setTitle(((XDMUicOption)g_UicOption).text.text)
				.setPositiveButton(R.string.WSS_STR_COMMON_OK, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                    	xuiDlgCPopupKillTimer();
                    	removeDialog(106);
                    	// Yes reports state 1; the No button and cancel below report 2.
                    	xuiDlgUicConfirmResult(g_UicOption, 1);
                    	finish();
                    }
                })
                .setNegativeButton(R.string.WSS_STR_COMMON_No, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                    	xuiDlgCPopupKillTimer();
                    	removeDialog(106);
                    	xuiDlgUicConfirmResult(g_UicOption, 2);
                    	finish();
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    public void onCancel(DialogInterface dialog) {
                    	xuiDlgCPopupKillTimer();
                    	removeDialog(106);
                    	xuiDlgUicConfirmResult(g_UicOption, 2);
                    	finish();
                    }
                })
                .setOnKeyListener(new DialogInterface.OnKeyListener() {
					
					@Override
					public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
						switch (keyCode)
						{
							case KeyEvent.KEYCODE_MENU:
								return true;
						}
						
						return false;
					}
				})
                .create();
				return uicDialog;
			}
			
			case 107: {
				
				LayoutInflater factory = LayoutInflater.from(this);
				// The inflated layout supplies the EditText that dialog 107 reads through
				// m_szResponseText.
				final View textEntryView = factory.inflate(R.layout.xdmui_uic_alert_dialog, null);
				EditText edittext = (EditText)textEntryView.findViewById(R.id.wssdmUicInput_edit);
				// Seeding m_szResponseText with the default means OK without editing sends the
				// default text; the cursor is placed at its end.
				if(!TextUtils.isEmpty(m_szDefaultResponseText)) {
					m_szResponseText = m_szDefaultResponseText;
					edittext.setText(m_szDefaultResponseText);
					edittext.setSelection(m_szDefaultResponseText.length());
				}
				// Only afterTextChanged is used, keeping m_szResponseText equal to the field after
				// every edit.
				edittext.addTextChangedListener(new TextWatcher() {
					public void afterTextChanged(Editable s) {
						m_szResponseText = s.toString();
					}
					public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
					public void onTextChanged(CharSequence s, int start, int before, int count) {}
				});
				
				uicDialog = new AlertDialog.Builder(XUIDialogActivity.this)
				.setIcon(android.R.drawable.ic_dialog_info)
				.setIconAttribute(android.R.attr.alertDialogIcon )
				.setTitle(((XDMUicOption)g_UicOption).text.text)
				.setMessage(m_szUicConformText)
				.setView(textEntryView)
				.setPositiveButton(R.string.WSS_STR_COMMON_OK, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                    	xuiDlgCPopupKillTimer();
                    	removeDialog(107);
                    	xuiDlgUicInputResult(g_UicOption, 0);
                    	finish();
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    public void onCancel(DialogInterface dialog) {
                    	xuiDlgCPopupKillTimer();
                    	removeDialog(107);
                    	xuiDlgUicInputResult(g_UicOption, 2);
                    	finish();
                    }
                })
                .setOnKeyListener(new DialogInterface.OnKeyListener() {
					
					@Override
					public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
						
						switch (keyCode)
						{
							case KeyEvent.KEYCODE_MENU:
								return true;
						}
						
						return false;
					}
				})
                .create();
				return uicDialog;
			}
			
			case 108: {
				// The default is stored 1-based up front so that pressing OK without tapping an
				// item still reports it; index 2 is stored as 3.
				if(m_nDRSingleSelected != -1){
					XDMUicResult uicResult = (XDMUicResult)m_UicResult;
					uicResult.SingleSelected = m_nDRSingleSelected+1;
				}
				uicDialog = new AlertDialog.Builder(XUIDialogActivity.this)
				.setIcon(android.R.drawable.ic_dialog_info)
				.setIconAttribute(android.R.attr.alertDialogIcon )
				.setTitle(((XDMUicOption)g_UicOption).text.text)
				.setSingleChoiceItems(m_szUicMenuList, m_nDRSingleSelected, new DialogInterface.OnClickListener() {
                    // which is zero-based, so item 0 is recorded as 1.
                    public void onClick(DialogInterface dialog, int which) {
                    	((XDMUicResult)m_UicResult).SingleSelected = which+1;
                    }
                })
                .setPositiveButton(R.string.WSS_STR_COMMON_OK, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                    	xuiDlgCPopupKillTimer();
                    	removeDialog(108);
                    	xuiDlgUicChoiceResult(g_UicOption, 0);
                    	finish();
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    public void onCancel(DialogInterface dialog) {
                    	xuiDlgCPopupKillTimer();
                    	removeDialog(108);
                    	xuiDlgUicChoiceResult(g_UicOption, 2);
                    	finish();
                    }
                })
                .setOnKeyListener(new DialogInterface.OnKeyListener() {
					
					@Override
					public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
						
						switch (keyCode)
						{
							case KeyEvent.KEYCODE_MENU:
								return true;
						}
						
						return false;
					}
				})
                .create();
				return uicDialog;
			}
			case 109: {
				
				// Copies the pre-checked defaults into MultiSelected as 1 flags, so the result
				// matches what the dialog shows before any tap.
				if(m_bDRMultiSelected != null) {
					for(int i=0; i<m_bDRMultiSelected.length; i++) {
						if(m_bDRMultiSelected[i]) {
							((XDMUicResult)m_UicResult).MultiSelected[i] = 1;
						}
					}
				}
				uicDialog = new AlertDialog.Builder(XUIDialogActivity.this)
				.setIcon(android.R.drawable.ic_dialog_info)
				.setIconAttribute(android.R.attr.alertDialogIcon )
				.setTitle(((XDMUicOption)g_UicOption).text.text)
				.setMultiChoiceItems(m_szUicMenuList, m_bDRMultiSelected, new DialogInterface.OnMultiChoiceClickListener() {

					@Override
					public void onClick(DialogInterface dialog,	int which, boolean isChecked) {
						// Each toggle writes 1 or 0 into the matching slot, so the array always
						// mirrors the current checks.
						if(isChecked) {
							((XDMUicResult)m_UicResult).MultiSelected[which] = 1;
						} else {
							((XDMUicResult)m_UicResult).MultiSelected[which] = 0;
						}
					}
				})
				.setPositiveButton(R.string.WSS_STR_COMMON_OK, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                    	xuiDlgCPopupKillTimer();
                    	removeDialog(109);
                    	xuiDlgUicChoiceResult(g_UicOption, 0);
                    	finish();
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    public void onCancel(DialogInterface dialog) {
                    	xuiDlgCPopupKillTimer();
                    	removeDialog(109);
                    	xuiDlgUicChoiceResult(g_UicOption, 2);
                    	finish();
                    }
                })
                .setOnKeyListener(new DialogInterface.OnKeyListener() {
					
					@Override
					public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
						
						switch (keyCode)
						{
							case KeyEvent.KEYCODE_MENU:
								return true;
						}
						
						return false;
					}
				})
				.create();
				return uicDialog;
			}
			case 110: {
				
				// Kept in a field so xuiDlgUICRequest can update its progress later; it has no
				// buttons, and cancelling it runs no listener of this code, so no result is sent
				// and the activity stays open.
				m_UicPrgDialog = new ProgressDialog(XUIDialogActivity.this);
				m_UicPrgDialog.setTitle(((XDMUicOption)g_UicOption).text.text);
				m_UicPrgDialog.setMessage("Please wait while Downloading...");
				   m_UicPrgDialog.setMax(100);
				   m_UicPrgDialog.setProgress(0);
				   m_UicPrgDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
				   m_UicPrgDialog.setIndeterminate(false);
				   m_UicPrgDialog.setCancelable(true);
				   m_UicPrgDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
					
					@Override
					public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
						
						switch (keyCode)
						{
							case KeyEvent.KEYCODE_MENU:
								return true;
						}
						return false;
					}
				   });
				   
				   uicDialog = m_UicPrgDialog;
		                    
				return uicDialog;
			}
			
			case 111: {
				// Plain notice: closing it only removes the dialog and finishes; no result is
				// sent.
				uicDialog = new AlertDialog.Builder(this)
				.setIcon(android.R.drawable.ic_dialog_info)
				.setIconAttribute(android.R.attr.alertDialogIcon )
				.setTitle(R.string.WSS_STR_RemoteControls_Title)
				.setMessage(R.string.WSS_STR_DM_ConnectFail)
				.setPositiveButton(R.string.WSS_STR_COMMON_OK, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                    	removeDialog(111);
                    	finish();
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    public void onCancel(DialogInterface dialog) {
                    	removeDialog(111);
                    	finish();
                    }
                })
                .setOnKeyListener(new DialogInterface.OnKeyListener() {
					
					@Override
					public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
						
						switch (keyCode)
						{
							case KeyEvent.KEYCODE_MENU:
								return true;
						}
						return false;
					}
				})
                .create();
				return uicDialog;
			}
			
			case 171:{
				// Same shape as dialog 111, with the no-update message.
				String szCompleteMsg = getString(R.string.WSS_STR_FOTA_NoUpdate3);
				
				uicDialog = new AlertDialog.Builder(this)
				.setIcon(android.R.drawable.ic_dialog_info)
				.setIconAttribute(android.R.attr.alertDialogIcon )
				.setTitle(R.string.WSS_STR_RemoteControls_Title)
				.setMessage(szCompleteMsg)
				.setPositiveButton(R.string.WSS_STR_COMMON_OK, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                    	removeDialog(171);
                    	finish();
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    public void onCancel(DialogInterface dialog) {
                    	removeDialog(171);
                    	finish();
                    }
                })
                .setOnKeyListener(new DialogInterface.OnKeyListener() {
					
					@Override
					public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
						
						switch (keyCode)
						{
							case KeyEvent.KEYCODE_MENU:
								return true;
						}
						return false;
					}
				})
                .create();
				
				return uicDialog;
			}
			
			case 103:{
				ProgressDialog dialog =  new ProgressDialog(this);
				dialog.setIcon(android.R.drawable.ic_dialog_info);
				dialog.setIconAttribute(android.R.attr.alertDialogIcon );
				dialog.setTitle(R.string.WSS_STR_RemoteControls_Title);
				
				dialog.setMessage(getString(R.string.WSS_STR_DM_ConnectingServer));
				// Cancel and the Cancel button do the same thing: reset the noti event to 0, flag
				// a user cancel in the transport adapter, send an abort message built with 251 as
				// message 25, and finish.
				dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    public void onCancel(DialogInterface dialog) {
                    	XDB.xdbSetNotiEvent(0);
                    	XTPAdapter.xtpAdpSetUserCancel(true);
                    	XDMAbortMsgParam pFailParam = XDMMsg.xdmCreateAbortMessage(XEVENT_ABORT_USER_REQ, true);
        				XDMMsg.xdmSendMessage(XEVENT_DM_ABORT, pFailParam, null/*XDMMessage msgItem*/);
                    	finish();
                    }
                });
				dialog.setButton(getString(R.string.WSS_STR_COMMON_Cancel), new DialogInterface.OnClickListener(){
	                public void onClick(DialogInterface dialog, int whichButton)	{
	                	XDB.xdbSetNotiEvent(0);
	                	XTPAdapter.xtpAdpSetUserCancel(true);
	                	XDMAbortMsgParam pFailParam = XDMMsg.xdmCreateAbortMessage(XEVENT_ABORT_USER_REQ, true);
	    				XDMMsg.xdmSendMessage(XEVENT_DM_ABORT, pFailParam, null/*XDMMessage msgItem*/);
	    				finish();
	                }	
	            });
				dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
					
					@Override
					public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
						switch (keyCode)
						{
							case KeyEvent.KEYCODE_MENU:
								return true;
						}
						return false;
					}
				});
				return dialog;
			}
			
			default:
				return super.onCreateDialog(id);
		}
	
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		
		// The action string must be a decimal number; a non-numeric or missing action makes
		// Integer.valueOf throw NumberFormatException.
		String sid = getIntent().getAction();	
		m_DialogId = Integer.valueOf(sid);
	}
	
	@Override
	protected void onPause() {
		XDMDebug.XDM_DEBUG("");
		super.onPause();
	}
	
	@Override
	protected void onResume() {
		XDMDebug.XDM_DEBUG("");
		// Shows this request's dialog on the first resume only; a later resume keeps the open
		// dialog and the result it writes into. Any exception is logged and swallowed so
		// super.onResume still runs.
		try {
			if(m_DialogId > 0) {
				xuiDlgShow(m_DialogId);
				m_DialogId = 0;
			}
		} catch(Exception e) {
			XDMDebug.XDM_DEBUG_EXCEPTION(e.toString());
		}
		super.onResume();
	}
	
	
	/**
	 * uic dialog를  동작 시켜 준다.
	 */
	public boolean xuiDlgShow(int id) {
		// 103 shows the connecting dialog; 104, 111 and 171 first remove it. 104 delegates to the
		// UIC path and then resets the noti event to 0. Other ids are ignored, and true is always
		// returned.
		XDMDebug.XDM_DEBUG("id "+id);
		
		switch(id)
		{
			case 103: {
				showDialog(103);
				break;
			}
			
			case 104: {
				removeDialog(103);
				xuiDlgUICRequest(g_UicOption, true);
				XDB.xdbSetNotiEvent(0);
				break;
			}
			
			case 111: {
				removeDialog(103);
				showDialog(111);
				break;
			}
			
			case 171: {
				removeDialog(103);
				showDialog(171);
				break;
			}
		}
		
		return true;
	}
	
	/**
	 * Closes the dialog whose id it was given when the display time runs out, reporting a timeout
	 * where a result is due.
	 */
	public class XUICloseTimerTask extends TimerTask{
		int SelectDialog = 0;
		
		public XUICloseTimerTask(int type){
			SelectDialog = type;
		}
		
		/**
		 * Only delegates to TimerTask and changes no behaviour.
		 */
		public long scheduledExecutionTime() {
			return super.scheduledExecutionTime();
		}
		
		/**
		 * Timeouts report state 16 for yes/no, input and choice, while the alert reports 1 through
		 * xuiDlgUicDisplayResult. Progress (110) just closes; xuiDlgPopup is only called with
		 * types 1 to 6 here, which give ids 105 to 110.
		 */
		public void run() {
			switch(SelectDialog){
			case 105:
				xuiDlgCPopupKillTimer();
				removeDialog(SelectDialog);
				xuiDlgUicDisplayResult();
				finish();
				break;
			case 106:
				xuiDlgCPopupKillTimer();
				removeDialog(SelectDialog);
				xuiDlgUicConfirmResult(g_UicOption, 16);
				finish();
				break;
			case 107:
				xuiDlgCPopupKillTimer();
				removeDialog(SelectDialog);
				xuiDlgUicInputResult(g_UicOption, 16);
				finish();
				break;
			case 110: 
				xuiDlgCPopupKillTimer();
				removeDialog(SelectDialog);
				finish();
				break;
			case 108:
			case 109:
				xuiDlgCPopupKillTimer();
				removeDialog(SelectDialog);
				xuiDlgUicChoiceResult(g_UicOption, 16);
				finish();
				break;
			case 171:
				removeDialog(171);
				finish();
				break;
			}
		}
	}
}
