/*
 * Wraps an inflated layout root in a binding that never binds anything: setVariable turns down
 * every variable by returning false, no bindings are ever pending, and invalidateAll and
 * executeBindings do nothing, so construction is the only work.
 */
package com.galbenex.weatherforecast.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

/**
 * Binds fragment_function. The layout has no id'd views and no variables, so the binding only
 * holds the root.
 */
public class FunctionFragmentBinding extends ViewDataBinding {

    public FunctionFragmentBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 0 observable fields, so nothing in this layout is watched for changes.
        super(bindingComponent, root, 0);
        // Tags the root with this binding, which is how the data binding library finds the binding
        // again from its view.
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
