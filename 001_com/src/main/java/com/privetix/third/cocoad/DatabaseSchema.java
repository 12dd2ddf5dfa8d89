/*
 * Holds the SQL that DatabaseHelper runs: table and trigger creation for a new database and the
 * statements for each upgrade step. The tables hold report entries, ad downloads with their
 * per-range progress rows, finished downloads keyed by package name, and pre-download ad records.
 * The triggers link download to its detail and completion tables, so deleting a download row
 * cleans up its details and archives it without any DAO code.
 */
package com.privetix.third.cocoad;

class DatabaseSchema {
    /**
     * DatabaseHelper.onCreate runs these in order inside one transaction. Only report_t lacks IF
     * NOT EXISTS, so that statement fails if the table already exists. download.url and
     * pre_download_t.apk_url are UNIQUE, so a second row with the same value fails to insert.
     * download_detail rows point at download.id through download_id, and download_complete_t
     * allows one row per packageName.
     */
    static final String[] createTableStatements = new String[]{

            // create report table
            "create table report_t (" +
                    "id                INTEGER PRIMARY KEY AUTOINCREMENT," +
                    "url               TEXT NOT NULL, " +
                    "reportJsonData    text default''," +
                    "type              text not null," +
                    "createTime        numeric default 0," +
                    "status            integer default 0);",


                    // 广告下载集合
                    "CREATE TABLE IF NOT EXISTS download " +
                    "(id INTEGER PRIMARY KEY AUTOINCREMENT," +
                    "file_name TEXT NOT NULL," +
                    "file_path TEXT NOT NULL," +
                    "url TEXT UNIQUE NOT NULL," +
                    "pkg_name TEXT," +
                    "version TEXT," +
                    "total_size INTEGER DEFAULT 0," +
                    "network_type INTEGER," +
                    "request_time INTEGER," +
                    "download_status INTEGER DEFAULT 0," +
                    "adInfo TEXT NOT NULL, " +
                    "failed_count INTEGER DEFAULT 0);",

                    // 广告下载文件细节：已下载、当前下载细节
                    "CREATE TABLE IF NOT EXISTS download_detail" +
                    "(id INTEGER PRIMARY KEY AUTOINCREMENT," +
                    "download_id INTEGER NOT NULL," +
                    "download_index INTEGER NOT NULL," +
                    "from_position INTEGER NOT NULL," +
                    "to_position INTEGER NOT NULL," +
                    "buffer_received INTEGER NOT NULL);",

                    "CREATE TABLE IF NOT EXISTS download_complete_t" +
                    "(packageName TEXT UNIQUE NOT NULL," +
                    "url TEXT NOT NULL," +
                    "fileName TEXT NOT NULL," +
                    "adInfo TEXT NOT NULL);",

                    // 预下载
                    "CREATE TABLE IF NOT EXISTS pre_download_t" +
                    "(id INTEGER PRIMARY KEY AUTOINCREMENT," +
                    "adtype INTEGER NOT NULL," + // 广告类型
                    "adinfo TEXT NOT NULL," +
                    "appinfo TEXT NOT NULL, " +
                    "remote_image TEXT NOT NULL," +
                    "apk_url TEXT UNIQUE," +
                    "ad_res_download_status BIT DEFAULT 0 ," +

                    "ad_apk_download_status BIT DEFAULT 0 ," +
                    "ad_apk_installed_status BIT DEFAULT 0 ," +
                    "ad_progress_down_status BIT DEFAULT 0 ," +
                    "ad_install_adtype INTEGER DEFAULT 0," +
                    "ad_expire Long DEFAULT 4131316860)"
            };

    /**
     * download_trigger removes the detail rows of each deleted download. download_complete_trigger
     * runs before that delete: it replaces any download_complete_t row for the same package with
     * the deleted row's pkg_name, url, file_name and adInfo. DownloadCompleteDao has no insert of
     * its own, so its rows come from here. Because packageName is NOT NULL, the copy needs
     * pkg_name set on the row being deleted.
     */
    static final String[] createTriggerStatements = new String[]{
            "CREATE TRIGGER IF NOT EXISTS download_trigger " +
                    "DELETE ON download BEGIN " +
                    "DELETE FROM download_detail where download_id = old.id;" +
                    "END;",

            "CREATE TRIGGER IF NOT EXISTS download_complete_trigger " +
                    "BEFORE DELETE ON download BEGIN " +
                    "DELETE FROM download_complete_t where download_complete_t.packageName=OLD.pkg_name;" +
                    "INSERT INTO download_complete_t(packageName,url,fileName,adinfo) VALUES(OLD.pkg_name,OLD.url,OLD.file_name,OLD.adInfo);" +
                    "END"
    };

    /**
     * Runs at the end of the version 1 and version 2 upgrade paths; it is empty, so it executes
     * nothing.
     */
    static final String[] emptyStatements = new String[0];

    /**
     * Upgrade from version 1: creates pre-download table with the same definition as in
     * createTableStatements, and IF NOT EXISTS makes it a no-op when the table already exists.
     */
    static final String[] preDownloadTableStatements = new String[]{
            "CREATE TABLE IF NOT EXISTS pre_download_t" +
                    "(id INTEGER PRIMARY KEY AUTOINCREMENT," +
                    "adtype INTEGER NOT NULL," + // 广告类型
                    "adinfo TEXT NOT NULL," +
                    "appinfo TEXT NOT NULL, " +
                    "remote_image TEXT NOT NULL," +
                    "apk_url TEXT UNIQUE," +
                    "ad_res_download_status BIT DEFAULT 0 ," +

                    "ad_apk_download_status BIT DEFAULT 0 ," +
                    "ad_apk_installed_status BIT DEFAULT 0 ," +
                    "ad_progress_down_status BIT DEFAULT 0 ," +
                    "ad_install_adtype INTEGER DEFAULT 0," +
                    "ad_expire Long DEFAULT 4131316860)"
    };
}
