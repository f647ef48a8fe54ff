/*
 * Only what ImageView.onDraw paints, the image, is clipped; the view background is drawn before
 * onDraw and keeps square corners.
 */
package com.galbenex.weatherforecast.custom.rounerimage;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * ImageView whose picture is clipped to rounded corners.
 */
public class RoundedImageView extends ImageView {
    private static final float RADIUS_DP = 16f;
    private final Path clipPath = new Path();
    private final RectF bounds = new RectF();
    private final float radius;

    public RoundedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        radius = RADIUS_DP * getResources().getDisplayMetrics().density;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The path is rebuilt from the current size on every draw, so it follows resizes, while
        // the 16 dp radius is converted to pixels only once.
        bounds.set(0, 0, getWidth(), getHeight());
        clipPath.reset();
        clipPath.addRoundRect(bounds, radius, radius, Path.Direction.CW);
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
    }
}
