/*
 * Gives fragment_background's root a binding with no behaviour of its own: no variable is
 * accepted, nothing is ever pending, and both invalidateAll and executeBindings are empty, so
 * child views are reached only through the root.
 */
package com.galbenex.weatherforecast.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

/**
 * Binds fragment_background. BackgroundFragment finds rv_background itself and there are no
 * variables, so the binding only holds the root.
 */
public class FragmentBackgroundBinding extends ViewDataBinding {

    public FragmentBackgroundBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 0 observable fields, so nothing in this layout is watched for changes.
        super(bindingComponent, root, 0);
        // Stores the binding as the root's tag so the library can map the view back to it.
        setRootTag(root);
    }

    @Override
    public void invalidateAll() {
    }

    @Override
    public boolean hasPendingBindings() {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
    }
}
