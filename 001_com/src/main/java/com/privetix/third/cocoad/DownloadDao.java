/*
 * Maintains the download table, one row per download keyed by id. Rows are inserted from a mapped
 * DownloadInfo2 and read back either as a raw cursor or as a list of filled DownloadInfo2 objects.
 * Deleting a row fires the schema triggers, which drop its detail rows and copy it into
 * download_complete_t.
 */
package com.privetix.third.cocoad;

import android.content.ContentValues;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

public class DownloadDao extends BaseDao {


    public int updatePackageName(long id, String packageName) {
        QueryParams params = createParams("download");
        // The numeric id is written into the clause: id 42 gives the selection id=42 with no
        // arguments.
        params.selection = "id=" + String.valueOf(id);
        ContentValues value = new ContentValues();
        value.put("pkg_name", packageName);
        return update2(params, value);
    }


    public void update3(ContentValues content, String whereClause, String[] whereArgs) {
        QueryParams params = createParams("download");
        params.selection = whereClause;
        params.selectionArgs = whereArgs;
        // The count from update2 is discarded.
        update2(params, content);
    }


    public long insert3(DownloadInfo2 downloadInfo) {
        // Returns the new row id, or -1 when no database is open or the insert fails, for example
        // on a repeated url.
        return insertOrThrow2(createParams("download"),
                toContentValues(downloadInfo));
    }


    public Cursor queryById(long id) {
        QueryParams params = createParams("download");
        params.selection = "id=" + String.valueOf(id);
        // The caller must close the cursor; it is null when no database is open or the query
        // fails.
        return query2(params);
    }


    public void deleteById(long id) {
        // Negative ids are ignored, but 0 still reaches the delete.
        if (id < 0)
            return;
        QueryParams params = createParams("download");
        params.selection = "id=" + String.valueOf(id);
        params.selectionArgs = null;
        delete2(params);
    }


    public List queryAll() {
        QueryParams params = createParams("download");
        Cursor cursor = null;
        List list = new ArrayList();
        try {
            // Returns null rather than an empty list when nothing is stored or no cursor was
            // obtained; finally still closes a non-null cursor on that early return.
            cursor = query2(params);
            if (cursor == null || cursor.getCount() == 0)
                return null;

            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                DownloadInfo2 downloadInfo = new DownloadInfo2();
                fillObject(cursor, downloadInfo);
                list.add(downloadInfo);
                cursor.moveToNext();
            }
            return list;

        } finally {
            if (cursor != null)
                cursor.close();
        }
    }
}
