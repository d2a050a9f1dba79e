/*
 * A text and its length, as a server UI alert carries them (XDMUicOption.text and
 * defaultResponse). Empty until set.
 */
package com.fenneren.dm.eng.core;

public class XDMText {
	public String text = "";
	public int len = 0;
}
