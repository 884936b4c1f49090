/*
 * Reuses the buy page's layout and handler but hides the product section. It collects the line to
 * renew from the host intent's NETLINEOBJ extra into lineList. It overrides the three task
 * factories, so the base class's pay type load, buy button and order query run renew tasks
 * instead.
 */
package com.fenledex.cheetah.ui;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fenledex.cheetah.entity.LineEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Renews private lines (LinePrivateRenewActivity): the buying page without product and quantity;
 * the lines come from the host's NETLINEOBJ.
 */
public class LinePrivateRenewFragment extends LinePrivateBuyFragment {

    public final List<LineEntity> lineList = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base class builds the binding, so the product section can be hidden only after this
        // call.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        binding.layoutPro.setVisibility(View.GONE);
        LineEntity lineEntity = (LineEntity) activity.getIntent().getSerializableExtra("NETLINEOBJ");
        // Without the extra, lineList stays empty.
        if (lineEntity != null) {
            lineList.add(lineEntity);
        }
        return view;
    }

    @Override
    public Runnable buyTask(Dialog dialog) {
        return new LinePrivateRenewFragmentBuyTask(this, dialog);
    }

    @Override
    public Runnable payTypeTask(Dialog dialog) {
        return new LinePrivateRenewFragmentPayTypeTask(this, dialog);
    }

    @Override
    public Runnable queryOrderTask(Dialog dialog) {
        return new LinePrivateRenewFragmentQueryOrderTask(this, dialog);
    }
}
