/*
 * Lists the user's private lines vertically from application.privateLineDataEntity. A background
 * task loads that data when the view is made and reports 12 on success, 13 or 14 on a format error
 * and 15 on an access error. The adapter reports ticked lines through SelectListener, which stores
 * the map in selectMap for other code to read. selectMap stays null until the first report.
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
import com.fenledex.cheetah.adapter.LinePrivateListAdapter;
import com.fenledex.cheetah.entity.LineEntity;

import java.util.Map;

/**
 * 单线页: the user's private lines from nodeAlone_list; a tap chooses one, the checkboxes select
 * several.
 */
public class LinePrivateFragment extends BaseFragment {
    public RecyclerView recyclerView;
    public LinePrivateListAdapter linePrivateListAdapter;
    public Map<String, LineEntity> selectMap;

    public final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // superHandleMessage gets first claim on each message. The isAdded check then drops
            // messages that arrive after the fragment has left its activity, because getString
            // needs one.
            if (superHandleMessage(msg))
                return;
            if (!isAdded())
                return;
            switch (msg.what) {
                case 12: //单线列表
                    // If the private data is still null after a 12, the list keeps whatever it
                    // showed before.
                    if (application.privateLineDataEntity != null) {
                        // The adapter gets the application's own list object, so both refer to the
                        // same entries.
                        linePrivateListAdapter.lineEntityList = application.privateLineDataEntity.lineEntityList;
                        linePrivateListAdapter.notifyDataSetChanged();
                    }
                    break;
                case 13:
                case 14:
                    Toast.makeText(context, getString(R.string.error_data_format), Toast.LENGTH_SHORT).show();
                    break;
                case 15:
                    Toast.makeText(context, getString(R.string.error_access), Toast.LENGTH_SHORT).show();
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_line_private, container, false);
        recyclerView = view.findViewById(R.id.recycler_line);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        linePrivateListAdapter = new LinePrivateListAdapter(activity, null);
        // SelectListener is a static class holding the fragment explicitly, which gives the
        // adapter a callback object to keep.
        linePrivateListAdapter.listener = new SelectListener(this);
        recyclerView.setAdapter(linePrivateListAdapter);
        Dialog dialog = ViewGroupUtilsApi14.getLoadingDialog(activity);
        dialog.show();
        application.executorService.execute(new LinePrivateFragmentLineListTask(this, dialog));
        return view;
    }

    /**
     * Keeps the private lines ticked in the list on the fragment.
     */
    public static class SelectListener implements LinePrivateListAdapter.Listener {
        public final LinePrivateFragment fragment;

        public SelectListener(LinePrivateFragment fragment) {
            this.fragment = fragment;
        }

        public void onSelect(Map<String, LineEntity> selectMap) {
            // Each report replaces the whole selection map rather than merging into it.
            this.fragment.selectMap = selectMap;
        }
    }
}
