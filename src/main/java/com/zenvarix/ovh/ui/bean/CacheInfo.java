/*
 * Holds one cache category for the clean list: a title, a size, a selection flag, and a status
 * that starts at 1, which is shown as still scanning.
 */
package com.zenvarix.ovh.ui.bean;

public class CacheInfo {

    public String title;//标题
    public String context;//描述
    public long size;//大小
    public int icon;
    public int status=1;//进度状态
    public boolean isSelect;
    public CacheInfo(String title, long size, boolean isSelect) {
        this.title = title;
        this.size = size;
        this.isSelect = isSelect;
    }
}
