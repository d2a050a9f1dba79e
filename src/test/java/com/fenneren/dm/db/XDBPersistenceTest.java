/*
 * Checks the DM database layer: default rows and factory profile 0 on a fresh start, and values
 * surviving a second start. It also checks that the server URL and IMSI are stored encrypted, that
 * the notification queue is first in first out, and that stored text and indexes read back
 * unchanged. start() runs the two DB init calls; tests call it again mid-test to act as a restart
 * over the same database.
 */
package com.fenneren.dm.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;

import com.fenneren.dm.XDMApplication;
import com.fenneren.dm.db.file.XDB;
import com.fenneren.dm.db.file.XDBAESCrypt;
import com.fenneren.dm.db.file.XDBAMT;
import com.fenneren.dm.db.file.XDBAccXNodeInfo;
import com.fenneren.dm.db.file.XDBLawmo;
import com.fenneren.dm.db.file.XDBNoti;
import com.fenneren.dm.db.file.XDBNotiInfo;
import com.fenneren.dm.db.file.XDBSimInfo;
import com.fenneren.dm.db.sql.XDMDbSqlQuery;
import com.fenneren.dm.interfaces.XDBInterface;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class XDBPersistenceTest implements XDBInterface {

	private static final String URL = "https://127.0.0.1:8443/dm";

	@Before
	public void start() {
		XDB.xdbInit();
		XDB.xdbDMffs_Init();
	}

	/**
	 * Reads the first column of the first row straight from SQLite, binding "1" to the query's
	 * single placeholder, so the value comes back as stored, without the decryption that XDB
	 * applies.
	 */
	private static String rawCell(String sql) {
		try (Cursor c = XDMApplication.xdmDbGetReadableDatabase().rawQuery(sql, new String[] { "1" })) {
			c.moveToFirst();
			return c.getString(0);
		}
	}

	@Test
	public void freshStartCreatesEveryDefaultRowWithFactoryProfile0() {
		// Profiles and AccXListNode rows exist for rows 1 to 3; each of the other tables has row
		// 1.
		for (int row = 1; row <= 3; row++) {
			assertTrue(XDMDbSqlQuery.xdmDbExistsProfileRow(row));
			assertTrue(XDMDbSqlQuery.xdmDbExistsAccXListNodeRow(row));
		}
		assertTrue(XDMDbSqlQuery.xdmDbExistsProfileListRow(1));
		assertTrue(XDMDbSqlQuery.xdmDbExistsSimInfoRow(1));
		assertTrue(XDMDbSqlQuery.xdmDbExistsResyncModeRow(1));
		assertTrue(XDMDbSqlQuery.xdmDbSqlAgentInfoExistsRow(1));
		assertTrue(XDMDbSqlQuery.xdmDbExistsNetworkRow(1));
		assertTrue(XDB.xdbGetExists(E2P_XLAWMO_INFO));
		assertTrue(XDB.xdbGetExists(E2P_XAMT_INFO));

		assertEquals(0, XDB.xdbGetProfileIndex());
		assertEquals("server1", XDB.xdbGetServerID());
		assertEquals("server1pwd", XDB.xdbGetServerPassword());
		assertEquals("https://dm.service.example/v1/sdm/magicsync/dm", XDB.xdbGetServerUrl());
		// The factory URL has no port, so the port read is the https default, 443.
		assertEquals(443, XDB.xdbGetServerPort());
		assertEquals("server3", XDB.xdbRead(E2P_XDM_PROFILENAME3));
	}

	@Test
	public void recordsSurviveWriteAndSecondStart() {
		XDB.xdbChangeLawmoServerInfo(URL);
		XDB.xdbGetProfileInfo();
		XDB.xdbSetServerNonce("bm9uY2U=");
		XDB.xdbSetAuthType(2);
		XDBLawmo.xdbLawmoSetState(10);
		XDBLawmo.xdbLawmoSetExtPassword("0000");
		XDBLawmo.xdbLawmoSetExtLockMyPhoneMessages("call me");
		XDBLawmo.xdbLawmoSetLawmoOperation(4);
		XDBLawmo.xdbLawmoSetResultCode("1200");
		XDB.xdbWrite(E2P_XAMT_GPS_LATITUDE, "37.5");
		XDBAMT.xdbAmtSetOperation(1);
		XDBSimInfo sim = new XDBSimInfo();
		sim.m_szIMSI = "001010123456789";
		XDB.xdbSetSimIMSI(sim);
		XDB.xdbSetDmAgentType(1);

		start();

		assertEquals(URL, XDB.xdbGetServerUrl());
		// Address and port are derived from the stored URL: its explicit port 8443 replaces the
		// default.
		assertEquals("127.0.0.1", XDB.xdbGetServerAddress());
		assertEquals(8443, XDB.xdbGetServerPort());
		assertEquals("bm9uY2U=", XDB.xdbGetServerNonce());
		assertEquals(2, XDB.xdbGetAuthType());
		assertEquals(10, XDBLawmo.xdbLawmoGetState());
		assertEquals("0000", XDBLawmo.xdbLawmoGetExtPassword());
		assertEquals("call me", XDBLawmo.xdbLawmoGetExtLockMyPhoneMessages());
		// The operation is written with the plain setter and read through the DB getter, so the
		// stored value, not a cached one, is what survives.
		assertEquals(4, XDBLawmo.xdbLawmoGetDbLawmoOperation());
		assertEquals("1200", XDBLawmo.xdbLawmoGetResultCode());
		assertEquals("37.5", XDB.xdbRead(E2P_XAMT_GPS_LATITUDE));
		assertEquals(1, XDBAMT.xdbAmtGetDBOperation());
		assertEquals("001010123456789", XDB.xdbGetSimIMSI().m_szIMSI);
		assertEquals(1, XDB.xdbGetDmAgentType());
	}

	@Test
	public void serverUrlAndImsiAreStoredEncrypted() {
		XDB.xdbChangeLawmoServerInfo(URL);
		XDBSimInfo sim = new XDBSimInfo();
		sim.m_szIMSI = "001010123456789";
		XDB.xdbSetSimIMSI(sim);

		String url = rawCell("select serverurl from profile where rowid=?");
		assertNotEquals(URL, url);
		// The stored cell differs from the URL but decrypts back to it with the same key string.
		assertEquals(URL, XDBAESCrypt.xdbDecryptorStrBase64(url, "smldm"));
		assertNotEquals("001010123456789", rawCell("select imsi from siminfo where rowid=?"));
		// Decrypting text that was never encrypted yields an empty string rather than the input.
		assertEquals("", XDBAESCrypt.xdbDecryptorStrBase64(URL, "smldm"));
	}

	private static XDBNotiInfo noti(String sessionId) {
		XDBNotiInfo info = new XDBNotiInfo();
		info.m_szSessionId = sessionId;
		info.m_szServerId = "server1";
		return info;
	}

	@Test
	public void notificationQueueInsertReadDeleteBySessionId() {
		assertFalse(XDBNoti.xdbNotiExistInfo());
		XDBNoti.xdbNotiInsertInfo(noti("A1"));
		XDBNoti.xdbNotiInsertInfo(noti("B2"));
		// The queue returns the oldest remaining entry, so deleting A1 by its session id makes B2
		// the next one.
		assertEquals("A1", XDBNoti.xdbNotiGetInfo().m_szSessionId);

		XDBNoti.xdbNotiDeleteSessionId("A1");
		assertEquals("B2", XDBNoti.xdbNotiGetInfo().m_szSessionId);
		XDBNoti.xdbNotiDeleteSessionId("B2");
		assertFalse(XDBNoti.xdbNotiExistInfo());
	}

	@Test
	public void numericLookingCredentialsKeepTheirText() {
		XDB.xdbGetProfileInfo();
		// Values with leading zeros are kept as text across a restart, so "007" does not come back
		// as 7.
		XDB.xdbWrite(E2P_XDM_SERVERID, "007");
		XDB.xdbWrite(E2P_XDM_SERVERPASSWORD, "0123");
		start();
		assertEquals("007", XDB.xdbGetServerID());
		assertEquals("0123", XDB.xdbGetServerPassword());
	}

	@Test
	public void networkIdxReadsBackTheStoredIndex() {
		XDB.xdbGetProfileInfo();
		// The index is stored as a number and read back as the string "2".
		XDB.xdbSetNetworkIdx(2);
		assertEquals("2", XDB.xdbGetNetworkIdx());
	}

	@Test
	public void accXNodeWrittenIsReadBack() {
		// Node 1 is read before it is written; the account then survives a restart.
		XDB.xdbGetDMXNodeInfo(1);
		XDBAccXNodeInfo node = new XDBAccXNodeInfo();
		node.m_szAccount = "acc-2";
		XDB.xdbSetDMXNodeInfo(1, node);
		start();
		assertEquals("acc-2", ((XDBAccXNodeInfo) XDB.xdbGetDMXNodeInfo(1)).m_szAccount);
	}
}
