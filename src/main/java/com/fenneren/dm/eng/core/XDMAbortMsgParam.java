/*
 * Parameter of an abort message (XDMMsg.xdmCreateAbortMessage): the abort reason
 * (XEventInterface.XEVENT_ABORT_*) and whether the user asked for the abort.
 */
package com.fenneren.dm.eng.core;

public class XDMAbortMsgParam {
	public int abortCode = 0;
	public boolean userReq = false;
}
