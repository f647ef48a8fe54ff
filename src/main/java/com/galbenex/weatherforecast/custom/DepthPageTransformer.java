/*
 * ViewPager calls transformPage for each attached page with its offset in page widths: 0 when
 * centred, negative to the left. The three branches style pages that are off screen, leaving and
 * entering.
 */
package com.galbenex.weatherforecast.custom;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * The page leaving to the left slides out as usual; the page coming from the right fades in and
 * grows from 75 % as if it lay underneath.
 */
public class DepthPageTransformer implements ViewPager.PageTransformer {
    private static final float MIN_SCALE = 0.75f;

    @Override
    public void transformPage(View page, float position) {
        if (position <= -1f || position >= 1f) {
            page.setAlpha(0f);
        } else if (position <= 0f) {
            page.setAlpha(1f);
            page.setTranslationX(0f);
            page.setScaleX(1f);
            page.setScaleY(1f);
        } else {
            page.setAlpha(1f - position);
            // Cancels the pager's own scrolling so the page stays in place underneath.
            page.setTranslationX(page.getWidth() * -position);
            // Scale runs linearly from 1 at position 0 to MIN_SCALE at 1; at 0.5 it is 0.75 + 0.25
            // × 0.5 = 0.875, and alpha is 0.5.
            float scale = MIN_SCALE + (1f - MIN_SCALE) * (1f - position);
            page.setScaleX(scale);
            page.setScaleY(scale);
        }
    }
}
