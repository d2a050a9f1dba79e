/*
 * Stand-in for the device around the app (run by DeviceConsole, the README's start command).
 * Robolectric boots the app as Android does (the manifest's Application); this class plays the rest
 * of the device: the sign-in account, the remote_control setting, Wi-Fi, SIM, location, the DSM
 * provider, the other apps' broadcasts, and Android's starting of the services and activities the
 * app asks for. It reads typed commands on standard input, one per line, and prints what the app
 * does (its XDM log, the broadcasts it sends, toasts, screens). Not a test (surefire skips it).
 */
package com.fenneren.dm.host;

import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.app.Service;
import android.content.ContentValues;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.telephony.ServiceState;
import android.telephony.TelephonyManager;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import com.fenneren.dm.agent.XDMAgent;
import com.fenneren.dm.db.file.XDB;
import com.fenneren.dm.db.file.XDBFactoryBootstrap;
import com.fenneren.dm.db.file.XDBProfileInfo;
import com.fenneren.dm.db.sql.XDMDbSqlQuery;
import com.fenneren.dm.eng.core.XDMOmLib;
import com.fenneren.dm.eng.core.XDMOmTree;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

/**
 * Runs the whole device as one Robolectric test. The run restores the DSM rows kept from the last
 * run, sets the SIM, network and location state, and then feeds lines read from standard input by
 * a daemon thread into a loop that polls every 100 ms. Each pass calls tick(), which advances the
 * main looper, prints new log lines, broadcasts and toasts, and starts the services and activities
 * the app asked for. Commands go through command(). The screen commands act on the top dialog of
 * the top activity, or else on the activity itself. On quit or at the end of input, the server is
 * stopped and the phone is saved through DeviceApplication.save.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = DeviceApplication.class, shadows = DeviceConnectivityManager.class)
public class DeviceSession {
	private static final String EOF = new String("EOF");
	static final Account ACCOUNT = new Account("user@example.com", "com.osp.app.signin");
	private static final String[] ACTION_PREFIXES = { "android.intent.action.", "android.intent.action.dsm.", "com.android.internal.policy.impl.Keyguard." };
	private static final Map<String, String> USAGE = new LinkedHashMap<>();
	static {
		USAGE.put("account", "account add|remove         the sign-in account (com.osp.app.signin); the sign-in app then sends REGISTRATION_COMPLETED|CANCELED");
		USAGE.put("remote", "remote on|off              system setting remote_control");
		USAGE.put("wifi", "wifi up|down               Wi-Fi state and a CONNECTIVITY_ACTION broadcast");
		USAGE.put("sim", "sim state ready|absent|pin|puk|N | sim imsi|number|deviceid VALUE");
		USAGE.put("location", "location LAT LON           the device location (GPS and network)");
		USAGE.put("broadcast", "broadcast ACTION [key=value|key=int:N|key=bytes:TEXT ...]   ACTION may be short (PCW_UNLOCKED); bytes:TEXT = TEXT's bytes (pdus: the push as Base64 text)");
		USAGE.put("sent", "sent                       the broadcasts the app has sent");
		USAGE.put("toast", "toast                      the toasts the app has shown");
		USAGE.put("screen", "screen                     the dialog or activity on top with its texts");
		USAGE.put("press", "press BUTTON               press a button, menu item or preference (its text, or positive|negative|neutral)");
		USAGE.put("type", "type [#N] TEXT             type into the (N-th) text field (no TEXT: empty it)");
		USAGE.put("pick", "pick [#N] ITEM..           pick list items (0-based) or a spinner entry");
		USAGE.put("cancel", "cancel                     cancel the dialog (back on an activity)");
		USAGE.put("png", "png FILE                   save a PNG of the window on top");
		USAGE.put("get", "get NAME|./PATH|CLASS.FIELD  a stored value (XDB getter: ServerUrl, State, Registration ...), a tree node, a static field (agent.XDMTask.g_IsDMInitialized)");
		USAGE.put("dsm", "dsm [KEY VALUE]            set a key in the DSM provider (no arguments: list it)");
		USAGE.put("server", "server start [PORT] | server queue get|delete PATH | replace|add PATH VALUE | exec PATH [CORRELATOR] | alert TYPE OPTIONS TEXT[|ITEM..] | server log | server stop");
		USAGE.put("push", "push [PROFILE 0-2 [SESSIONID [none|background|informative|interactive]]]   the DM server's push for a profile (default: the active one)");
		USAGE.put("wait", "wait SECONDS               let the app run");
		USAGE.put("idle", "idle                       wait until the app's threads are idle (60 s at most)");
		USAGE.put("log", "log on|off                 show the app's XDM log lines");
		USAGE.put("quit", "quit");
	}

	private final Application app = RuntimeEnvironment.getApplication();
	private final BlockingQueue<String> input = new LinkedBlockingQueue<>();
	private final List<ActivityController<? extends Activity>> activities = new ArrayList<>();
	private final Map<String, ServiceController<? extends Service>> services = new LinkedHashMap<>();
	private final Set<Intent> mine = Collections.newSetFromMap(new IdentityHashMap<>());
	private final List<String> toastTexts = new ArrayList<>();
	private DMServer server;
	private int logCount, broadcastCount, toastCount, startId, sessionId;
	private Object shown; // the window on top when last printed
	private boolean showLog = true;
	private long clock = System.currentTimeMillis();

	@Test
	public void run() throws Exception {
		PrintStream err = System.err;
		System.setErr(new PrintStream(err, true) { // Robolectric prints every broadcast's receivers there
			@Override
			public PrintStream format(String format, Object... args) {
				return format.startsWith("Intent = %s; Matching wrappers") ? this : super.format(format, args);
			}
		});
		DSMContentProvider dsm = DSMContentProvider.register();
		for (String key : DeviceApplication.kept.stringPropertyNames()) {
			if (key.startsWith("dsm.")) dsm(new String[] { "dsm", key.substring(4), DeviceApplication.kept.getProperty(key) });
		}
		device();
		Thread reader = new Thread(() -> {
			try (BufferedReader in = new BufferedReader(new InputStreamReader(System.in))) {
				for (String line; (line = in.readLine()) != null;) input.add(line);
			} catch (Exception e) {
				System.out.println("stdin: " + e);
			}
			input.add(EOF);
		});
		reader.setDaemon(true);
		reader.start();
		say("device up (app " + app.getPackageName() + ", " + (DeviceApplication.restored ? "kept phone" : "new phone") + ", storage "
				+ DeviceApplication.DIR.getAbsolutePath() + "); type help");
		while (true) {
			String line = input.poll(100, TimeUnit.MILLISECONDS);
			tick();
			if (line == EOF) break;
			if (line == null || (line = line.replaceFirst("(^|\\s+)#(\\s.*)?$", "").trim()).isEmpty()) continue; // # comment
			if (System.console() == null) say("> " + line);
			String[] a = line.split("\\s+");
			if (a[0].equals("quit")) break;
			try {
				command(a);
			} catch (ArrayIndexOutOfBoundsException | IllegalArgumentException e) {
				say("usage: " + USAGE.get(a[0]));
			} catch (Exception e) {
				crash(e);
			}
			tick();
		}
		if (server != null) server.stop();
		DeviceApplication.save((DeviceApplication) app);
		say("phone kept in " + DeviceApplication.DIR.getAbsolutePath());
		dsm.shutdown();
	}

	/** The device as a new user gets it: a phone with a device id and a ready SIM, location on, no account, no network (or the kept SIM). */
	private void device() {
		String[][] sim = { { "deviceid", "358240051111110" }, { "state", "ready" }, { "imsi", "001010000000001" }, { "number", "5550100" } };
		for (String[] s : sim) sim(s[0], DeviceApplication.kept.getProperty("sim." + s[0], s[1])); // state: also the service state a new phone-state listener gets at once
		wifi(false, false);
		LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
		shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		shadowOf(lm).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
		mine.addAll(shadowOf(app).getBroadcastIntents()); // the device's own PROVIDERS_CHANGED
	}

	private void command(String[] a) throws Exception {
		switch (a[0]) {
		case "help":
			for (String usage : USAGE.values()) say("  " + usage);
			break;
		case "account":
			AccountManager am = AccountManager.get(app);
			if (a[1].equals("add")) {
				shadowOf(am).addAccount(ACCOUNT);
				send(new Intent("android.intent.action.REGISTRATION_COMPLETED"));
			} else if (a[1].equals("remove")) {
				am.removeAccountExplicitly(ACCOUNT);
				send(new Intent("android.intent.action.REGISTRATION_CANCELED"));
			} else throw new IllegalArgumentException();
			break;
		case "remote":
			Settings.System.putInt(app.getContentResolver(), "remote_control", onOff(a[1]) ? 1 : 0);
			break;
		case "wifi":
			if (!a[1].matches("up|down")) throw new IllegalArgumentException(a[1]);
			wifi(a[1].equals("up"), true);
			break;
		case "sim":
			sim(a[1], a[2]);
			break;
		case "location":
			location(Double.parseDouble(a[1]), Double.parseDouble(a[2]));
			break;
		case "broadcast":
			broadcast(a);
			break;
		case "sent":
			for (Intent i : shadowOf(app).getBroadcastIntents()) if (!mine.contains(i)) say("  " + describe(i));
			break;
		case "toast":
			for (String t : toastTexts) say("  " + t);
			break;
		case "screen":
			screen();
			break;
		case "press":
			press(String.join(" ", Arrays.copyOfRange(a, 1, a.length)).replaceAll("^\"(.*)\"$", "$1"));
			break;
		case "type":
			type(a);
			break;
		case "pick":
			pick(a);
			break;
		case "cancel":
			Dialog d = topDialog();
			// With no dialog showing, cancel calls onBackPressed directly instead of sending a
			// BACK key event, so key listeners on the activity's views never see it, unlike a back
			// press on a phone.
			if (d != null) d.cancel();
			else if (!activities.isEmpty()) topActivity().onBackPressed();
			else say("nothing on screen");
			break;
		case "png":
			png(new File(a[1]));
			break;
		case "get":
			say("  " + a[1] + " = " + get(a[1]));
			break;
		case "dsm":
			dsm(a);
			break;
		case "server":
			server(a);
			break;
		case "push":
			push(a);
			break;
		case "wait":
			run(Long.parseLong(a[1]) * 1000, false);
			break;
		case "idle":
			run(60000, true);
			break;
		case "log":
			showLog = onOff(a[1]);
			break;
		default:
			say("unknown command '" + a[0] + "'; commands: " + String.join(" ", USAGE.keySet()) + " (help)");
		}
	}

	private static boolean onOff(String s) {
		if (s.equals("on")) return true;
		if (s.equals("off")) return false;
		throw new IllegalArgumentException(s);
	}

	// ---- the device ----

	private TelephonyManager telephony() {
		return (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
	}

	private void wifi(boolean up, boolean broadcast) {
		ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = ShadowNetworkInfo.newInstance(up ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, up ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED);
		shadowOf(cm).setActiveNetworkInfo(up ? info : null); // null clears every network
		shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, info);
		// The mobile network is always reported as disconnected, whatever the SIM state, so the
		// app never sees mobile data as a usable connection, unlike a phone where a ready SIM can
		// bring mobile data up.
		shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
				ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.DISCONNECTED));
		if (!broadcast) return;
		Intent intent = new Intent(ConnectivityManager.CONNECTIVITY_ACTION);
		intent.putExtra(ConnectivityManager.EXTRA_NETWORK_INFO, info);
		intent.putExtra(ConnectivityManager.EXTRA_NETWORK_TYPE, ConnectivityManager.TYPE_WIFI);
		if (!up) intent.putExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, true);
		send(intent);
	}

	private void sim(String what, String value) {
		TelephonyManager tm = telephony();
		switch (what) {
		case "state":
			int state;
			switch (value) {
			case "ready": state = TelephonyManager.SIM_STATE_READY; break;
			case "absent": state = TelephonyManager.SIM_STATE_ABSENT; break;
			case "pin": state = TelephonyManager.SIM_STATE_PIN_REQUIRED; break;
			case "puk": state = TelephonyManager.SIM_STATE_PUK_REQUIRED; break;
			default: state = Integer.parseInt(value);
			}
			shadowOf(tm).setSimState(state);
			shadowOf(tm).setServiceState(new ServiceState()); // the phone reports a service-state change
			break;
		case "imsi":
			shadowOf(tm).setSubscriberId(value);
			// The SIM operator is cut from the first five digits of the IMSI, for example 00101
			// from 001010000000001. Android's getSimOperator gives MCC plus MNC, which is six
			// digits where the MNC has three, so such a SIM comes out one digit short here.
			shadowOf(tm).setSimOperator(value.substring(0, Math.min(5, value.length())));
			break;
		case "number":
			shadowOf(tm).setLine1Number(value);
			break;
		case "deviceid":
			shadowOf(tm).setDeviceId(value);
			break;
		default:
			throw new IllegalArgumentException(what);
		}
		DeviceApplication.kept.setProperty("sim." + what, value);
	}

	private void location(double lat, double lon) {
		LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
		for (String provider : new String[] { LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER }) {
			Location location = new Location(provider);
			location.setLatitude(lat);
			location.setLongitude(lon);
			location.setAccuracy(10);
			location.setTime(System.currentTimeMillis());
			location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
			shadowOf(lm).simulateLocation(location);
		}
	}

	private void broadcast(String[] a) {
		String action = a[1];
		if (!action.contains(".")) {
			for (String prefix : ACTION_PREFIXES) {
				if (!app.getPackageManager().queryBroadcastReceivers(new Intent(prefix + action), 0).isEmpty()) action = prefix + action;
			}
		}
		Intent intent = new Intent(action);
		for (int i = 2; i < a.length; i++) {
			int eq = a[i].indexOf('=');
			if (eq < 1) throw new IllegalArgumentException(a[i]);
			String key = a[i].substring(0, eq), value = a[i].substring(eq + 1);
			if (value.startsWith("int:")) intent.putExtra(key, Integer.parseInt(value.substring(4)));
			else if (value.startsWith("bytes:")) intent.putExtra(key, value.substring(6).getBytes(java.nio.charset.StandardCharsets.US_ASCII));
			else intent.putExtra(key, value);
		}
		send(intent);
	}

	private void send(Intent intent) {
		mine.add(intent);
		say("device sends " + describe(intent));
		app.sendBroadcast(intent);
	}

	private void dsm(String[] a) {
		if (a.length == 1) {
			try (Cursor c = app.getContentResolver().query(DSMContentProvider.URI, null, null, null, null)) {
				while (c.moveToNext()) say("  " + c.getString(c.getColumnIndexOrThrow("Key")) + " = " + c.getString(c.getColumnIndexOrThrow("Value")));
			}
			return;
		}
		ContentValues values = new ContentValues();
		values.put("Key", a[1]);
		values.put("Value", a[2]);
		if (app.getContentResolver().update(DSMContentProvider.URI, values, "Key = ?", new String[] { a[1] }) == 0) {
			app.getContentResolver().insert(DSMContentProvider.URI, values);
		}
	}

	private void server(String[] a) throws Exception {
		if (a[1].equals("start")) {
			if (server != null) server.stop();
			run(60000, true); // the app's threads first finish a store set-up they may be running
			// the device's client credentials, as the server holds them: the active profile's, or on a new phone
			// (no store yet) the factory profile 0 it will be made from
			XDBProfileInfo profile = (XDB.XDMNvmClass == null) ? (XDBProfileInfo) XDBFactoryBootstrap.xdbFBGetFactoryBootstrapData(null, 0)
					: XDB.xdbGetProfileInfo();
			server = new DMServer().client(profile.UserName, profile.Password, profile.ClientNonce).start(a.length > 2 ? Integer.parseInt(a[2]) : 0);
			dsm(new String[] { "dsm", "DMServer", server.url() });
			say("DSM provider: DMServer = " + server.url() + " (DM init reads it; after init: broadcast UPDATE_URL DMServer=" + server.url() + ")");
			return;
		}
		if (server == null) throw new IllegalStateException("no server; server start first");
		if (a[1].equals("log")) {
			for (String line : server.received()) say("  " + line);
		} else if (a[1].equals("stop")) {
			server.stop();
			server = null;
		} else if (a[1].equals("queue")) {
			String rest = String.join(" ", Arrays.copyOfRange(a, Math.min(a.length, 5), a.length));
			switch (a[2]) {
			case "get": server.queueGet(a[3]); break;
			case "delete": server.queueDelete(a[3]); break;
			case "replace": server.queueReplace(a[3], a[4] + (rest.isEmpty() ? "" : " " + rest)); break;
			case "add": server.queueAdd(a[3], a[4] + (rest.isEmpty() ? "" : " " + rest)); break;
			case "exec": server.queueExec(a[3], a.length > 4 ? a[4] : null); break;
			case "alert":
				String[] text = String.join(" ", Arrays.copyOfRange(a, 5, a.length)).split("\\|");
				server.queueAlert(Integer.parseInt(a[3]), a[4], text[0], Arrays.copyOfRange(text, 1, text.length));
				break;
			default: throw new IllegalArgumentException(a[2]);
			}
		} else throw new IllegalArgumentException(a[1]);
	}

	private void push(String[] a) {
		XDBProfileInfo profile = a.length > 1 ? (XDBProfileInfo) XDMDbSqlQuery.xdmDbSqlRead(XDB.NVMDMInfo1 + Integer.parseInt(a[1])) : XDB.xdbGetProfileInfo();
		int id = a.length > 2 ? Integer.parseInt(a[2]) : ++sessionId;
		int ui = a.length > 3 ? Arrays.asList("none", "background", "informative", "interactive").indexOf(a[3]) : PushBuilder.UI_NOT_SPECIFIED;
		if (profile == null || ui < 0) throw new IllegalArgumentException();
		Intent intent = new Intent("android.intent.action.IP_PUSH_DM_NOTI_RECEIVED");
		intent.putExtra("pdus", PushBuilder.pdus(PushBuilder.build(profile.ServerID, profile.ServerPwd, profile.ServerNonce, id, ui)));
		say("DM server pushes to " + profile.ServerID + ", session " + Integer.toHexString(id).toUpperCase());
		send(intent);
	}

	/** A stored value through the app's own getters: a public static no-argument xdb...Get NAME method. */
	private Object get(String name) throws Exception {
		if (name.startsWith(".")) {
			XDMOmTree.XDMOmNode node = XDMOmLib.xdmOmGetNodeProp(XDMAgent.xdmAgentGetOM(), name);
			if (node == null) return "(no node)";
			return node.children.isEmpty() ? "'" + node.value + "'" : "node " + XDMOmLib.xdmOmGetChildList(XDMAgent.xdmAgentGetOM(), name);
		}
		if (name.contains(".")) { // a static field, e.g. agent.XDMTask.g_IsDMInitialized
			int dot = name.lastIndexOf('.');
			return show(Class.forName("com.fenneren.dm." + name.substring(0, dot)).getField(name.substring(dot + 1)).get(null));
		}
		for (String cls : new String[] { "XDB", "XDBLawmo", "XDBAMT", "XDBNoti" }) {
			Class<?> c;
			try {
				c = Class.forName("com.fenneren.dm.db.file." + cls);
			} catch (ClassNotFoundException e) {
				continue;
			}
			for (Method m : c.getMethods()) {
				String n = m.getName().toLowerCase();
				if (Modifier.isStatic(m.getModifiers()) && m.getParameterCount() == 0
						&& (n.equals(name.toLowerCase()) || n.startsWith("xdb") && n.endsWith("get" + name.toLowerCase()))) {
					return show(m.invoke(null));
				}
			}
		}
		throw new IllegalArgumentException(name);
	}

	private static String show(Object value) throws Exception {
		if (value == null || value instanceof String || value instanceof Number || value instanceof Boolean) return String.valueOf(value);
		StringBuilder sb = new StringBuilder(value.getClass().getSimpleName()).append(" {");
		for (Field f : value.getClass().getFields()) {
			if (!Modifier.isStatic(f.getModifiers())) sb.append(' ').append(f.getName()).append('=').append(f.get(value));
		}
		return sb.append(" }").toString();
	}

	// ---- what Android does for the app: start services and activities, run the loopers ----

	/** Runs the main looper up to now and starts what the app asked for; then prints what the app did. */
	private void tick() {
		boolean more = true;
		while (more) {
			try {
				long now = System.currentTimeMillis();
				// The main looper advances only here, by the wall-clock time since the last tick.
				// Work posted with a delay therefore runs in bursts about every 100 ms rather than
				// at its exact time as on a phone.
				ShadowLooper.shadowMainLooper().idleFor(Duration.ofMillis(Math.max(0, now - clock)));
				clock = now;
				report();
				more = host();
			} catch (Exception e) {
				crash(e);
			}
		}
		Object top = topDialog() != null ? topDialog() : topActivity();
		if (top != null && top != shown) screen();
		shown = top;
	}

	/** An exception thrown out of the app (or a command): its message and the app's frames. */
	private static void crash(Throwable e) {
		say("error: " + e);
		Throwable root = e;
		while (root.getCause() != null) root = root.getCause();
		if (root != e) say("  caused by " + root);
		for (StackTraceElement f : root.getStackTrace()) {
			if (f.getClassName().startsWith("com.fenneren.dm.") && !f.getClassName().startsWith("com.fenneren.dm.host.")) say("    at " + f);
		}
	}

	@SuppressWarnings("unchecked")
	private boolean host() throws Exception {
		boolean changed = false;
		Intent intent;
		while ((intent = shadowOf(app).getNextStartedService()) != null) {
			changed = true;
			String name = intent.getComponent().getClassName();
			ServiceController<? extends Service> sc = services.get(name);
			// A service is created once and then kept in services. Nothing here ever destroys it,
			// even after stopSelf or stopService, unlike Android, so every later start reaches the
			// same instance without a new onCreate.
			if (sc == null) {
				say("android starts service " + name);
				sc = Robolectric.buildService((Class<? extends Service>) Class.forName(name), intent).create();
				services.put(name, sc);
			}
			// The flags are always 0, and startId counts across all services. Android numbers each
			// service's start ids separately and sets redelivery or retry flags when it restarts a
			// service.
			sc.withIntent(intent).startCommand(0, ++startId);
		}
		List<Intent> started = new ArrayList<>();
		while ((intent = shadowOf(app).getNextStartedActivity()) != null) started.add(0, intent); // Robolectric hands out the newest first
		for (Intent next : started) {
			changed = true;
			String name = next.getComponent().getClassName();
			// FLAG_ACTIVITY_CLEAR_TOP is the only intent flag honoured here. It closes the first
			// matching activity and every activity above it, and then a new instance is built.
			// Launch modes from the manifest, FLAG_ACTIVITY_SINGLE_TOP and the task flags are all
			// ignored, so every other start stacks a new instance.
			if ((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0) {
				for (int i = 0; i < activities.size(); i++) {
					if (activities.get(i).get().getClass().getName().equals(name)) {
						while (activities.size() > i) close(activities.remove(activities.size() - 1));
					}
				}
			}
			// The covered activity is only paused, never stopped. Android would also call onStop
			// once a full-screen activity covers it.
			if (!activities.isEmpty()) activities.get(activities.size() - 1).pause();
			say("android starts activity " + name + " (action " + next.getAction() + ")");
			activities.add(Robolectric.buildActivity((Class<? extends Activity>) Class.forName(name), next).setup());
		}
		for (int i = activities.size() - 1; i >= 0; i--) {
			if (activities.get(i).get().isFinishing()) {
				changed = true;
				close(activities.remove(i));
				// The activity below is resumed only when the removed one was on top. Since it was
				// only paused, it gets no onRestart or onStart, which Android would call after a
				// stop.
				if (i > 0 && i == activities.size()) activities.get(i - 1).resume();
			}
		}
		return changed;
	}

	private void close(ActivityController<? extends Activity> c) {
		say("activity closed: " + c.get().getClass().getName());
		c.pause().stop().destroy();
	}

	/** Waits (the loopers run); with untilIdle it ends once every looper of the app is idle. */
	private void run(long millis, boolean untilIdle) throws InterruptedException {
		long end = System.currentTimeMillis() + millis;
		do {
			Thread.sleep(100);
			tick();
		} while (System.currentTimeMillis() < end && !(untilIdle && idle()));
	}

	private static boolean idle() {
		for (Looper looper : ShadowLooper.getAllLoopers()) {
			Thread.State state = looper.getThread().getState();
			if (!shadowOf(looper).isIdle() || looper != Looper.getMainLooper() && state == Thread.State.RUNNABLE) return false;
		}
		return true;
	}

	private void report() {
		List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("XDM");
		for (; logCount < logs.size(); logCount++) if (showLog) say("  log " + "VDIWEA".charAt(Math.max(0, logs.get(logCount).type - 2)) + " " + logs.get(logCount).msg);
		List<Intent> sent = shadowOf(app).getBroadcastIntents();
		for (; broadcastCount < sent.size(); broadcastCount++) {
			if (!mine.contains(sent.get(broadcastCount))) say("app sends " + describe(sent.get(broadcastCount)));
		}
		for (; toastCount < ShadowToast.shownToastCount(); toastCount++) {
			toastTexts.add(ShadowToast.getTextOfLatestToast());
			say("toast: " + ShadowToast.getTextOfLatestToast());
		}
	}

	private static String describe(Intent intent) {
		StringBuilder sb = new StringBuilder(String.valueOf(intent.getAction()));
		Bundle extras = intent.getExtras();
		if (extras != null) {
			for (String key : extras.keySet()) {
				Object v = extras.get(key);
				sb.append(' ').append(key).append('=').append(v instanceof byte[] ? "bytes:" + new String((byte[]) v) : v instanceof Integer ? "int:" + v : v instanceof android.os.Parcelable ? v.getClass().getSimpleName() : v);
			}
		}
		return sb.toString();
	}

	// ---- the screen ----

	private Activity topActivity() {
		return activities.isEmpty() ? null : activities.get(activities.size() - 1).get();
	}

	/** The showing dialog of the activity on top. */
	private Dialog topDialog() {
		List<Dialog> dialogs = ShadowDialog.getShownDialogs();
		for (int i = dialogs.size() - 1; i >= 0; i--) {
			Context c = dialogs.get(i).getContext();
			while (c instanceof ContextWrapper && !(c instanceof Activity)) c = ((ContextWrapper) c).getBaseContext();
			if (dialogs.get(i).isShowing() && c == topActivity()) return dialogs.get(i);
		}
		return null;
	}

	private View top() {
		Dialog d = topDialog();
		if (d != null) return d.getWindow().getDecorView();
		if (activities.isEmpty()) throw new IllegalStateException("nothing on screen");
		return topActivity().getWindow().getDecorView();
	}

	private void screen() {
		Dialog d = topDialog();
		if (d == null && activities.isEmpty()) {
			say("screen: nothing on screen");
			return;
		}
		say("screen: " + topActivity().getClass().getName() + (d != null ? ", dialog " + d.getClass().getSimpleName() : ""));
		List<View> views = new ArrayList<>();
		views(top(), views);
		int edits = 0, lists = 0;
		for (View v : views) {
			if (v instanceof AdapterView) {
				AdapterView<?> av = (AdapterView<?>) v;
				say("  list #" + ++lists + (v instanceof Spinner ? " (spinner, selected " + av.getSelectedItemPosition() + ")" : ""));
				for (int i = 0; av.getAdapter() != null && i < av.getAdapter().getCount(); i++) {
					boolean checked = v instanceof ListView && ((ListView) v).isItemChecked(i);
					say("    " + i + (checked ? " [x] " : "  ") + av.getAdapter().getItem(i));
				}
			} else if (v instanceof EditText) {
				say("  edit #" + ++edits + ": '" + ((EditText) v).getText() + "'" + (((EditText) v).getHint() != null ? " (" + ((EditText) v).getHint() + ")" : ""));
			} else if (v instanceof CompoundButton) {
				say("  [" + (((CompoundButton) v).isChecked() ? "x" : " ") + "] " + ((TextView) v).getText());
			} else if (v instanceof Button) {
				say("  button: " + ((Button) v).getText());
			} else if (((TextView) v).length() > 0) {
				say("  " + ((TextView) v).getText());
			}
		}
		Menu menu = d == null ? menu() : null;
		for (int i = 0; menu != null && i < menu.size(); i++) say("  menu: " + menu.getItem(i).getTitle());
	}

	/** The visible text views and lists of a window, in order. */
	private static void views(View v, List<View> out) {
		if (v.getVisibility() != View.VISIBLE) return;
		if (v instanceof TextView || v instanceof AdapterView) out.add(v);
		if (v instanceof ViewGroup && !(v instanceof AdapterView)) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) views(((ViewGroup) v).getChildAt(i), out);
		}
	}

	/** The options menu of the activity on top, as the menu key opens it. */
	private Menu menu() {
		// A new menu is built for each screen or press command, calling onCreateOptionsMenu and
		// then onPrepareOptionsMenu every time. Android creates the options menu once per activity
		// and only prepares it again before each showing.
		Menu menu = new RoboMenu(topActivity());
		topActivity().onCreateOptionsMenu(menu);
		topActivity().onPrepareOptionsMenu(menu);
		return menu;
	}

	private <T extends View> T nth(Class<T> type, String[] a) {
		int n = a.length > 1 && a[1].matches("#\\d+") ? Integer.parseInt(a[1].substring(1)) : 1;
		List<View> views = new ArrayList<>();
		views(top(), views);
		for (View v : views) if (type.isInstance(v) && --n == 0) return type.cast(v);
		throw new IllegalStateException("no such " + type.getSimpleName() + " on screen");
	}

	private void press(String label) {
		Dialog d = topDialog();
		if (d instanceof AlertDialog) {
			int which = label.equals("positive") ? AlertDialog.BUTTON_POSITIVE : label.equals("negative") ? AlertDialog.BUTTON_NEGATIVE
					: label.equals("neutral") ? AlertDialog.BUTTON_NEUTRAL : 0;
			if (which != 0) {
				((AlertDialog) d).getButton(which).performClick();
				return;
			}
		}
		List<View> views = new ArrayList<>();
		views(top(), views);
		for (View v : views) {
			if (v instanceof TextView && !(v instanceof EditText) && ((TextView) v).getText().toString().equalsIgnoreCase(label)) {
				v.performClick();
				return;
			}
			for (int i = 0; v instanceof ListView && i < ((ListView) v).getCount(); i++) { // a preference by its title
				Object item = ((ListView) v).getItemAtPosition(i);
				if (item instanceof android.preference.Preference && String.valueOf(((android.preference.Preference) item).getTitle()).equalsIgnoreCase(label)) {
					((ListView) v).performItemClick(((ListView) v).getChildAt(i - ((ListView) v).getFirstVisiblePosition()), i, ((ListView) v).getItemIdAtPosition(i));
					return;
				}
			}
		}
		Menu menu = d == null ? menu() : null;
		for (int i = 0; menu != null && i < menu.size(); i++) {
			if (menu.getItem(i).getTitle().toString().equalsIgnoreCase(label)) {
				// The item goes straight to the activity's onMenuItemSelected. Any click listener
				// or intent set on the menu item is skipped, although Android would try those
				// first.
				topActivity().onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, menu.getItem(i));
				return;
			}
		}
		throw new IllegalStateException("no button '" + label + "' on screen");
	}

	private void type(String[] a) {
		EditText edit = nth(EditText.class, a);
		int from = a.length > 1 && a[1].matches("#\\d+") ? 2 : 1; // "type #N" alone empties field N
		edit.setText(String.join(" ", Arrays.copyOfRange(a, from, a.length)));
	}

	private void pick(String[] a) {
		AdapterView<?> list = nth(AdapterView.class, a);
		for (int i = a.length > 2 && a[1].startsWith("#") ? 2 : 1; i < a.length; i++) {
			int pos = Integer.parseInt(a[i]);
			if (list instanceof Spinner) list.setSelection(pos);
			else list.performItemClick(list.getChildAt(pos - list.getFirstVisiblePosition()), pos, list.getAdapter().getItemId(pos));
		}
	}

	private void png(File file) throws Exception {
		View v = top();
		if (v.getWidth() == 0 || v.getHeight() == 0) {
			int w = app.getResources().getDisplayMetrics().widthPixels, h = app.getResources().getDisplayMetrics().heightPixels;
			v.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.AT_MOST), View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.AT_MOST));
			v.layout(0, 0, v.getMeasuredWidth(), v.getMeasuredHeight());
		}
		Bitmap bitmap = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(Color.WHITE);
		v.draw(new Canvas(bitmap));
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		say("saved " + file.getAbsolutePath() + " (" + v.getWidth() + "x" + v.getHeight() + ")");
	}

	private static void say(String s) {
		System.out.println(s);
		System.out.flush();
	}
}
