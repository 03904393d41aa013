/*
 * Supplies an SQLCipher database that ships as an asset and is copied into the app's databases
 * directory instead of being built with SQL. The constructor compares a version saved in
 * preferences with DATABASE_VERSION and deletes the local file on mismatch. It then copies the
 * asset when no file is present, so a newer bundled database replaces the old one on first use.
 * Each reader opens the file with the password stored under AKBEDYbcd, runs one query, and closes
 * the cursor and database before returning.
 */
package com.tordarix.eng_verb_forms_with_hindi_meaning.db;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.util.Log;

import com.tordarix.eng_verb_forms_with_hindi_meaning.preference.PreferenceConnector;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

import net.zetetic.database.sqlcipher.SQLiteDatabase;
import net.zetetic.database.sqlcipher.SQLiteOpenHelper;

public class SqlLiteDbHelper extends SQLiteOpenHelper {

	public static final String DATABASE_NAME="uselessdatadb.db";

	private static final int DATABASE_VERSION=8;
	private static final String DB_PATH_SUFFIX = "/databases/";
	/**
	 * Static and overwritten by each construction; the static getDatabasePath reads it, so it must
	 * be set before any path is computed.
	 */
	static Context appContext = null;

	public SqlLiteDbHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
		// Must be assigned before initialize(), which reads it.
		appContext=context;
		initialize();
	}

	private boolean databaseExists() {
		File dbFile = appContext.getDatabasePath(DATABASE_NAME);
		return dbFile.exists();
	}

	private static String getDatabasePath() {
		return appContext.getApplicationInfo().dataDir + DB_PATH_SUFFIX + DATABASE_NAME;
	}

	private void initialize() {
		if (databaseExists()) {
			// A file with no stored version reads as 1, which differs from 8, so it is deleted and
			// recopied.
			int db_ver=PreferenceConnector.readInteger(appContext, PreferenceConnector.DATABASE_VERSION, 1);
			if(DATABASE_VERSION != db_ver)
			{
				boolean deleted = appContext.getDatabasePath(DATABASE_NAME).delete();
				if(!deleted)
					Log.e("--", "Unable to update database");
			}
		}
		// This is checked again rather than placed in an else branch, so a file deleted just above
		// is recopied in the same call.
		if (!databaseExists()) {
			CopyDataBaseFromAsset();
		}
	}

	public void CopyDataBaseFromAsset() {
		try {
			InputStream myInput;
			myInput = appContext.getAssets().open(DATABASE_NAME);
			String outFileName = getDatabasePath();

			// mkdir() creates only the last directory; the app's dataDir is its parent.
			File f = new File(appContext.getApplicationInfo().dataDir + DB_PATH_SUFFIX);
			if (!f.exists())
				f.mkdir();

			OutputStream myOutput = new FileOutputStream(outFileName);
			byte[] buffer = new byte[1024];
			int length;
			// read() returns -1 at end of stream, so the loop copies the asset in chunks of up to
			// 1 KB.
			while ((length = myInput.read(buffer)) > 0) {
				myOutput.write(buffer, 0, length);
			}
			// Recorded only after the whole copy succeeds; an exception during copying skips this,
			// leaving the old stored version.
			PreferenceConnector.writeInteger(appContext, PreferenceConnector.DATABASE_VERSION, DATABASE_VERSION);
			myOutput.flush();
			myOutput.close();
			myInput.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public String Get_ChapterDetail(Activity Obj_Act) {
		String password = PreferenceConnector.readString(Obj_Act, PreferenceConnector.AKBEDYbcd, "");
		SQLiteDatabase db = SQLiteDatabase.openDatabase(appContext.getDatabasePath(DATABASE_NAME).getPath(), password, null, SQLiteDatabase.OPEN_READWRITE, null);
		String query = "SELECT data FROM DataTable where datalabel = ?";

		// The label is a bound parameter. Only the first column of the first row is returned, and
		// no row yields null.
		Cursor cursor = db.rawQuery(query, new String[]{"data"});
		if (cursor != null && cursor.moveToFirst()) {
			String chapterDetailData = cursor.getString(0);
			cursor.close();
			db.close();
			return chapterDetailData;
		}
		if (cursor != null)
			cursor.close();
		db.close();
		return null;
	}

	public ArrayList<String> Get_IvrKey(Activity Obj_Act) {
		ArrayList<String> arrLst = new ArrayList<>();
		String password = PreferenceConnector.readString(Obj_Act, PreferenceConnector.AKBEDYbcd, "");
		SQLiteDatabase db = SQLiteDatabase.openDatabase(appContext.getDatabasePath(DATABASE_NAME).getPath(), password, null, SQLiteDatabase.OPEN_READWRITE, null);
		String query = "SELECT * FROM Credential";

		Cursor cursor = db.rawQuery(query, null);
		if (cursor != null && cursor.moveToFirst()) {
			String strIV = cursor.getString(0);
			String strKey = cursor.getString(1);
			// Stored values are wrapped in fixed-length padding that is stripped here
			String ivValue = strIV.substring(6, strIV.length() - 7);
			// Worked example: a 29-character IV value keeps the 16 characters at indexes 6 to 21.
			// A key value loses 10 leading and 5 trailing characters, and values shorter than the
			// padding make substring throw.
			String keyValue = strKey.substring(10, strKey.length() - 5);
			arrLst.add(ivValue);
			arrLst.add(keyValue);
			cursor.close();
			db.close();
            return arrLst;
		}
		if (cursor != null)
			cursor.close();
		db.close();
		// No credential row returns null rather than an empty list.
		return null;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {

	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		Log.v("oldVersion", "onupgrade");
		Log.v("oldVersion", ""+ oldVersion);
		Log.v("newVersion", ""+ newVersion);
		// A version increase deletes the file and recopies the asset only if the deletion
		// succeeded.
		if(newVersion  > oldVersion) {
			boolean deleted = appContext.deleteDatabase(DATABASE_NAME);
			if (deleted) {
				try {
					CopyDataBaseFromAsset();
				} catch (Exception e) {

				}
			}
		}
	}

	public void openDataBase() {
		// Copies the asset only when no database file exists; an existing file is left as is.
		if(!appContext.getDatabasePath(DATABASE_NAME).exists()) {
			try {
				CopyDataBaseFromAsset();
				System.out.println("Copying success from Assets folder");
			} catch (Exception e) {
				throw new RuntimeException("Error creating source database", e);
			}
		}
	}
}
