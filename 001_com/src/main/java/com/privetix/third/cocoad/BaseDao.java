/*
 * Base for the DAO classes: each helper takes a QueryParams holding a table and a where clause,
 * gets the shared database from the DatabaseManager singleton, runs one SQLiteDatabase call, and
 * turns any exception into a log line plus a fixed result. When the manager has no open database,
 * the helpers return early: inserts give -1, updates 0, queries null, and deletes and clearTable
 * do nothing. The mapper turns objects into ContentValues and fills them from cursors.
 */
package com.privetix.third.cocoad;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public abstract class BaseDao {
    /**
     * Shared by toContentValues and fillObject through getMapper, which subclasses may override to
     * change the mapping rules.
     */
    protected AnnotationFieldMapper mapper = new AnnotationFieldMapper();

    protected synchronized SQLiteDatabase getReadableDatabase() {
        return DatabaseManager.getInstance().getReadableDatabase();
    }

    protected synchronized SQLiteDatabase getWritableDatabase() {
        return DatabaseManager.getInstance().getWritableDatabase();
    }

    protected QueryParams createParams(String name){
        QueryParams params = new QueryParams();
        params.table = name;
        return params;
    }

    protected ContentValues toContentValues(Object object){
        ContentValues values = new ContentValues();
        // A null object gives empty ContentValues and never reaches the mapper.
        return (object == null) ? values : getMapper().toContentValues(object);
    }

    protected AnnotatedDbMapper getMapper() {
        return mapper;
    }

    public void fillObject(Cursor c, Object object) {
        getMapper().fromCursor(c, object);
    }


    protected final void clearTable(String tableName){
        // The database is null until DatabaseManager.init opens one, so each helper checks for
        // null before the real call.
        if(getWritableDatabase() == null) return;
        try{
            // There is no where clause, so every row of tableName is removed.
            String cmd = "delete from " + tableName;
            getWritableDatabase().execSQL(cmd);
        }catch(Exception ex){
            Logger.d("delete record failed,error:" +
                    (ex.getMessage() == null ? "" : ex.getMessage()));
        }
    }

    protected final long insert2(QueryParams params, ContentValues values){
        if(getWritableDatabase() == null){
            return -1;
        }
        try{
            // SQLiteDatabase.insert returns the new row id, or -1 when the insert fails, so -1
            // means failure whichever path is taken.
            return getWritableDatabase().insert(
                    params.table, null, values);
        }
        catch(Exception ex){
            Logger.d("insert record failed,error:" +
                    (ex.getMessage() == null ? "" : ex.getMessage()));
            return -1;
        }
    }

    protected final long insertOrThrow2(QueryParams params, ContentValues values){
        if(getWritableDatabase() == null){
            return -1;
        }
        long row = -1;
        try{
            // The exception from insertOrThrow is caught here, so callers still get -1 on failure,
            // for example on a duplicate value in a UNIQUE column.
            row = getWritableDatabase().insertOrThrow(
                    params.table, null, values);
        }
        catch(Exception ex){
            Logger.d("insertOrThrow record failed,error:" +
                    (ex.getMessage() == null ? "" : ex.getMessage()));
        }

        return row;
    }

    protected final int update2(QueryParams params, ContentValues values){
        if(getWritableDatabase() == null){
            return 0;
        }

        int count = 0;
        try{
            count = getWritableDatabase().update(
                    params.table, values, params.selection, params.selectionArgs);
        }
        catch(Exception ex){
            Logger.e("update record failed,error:" +
                    (ex.getMessage() == null ? "" : ex.getMessage()));
            // Callers can tell a failed update (-1) from no open database or no matching rows (0).
            return -1;
        }

        return count;
    }

    protected final void delete2(QueryParams params){
        if(getWritableDatabase() == null){
            return;
        }
        try{
            int rows = getWritableDatabase().delete(params.table,
                    params.selection, params.selectionArgs);
            Logger.d(params.table + " " + params.selection + " " + params.selectionArgs);
            Logger.d("delete: " + rows + " rows deleted");
        }catch(Exception ex){
            Logger.e("delete record failed,error:" +
                    (ex.getMessage() == null ? "" : ex.getMessage()));
        }
    }

    protected final Cursor query2(QueryParams params){
        if(getReadableDatabase() == null){
            return null;
        }
        Cursor cursor = null;
        try {
            // Null columns selects all columns, and the caller owns the returned cursor and must
            // close it. The result is null both when no database is open and when the query
            // throws.
            cursor = getReadableDatabase().query(params.table, null, params.selection, params.selectionArgs,
                    params.groupBy, params.having, params.orderBy, params.limit);
        }catch(Exception ex){
            Logger.e("query record failed,error:" +
                    (ex.getMessage() == null ? "" : ex.getMessage()));
        }
        return cursor;
    }
}
