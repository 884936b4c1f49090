package com.fenledex.cheetah.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Written by hand in place of the data-binding compiler's output: the bindings of this app hold
 * views only, with no variables or expressions to bind.
 */
public abstract class BaseBinding extends ViewDataBinding {

    protected BaseBinding(View root) {
        // No binding component and zero observed fields, so onFieldChange is never asked.
        super((DataBindingComponent) null, root, 0);
        // Tags root with this binding so DataBindingUtil.getBinding(root) finds it.
        setRootTag(root);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected void executeBindings() {
    }

    @Override
    public void invalidateAll() {
    }

    @Override
    public boolean hasPendingBindings() {
        return false;
    }
}
