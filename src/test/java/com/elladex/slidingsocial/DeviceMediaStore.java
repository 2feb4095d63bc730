/*
 * A content provider keeps every inserted row as a File in an in-memory list, and the row's id is
 * its 1-based position in that list. insert registers output and input stream suppliers with
 * Robolectric's ShadowContentResolver, so opening the row's uri writes or reads that file. query
 * answers with one row whose DATA column gives the file path for the id in the uri. update always
 * reports one row changed, delete reports none, and every type is image/jpeg.
 */
package com.elladex.slidingsocial;

import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.robolectric.shadows.ShadowContentResolver;

/**
 * The device's media store as the photo and profile screens use it: rows that name a file (DATA), whose
 * bytes are written and read through the row's uri.
 */
public class DeviceMediaStore extends ContentProvider {
	/**
	 * The index is id minus 1; entries are never removed, so ids stay valid for the whole test.
	 */
	private final List<File> files = new ArrayList<File>();

	@Override
	public boolean onCreate() {
		return true;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		String path = values.getAsString(MediaStore.MediaColumns.DATA);
		File file = path != null ? new File(path)
				: new File(getContext().getCacheDir(), "IMG_" + (files.size() + 1) + ".jpg");
		files.add(file);
		// The id equals the new list size, so the first insert gets id 1.
		Uri row = ContentUris.withAppendedId(uri, files.size());
		ShadowContentResolver resolver = shadowOf(getContext().getContentResolver());
		// Each supplier call opens a fresh stream on the file, so every read of the uri starts at
		// the first byte.
		resolver.registerOutputStreamSupplier(row, () -> stream(() -> new FileOutputStream(file)));
		resolver.registerInputStreamSupplier(row, () -> stream(() -> new FileInputStream(file)));
		return row;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
		// Selection, args and order are ignored: the answer is always one row, with null in every
		// column but DATA.
		MatrixCursor rows = new MatrixCursor(projection);
		Object[] row = new Object[projection.length];
		for (int i = 0; i < projection.length; i++) {
			row[i] = projection[i].equals(MediaStore.MediaColumns.DATA)
					? files.get((int) ContentUris.parseId(uri) - 1).getPath() : null;
		}
		rows.addRow(row);
		return rows;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] args) {
		return 1;
	}

	@Override
	public int delete(Uri uri, String selection, String[] args) {
		return 0;
	}

	@Override
	public String getType(Uri uri) {
		return "image/jpeg";
	}

	/**
	 * The supplier lambdas cannot throw checked exceptions, so a failed open becomes an
	 * AssertionError that fails the test.
	 */
	private static <T> T stream(Callable<T> open) {
		try {
			return open.call();
		} catch (Exception e) {
			throw new AssertionError(e);
		}
	}
}
