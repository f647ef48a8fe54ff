/*
 * Base for screens that share a themed toolbar and a set of fragment navigation helpers. The
 * framework calls onAttach first, which stores the host context; getContext then prefers that
 * context over the superclass value. onViewCreated looks up the toolbar in the inflated view,
 * colours it through styleToolbar, and only then calls the subclass init, so init can rely on the
 * view tree and toolbar already existing. No onCreateView is defined here, so subclasses supply
 * their own view. The private helpers add or replace fragments in a container and pop the back
 * stack.
 */
package com.galbenex.weatherforecast.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.galbenex.weatherforecast.helper.ThemeHelper;
import com.ntech.weather.forecast.widget.R;

public abstract class BaseNavFragment extends Fragment {
    /**
     * Set in onAttach. It stays null before attach, and in that case getContext falls back to the
     * superclass.
     */
    private Context context = null;
    private Toolbar toolbar = null;
    /**
     * True between onPause and the next onResume, and read only through isPaused.
     */
    private boolean paused = false;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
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

    public Context getContext() {
        if (context != null) {
            return context;
        }
        return super.getContext();
    }

    /**
     * Runs once per created view, at the end of onViewCreated, after the toolbar has been styled.
     */
    public abstract void init();
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Null when the layout has no view with this id; styleToolbar then does nothing.
        toolbar = findView(R.id.toolbar);
        styleToolbar(toolbar);
        init();
    }

    /**
     * Swaps the container's current fragment for the given one and pushes a back-stack entry, so a
     * back press restores the previous fragment. commitAllowingStateLoss lets the commit go
     * through even after the activity state is saved, but that step is then not restored with the
     * saved state.
     */
    private void replaceWithAnimation(BaseNavFragment fragment) {
        getActivity().getSupportFragmentManager()
                .beginTransaction()
                .setCustomAnimations(R.anim.animation_left_to_right, R.anim.animation_right_to_left, R.anim.animation_left_to_right, R.anim.animation_right_to_left)
                .replace(com.karumi.dexter.R.id.container, fragment)
                .addToBackStack(null)
                .commitAllowingStateLoss();
    }


    // md: 0 = no animation, 1 = horizontal slide, 2 = vertical slide
    private void showFragment(BaseNavFragment fragment, int md) {
        // Each case adds the fragment on top of the current one rather than replacing it, so the
        // one below stays in the container. commit throws IllegalStateException once the host
        // state is saved; the catch then builds the same transaction again and commits it with
        // commitAllowingStateLoss. Any md other than 0, 1 or 2 does nothing.
        switch (md) {
            case 0:
                try {
                    getFragmentManager()
                            .beginTransaction()
                            .add(R.id.main_container, fragment)
                            .addToBackStack(null)
                            .commit();
                } catch (Exception e) {
                    getFragmentManager()
                            .beginTransaction()
                            .add(R.id.main_container, fragment)
                            .addToBackStack(null)
                            .commitAllowingStateLoss();
                }
                break;
            case 1:
                // The four animations are enter, exit, pop-enter and pop-exit, so a back press
                // plays the same pair for the return.
                try {
                    getFragmentManager()
                            .beginTransaction()
                            .setCustomAnimations(R.anim.animation_left_to_right, R.anim.animation_right_to_left, R.anim.animation_left_to_right, R.anim.animation_right_to_left)
                            .add(R.id.main_container, fragment)
                            .addToBackStack(null)
                            .commit();
                } catch (Exception e) {
                    getFragmentManager()
                            .beginTransaction()
                            .setCustomAnimations(R.anim.animation_left_to_right, R.anim.animation_right_to_left, R.anim.animation_left_to_right, R.anim.animation_right_to_left)
                            .add(R.id.main_container, fragment)
                            .addToBackStack(null)
                            .commitAllowingStateLoss();
                }
                break;
            case 2:
                try {
                    getFragmentManager()
                            .beginTransaction()
                            .setCustomAnimations(R.anim.slide_in_up, R.anim.slide_in_down, R.anim.slide_in_up, R.anim.slide_in_down)
                            .add(R.id.main_container, fragment)
                            .addToBackStack(null)
                            .commit();
                } catch (Exception e) {
                    getFragmentManager()
                            .beginTransaction()
                            .setCustomAnimations(R.anim.slide_in_up, R.anim.slide_in_down, R.anim.slide_in_up, R.anim.slide_in_down)
                            .add(R.id.main_container, fragment)
                            .addToBackStack(null)
                            .commitAllowingStateLoss();
                }
                break;
        }
    }

    /**
     * Unlike showFragment, this swaps out the current fragment and has no fallback, so a commit
     * after state is saved throws.
     */
    private void replaceFragment(BaseNavFragment baseFragment) {
        getFragmentManager()
                .beginTransaction()
                .setCustomAnimations(R.anim.animation_left_to_right, R.anim.animation_right_to_left, R.anim.animation_left_to_right, R.anim.animation_right_to_left)
                .replace(R.id.main_container, baseFragment)
                .addToBackStack(null)
                .commit();
    }

    /**
     * A light theme gives black title text on a white background, and any other theme gives white
     * on black. A null toolbar is left alone.
     */
    public void styleToolbar(Toolbar toolbar) {
        if (toolbar != null) {
            int color = ThemeHelper.isLightTheme() ? getResources().getColor(R.color.color_black) : getResources().getColor(R.color.color_white);
            toolbar.setTitleTextColor(color);

            int colorBackground = ThemeHelper.isLightTheme() ? getResources().getColor(R.color.color_white) : getResources().getColor(R.color.color_black);
            toolbar.setBackgroundColor(colorBackground);
        }
    }

    private void goBack() {
        // Queues a pop of the last back-stack entry, which runs asynchronously. With an empty
        // stack nothing is popped.
        getFragmentManager().popBackStack();
    }
    private Toolbar getToolbar() {
        return toolbar;
    }

    /**
     * getView is null before onCreateView returns a view and after the view is destroyed, so a
     * call outside that window throws NullPointerException. The result is cast to whatever type
     * the caller assigns it to, and a wrong type throws ClassCastException there.
     */
    public final <T extends View> T findView(@IdRes int id) {
        return getView().findViewById(id);
    }

}
