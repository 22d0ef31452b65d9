/*
 * Holds either a scanned file's name, path, size and time, or a header row's title, date and
 * childTotalSize, told apart by isTitle.
 */
package com.zenvomex.mobile.cleanwxjunk.bean;

// One WeChat file found by the scan, or a date header (isTitle) made by groupByDate
public class FilePathBean {
    public String title;
    public String date;
    public String fileName;
    public String filePath;
    public long fileSize;
    public long lastModified;
    public long childTotalSize;
    public int type;
    public boolean isTitle;
    public boolean isChecked;
}
