/*
 * Keeps app settings in one private SharedPreferences file and exposes them as static getters and
 * setters. Every stored value goes through putValue, which picks the typed editor call from the
 * value's runtime class. Reads go through getValue, which picks the typed getter from the class of
 * the default. All editor changes, including removals and clearing, are persisted by
 * EditorApplier. Named accessors pair a fixed key with a default, and some of them replace
 * out-of-range stored values with that default. Lists are kept as Gson JSON strings, written by
 * saveList and rebuilt by getList.
 */
package com.mirodex.common.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import logging.LogUtils;

/**
* 配置文件工具类
*/
public class SharedPrefs{

	/**
	 * Name of the single file every method opens; changing it leaves values saved under the old
	 * name unread by this class.
	 */
	public static final String PREFS_NAME = "share_data";

	//存储
	public static void putValue(Context context, String strKey, Object strData){
		SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
        // The runtime class of the boxed value decides the typed put, so a value later read back
        // must use a default of that same boxed type.
        if (strData instanceof String) {
    		String data = (String) strData;
        	editor.putString(strKey, data);
		}else if (strData instanceof Integer) {
			int data = (Integer) strData;
			editor.putInt(strKey, data);
		}else if (strData instanceof Boolean) {
    		boolean data = (Boolean) strData;
			editor.putBoolean(strKey, data);
		}else if (strData instanceof Float) {
    		float data = (Float) strData;
			editor.putFloat(strKey, data);
		}else if (strData instanceof Long) {
    		long data = (Long) strData;
			editor.putLong(strKey, data);
		}else {
			// Any other type is saved as its toString text; a Double 1.5 becomes the string "1.5"
			// and must be read back with a String default.
			editor.putString(strKey, strData.toString());
		}
		EditorApplier.applyEditor(editor);
	}
	//获取内容
	public static Object getValue(Context context, String strKey, Object strDefault){
		SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		// The default's class picks the typed getter; if the key was stored as another type,
		// Android's typed getter throws ClassCastException, for example a key written as Integer
		// but read with a Long default.
		if (strDefault instanceof String) {
			return settings.getString(strKey, (String)strDefault);
		}else if (strDefault instanceof Integer) {
			return settings.getInt(strKey, (Integer)strDefault);
		}else if (strDefault instanceof Boolean) {
			return settings.getBoolean(strKey, (Boolean)strDefault);
		}else if (strDefault instanceof Float) {
			return settings.getFloat(strKey, (Float)strDefault);
		}else if (strDefault instanceof Long) {
			return settings.getLong(strKey, (Long)strDefault);
		}
		// Reached for a null default or an unhandled type such as Double, so callers that unbox
		// the result must pass one of the five handled types.
		return null;
	}

	public static void removeKey(Context context, String strKey ){
		SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.remove(strKey) ;
		EditorApplier.applyEditor(editor);
	}

	public static void saveBoolean(Context context, String key, boolean value) {
		putValue(context,key,value);
	}

	private static class EditorApplier {
		/**
		 * Looked up once when EditorApplier is first loaded, so the reflection cost is not paid on
		 * each write; null when Editor has no apply method.
		 */
		private static final Method APPLY_METHOD = findApplyMethod();


		public static void applyEditor(SharedPreferences.Editor editor) {
			try {
				if (APPLY_METHOD != null) {
					// apply updates memory at once and writes to disk in the background, so
					// callers are not blocked.
					APPLY_METHOD.invoke(editor);
					return;
				}
			} catch (IllegalArgumentException | IllegalAccessException | InvocationTargetException ignored) {
			}
			// Synchronous fallback, reached when no apply method was found or invoking it threw
			// one of the caught exceptions, so the edit is still saved.
			editor.commit();
		}

		private static Method findApplyMethod() {
			try {
				return SharedPreferences.Editor.class.getMethod("apply");
			} catch (NoSuchMethodException unused) {
				// fall through
			}
			return null;
		}
	}

