package com.fenledex.cheetah.ui;

import com.fenledex.cheetah.adapter.LinePrivateListAdapter;
import com.fenledex.cheetah.entity.LineEntity;

import java.util.Map;

/**
 * Keeps the private lines ticked in the list on the fragment.
 */
public class LinePrivateFragment$5 implements LinePrivateListAdapter.Listener {
    public final LinePrivateFragment this$0;

    public LinePrivateFragment$5(LinePrivateFragment fragment) {
        this.this$0 = fragment;
    }

    public void onSelect(Map<String, LineEntity> selectMap) {
        this.this$0.selectMap = selectMap;
    }
}
