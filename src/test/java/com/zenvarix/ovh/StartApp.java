/*
 * Runs the app once under Robolectric and prints it as a script: it installs three apps, the last
 * a system app, then starts the launcher. Each tap from the taps property looks first in a showing
 * dialog, else in the current screen, clicks the first match and follows any screen the click
 * started. After each step show answers a new permission request once, waits for background work
 * and prints the screen's texts and any showing dialog.
 */
package com.zenvarix.ovh;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app as Android would, with Robolectric standing in for the phone and three example apps
 * installed on it, and prints what each screen and dialog shows; a permission that a screen asks
 * for is allowed. -Dtaps=同意,缓存清理 taps the first view whose text starts with each word in turn,
 * following each screen that a tap opens.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    /**
     * Static, so a request already allowed is not answered again when the same screen is shown
     * after a later tap.
     */
    private static final List<PermissionsRequest> ANSWERED = new ArrayList<>();

    @Test
    public void start() throws Exception {
        // Cache files of 20000 and 5000 bytes give this app 25000 cache bytes.
        Apps.install("com.example.notes", 10001, 0, 300000, 20000, 5000);
        Apps.install("com.example.music", 10002, 0, 900000, 70000);
        Apps.install("com.example.system", 10003, Apps.SYSTEM, 500000, 40000);
        // Comes after the installs, though the proxy reads the sizes only when asked.
        Apps.answerStorageStats();
        Activity activity = Phone.start();
        show(activity);
        // Without the property the split gives one empty word, which is skipped, so only the first
        // screen prints.
        for (String text : System.getProperty("taps", "").split(",")) {
            if (text.isEmpty()) {
                continue;
            }
            System.out.println("> tap " + text);
            Dialog dialog = ShadowDialog.getLatestDialog();
            // A dismissed dialog stays the latest one, so isShowing decides where to search.
            View root = dialog != null && dialog.isShowing() ? dialog.getWindow().getDecorView() : activity.getWindow().getDecorView();
            View view = find(root, text);
            if (view == null) {
                System.out.println("no view shows " + text);
                // Stops the run without failing the test.
                return;
            }
            Phone.click(view);
            Intent next = shadowOf(activity).getNextStartedActivity();
            // A tap that starts nothing, or an intent with no component, keeps the current screen.
            if (next != null && next.getComponent() != null) {
                activity = Phone.open(next);
            }
            show(activity);
        }
    }

    private static void show(Activity activity) throws InterruptedException {
        PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        if (request != null && !ANSWERED.contains(request)) {
            System.out.println("> allow " + String.join(", ", request.requestedPermissions));
            ANSWERED.add(request);
            // Granted before the answer so the screen's own permission checks agree with the
            // result.
            shadowOf(activity.getApplication()).grantPermissions(request.requestedPermissions);
            Phone.answer(activity, request, PackageManager.PERMISSION_GRANTED);
        }
        Thread.sleep(300); // lets a screen's background scan post its results
        Phone.idle();
        // Marked closed when the screen finished itself, as the launcher does when the privacy
        // flag stays false.
        System.out.println("== " + activity.getClass().getSimpleName() + (activity.isFinishing() ? " (closed)" : ""));
        System.out.print(Phone.texts(activity.getWindow().getDecorView()));
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("== dialog");
            System.out.print(Phone.texts(dialog.getWindow().getDecorView()));
        }
    }

    private static View find(View view, String text) {
        // Prefix match, depth first: the first such view in layout order wins.
        if (view instanceof TextView && ((TextView) view).getText().toString().startsWith(text)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
