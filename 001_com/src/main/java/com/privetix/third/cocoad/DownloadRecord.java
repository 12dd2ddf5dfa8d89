package com.privetix.third.cocoad;

/**
 * A row of download_detail (one downloaded part of a file); its columns carry no mapper annotations.
 */
public class DownloadRecord {
}
