/*
 * Static helpers used across the app: upper-casing text, handing out increasing message ids,
 * measuring free storage, looking up a contact name for a phone number, reading lock-screen and
 * screen state, classifying installed apps and checking async tasks. Two integer state values live
 * in static fields with plain getters and setters, and a reverse lookup searches the
 * NotificationAppList app map. None of the statics are synchronized.
 */
package com.jalrarel.main;

import android.app.KeyguardManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.PowerManager;
import android.os.StatFs;
import android.provider.ContactsContract;
import android.util.Log;

import com.jalrarel.app.notification.NotificationAppList;

import java.util.Map;

public class AppUtil {

	private static final String TAG = "AppManager/Util";

	/**
	 * Starting value for nextMessageId, raised by one on each call.
	 */
	private static int messageId = 36864;
	private static int primaryState = 0;
	private static int secondaryState = 0;

	public static String toUpperCaseChars(String action) {
		StringBuilder upperCased = new StringBuilder();
		int length = action.length();
		// This test holds for every non-null string, so each character is copied and lower-case
		// ones converted: "ab1C" becomes "AB1C". A null action throws at length().
		if (action.equals("") || length > 0) {
			for (int i = 0; i < length; i++) {
				char letter = action.charAt(i);
				if (Character.isLowerCase(letter)) {
					upperCased.append(Character.toUpperCase(letter));
				} else {
					upperCased.append(letter);
				}
			}
		}
		return upperCased.toString();
	}

	public static int nextMessageId() {
		Log.i(TAG, "genMessageId(), messageId=" + messageId);
		// Post-increment returns the current id first, so the first call yields 36864 and the next
		// 36865.
		return messageId++;
	}

	public static long getAvailableStorageKb(String storagePath) {
		StatFs statFs = new StatFs(storagePath);
		long blockSize = statFs.getBlockSize();
		// Free space in KiB: block size times available blocks, divided by 1024. For example,
		// 4096-byte blocks with 1000 free give 4000.
		return (blockSize * statFs.getAvailableBlocks()) / 1024;
	}

	public static String getContactName(Context context, String phoneNumber) {
		// The number itself is the fallback when no contact matches or the query throws; null or
		// empty input returns null instead.
		String contactName = phoneNumber;
		if (phoneNumber == null)
			return null;
		if (phoneNumber.equals(""))
			return null;

		try {
			Uri uri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI,
					Uri.encode(phoneNumber));
			Cursor cursor = context.getContentResolver().query(
					uri,
					new String[] { ContactsContract.PhoneLookup.DISPLAY_NAME },
					null, null, null);

			// Only the first matching row is read, and column 0 is the single projected
			// DISPLAY_NAME.
			if (cursor != null && cursor.moveToFirst()) {
				contactName = cursor.getString(0);
			}
			if (cursor != null) {
				cursor.close();
			}

			Log.i(TAG, "getContactName(), contactName=" + contactName);
		} catch (Exception e) {
			Log.i(TAG, "getContactName Exception");
		}
		return contactName;
	}

	public static int getPrimaryState() {
		return primaryState;
	}

	public static int getSecondaryState() {
		return secondaryState;
	}

	/**
	 * Returns the key of the first entry, in the map's iteration order, whose non-null value
	 * equals value, or null if none does.
	 */
	public static String findKeyForValue(CharSequence value) {
		for (Map.Entry<Object, Object> entry : NotificationAppList.getInstance().getAppMap()
				.entrySet()) {
			if (entry.getValue() != null && entry.getValue().equals(value)) {
				return entry.getKey().toString();
			}
		}
		return null;
	}

	public static boolean isKeyguardRestricted(Context context){
		KeyguardManager km = (KeyguardManager)context.getSystemService(android.content.Context.KEYGUARD_SERVICE);
		Boolean restricted = km.inKeyguardRestrictedInputMode();
		Log.i(TAG, "isScreenOn(), isScreenOn=" + restricted);
		return restricted;
	}

	public static boolean isScreenOn(Context context){
		PowerManager pm = (PowerManager)context.getSystemService(android.content.Context.POWER_SERVICE);
		Boolean isScreenOn = pm.isScreenOn();
		Log.i(TAG, "isScreenOn(), isScreenOn=" + isScreenOn);
		return isScreenOn;
	}

	public static boolean isSystemApp(ApplicationInfo aInfo) {
		// system apps or application updates to system apps
		return (aInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0
				|| (aInfo.flags & ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) != 0;
	}

	public static boolean isTaskActive(AsyncTask task) {
		// A null task, or one that has finished, counts as inactive.
		return task !=null && (task.getStatus()==AsyncTask.Status.PENDING || task.getStatus()==AsyncTask.Status.RUNNING);
	}

	public static void setPrimaryState(int primaryState) {
		AppUtil.primaryState = primaryState;
	}

	public static void setSecondaryState(int secondaryState) {
		AppUtil.secondaryState = secondaryState;
	}
}
