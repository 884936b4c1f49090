package com.fenledex.cheetah.ui;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.a25b.b998.R;

/**
 * Renews the private line given as NETLINEOBJ (LinePrivateRenewFragment), with the close and order
 * buttons of its helpers.
 */
public class LinePrivateRenewActivity extends BaseActivity {

    public LinePrivateRenewFragment fragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reuses the buy screen's layout; the title, the order link and the fragment make it the
        // renew screen.
        setContentView(R.layout.activity_buy_private_line);
        ((TextView) findViewById(R.id.tv_title)).setText(R.string.buy_renew_private_line);
        findViewById(R.id.img_back).setOnClickListener(new LinePrivateRenewActivityCloseClickListener(this));
        findViewById(R.id.tv_order).setVisibility(android.view.View.VISIBLE);
        findViewById(R.id.tv_order).setOnClickListener(new LinePrivateRenewActivityOrderClickListener(this));
        fragment = new LinePrivateRenewFragment();
        // replace drops any restored fragment in layout_fragment, so the field points at the one
        // shown.
        getSupportFragmentManager().beginTransaction().replace(R.id.layout_fragment, fragment).commit();
    }

    /**
     * The pay SDK answers the activity (100); the fragment queries the order.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other codes are not forwarded here; results of the fragment's own startActivityForResult
        // reach it without this.
        if (requestCode == 100) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }
}
