/*
 * Reads, updates and deletes rows of download_complete_t, the per-package record of finished
 * downloads that the download table's delete trigger fills. Lookups and deletes go by packageName
 * through bound ? arguments. Every call goes through the BaseDao helpers, so a missing database
 * shows up as null, 0 or a no-op.
 */
package com.privetix.third.cocoad;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;

/**
 * 下载完成列表
 *
 * @see DownloadDao
 */
public class DownloadCompleteDao extends BaseDao {

    /**
     * A separate mapper instance, used only by findByPackageName to fill DownloadInfo.
     */
    private AnnotationFieldMapper mapper2 = new AnnotationFieldMapper();

    /**
     * 通过包名查询文件下载信息
     * @param packageName 包名
     * @return 文件下载信息
     */
    public DownloadInfo findByPackageName(String packageName) {

        DownloadInfo info = null;

        // A null or empty name skips the query and returns null.
        if (!TextUtils.isEmpty(packageName)) {
            Cursor c = null;
            String whereClause = String.format("%s = ? ", "packageName");
            String[] whereArgs = new String[] { packageName };
            QueryParams params = createParams("download_complete_t");
            params.selection = whereClause;
            params.selectionArgs = whereArgs;
            try {
                c = query2(params);
                // packageName is UNIQUE, so at most one row matches; a null cursor or an empty
                // result leaves info null.
                if (c != null && c.getCount() != 0) {
                    info = new DownloadInfo();
                    c.moveToFirst();
                    mapper2.fromCursor(c, info);
                }
            } finally {
                // Closing in finally releases the cursor even when mapping throws.
                if(c!=null) c.close();
            }

        }

        return info;
    }

    /**
     * 查询所有信息
     * @return 指针
     */
    public Cursor queryAll(){
        QueryParams params = createParams("download_complete_t");
        // With no selection this returns every row. The caller must close the cursor, which is
        // null when no database is open.
        return query2(params);
    }

    /**
     * 更新文件下载信息
     * @param packageName 包名
     * @param content 内容
     * @return 更新的行数
     */
    public int updateAdInfo(String packageName, String content) {

        ContentValues value = new ContentValues();
        value.put("adInfo", content);


        String whereClause = String.format("%s = ? ", "packageName");
        String[] whereArgs = new String[] { packageName };
        QueryParams params = createParams("download_complete_t");
        params.selection = whereClause;
        params.selectionArgs = whereArgs;
        // Returns the number of rows changed: 0 when nothing matches or no database is open, and
        // -1 if the update threw.
        return update2(params, value);
    }

    /**
     * 删除文件下载信息
     * @param packageName 包名
     */
    public void deleteByPackageName(String packageName) {
        // A null name returns without touching the table.
        if(packageName == null)return;
        QueryParams params = createParams("download_complete_t");
        String whereClause = String.format("%s = ? ", "packageName");
        params.selection = whereClause;
        params.selectionArgs = new String[] { packageName };
        delete2(params);
    }
}
