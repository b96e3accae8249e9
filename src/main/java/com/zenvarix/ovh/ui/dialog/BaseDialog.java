/*
 * Builds a titleless dialog from a subclass's layout, sized to a fraction of the screen width, and
 * plays the subclass's optional enter and exit animations around showing and closing it.
 */
package com.zenvarix.ovh.ui.dialog;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.ViewGroup;
import android.view.Window;

import com.zenvarix.ovh.utils.ZUiUtils;

/**
 * A dialog whose subclass gives its layout, its share of the screen width and, optionally, the
 * animations played when it shows and before it closes.
 */
public abstract class BaseDialog extends Dialog {

    protected Context context;

    public BaseDialog(Context context) {
        super(context);
        this.context = context;
    }

    protected abstract int getContentViewId();

    protected abstract float setWidthScale();

    protected abstract AnimatorSet setEnterAnim();

    protected abstract AnimatorSet setExitAnim();

    protected abstract void init();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title feature must be requested before content is set; Android rejects the request
        // once content exists.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(getContentViewId());
        // Width is the screen width times the subclass's scale, truncated: 1080 px at 0.8 gives
        // 864; height follows the content.
        getWindow().setLayout((int) (ZUiUtils.getScreenWidth() * setWidthScale()), ViewGroup.LayoutParams.WRAP_CONTENT);
        // Runs last so the subclass finds its views in place and the window already sized.
        init();
    }

    @Override
    public void show() {
        // Shown first, so the animation runs on views that are on screen.
        super.show();
        AnimatorSet enter = setEnterAnim();
        if (enter != null) {
            enter.start();
        }
    }

    @Override
    public void dismiss() {
        // With no exit animation the dialog closes at once; otherwise it stays up until the
        // animation ends.
        AnimatorSet exit = setExitAnim();
        if (exit == null) {
            super.dismiss();
            return;
        }
        exit.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Calls Dialog's dismiss directly, since calling this override again would start
                // the exit animation once more.
                BaseDialog.super.dismiss();
            }
        });
        exit.start();
    }
}
