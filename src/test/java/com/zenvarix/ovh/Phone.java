/*
 * Drives activities under Robolectric: start the launcher, follow the intent a screen started, run
 * posted main-thread work, answer permission requests and read the texts on screen. Started
 * intents come from Robolectric's record, which hands each one out once, so next and the
 * started-activity checks in tests consume them in order.
 */
package com.zenvarix.ovh;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.KeMBFOLd.R;
import com.zenvarix.ovh.ui.main.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Starts screens as Android would: the launcher, or the screen that another one started.
 */
public final class Phone {

    public static MainActivity start() {
        // setup runs the create, start and resume steps, so the screen is visible and initView has
        // run.
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @SuppressWarnings("unchecked")
    public static Activity open(Intent intent) {
        try {
            // The intent must name its screen class explicitly; an intent without a component
            // fails here.
            Class<? extends Activity> screen = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(screen, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Opens the screen that the given one started last. */
    public static Activity next(Activity from) {
        // The screen must have started one since the last read, or the null intent fails in open.
        return open(shadowOf(from).getNextStartedActivity());
    }

    public static void idle() {
        // Runs only work already due on the main looper; work from other threads needs a wait
        // first.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps a view, then lets the main thread run what the tap posted. */
    public static void click(View view) {
        view.performClick();
        idle();
    }

    /** Answers a screen's permission request as Android does, with one result for all its permissions. */
    public static void answer(Activity screen, PermissionsRequest request, int result) {
        int[] results = new int[request.requestedPermissions.length];
        Arrays.fill(results, result);
        // The extras carry the names and results the way the system's permission screen returns
        // them.
        Intent data = new Intent().putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, request.requestedPermissions)
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, results);
        // Goes through the activity's result dispatch, which delivers it to the screen as a
        // permission result for this request code.
        shadowOf(screen).internalCallDispatchActivityResult("@android:requestPermissions:", request.requestCode, Activity.RESULT_OK, data);
    }

    /** Asserts the text and the colour of a screen's clean button. */
    public static void assertClearButton(Activity screen, String text, int color) {
        TextView clear = screen.findViewById(R.id.tv_clear);
        assertEquals(text, clear.getText().toString());
        // The background must be a plain colour drawable, or the cast fails.
        assertEquals(screen.getResources().getColor(color), ((ColorDrawable) clear.getBackground()).getColor());
    }

    /** The texts that a view and those inside it show, one a line. */
    public static String texts(View view) {
        StringBuilder out = new StringBuilder();
        // Visits views depth first; empty TextViews add nothing, and hidden views are read too.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(((TextView) view).getText()).append('\n');
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out.toString();
    }
}
