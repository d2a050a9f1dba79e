/*
 * Stand-in for the device that runs the app (the start command of the README): runs DeviceSession,
 * which boots the app under Robolectric and reads typed commands from standard input. The phone's
 * storage is kept in device/ of the build directory (target/device/), or in -Ddevice.dir=DIR.
 * Started by: mvn -q process-test-classes exec:java
 */
package com.fenneren.dm.host;

import java.io.File;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

public class DeviceConsole {
	public static void main(String[] args) throws Exception {
		if (System.getProperty("device.dir") == null) { // the build directory holds test-classes/
			File testClasses = new File(DeviceConsole.class.getProtectionDomain().getCodeSource().getLocation().toURI());
			System.setProperty("device.dir", new File(testClasses.getParentFile(), "device").getPath());
		}
		Result result = new JUnitCore().run(DeviceSession.class);
		for (Failure failure : result.getFailures()) {
			System.out.println("console stopped: " + failure.getTrace());
		}
		System.exit(result.wasSuccessful() ? 0 : 1);
	}
}
