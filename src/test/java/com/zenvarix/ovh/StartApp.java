package com.zenvarix.ovh;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app as Android would, with Robolectric standing in for the phone, and prints what each
 * screen and dialog shows. -Dtaps=同意,缓存清理 taps the first view whose text starts with each word in turn,
 * following each screen that a tap opens.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws InterruptedException {
        Activity activity = Phone.start();
        show(activity);
        for (String text : System.getProperty("taps", "").split(",")) {
            if (text.isEmpty()) {
                continue;
            }
            System.out.println("> tap " + text);
            Dialog dialog = ShadowDialog.getLatestDialog();
            View root = dialog != null && dialog.isShowing() ? dialog.getWindow().getDecorView() : activity.getWindow().getDecorView();
            View view = find(root, text);
            if (view == null) {
                System.out.println("no view shows " + text);
                return;
            }
            Phone.click(view);
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                activity = Phone.open(next);
            }
            show(activity);
        }
    }

    private static void show(Activity activity) throws InterruptedException {
        Thread.sleep(300); // lets a screen's background scan post its results
        Phone.idle();
        System.out.println("== " + activity.getClass().getSimpleName() + (activity.isFinishing() ? " (closed)" : ""));
        System.out.print(Phone.texts(activity.getWindow().getDecorView()));
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("== dialog");
            System.out.print(Phone.texts(dialog.getWindow().getDecorView()));
        }
    }

    private static View find(View view, String text) {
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
