/*
 * Loads the line list behind a loading dialog. On 12, it rebuilds the pager from
 * application.tagEntityList, with one LinePublicListFragment page per area tag and a text tab that
 * jumps to that page. The other codes show toasts: 13 the server's msg, 14 a format error, 15 an
 * access error and 20 not logged in.
 */
package com.fenledex.cheetah.ui;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.transition.ViewGroupUtilsApi14;
import androidx.viewpager.widget.ViewPager;

import com.a25b.b998.R;
import com.fenledex.cheetah.adapter.PagerAdapterLine;
import com.fenledex.cheetah.entity.TagEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 公共线路页: loads the line list, then shows one LinePublicListFragment per area tag.
 */
public class LinePublicFragment extends BaseFragment {
    public LinearLayout layoutTags;
    public ViewPager viewPagerTag;
    public final List<Fragment> fragmentList = new ArrayList<>();

    public final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (superHandleMessage(msg))
                return;
            if (!isAdded())
                return;
            switch (msg.what) {
                case 12: //线路列表
                    showTags();
                    break;
                case 13:
                    Toast.makeText(context, msg.getData().getString("msg", ""), Toast.LENGTH_SHORT).show();
                    break;
                case 14:
                    Toast.makeText(context, getString(R.string.error_data_format), Toast.LENGTH_SHORT).show();
                    break;
                case 15:
                    Toast.makeText(context, getString(R.string.error_access), Toast.LENGTH_SHORT).show();
                    break;
                case 20:
                    Toast.makeText(context, getString(R.string.error_no_login), Toast.LENGTH_SHORT).show();
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_line_public, container, false);
        layoutTags = view.findViewById(R.id.layout_tags);
        viewPagerTag = view.findViewById(R.id.vpage_line_tag);
        Dialog dialog = ViewGroupUtilsApi14.getLoadingDialog(activity);
        dialog.show();
        application.executorService.execute(new LinePublicFragmentLineListTask(this, dialog));
        return view;
    }

    public void showTags() {
        // Pages and tabs are cleared first, so a repeated 12 rebuilds them instead of appending
        // duplicates.
        fragmentList.clear();
        layoutTags.removeAllViews();
        List<TagEntity> tagEntityList = application.tagEntityList;
        // A null tag list leaves an empty pager and no tabs.
        if (tagEntityList != null) {
            for (TagEntity tagEntity : tagEntityList) {
                LinePublicListFragment fragment = new LinePublicListFragment();
                fragment.tagEntity = tagEntity;
                // The index is taken before the add, so it is this tag's page index; the third tag
                // gets 2. The lambda captures it as a separate local for each tag.
                int position = fragmentList.size();
                fragmentList.add(fragment);
                TextView tvTag = new TextView(context);
                tvTag.setText(tagEntity.name);
                // setPadding takes pixels, so the tab spacing does not scale with screen density.
                tvTag.setPadding(24, 24, 24, 24);
                tvTag.setOnClickListener(v -> viewPagerTag.setCurrentItem(position));
                layoutTags.addView(tvTag);
            }
        }
        // The child fragment manager is used because these pages live inside this fragment. A new
        // adapter is set on each rebuild.
        viewPagerTag.setAdapter(new PagerAdapterLine(getChildFragmentManager(), fragmentList));
    }
}
