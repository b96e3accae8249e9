/*
 * Draws a filled translucent white shape from the bottom edge up to one full sine period spanning
 * the view's width.
 */
package com.zenvarix.ovh.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * Paints a light wave band over the lower half of the header.
 */
public class WaveView3 extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();

    public WaveView3(Context context, AttributeSet attrs) {
        super(context, attrs);
        // ARGB: alpha 0x40 of 0xFF, about a quarter opaque white.
        paint.setColor(0x40FFFFFF);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth();
        int height = getHeight();
        path.reset();
        path.moveTo(0, height);
        // Samples every 8 px; for a height of 100 the curve sits at 60 and swings between 50 and
        // 70, lowest a quarter of the way across since y grows downward.
        for (int x = 0; x <= width; x += 8) {
            // Math.max keeps a zero width from dividing by zero.
            path.lineTo(x, height * 0.6f + (float) Math.sin(2 * Math.PI * x / Math.max(width, 1)) * height / 10);
        }
        // Ends at the bottom right even when the width is not a multiple of 8 and the last sample
        // fell short of it.
        path.lineTo(width, height);
        path.close();
        canvas.drawPath(path, paint);
    }
}
