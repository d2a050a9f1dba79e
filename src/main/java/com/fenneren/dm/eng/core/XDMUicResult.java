/*
 * The user's answer to a server UI alert: result code, typed text (a list of Strings, null when
 * none), the 1-based single choice, the multiple-choice flags (0/1 per menu item) and the menu
 * count. XDMUic.xdmUicCreateResult allocates the flags.
 */
package com.fenneren.dm.eng.core;

public class XDMUicResult {
	public int appId;
	public int UICType;
	public int result;
	public XDMList text;
	public int SingleSelected;
	public int[] MultiSelected;
	public int MenuNumbers;
}
