/*
 * Offers two proxy choices, global and non-global, plus a close control. Each control gets its own
 * listener class holding the activity, and this screen keeps no state of its own.
 */
package com.fenledex.cheetah.ui;

import android.os.Bundle;

import com.a25b.b998.R;

/**
 * 代理模式界面: global or smart; the choice is saved and returned with RESULT_OK.
 */
public class ProxyModelActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_proxy_model);
        findViewById(R.id.img_close).setOnClickListener(new ProxyModelCloseListener(this));
        findViewById(R.id.layout_global).setOnClickListener(new ProxyModelGlobalClickListener(this));
        findViewById(R.id.layout_non_global).setOnClickListener(new ProxyModelNonGlobalClickListener(this));
    }
}
