/*
 * ContentProvider used as a startup hook. onCreate passes the application context to the
 * subclass's initialize, and every data operation is a fixed stub.
 */
package com.sysator.mi9.json.provider;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

public abstract class BaseProvider extends ContentProvider {

	public abstract void initialize(Context context);

	@Override
	public boolean onCreate() {
		Context context = this.getContext();
		Context appContext;
		// With no context or no application context, onCreate returns false and initialize is
		// never called.
		if (context == null) {
			appContext = null;
		} else {
			appContext = context.getApplicationContext();
		}

		if (appContext == null) {
			return false;
		}
		initialize(appContext);
		return true;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		return null;
	}

	@Override
	public String getType(Uri uri) {
		return null;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		return null;
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		// delete and update answer -1 instead of a row count, while query, insert and getType
		// answer null, so callers get no data.
		return -1;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		return -1;
	}
}
