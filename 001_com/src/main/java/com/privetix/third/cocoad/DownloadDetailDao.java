/*
 * Accesses download_detail, the per-range progress rows of a download, through the BaseDao
 * helpers. Rows are inserted from a mapped DownloadRecord and looked up or removed by download_id,
 * and ids of 0 or less are rejected.
 */
package com.privetix.third.cocoad;

import android.content.ContentValues;
import android.database.Cursor;

public class DownloadDetailDao extends BaseDao {


    private Cursor queryBySelection(String whereClause,
                                    String[] whereArgs) {
        QueryParams params = createParams("download_detail");
        params.selection = whereClause;
        params.selectionArgs = whereArgs;
        return query2(params);
    }

    public int update4(ContentValues content, String whereClause,
                       String[] whereArgs) {
        QueryParams params = createParams("download_detail");
        params.selection = whereClause;
        params.selectionArgs = whereArgs;
        // Returns the number of rows changed, 0 without a database, or -1 when the update throws.
        return update2(params, content);
    }

    public long insert4(DownloadRecord record) {
        // Returns the new row id, or -1 on failure or when no database is open.
        return insert2(createParams("download_detail"),
                toContentValues(record));
    }


    /**
     * @param downloadId 下载的文件ID
     */
    public void deleteByDownloadId(long downloadId) {
        // The schema's download_trigger also removes these rows when the parent download row is
        // deleted.
        if (downloadId <= 0)
            return;

        QueryParams params = createParams("download_detail");
        String whereClause = "download_id" + "=" + String.valueOf(downloadId);
        params.selection = whereClause;
        params.selectionArgs = null;
        delete2(params);
    }

    /**
     * @param downloadId 下载文件ID
     */
    public Cursor queryByDownloadId(long downloadId) {

        if (downloadId <= 0)
            return null;

        String whereClause = String.format("%s = ? ", "download_id");
        // The id is bound as a string, so 7 becomes "7"; SQLite's INTEGER affinity on download_id
        // converts it for the comparison.
        String[] whereArgs = new String[] { downloadId + "" };
        // The caller must close the returned cursor.
        return queryBySelection(whereClause, whereArgs);
    }
}
