/*
 * Holds one scan row's title and status code for SafeAdapter.
 */
package com.zenvarix.ovh.ui.bean;

public class SafeInfo {

    public String title;//标题
    public int staus;//安全状态 1:scanning 2:end
    public SafeInfo(String title, int staus) {
        this.title = title;
        this.staus = staus;
    }
}
