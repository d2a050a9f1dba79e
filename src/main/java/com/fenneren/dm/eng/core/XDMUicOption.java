/*
 * A server UI alert (OMA DM 1100-1104 and progress) as the UI shows it: type 1 display,
 * 2 confirm, 3 input, 4 single choice, 5 multiple choice, 6 progress; title text, default
 * response, menu, minimum and maximum display time (s), input length and progress state. Both
 * texts exist from construction on.
 */
package com.fenneren.dm.eng.core;

public class XDMUicOption {
	public int appId;
	public int UICType;
	public XDMText text = new XDMText();
	public XDMText defaultResponse = new XDMText();
	public int maxLen;
	public int minDT;
	public int maxDT;
	public int uicMenuNumbers;
	public String[] uicMenuList = new String[0];
	public int progrType;
	public int progrCurSize;
	public int progrMaxSize;
}
