/*
 * Hosts the public lines at page 0 and the private lines at page 1 of a ViewPager. The two title
 * views jump to those pages, and the back image closes the screen.
 */
package com.fenledex.cheetah.ui;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.a25b.b998.R;
import com.fenledex.cheetah.adapter.PagerAdapterLine;

import java.util.ArrayList;
import java.util.List;

/**
 * 线路选择界面: public lines and private lines, each a page; the chosen line comes back as the
 * application's current line with RESULT_OK.
 */
public class LinePublicActivity extends BaseActivity {
    public ViewPager viewPagerLine;
    public final List<Fragment> fragmentList = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_line_public);

        viewPagerLine = findViewById(R.id.vpage_line);
        findViewById(R.id.img_back).setOnClickListener(view -> finish());
        findViewById(R.id.tv_line_public).setOnClickListener(view -> viewPagerLine.setCurrentItem(0));
        findViewById(R.id.tv_line_private).setOnClickListener(view -> viewPagerLine.setCurrentItem(1));

        // The pages are added in this order because the click handlers above hard-code indices 0
        // and 1.
        fragmentList.clear();
        fragmentList.add(new LinePublicFragment());
        fragmentList.add(new LinePrivateFragment());
        viewPagerLine.setAdapter(new PagerAdapterLine(getSupportFragmentManager(), fragmentList));
    }
}
