/*
 * Shows the entries of application.lineEntityList that carry this page's tag. Lines already loaded
 * appear at once, then a load task runs, and 60 redraws the list with the refreshed data. Codes 61
 * and 62 report format errors and 63 an access error. tagEntity must be set before the view is
 * created, as LinePublicFragment does, because showLines reads it.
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
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.transition.ViewGroupUtilsApi14;

import com.a25b.b998.R;
import com.fenledex.cheetah.adapter.LinePublicListAdapter;
import com.fenledex.cheetah.entity.LineEntity;
import com.fenledex.cheetah.entity.TagEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 公共线路列表页: the lines of one area tag with their load, refreshed from node_fuzai.
 */
public class LinePublicListFragment extends BaseFragment {
    public TagEntity tagEntity;
    public RecyclerView recyclerView;
    public LinePublicListAdapter linePublicListAdapter;

    public final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (superHandleMessage(msg))
                return;
            if (!isAdded())
                return;
            switch (msg.what) {
                case 60: //线路负载
                    showLines();
                    break;
                case 61:
                case 62:
                    Toast.makeText(context, getString(R.string.error_data_format), Toast.LENGTH_SHORT).show();
                    break;
                case 63:
                    Toast.makeText(context, getString(R.string.error_access), Toast.LENGTH_SHORT).show();
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_line_public_list, container, false);
        recyclerView = view.findViewById(R.id.recycler_line);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        linePublicListAdapter = new LinePublicListAdapter(activity, null);
        recyclerView.setAdapter(linePublicListAdapter);
        // Lines already in memory are drawn before the request, so the page is not blank while it
        // loads.
        showLines();
        Dialog dialog = ViewGroupUtilsApi14.getLoadingDialog(activity);
        dialog.show();
        application.executorService.execute(new LinePublicListFragmentLoadLineRunnable(this, dialog));
        return view;
    }

    /**
     * Lines whose comma-separated tags hold this page's tag id.
     */
    public void showLines() {
        List<LineEntity> list = new ArrayList<>();
        // With no loaded lines, the list is simply empty.
        if (application.lineEntityList != null) {
            for (LineEntity lineEntity : application.lineEntityList) {
                // Wrapping both sides in commas matches whole ids only. Tags "3,12" become
                // ",3,12,", which contains ",12," but not ",1,".
                if (("," + lineEntity.tags + ",").contains("," + tagEntity.getId() + ",")) {
                    list.add(lineEntity);
                }
            }
        }
        // A fresh list is built on every call, so a redraw after 60 drops lines that no longer
        // match.
        linePublicListAdapter.lineEntityList = list;
        linePublicListAdapter.notifyDataSetChanged();
    }
}
