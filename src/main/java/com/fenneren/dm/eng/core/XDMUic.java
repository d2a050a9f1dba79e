/*
 * Creates, copies and frees server UI alert results and options. A result gets room for the
 * multiple-choice flags of up to XDM_UIC_MAX_MENU menu items.
 */
package com.fenneren.dm.eng.core;

public class XDMUic {
	private static final int XDM_UIC_MAX_MENU = 32;

	public static XDMUicResult xdmUicCreateResult() {
		XDMUicResult uicResult = new XDMUicResult();
		uicResult.MultiSelected = new int[XDM_UIC_MAX_MENU];
		return uicResult;
	}

	/**
	 * Copies every field of src into dest, the text list and the flags as new copies, and returns
	 * dest.
	 */
	public static XDMUicResult xdmUicCopyResult(XDMUicResult dest, XDMUicResult src) {
		if (dest == null || src == null) {
			return dest;
		}
		dest.appId = src.appId;
		dest.UICType = src.UICType;
		dest.result = src.result;
		dest.SingleSelected = src.SingleSelected;
		dest.MenuNumbers = src.MenuNumbers;
		dest.MultiSelected = (src.MultiSelected == null) ? null : src.MultiSelected.clone();
		dest.text = null;
		for (XDMList node = src.text; node != null; node = node.next) {
			dest.text = XDMList.xdmListAppendStrText(dest.text, (String) node.item);
		}
		return dest;
	}

	public static void xdmUicFreeResult(XDMUicResult uicResult) {
		if (uicResult != null) {
			uicResult.text = null;
			uicResult.MultiSelected = null;
		}
	}

	/**
	 * Only the menu is dropped: the title and default texts stay readable, because an open dialog
	 * may still show the option after its answer was sent.
	 */
	public static void xdmUicFreeUicOption(XDMUicOption uicOption) {
		if (uicOption != null) {
			uicOption.uicMenuList = new String[0];
			uicOption.uicMenuNumbers = 0;
		}
	}
}
