/*
 * Stand-in for the phone's storage across reboots (the start command of the README). Robolectric gives
 * each run a new temporary data directory; a phone keeps its data. This Application (DeviceSession's
 * @Config) copies the kept app data (databases, shared prefs, files) into the new data directory and
 * restores the sign-in account and the remote_control setting before XDMApplication.onCreate runs; it
 * also keeps the SIM values the user set and the DSM provider's rows (DeviceSession restores those).
 * DeviceSession calls save() when the console quits. The folder is the system property device.dir
 * (DeviceConsole: device/ in the build directory, i.e. target/device/); without it the phone is new.
 */
package com.fenneren.dm.host;

import static org.robolectric.Shadows.shadowOf;

import android.accounts.AccountManager;
import android.database.Cursor;
import android.provider.Settings;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.Comparator;
import java.util.List;
import java.util.Properties;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import com.fenneren.dm.XDMApplication;

public class DeviceApplication extends XDMApplication {
	static final File DIR = new File(System.getProperty("device.dir", "target/device"));
	/** What the phone keeps besides the app's data: account, remote_control, sim.*, dsm.* */
	static final Properties kept = new Properties();
	static boolean restored;

	@Override
	public void onCreate() {
		File props = new File(DIR, "device.properties");
		if (props.isFile()) {
			try (FileReader in = new FileReader(props)) {
				kept.load(in);
				copy(new File(DIR, "data").toPath(), getDataDir().toPath());
				restored = true;
			} catch (IOException e) {
				throw new RuntimeException("cannot restore the phone from " + DIR, e);
			}
		}
		if (kept.containsKey("account")) shadowOf(AccountManager.get(this)).addAccount(DeviceSession.ACCOUNT);
		if (kept.containsKey("remote_control")) Settings.System.putInt(getContentResolver(), "remote_control", Integer.parseInt(kept.getProperty("remote_control")));
		super.onCreate();
	}

	/** Keeps the app's data directory and the device state in DIR (called when the console quits). */
	static void save(XDMApplication app) throws IOException {
		kept.remove("account");
		if (AccountManager.get(app).getAccountsByType(DeviceSession.ACCOUNT.type).length > 0) kept.setProperty("account", DeviceSession.ACCOUNT.name);
		kept.setProperty("remote_control", String.valueOf(Settings.System.getInt(app.getContentResolver(), "remote_control", 0)));
		kept.keySet().removeIf(k -> k.toString().startsWith("dsm."));
		try (Cursor c = app.getContentResolver().query(DSMContentProvider.URI, null, null, null, null)) {
			while (c.moveToNext()) kept.setProperty("dsm." + c.getString(c.getColumnIndexOrThrow("Key")), c.getString(c.getColumnIndexOrThrow("Value")));
		}
		DIR.mkdirs();
		delete(new File(DIR, "data").toPath());
		copy(app.getDataDir().toPath(), new File(DIR, "data").toPath());
		try (FileWriter out = new FileWriter(new File(DIR, "device.properties"))) {
			kept.store(out, "phone kept by the start command; delete this folder for a new phone");
		}
	}

	private static void copy(Path from, Path to) throws IOException {
		if (!Files.isDirectory(from)) return;
		List<Path> paths;
		try (Stream<Path> s = Files.walk(from)) {
			paths = s.collect(Collectors.toList());
		}
		for (Path p : paths) {
			Path target = to.resolve(from.relativize(p).toString());
			if (Files.isDirectory(p)) Files.createDirectories(target);
			else Files.copy(p, target, StandardCopyOption.REPLACE_EXISTING);
		}
	}

	private static void delete(Path dir) throws IOException {
		if (!Files.exists(dir)) return;
		try (Stream<Path> s = Files.walk(dir)) {
			for (Path p : s.sorted(Comparator.reverseOrder()).collect(Collectors.toList())) Files.delete(p);
		}
	}
}
