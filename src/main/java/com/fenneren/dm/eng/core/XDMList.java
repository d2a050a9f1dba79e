/*
 * Singly linked list node of the engine; item holds the entry (a String for UIC answer texts).
 */
package com.fenneren.dm.eng.core;

public class XDMList {
	public Object item;
	public XDMList next;

	/**
	 * Appends szText at the end of the list and returns the head; a null list gives a new one.
	 */
	public static XDMList xdmListAppendStrText(XDMList list, String szText) {
		XDMList node = new XDMList();
		node.item = szText;
		if (list == null) {
			return node;
		}
		XDMList tail = list;
		while (tail.next != null) {
			tail = tail.next;
		}
		tail.next = node;
		return list;
	}
}
