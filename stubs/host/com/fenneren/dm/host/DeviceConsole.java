/*
 * Stand-in for the device that runs the app (the start command of the README): runs DeviceSession,
 * which boots the app under Robolectric and reads typed commands from standard input.
 * Started by: mvn -q process-test-classes exec:java
 */
package com.fenneren.dm.host;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

public class DeviceConsole {
	public static void main(String[] args) {
		Result result = new JUnitCore().run(DeviceSession.class);
		for (Failure failure : result.getFailures()) {
			System.out.println("console stopped: " + failure.getTrace());
		}
		System.exit(result.wasSuccessful() ? 0 : 1);
	}
}
