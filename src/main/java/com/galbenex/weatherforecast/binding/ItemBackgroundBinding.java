/*
 * Declares the binding type for the item_background layout and exposes its single ImageView as a
 * public final field. The static inflate overloads create the layout through DataBindingUtil and
 * substitute the default binding component when none is supplied. The bind overloads wrap a view
 * that has already been inflated. Subclasses supply the dirty-flag logic.
 */
package com.galbenex.weatherforecast.binding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ntech.weather.forecast.widget.R;

public abstract class ItemBackgroundBinding extends ViewDataBinding {
    /**
     * Assigned once by the constructor from the subclass's view mapping.
     */
    @NonNull
    public final android.widget.ImageView ivBackground;

    protected ItemBackgroundBinding(DataBindingComponent bindingComponent, View root
        , android.widget.ImageView ivBackground
) {
        // 0 observed local fields, so no change listeners are registered for this layout.
        super(bindingComponent, root, 0);
        this.ivBackground = ivBackground;
    }
    @NonNull
    private static ItemBackgroundBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with the default component. The result is inflated without a parent and is not
        // attached.
        return ItemBackgroundBinding.inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    private static ItemBackgroundBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // A null parent with attachToRoot false means the row's layout parameters are not
        // generated from a parent.
        return DataBindingUtil.<ItemBackgroundBinding>inflate(inflater, R.layout.item_background, null, false, bindingComponent);
    }
    @NonNull
    private static ItemBackgroundBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return ItemBackgroundBinding.inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    private static ItemBackgroundBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ItemBackgroundBinding>inflate(inflater, R.layout.item_background, root, attachToRoot, bindingComponent);
    }
    private static ItemBackgroundBinding bind(@NonNull View view) {
        return ItemBackgroundBinding.bind(view, DataBindingUtil.getDefaultComponent());
    }
    private static ItemBackgroundBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // ViewDataBinding.bind checks that the view came from item_background. The cast relies on
        // that layout.
        return (ItemBackgroundBinding)bind(bindingComponent, view, R.layout.item_background);
    }
}
