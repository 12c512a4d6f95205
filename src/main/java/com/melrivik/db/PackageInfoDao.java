/*
 * Stores and loads a cached list of installed games through DBProvider.packageInfoUri; each row
 * pairs a package name with a game id and an update timestamp. The beans are InstalledGameBean
 * objects carried in raw Lists. The readers here catch no exceptions, so a missing column throws.
 */
package com.melrivik.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.melrivik.bean.InstalledGameBean;

import java.util.ArrayList;
import java.util.List;

public class PackageInfoDao {

    /**
     * Walks every row from first to after-last and builds one InstalledGameBean per row; an empty
     * table gives an empty list.
     */
    public static List queryAllPackageInfo(Context context) {
        List pkgInfos = new ArrayList();

        Cursor cursor = context.getContentResolver().query(DBProvider.packageInfoUri,
                new String[]{"game_id","pkg","update_time"},null,null,null);
        cursor.moveToFirst();
        while (!cursor.isAfterLast()){
           InstalledGameBean bean = new InstalledGameBean();
            bean.gameId = readInt(cursor,"game_id");
            bean.pkgName = readString(cursor,"pkg");
            bean.timestamp = readLong(cursor,"update_time");
            pkgInfos.add(bean);
            cursor.moveToNext();
        }
        cursor.close();
        return  pkgInfos;
    }

    /**
     * An empty list returns early without calling the provider. Otherwise every element must be an
     * InstalledGameBean or the cast throws, and all rows reach the provider in one bulkInsert.
     */
    public static void saveAllPackageInfo(Context context,List flags){
        if(flags.isEmpty())
            return;
        ContentValues[] values = new ContentValues[flags.size()];
        for (int i = 0; i< flags.size(); i++){
            InstalledGameBean bean = (InstalledGameBean)flags.get(i);
            ContentValues value = new ContentValues();
            value.put("game_id",bean.gameId);
            value.put("pkg",bean.pkgName);
            value.put("update_time",bean.timestamp);
            values[i] = value;
        }
        context.getContentResolver().bulkInsert(DBProvider.packageInfoUri,values);
    }

    public static List queryGameIds(Context context){
        List ids = new ArrayList();
        Cursor cursor = context.getContentResolver().query(DBProvider.packageInfoUri,
                new String[]{"game_id","pkg"},null,null,null);
        cursor.moveToFirst();
        while (!cursor.isAfterLast()){
            // game_id is stored as an integer but read with getString, so the list holds Strings
            // such as "42" rather than numbers.
            ids.add(readString(cursor,"game_id"));
            cursor.moveToNext();
        }
        cursor.close();
        return ids;
    }

    public static String readString(Cursor cursor,String column){
        return cursor.getString(cursor.getColumnIndex(column));
    }

    public static int readInt(Cursor cursor,String column){
        return cursor.getInt(cursor.getColumnIndex(column));
    }

    public static long readLong(Cursor cursor,String column){
        return cursor.getLong(cursor.getColumnIndex(column));
    }
}