	public static <T> void saveList(Context context,String key, List<T> list) {
		// A null list writes nothing, so any list saved earlier under the key is kept.
		if(null != list){
			// The JSON array text is stored through putValue's String branch, which is the form
			// getList expects to read back.
			Gson gson = new Gson();
			//转换成json数据，再保存
			String strJson = gson.toJson(list);
			putValue(context, key, strJson);
		}
	}

	public static void setFotaDeviceId(Context context, String deviceId) {
		putValue(context, "f_fota_deviceid", deviceId);
	}

	public static void setDeviceLanguage(Context context,int language){
		putValue(context,"DEVICE_LANGUAGE",language);
	}

	public static void setFotaDeviceSecret(Context context, String deviceSecret) {
		putValue(context, "f_fota_devicesecret", deviceSecret);
	}

	public static void setDeviceType(Context context, int deviceType) {
		putValue(context, "device_type", deviceType);
	}

	public static int getDeviceType(Context context) {
		// The (int) cast unboxes the Integer from getInt; 110001 is returned when the key is
		// unset.
		return (int) getValue(context,"device_type",110001);
	}

	public static void setDringkingEndTime(Context context, String endTime) {
		putValue(context, "dringking_end_time", endTime);
	}

	public static void setDringkingInterval(Context context, int interval) {
		putValue(context, "dringking_interval", interval);
	}

	public static void setDringkingOpen(Context context, boolean open) {
		putValue(context, "dringking_open", open);
	}

	public static void setDringkingRepeat(Context context, String repeat) {
		putValue(context, "dringking_repeat", repeat);
	}

	public static void setDringkingStartTime(Context context, String startTime) {
		putValue(context, "dringking_start_time", startTime);
	}

	public static void setFirstEnter(Context context, boolean firstEnter) {
		putValue(context, "first_enter", firstEnter);
	}

	public static boolean isFirstEnter(Context context) {
		// Stays true until setFirstEnter stores false.
		return (boolean) getValue(context,"first_enter",true);
	}

    /**
     * 清空
     */
	public static void clearAll(Context context) {
		SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		// Removes every key in the file, including ones written through the generic put methods or
		// saveList, not only the named settings.
		editor.clear();
		EditorApplier.applyEditor(editor);
	}

	public static void setHeartRateInterval(Context context, int interval) {
		putValue(context, "heart_rate_interval", interval);
	}

	public static int getHeartRateInterval(Context context) {
		return (int) getValue(context,"heart_rate_interval",0);
	}

	/**
	 * 	判断文件是否存在该值
	 */
	public static boolean hasKey(Context context, String key){
		SharedPreferences preferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		// True whatever type is stored, so a present key may still fail when read with a default
		// of the wrong type.
		return preferences.contains(key);
	}

	public static void putInt(Context context, String key, int value) {
		putValue(context,key,value);
	}
	public static Map<String, ?> getAll(Context context) {
		SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		return settings.getAll();
	}

	public static boolean getBoolean(Context context, String key, boolean defaultValue) {
		return (boolean) getValue(context,key,defaultValue);
	}

	public static <T> List<T> getList(Context context,String key,Class<T> type) {
		List<T> datalist=new ArrayList<T>();
		// Read directly rather than through getValue so an absent key gives null and the method
		// returns a new empty list.
		String strJson = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
				.getString(key, null);
		if (null == strJson) {
			return datalist;
		}
		Gson gson = new Gson();
		// The parameterized TypeToken tells Gson the element class, so the elements come back as T
		// instances rather than generic maps.
		datalist = gson.fromJson(strJson, TypeToken.getParameterized(List.class, type).getType());
		return datalist;
	}

	public static int getDeviceLanguage(Context context) {
		return (int) getValue(context,"DEVICE_LANGUAGE",1);
	}

	public static String getString(Context context, String key, String defaultValue) {
		return (String) getValue(context,key,defaultValue);
	}

	public static String getFotaDeviceId(Context context) {
		return (String) getValue(context,"f_fota_deviceid","");
	}

