/*
 * Reads and writes typed values in a named SharedPreferences file opened in private mode. Every
 * getter and setter first calls init, which replaces the single static sp with the file named by
 * tableName. As a result, getSp returns whichever file was opened last. Writes use commit, which
 * saves synchronously. Getters return 0, 0f, false or an empty string for absent keys. Objects are
 * stored as text from Utils.object2String and read back with Utils.string2Object.
 */
package com.beldaren.app.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

public class ShareDataUtils {

    // 定义一个共享的SharePreferences
    private static SharedPreferences sp;

    private static void init(Context context, String tableName) {
        // Runs before every access, because each call may name a different preferences file.
        sp = context.getSharedPreferences(tableName, Context.MODE_PRIVATE);
    }

    /**
     * 存入一条数据的共享参数的int值
     *
     * @param context  上下文
     * @param Key      数据的键
     * @param intValue 数据的值
     */
    public static void setSharedIntData(Context context, String tableName,
                                        String Key, int intValue) {
        init(context, tableName);
        // commit blocks until the value is written, and its boolean result is ignored.
        sp.edit().putInt(Key, intValue).commit();
    }

    public static int getSharedIntData(Context context, String tableName,
                                       String Key) {
        init(context, tableName);
        // An absent key reads as 0, the same as a stored 0.
        return sp.getInt(Key, 0);
    }

    /**
     * 存入一条数据的共享参数的long值
     *
     * @param context   上下文
     * @param Key       数据的键
     * @param longValue 数据的值
     */
    public static void setSharedlongData(Context context, String tableName,
                                         String Key, long longValue) {
        init(context, tableName);
        sp.edit().putLong(Key, longValue).commit();
    }

    public static long getSharedlongData(Context context, String tableName,
                                         String Key) {
        init(context, tableName);
        return sp.getLong(Key, 0);
    }

    /**
     * 存入一条数据的共享参数的float值
     *
     * @param context    上下文
     * @param Key        数据的键
     * @param floatValue 数据的值
     */
    public static void setSharedFloatData(Context context, String tableName,
                                          String Key, float floatValue) {
        init(context, tableName);
        sp.edit().putFloat(Key, floatValue).commit();
    }

    public static Float getSharedFloatData(Context context, String tableName,
                                           String Key) {
        init(context, tableName);
        // Returns a boxed Float that is never null, since absent keys give 0f.
        return sp.getFloat(Key, 0f);
    }

    /**
     * 存入一条数据的共享参数的Boolean值
     *
     * @param context      上下文
     * @param Key          数据的键
     * @param booleanValue 数据的值
     */
    public static void setSharedBooleanData(Context context, String tableName,
                                            String Key, boolean booleanValue) {
        init(context, tableName);
        sp.edit().putBoolean(Key, booleanValue).commit();
    }

    public static Boolean getSharedBooleanData(Context context,
                                               String tableName, String Key) {
        init(context, tableName);
        // An absent key reads as false.
        return sp.getBoolean(Key, false);
    }

    /**
     * 存入一条数据的共享参数的String值
     *
     * @param context     上下文
     * @param Key         数据的键
     * @param StringValue 数据的值
     */
    public static void setSharedStringData(Context context, String tableName,
                                           String Key, String StringValue) {
        init(context, tableName);

        String tempString = StringValue;
        // Only for the key ServiceTel, a null or empty value or the literal text "null" is stored
        // as "". Other keys store "null" as given.
        if (!TextUtils.isEmpty(Key)
                && Key.equals("ServiceTel")) {
            if (TextUtils.isEmpty(StringValue) || StringValue.equals("null")) {
                tempString = "";
            } else {
                tempString = StringValue;
            }
        } else {
            tempString = StringValue;
        }
        sp.edit().putString(Key, tempString).commit();
    }

    public static String getSharedStringData(Context context, String tableName,
                                             String Key) {
        init(context, tableName);

        // An absent key reads as an empty string, the same as a stored "".
        return sp.getString(Key, "");
    }

    public static SharedPreferences getSp() {
        return sp;
    }

    /**
     * Replaces the shared instance, but the next get or set call overwrites it again through init.
     */
    public static void setSp(SharedPreferences sp) {
        ShareDataUtils.sp = sp;
    }

    public static void saveObject(Context context,String tableName, String Key, Object obj) {
        init(context, tableName);
        // The object is turned into text by Utils.object2String and stored as an ordinary string
        // under Key.
        sp.edit().putString(Key, Utils.object2String(obj)).commit();
    }

    public static Object getObject(Context context,String tableName,String Key) {
        init(context, tableName);
        // Reads back the text saveObject wrote under the same table and key, and hands it to
        // Utils.string2Object.
        Object object = Utils.string2Object(sp.getString(Key, ""));

        return object;
    }
}
