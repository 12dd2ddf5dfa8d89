/*
 * Holds the SDK's readable and writable SQLiteDatabase handles for the whole process. init must
 * run once with a Context before the DAOs can get a database; before a successful init the getters
 * log and return null, which BaseDao turns into no-op results. close drops the handles and clears
 * initFlag, so init may open them again.
 */
package com.privetix.third.cocoad;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import java.io.File;
import java.util.concurrent.atomic.AtomicBoolean;

public class DatabaseManager {
    private static final String logTag = DatabaseManager.class.getName();
    private SQLiteDatabase writableDb;
    private SQLiteDatabase readableDb;
    private static volatile DatabaseManager instance;
    private boolean initialized;
    private AtomicBoolean initFlag = new AtomicBoolean(false);

    public static DatabaseManager getInstance()
    {
        // Double-checked locking: volatile on instance keeps other threads from seeing a partly
        // built object.
        if(instance == null)
        {
            synchronized(DatabaseManager.class)
            {
                if(instance == null)
                {
                    instance = new DatabaseManager();
                }
            }
        }
        return instance;
    }

    public synchronized void init(Context context)
    {
        // After a successful open, initFlag makes repeat calls do nothing.
        if( initFlag.get() ) return;
        // Opening is skipped when DeviceUtils reports external storage as unmounted; both flags
        // stay false, so a later call can retry.
        if( !DeviceUtils.isExternalStorageMounted()) return;
        String dbFolder = context.getFilesDir().getPath();
        File f = new File(dbFolder);
        if(!f.exists()) f.mkdirs();
        try{
            DatabaseHelper helper = new DatabaseHelper(context, dbFolder, "default");
            // The helper's onCreate or onUpgrade runs here on the first open.
            writableDb = helper.getWritableDatabase();
            readableDb = helper.getReadableDatabase();
        }catch(SQLiteException ex){
            Logger.d(logTag, "open writable or readable database error.");
            // Returning before the flags are set lets a later init retry.
            return;
        }
        initialized = true;
        initFlag.set(true);
    }

    public synchronized SQLiteDatabase getReadableDatabase()
    {
        if( !initialized )
        {
            Logger.e(logTag, "did not call through to initDatabaseContext(android.content.Context context) initialize DatabaseContext");
        }
        return readableDb;
    }

    public synchronized SQLiteDatabase getWritableDatabase() {
        if( !initialized )
        {
            Logger.d(logTag, "did not call through to initDatabaseContext(android.content.Context context) initialize DatabaseContext");
        }
        return writableDb;
    }

    public synchronized void close(){
        // initialized is not cleared here, so the getters no longer log after close.
        initFlag.set(false);
        if (writableDb != null && writableDb.isOpen()) {
            writableDb.close();
            writableDb = null;
        }
        if (readableDb != null && readableDb.isOpen()) {
            readableDb.close();
            readableDb = null;
        }
    }


}