	public static String getFotaDeviceSecret(Context context) {
		return (String) getValue(context,"f_fota_devicesecret","");
	}

	public static void putString(Context context, String key, String value) {
		putValue(context,key,value);
	}

	public static void putLong(Context context,String key,long value){
		putValue(context,key,value);
	}

	public static void setMapType(Context context, int mapType) {
		putValue(context, "map_type", mapType);
	}

	public static int getMapType(Context context) {
		return (int) getValue(context,"map_type",2);
	}

	public static void setTargetSleep(Context context, int targetSleep) {
		putValue(context, "target_sleep", targetSleep);
	}

	public static int getTargetSleep(Context context) {
		return (int) getValue(context,"target_sleep",8);
	}

	public static int getDringkingInterval(Context context) {
		return (int) getValue(context,"dringking_interval",1);
	}

	public static String getDringkingStartTime(Context context) {
		return (String) getValue(context,"dringking_start_time","09:00");
	}

	public static String getDringkingEndTime(Context context) {
		return (String) getValue(context,"dringking_end_time","18:00");
	}

	public static String getDringkingRepeat(Context context) {
		return (String) getValue(context,"dringking_repeat","1111111");
	}

	public static boolean isDringkingOpen(Context context) {
		return (boolean) getValue(context,"dringking_open",false);
	}

	public static void setLongSitEndTime(Context context, String endTime) {
		putValue(context, "long_sit_end_time", endTime);
	}

	public static void setLongSitInterval(Context context, int interval) {
		putValue(context, "long_sit_interval", interval);
	}

	public static void setLongSitOpen(Context context, boolean open) {
		putValue(context, "long_sit_open", open);
	}

	public static void setLongSitRepeat(Context context, String repeat) {
		putValue(context, "long_sit_repeat", repeat);
	}

	public static void setLongSitStartTime(Context context, String startTime) {
		putValue(context, "long_sit_start_time", startTime);
	}

	public static void setTargetStep(Context context, int targetStep) {
		putValue(context, "target_step", targetStep);
	}

	public static String getLongSitEndTime(Context context) {
		return (String) getValue(context,"long_sit_end_time","18:00");
	}

	public static int getLongSitInterval(Context context) {
		int interval = (int) getValue(context,"long_sit_interval",60);
		// Values from 0 to 300 are kept; a stored 400 or -5 is replaced by 60.
		if (interval < 0 || interval > 300) {
			interval = 60;
		}
		return interval;
	}

	public static boolean isLongSitOpen(Context context) {
        return (boolean) getValue(context,"long_sit_open",false);
	}

	public static String getLongSitRepeat(Context context) {
		return (String) getValue(context,"long_sit_repeat","1111111");
	}

	public static String getLongSitStartTime(Context context) {
		return (String) getValue(context,"long_sit_start_time","09:00");
	}

	public static int getTargetStep(Context context) {
		int step = (int) getValue(context,"target_step",10000);
		// Each comparison yields 0 or 1 and their OR is nonzero when either bound fails: 3999 and
		// 20001 become 10000, while 4000 and 20000 are kept.
		if (((step < 4000 ? 1 : 0) | (step > 20000 ? 1 : 0)) != 0) {
			step = 10000;
		}
		return step;
	}

    public static boolean isUserSex(Context context) {
        return (boolean) getValue(context,"user_sex",true);
    }

    public static void setUserHeight(Context context, int height) {
		// The key is spelled "user_hight", the same spelling getUserHeight reads, so the two must
		// change together.
		putValue(context, "user_hight", height);
	}

	public static int getUserHeight(Context context) {
		int height = (int) getValue(context,"user_hight",AppConstants.DEFAULT_HEIGHT);
		// Heights from 50 to 229 are kept; 49 or 230 fall back to AppConstants.DEFAULT_HEIGHT.
		if (height < 50 || height > 229) {
			height = AppConstants.DEFAULT_HEIGHT;
		}
		return height;
	}

