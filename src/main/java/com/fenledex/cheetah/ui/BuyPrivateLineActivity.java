package com.fenledex.cheetah.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.a25b.b998.R;

/**
 * Buys new private lines (LinePrivateBuyFragment). Opened from a private line's expiry row with
 * that line (NETLINEOBJ), which the renew button hands on to LinePrivateRenewActivity.
 */
public class BuyPrivateLineActivity extends BaseActivity {

    public LinePrivateBuyFragment fragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_buy_private_line);
        findViewById(R.id.img_back).setOnClickListener(v -> finish());
        if (getIntent().hasExtra("NETLINEOBJ")) {
            View tvRenew = findViewById(R.id.tv_renew);
            tvRenew.setVisibility(View.VISIBLE);
            // The extra is read again at tap time from the launching intent, so the renew screen
            // gets the same line this screen was opened with.
            tvRenew.setOnClickListener(v -> startActivity(new Intent(activity, LinePrivateRenewActivity.class)
                    .putExtra("NETLINEOBJ", getIntent().getSerializableExtra("NETLINEOBJ"))));
        }
        // A new fragment on every onCreate; replace drops any restored fragment in
        // layout_fragment, so the field points at the one shown.
        fragment = new LinePrivateBuyFragment();
        getSupportFragmentManager().beginTransaction().replace(R.id.layout_fragment, fragment).commit();
    }

    /**
     * The pay SDK answers the activity (100); the fragment queries the order.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 100) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }
}
