/*
 * Keeps the list of locally imported book files in a greenDAO table and reads it back. Every
 * method goes through getLocalBookTableDao, which fetches the DAO from the shared GreenDaoManager
 * session on each call, so that session must exist before any of these static methods runs. Rows
 * are looked up by book path and deleted by primary key.
 */
package com.soltedex.reader.module.db.manager;

import com.base.util.FileUtil;
import com.soltedex.reader.common.util.ToastUtil;
import com.soltedex.reader.module.db.GreenDaoManager;
import com.soltedex.reader.module.db.LocalBookTableDao;
import com.soltedex.reader.module.db.table.LocalBookTable;

import java.io.File;
import java.util.List;

public class LocalBookTableManager
{
	/**
	 * Returns true only after an insert. A missing file shows a failure toast and returns false. A
	 * null path or a failing insert is caught and returns false with no toast. It does not check
	 * for an existing row with the same path; hasInBookShelf is that check.
	 */
	public static boolean importLocalBookFromPath(String path)
	{
		try
		{
			File file = new File(path);
			if (file.exists())
			{
				long time = System.currentTimeMillis();
				// The id is passed as null, and the current time in milliseconds is stored as a
				// decimal string, so 1234 becomes "1234".
				LocalBookTable table = new LocalBookTable(null, path, time + "", file.getName(), FileUtil.getMimeType(file), 1, 0, 0, 0L, false, 0);
				getLocalBookTableDao().insert(table);
			}else{
				ToastUtil.showShortToast("导入失败，请重新尝试！");
				return false;
			}

			return true;
		} catch (Exception e)
		{
			e.printStackTrace();
			return false;
		}
	}

	public static List<LocalBookTable> getAllBooksOderByLastReaderTime()
	{
		// Newest-read first, because rows are ordered by LastReadTime descending.
		return getLocalBookTableDao().queryBuilder().orderDesc(LocalBookTableDao.Properties.LastReadTime).build().list();
	}

	public static void updateLocalBookTable(LocalBookTable table)
	{
		getLocalBookTableDao().update(table);
	}

	public static boolean hasInBookShelf(String bookPath)
	{
		return getLocalBookTableDao().queryBuilder().where(LocalBookTableDao.Properties.BookPath.eq(bookPath)).buildCount().count() > 0;
	}

	public static LocalBookTable getLocalBook(String bookPath)
	{
		// greenDAO's unique() gives null when no row matches and throws if more than one row has
		// this path.
		return getLocalBookTableDao().queryBuilder().where(LocalBookTableDao.Properties.BookPath.eq(bookPath)).build().unique();
	}

	public static LocalBookTableDao getLocalBookTableDao()
	{
		return GreenDaoManager.getInstance().getSession().getLocalBookTableDao();
	}

	public static void deleteLocalBookPath(Long id)
	{
		getLocalBookTableDao().deleteByKey(id);
	}
}
