package com.zenvarix.ovh;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.zenvarix.ovh.ui.main.MainActivity;

import org.robolectric.Robolectric;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts screens as Android would: the launcher, or the screen that another one started.
 */
public final class Phone {

    public static MainActivity start() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @SuppressWarnings("unchecked")
    public static Activity open(Intent intent) {
        try {
            Class<? extends Activity> screen = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(screen, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Opens the screen that the given one started last. */
    public static Activity next(Activity from) {
        return open(shadowOf(from).getNextStartedActivity());
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