	public static long getLastLatlngId(Context context) {
		// The default is cast to long so getValue reads with getLong, which matches the Long that
		// setLastLatlngId stores.
		return (long) getValue(context,"last_latlng_id",(long)1);
	}

	public static void setUserSex(Context context, boolean userSex) {
		putValue(context, "user_sex", userSex);
	}

	public static String getLastLocationCity(Context context) {
		return (String) getValue(context,"last_location_city","");
	}

	public static void setUserWeight(Context context, int weight) {
		putValue(context, "user_weight", weight);
	}

	public static double getUserWeight(Context context) {
		LogUtils.d("qslls","==getUserWeight=000==");
		// The weight is stored as an int, so the returned double is always a whole number.
		int weight = (int) getValue(context,"user_weight",60);
		LogUtils.d("qslls","==getUserWeight="+weight);
		// Weights from 30 to 229 are kept; anything else becomes 60.
		if (weight > 229 || weight < 30) {
			weight = 60;
		}
		return weight;
	}

	public static float getLastLocationLat(Context context) {
		// A float default makes getValue use getFloat, which matches the Float that
		// setLastLocationLat stores.
		return (float) getValue(context,"last_location_lat",(float)0);
	}

	public static float getLastLocationLng(Context context) {
		return (float) getValue(context,"last_location_lng",(float)0);
	}

	public static long getLastLocationTime(Context context) {
		return (long) getValue(context,"last_location_time", (long)0);
	}

	public static Long getLong(Context context, String key,long defValue) {
		// defValue boxes to Long, so getValue reads with getLong and returns a Long; stored values
		// then reach the Long branch below.
		Object object = getValue(context,key,defValue);
		if (object instanceof Integer) {
			return (Long) object;
		}else if (object instanceof Long) {
			// Converts through the decimal text, so a stored 1700000000 comes back unchanged.
			return Long.parseLong(String.valueOf(object));
		}
		return defValue;
	}

	public static int getInt(Context context, String key,int defValue) {
		// The int default boxes to Integer, so getValue reads with getInt and the Integer branch
		// below returns the value.
		Object object = getValue(context, key, defValue);
		LogUtils.d("qslkey","=getIntegerByKey="+object);
		if (object instanceof Integer) {
			return (Integer) object;
		}else if (object instanceof Long) {
			return Integer.parseInt(String.valueOf(object));
		}
		return defValue;
	}

	public static String getWeatherBean(Context mContext) {
		return (String) getValue(mContext,"weather_bean","");
	}

	public static void setWeatherBean(Context mContext, String weatherBean) {
		putValue(mContext, "weather_bean", weatherBean);
	}

	public static void setLastLatlngId(Context context, long id) {
		putValue(context, "last_latlng_id", id);
	}

	public static void setLastLocationCity(Context context, String city) {
		putValue(context, "last_location_city", city);
	}

	public static void setLastLocationLat(Context context, float lat) {
		putValue(context, "last_location_lat", lat);
	}

	public static void setLastLocationLng(Context context, float lng) {
		putValue(context, "last_location_lng", lng);
	}

	public static void setLastLocationTime(Context context, long time) {
		putValue(context, "last_location_time", time);
	}

	public static Long getWeatherLastTime(Context mContext) {
		// (long)0 boxes to Long, so getValue uses getLong and the cast to Long matches what it
		// returns.
		return (Long) getValue(mContext,"weather_last_time",(long)0);
	}

	public static void setWeatherLastTime(Context mContext, Long time) {
		putValue(mContext, "weather_last_time", time);
    }

	/** When the weather city id was last looked up and stored, in epoch seconds; 0 if never. */
	public static long getCityLookupTime(Context context) {
		// The 0 widens to a long default, so the value must have been stored as a Long, for
		// example through putLong; an Integer under this key makes getLong throw
		// ClassCastException.
		return getLong(context, "SP_KEY_WEATHER_CITY_ID_TIME", 0);
	}
}
