/*
 * Installs bundled SQLite files from the app's assets into its database folder and replaces them
 * when they are out of date. installDatabase compares the file's size and the timestamp stored
 * inside it with the constant from getLatestTimestamp, and copies the asset when the file is empty
 * or older. Reads use a read-only connection that is opened and closed within each call.
 */
package com.rendavik.prepware.common;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Locale;

public class DatabaseManager {
	
	private final Context context;
	/**
	 * Created lazily with the application context, so the singleton does not keep a particular
	 * activity alive.
	 */
	private static DatabaseManager instance;
	
	private DatabaseManager(Context context) {
		this.context = context;
	}
	
	public static DatabaseManager getInstance(Context context) {
		if (instance == null)
			instance = new DatabaseManager(context.getApplicationContext());
		
		return instance;
	}
	
	/**
	 * Reads the "timestamp" column of "content_info" from every row and keeps the value of the
	 * last one. If the database cannot be opened or the query fails, it returns 0, which makes
	 * installDatabase recopy the file.
	 */
	private Integer readStoredTimestamp(String databaseName) {
		
		// default if timestamp not found in database
		Integer timestamp = 0;
		
		Cursor cursor = null;
		SQLiteDatabase database = null;
		
		try {

			// Open database
			database = openDatabase(databaseName);

			if (database == null)
				return timestamp;
			
			String DATABASE_TABLE = "content_info";
			String DATABASE_COLUMN = "timestamp";

			cursor = database.query(DATABASE_TABLE, new String[] {DATABASE_COLUMN },
								"" , new String[] { }, null, null, null, null);

			if (cursor.moveToFirst()) {
				do {
					timestamp = cursor.getInt(cursor.getColumnIndex(DATABASE_COLUMN));
					
				} while (cursor.moveToNext());
			}

		} catch (SQLiteException ex) {
			Log.e("SQLiteException", "ex=" + ex);
		} finally {
			// cleanup
			if (cursor != null)
				cursor.close();

			if (database != null)
				database.close();
		}

		return timestamp;
	}
	
	/**
	 * Streams the asset in 1024-byte chunks and overwrites any existing file at that path.
	 */
	private void copyAsset(Context context, String assetName, String pathToDbFile) throws IOException {
		
		try (InputStream input = context.getAssets().open(assetName);
				FileOutputStream output = new FileOutputStream(pathToDbFile)) {
			byte[] buffer = new byte[1024];
			int size;
			while ((size = input.read(buffer)) > 0) {
				output.write(buffer, 0, size);
			}
			output.flush();
		}
	}
	
	private SQLiteDatabase openDatabase(String databaseName) {

		SQLiteDatabase database = null;
		
		try {

			String pathToDb = getDatabasePath(databaseName);
			
			database = SQLiteDatabase.openDatabase(pathToDb, null,
					SQLiteDatabase.OPEN_READONLY);

		} catch (SQLiteException ex) {
			Log.e("SQLiteException", "ex=" + ex);
		}
		
		return database;
	}
	
	/**
	 * installDatabase copies whenever the stored timestamp is lower than this value; an installed
	 * file stamped with exactly this value is kept.
	 */
	private Integer getLatestTimestamp() {
		// Timestamp is number of seconds since Jan 01 1970
		
		return 1563883200;
	}
	
	public File installDatabase(Context context, String databaseName) {

		File database = context.getDatabasePath(databaseName);//doesn't create database file

		// File.length is 0 for a file that does not exist, so a missing database and an empty one
		// are treated the same.
		long dbSize = database.length();
		Log.i("PrepwareDebug", String.format("db size=%d", dbSize));

		boolean copyDatabase = false;
		
		if (dbSize == 0) {

			//db doesn't exist, copy db from assets folder
			copyDatabase = true;
		} else {

			Integer existingTimestamp = readStoredTimestamp(databaseName);

			Integer latestTimestamp = getLatestTimestamp();

			Log.i("PrepwareDebug", String.format(Locale.getDefault(),
					"existing timestamp:%d, latest timestamp %d", existingTimestamp, latestTimestamp));

			if (existingTimestamp < latestTimestamp) {
				// copy database from assets folder to internal storage
				copyDatabase = true;
			}
		}

		if (copyDatabase) {

			Log.i("PrepwareDebug", databaseName + " will be copied");

			// Creates the database file and its folder before the raw copy, so the
			// FileOutputStream has a path it can open.
			context.openOrCreateDatabase(databaseName,
					Context.MODE_PRIVATE, null).close();

			try {

				//copy database file from assets folder
				copyAsset(context, databaseName, database.getAbsolutePath());

			} catch (IOException exception) {
				// A failed copy is logged and its partial file deleted, so the next start copies it
				// again; the File is still returned to the caller.
				Log.e("PrepwareDebug", "Exception=" + exception);
				database.delete();
			}
		} else {

			Log.i("PrepwareDebug", databaseName
					+ " already exists and will not will be copied");
		}

		return database;
	}
	
	public String getDatabasePath(String databaseName) {
		return context.getDatabasePath(databaseName).getAbsolutePath();
	}
	
}
