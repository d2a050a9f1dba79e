/*
 * Stand-in for the device maker's platform class android.sec.enterprise.auditlog.AuditLog, which no
 * registry serves. It keeps the one member the app calls and writes each audit entry to the log.
 */
package android.sec.enterprise.auditlog;

import android.util.Log;

public class AuditLog {
	public static void log(int severity, int group, boolean outcome, int pid, String component, String message) {
		Log.i("AuditLog", "severity=" + severity + " group=" + group + " outcome=" + outcome + " pid=" + pid + " [" + component + "] " + message);
	}
}
