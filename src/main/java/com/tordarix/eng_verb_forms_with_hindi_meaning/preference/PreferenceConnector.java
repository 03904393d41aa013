package com.tordarix.eng_verb_forms_with_hindi_meaning.preference;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * A class doing SharedPreferences abstraction when saving/retrieving the
 * preferences to the operating system
 */
public class PreferenceConnector {

	/**
	 * Every key below lives in this one private file.
	 */
	public static final String PREF_NAME = "PEOPLE_PREFERENCES";
	public static final String USER_ID = "USER_ID";
	/**
	 * Holds the next notification id, kept in 0..100 by MyFirebaseMessagingService.
	 */
	public static final String NOTIFICATION_ID = "NOTIFICATION_ID";
    public static final String DATABASE_VERSION = "DATABASE_VERSION";
	public static final String AKBEDYbcd = "AKBEDYbcd";
	public static final int MODE = Context.MODE_PRIVATE;

	/**
	 * Method to save a boolean preference
	 * 
	 * @param context
	 * @param prefName
	 * @param values
	 */
	public static void writeBoolean(Context context, String prefName,
			boolean values) {

		// commit() writes to disk synchronously on the calling thread. Its success result is
		// discarded, here and in the other writers.
		getEditor(context).putBoolean(prefName, values).commit();

	}

	/**
	 * Method to read a boolean preference
	 * 
	 * @param context
	 * @param prefName
	 * @param defaultValues
	 */
	public static boolean readBoolean(Context context, String prefName,
			boolean defaultValues) {

		// Reading a key that was stored with a different type throws ClassCastException. This
		// holds for every reader here.
		return getPreferences(context).getBoolean(prefName, defaultValues);
	}

	/**
	 * Method to save an integer preference
	 * 
	 * @param context
	 * @param prefName
	 * @param values
	 */
	public static void writeInteger(Context context, String prefName, int values) {

		getEditor(context).putInt(prefName, values).commit();

	}

	/**
	 * Method to read an integer preference
	 * 
	 * @param context
	 * @param prefName
	 * @param defaultValues
	 */
	public static int readInteger(Context context, String prefName,
			int defaultValues) {

		return getPreferences(context).getInt(prefName, defaultValues);
	}


	/**
	 * Method to save a String preference
	 * 
	 * @param context
	 * @param prefName
	 * @param values
	 */
	public static void writeString(Context context, String prefName,
			String values) {

		getEditor(context).putString(prefName, values).commit();

	}

	/**
	 * Method to read a String preference
	 * 
	 * @param context
	 * @param prefName
	 * @param defaultValues
	 */
	public static String readString(Context context, String prefName,
			String defaultValues) {

		return getPreferences(context).getString(prefName, defaultValues);

	}

	/**
	 * Method to delete a stored preference
	 * 
	 * @param context
	 * @param prefName
	 */
	public static void remove(Context context, String prefName) {
		getEditor(context).remove(prefName).commit();
	}
	
	
	
	/**
	 * Method to save a long value preference
	 * 
	 * @param context
	 * @param prefName
	 * @param values
	 */
	public static void writeLong(Context context, String prefName, long values) {

		getEditor(context).putLong(prefName, values).commit();

	}

	/**
	 * Method to read a long value preference
	 * 
	 * @param context
	 * @param prefName
	 * @param defaultValue
	 */
	public static long readLong(Context context, String prefName,
			long defaultValue) {

		return getPreferences(context).getLong(prefName, defaultValue);
	}
	
	/**
	 * Method to save a float value preference
	 * 
	 * @param context
	 * @param prefName
	 * @param value
	 */
	public static void writeFloat(Context context, String prefName, float value) {
		getEditor(context).putFloat(prefName, value).commit();

	}

	/**
	 * Method to read a float value preference
	 * 
	 * @param context
	 * @param key
	 * @param defaultValue
	 */
	public static float readFloat(Context context, String key, float defaultValue) {
		return getPreferences(context).getFloat(key, defaultValue);
	}
	

	
	
	
	

	/**
	 * Returns the shared preference variable
	 * 
	 * @param context
	 */
	public static SharedPreferences getPreferences(Context context) {
		return context.getSharedPreferences(PREF_NAME, MODE);
	}

	/**
	 * Returns the shared preference's editor variable
	 * 
	 * @param context
	 */
	public static SharedPreferences.Editor getEditor(Context context) {
		// Each call returns a new editor, so each writer commits exactly one key on its own.
		return getPreferences(context).edit();
	}

}
