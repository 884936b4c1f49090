/*
 * Click listener that closes the RetrievePasswordActivity it was built with and holds no other
 * state.
 */
package com.fenledex.cheetah.ui;

import android.view.View;

/**
 * 找回密码返回键监听
 */
public class RetrievePasswordBackListener implements View.OnClickListener {

    private final RetrievePasswordActivity owner;

    public RetrievePasswordBackListener(RetrievePasswordActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.finish();
    }
}
