/*
 * Base for toolbar screens that build their own view from a layout id. onCreateView inflates the
 * subclass's getLayoutResId. onViewCreated then finds and themes the toolbar and calls init, so
 * subclasses set up their views in init rather than in onCreateView. The context captured in
 * onAttach backs getContext, and a paused flag follows onPause and onResume. showFragment is the
 * public way to push another screen of this kind into the activity's main container; both it and
 * replaceFragment fall back to a state-loss commit when a normal commit throws.
 */
package com.galbenex.weatherforecast.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.galbenex.weatherforecast.helper.ThemeHelper;
import com.ntech.weather.forecast.widget.R;

public abstract class BaseToolbarFragment extends Fragment {
    private Context context = null;
    /**
     * Package-private, so subclasses in this package can reach the toolbar found and styled in
     * onViewCreated.
     */
    Toolbar toolbar = null;
    private boolean paused = false;
    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.context = context;
    }


    /**
     * The layout inflated for this screen. It needs a view with the toolbar id for the styling
     * step to apply.
     */
    protected abstract int getLayoutResId();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself; the container is passed only for layout parameters.
        return inflater.inflate(getLayoutResId(), container, false);
    }

    @Override
    public void onPause() {
        super.onPause();
        paused = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        paused = false;
    }

    private boolean isPaused() {
        return paused;
    }

    /**
     * Returns the context stored in onAttach when there is one, and otherwise the superclass
     * value.
     */
    public Context getContext() {
        if (context != null) {
            return context;
        }
        return super.getContext();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        toolbar = findView(R.id.toolbar);
        styleToolbar(toolbar);
        // init runs last so subclasses see the themed toolbar and can retitle or restyle it.
        init();
    }

    public abstract void init();

    // md: 0 = no animation, 1 = horizontal slide, 2 = vertical slide
    final public void showFragment(BaseToolbarFragment baseFragment, int md) {
        // Uses the activity's fragment manager rather than the manager this fragment belongs to,
        // so the new screen lands in the activity's main container. requireActivity throws
        // IllegalStateException if this fragment is not attached. Each case adds on top and pushes
        // a back-stack entry, and a failed commit, such as one after state is saved, is retried
        // with commitAllowingStateLoss. Any other md value does nothing.
        switch (md) {
            case 0:
                try {
                    requireActivity().getSupportFragmentManager()
                            .beginTransaction()
                            .add(R.id.main_container, baseFragment)
                            .addToBackStack(null)
                            .commit();
                } catch (Exception e) {
                    requireActivity().getSupportFragmentManager()
                            .beginTransaction()
                            .add(R.id.main_container, baseFragment)
                            .addToBackStack(null)
                            .commitAllowingStateLoss();
                }
                break;
            // Case 1 uses the horizontal slide pair and case 2 the vertical pair, each for enter,
            // exit and the matching pop animations.
            case 1:
                try {
                    requireActivity().getSupportFragmentManager()
                            .beginTransaction()
                            .setCustomAnimations(R.anim.animation_left_to_right, R.anim.animation_right_to_left, R.anim.animation_left_to_right, R.anim.animation_right_to_left)
                            .add(R.id.main_container, baseFragment)
                            .addToBackStack(null)
                            .commit();
                } catch (Exception e) {
                    requireActivity().getSupportFragmentManager()
                            .beginTransaction()
                            .setCustomAnimations(R.anim.animation_left_to_right, R.anim.animation_right_to_left, R.anim.animation_left_to_right, R.anim.animation_right_to_left)
                            .add(R.id.main_container, baseFragment)
                            .addToBackStack(null)
                            .commitAllowingStateLoss();
                }
                break;
            case 2:
                try {
                    requireActivity().getSupportFragmentManager()
                            .beginTransaction()
                            .setCustomAnimations(R.anim.slide_in_up, R.anim.slide_in_down, R.anim.slide_in_up, R.anim.slide_in_down)
                            .add(R.id.main_container, baseFragment)
                            .addToBackStack(null)
                            .commit();
                } catch (Exception e) {
                    requireActivity().getSupportFragmentManager()
                            .beginTransaction()
                            .setCustomAnimations(R.anim.slide_in_up, R.anim.slide_in_down, R.anim.slide_in_up, R.anim.slide_in_down)
                            .add(R.id.main_container, baseFragment)
                            .addToBackStack(null)
                            .commitAllowingStateLoss();
                }
                break;
        }
    }

    /**
     * Replaces the current fragment rather than adding, with no animation. The back-stack entry
     * lets a back press return to the replaced screen.
     */
    private void replaceFragment(BaseToolbarFragment baseFragment) {
        try {
            requireActivity().getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.main_container, baseFragment)
                    .addToBackStack(null)
                    .commit();
        } catch (Exception e) {
            requireActivity().getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.main_container, baseFragment)
                    .addToBackStack(null)
                    .commitAllowingStateLoss();
        }
    }

    /**
     * A light theme gives a black title on a white background, and a dark theme gives the inverse.
     * A null toolbar is left alone.
     */
    public void styleToolbar(Toolbar toolbar) {
        if (toolbar != null) {
            int color = ThemeHelper.isLightTheme() ? getResources().getColor(R.color.color_black) : getResources().getColor(R.color.color_white);
            toolbar.setTitleTextColor(color);

            int colorBackground = ThemeHelper.isLightTheme() ? getResources().getColor(R.color.color_white) : getResources().getColor(R.color.color_black);
            toolbar.setBackgroundColor(colorBackground);
        }
    }

    private Toolbar getToolbar() {
        return toolbar;
    }

    /**
     * Works only while the view exists, from the return of onCreateView until the view is
     * destroyed; outside that window getView is null and this throws. A wrong T throws
     * ClassCastException at the call site.
     */
    public final <T extends View> T findView(@IdRes int id) {
        return getView().findViewById(id);
    }

}
