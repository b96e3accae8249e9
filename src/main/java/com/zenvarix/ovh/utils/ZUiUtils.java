/*
 * Looks up colours and the screen width through the application context, so it needs
 * MyApplication.onCreate to have run; the width follows the current orientation.
 */
package com.zenvarix.ovh.utils;

import com.zenvarix.ovh.MyApplication;

public class ZUiUtils {

    public static int getColor(int colorId) {
        return MyApplication.getContext().getResources().getColor(colorId);
    }

    public static int getScreenWidth() {
        return MyApplication.getContext().getResources().getDisplayMetrics().widthPixels;
    }
}
