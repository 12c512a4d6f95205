/*
 * Plain holder for one download's file path, URL and byte progress.
 */
package com.melrivik.bean;

public class DownloadTaskBean {
    public String filePath;
    public String url;
    public long totalBytes;
    public long downloadedBytes;
    public boolean completed;
}
