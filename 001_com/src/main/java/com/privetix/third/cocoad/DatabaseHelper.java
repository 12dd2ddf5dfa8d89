/*
 * Opens the SDK's SQLite file and builds or migrates its schema from DatabaseSchema. A new
 * database gets every table and trigger in one transaction. An existing database at version 1
 * gains pre_download_t, and one at version 2 needs no statements.
 */
package com.privetix.third.cocoad;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DatabaseHelper extends SQLiteOpenHelper {
    public static final int VERSION = 3;

    public DatabaseHelper(Context context, String folder, String appName){
        // With folder /data/x/files and appName default, the name becomes
        // /data/x/files/.adsdk_default.db; an absolute folder makes this a full file path rather
        // than a name in the default database directory.
        super(context, String.format("%s/.adsdk_%s.db", folder, appName)
                , null, VERSION);
    }


    @Override
    public void onCreate(SQLiteDatabase db) {
        try{
            db.beginTransaction();
            for(String sql : DatabaseSchema.createTableStatements){
                db.execSQL(sql);
            }

            for( String triggerSql : DatabaseSchema.createTriggerStatements) {
                db.execSQL(triggerSql);
            }
            db.setTransactionSuccessful();
        }catch(Exception ex){
            // On failure setTransactionSuccessful is never reached, so endTransaction rolls back
            // every statement before the SQLException propagates.
            throw new SQLException("create database failed...");
        }finally{
            db.endTransaction();
        }
    }


    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        try{
            db.beginTransaction();
            // Only old versions 1 and 2 run statements; for any other oldVersion the transaction
            // commits with no changes.
            if(oldVersion == 1){
                for(String sql : DatabaseSchema.preDownloadTableStatements){
                    db.execSQL(sql);
                }

                for(String sql : DatabaseSchema.emptyStatements){
                    db.execSQL(sql);
                }
            }else if(oldVersion == 2){
                for(String sql : DatabaseSchema.emptyStatements){
                    db.execSQL(sql);
                }
            }
            db.setTransactionSuccessful();
        }catch(Exception ex){
            throw new SQLException("update database failed...");
        }finally{
            db.endTransaction();
        }
    }
}
