package com.fenledex.cheetah.databinding;

import android.view.View;

/** The binding of layout activity_check_in, written by hand in place of the data-binding compiler's output. */
public class ActivityCheckInBinding extends BaseBinding {
    /**
     * Only the root is kept, and no views are looked up by id.
     */
    public ActivityCheckInBinding(View root) {
        super(root);
    }
}
