/*
 * File helper of XDB for its .cfg files: size, exists, create, read, read at an offset, write,
 * remove and delete by path. Status results use XDBInterface's XDB_FS_* codes (0 = OK). Every
 * method catches its exceptions and logs them, so a failure shows only in the result. It also
 * gives a new DM profile its network connection defaults.
 */
package com.fenneren.dm.db.file;

import com.fenneren.dm.agent.XDMDebug;
import com.fenneren.dm.db.sql.XDMDbSqlQuery;
import com.fenneren.dm.interfaces.XDBInterface;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.RandomAccessFile;

public class XDBAdapter implements XDBInterface
{
	/**
	 * Gives the profile of slot nProfileIndex an empty connection reference and backup. The
	 * network table holds one row for all profiles; it is created with these defaults when it is
	 * missing, so that the network settings can later be read and updated.
	 */
	public static void xdbAdpInitNetProfile(XDBProfileInfo info, int nProfileIndex)
	{
		try
		{
			info.ConRef = new XDBInfoConRef();
			info.ConBackup = new XDBNetConProfileBackup();
			if (!XDMDbSqlQuery.xdmDbExistsNetworkRow(1))
				XDMDbSqlQuery.xdmDbInsertNetworkRow(info.ConRef);
			XDMDebug.XDM_DEBUG("nProfileIndex : " + nProfileIndex);
		}
		catch (Exception e)
		{
			XDMDebug.XDM_DEBUG_EXCEPTION(e.toString());
		}
	}

	/**
	 * Size in bytes, 0 when the file does not exist.
	 */
	public long xdbFileGetSize(String szFileName)
	{
		return new File(szFileName).length();
	}

	/**
	 * XDB_FS_OK when the file exists, XDB_FS_ERR_FILE_NOT_FOUND otherwise.
	 */
	public int xdbFileExists(String szFileName)
	{
		if (new File(szFileName).isFile())
			return XDB_FS_OK;
		return XDB_FS_ERR_FILE_NOT_FOUND;
	}

	/**
	 * Creates the file, or empties an existing one, with pData as its content.
	 */
	public void xdbFileCreateWrite(String szFileName, byte[] pData)
	{
		xdbFileWrite(szFileName, pData == null ? 0 : pData.length, pData);
	}

	/**
	 * Reads nSize bytes from the start of the file into pData from index nOffset; true when all of
	 * them were read.
	 */
	public boolean xdbFileRead(String szFileName, byte[] pData, int nOffset, int nSize)
	{
		return xdbFileReadAt(szFileName, 0, pData, nOffset, nSize);
	}

	/**
	 * Reads nSize bytes from file position nOffset into pData from index 0; true when all of them
	 * were read.
	 */
	public boolean xdbFileReadOffset(String szFileName, byte[] pData, int nOffset, int nSize)
	{
		return xdbFileReadAt(szFileName, nOffset, pData, 0, nSize);
	}

	private static boolean xdbFileReadAt(String szFileName, long nFilePos, byte[] pData, int nDataPos, int nSize)
	{
		RandomAccessFile file = null;
		boolean bRet = false;
		try
		{
			file = new RandomAccessFile(szFileName, "r");
			file.seek(nFilePos);
			file.readFully(pData, nDataPos, nSize);
			bRet = true;
		}
		catch (Exception e)
		{
			XDMDebug.XDM_DEBUG_EXCEPTION(e.toString());
		}
		finally
		{
			xdbFileClose(file);
		}
		return bRet;
	}

	/**
	 * Writes the first nSize bytes of pData (a byte[]) as the whole content of the file.
	 */
	public static boolean xdbFileWrite(String szFileName, int nSize, Object pData)
	{
		FileOutputStream file = null;
		boolean bRet = false;
		try
		{
			file = new FileOutputStream(szFileName);
			file.write((byte[]) pData, 0, nSize);
			file.getFD().sync();
			bRet = true;
		}
		catch (Exception e)
		{
			XDMDebug.XDM_DEBUG_EXCEPTION(e.toString());
		}
		finally
		{
			xdbFileClose(file);
		}
		return bRet;
	}

	private static void xdbFileClose(Closeable file)
	{
		try
		{
			if (file != null)
				file.close();
		}
		catch (Exception e)
		{
			XDMDebug.XDM_DEBUG_EXCEPTION(e.toString());
		}
	}

	/**
	 * XDB_FS_OK when the file was removed, XDB_FS_ERR_FILE_NOT_FOUND when there was none,
	 * XDB_FS_FAIL when it could not be removed.
	 */
	public int xdbFileRemove(String szFileName)
	{
		File file = new File(szFileName);
		if (!file.exists())
			return XDB_FS_ERR_FILE_NOT_FOUND;
		if (file.delete())
			return XDB_FS_OK;
		return XDB_FS_FAIL;
	}

	/**
	 * Deletes the file or empty folder at szPath; true when it was deleted.
	 */
	public static boolean xdbFileDelete(String szPath)
	{
		boolean bRet = false;
		try
		{
			bRet = new File(szPath).delete();
		}
		catch (Exception e)
		{
			XDMDebug.XDM_DEBUG_EXCEPTION(e.toString());
		}
		return bRet;
	}
}
