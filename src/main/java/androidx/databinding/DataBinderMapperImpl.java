/*
 * Maps a layout id to the binding object for an inflated activity view, so each of the app's
 * data-binding layouts gets its typed binding class. Only the single-view lookup gives results.
 * The multi-view lookup, the tag-to-layout lookup and the BR-name lookup answer null or 0 for
 * every input, so callers of those get nothing back.
 */
package androidx.databinding;

import android.view.View;

import com.a25b.b998.R;
import com.fenledex.cheetah.databinding.ActivityBindMailBinding;
import com.fenledex.cheetah.databinding.ActivityBindMobileBinding;
import com.fenledex.cheetah.databinding.ActivityCheckInBinding;
import com.fenledex.cheetah.databinding.ActivityComputerBinding;
import com.fenledex.cheetah.databinding.ActivityGuideBinding;
import com.fenledex.cheetah.databinding.ActivityMainBinding;
import com.fenledex.cheetah.databinding.ActivityMessageDetailBinding;
import com.fenledex.cheetah.databinding.ActivityMessageListBinding;
import com.fenledex.cheetah.databinding.ActivityMobileFindPasswordBinding;
import com.fenledex.cheetah.databinding.ActivityMyInfoBinding;
import com.fenledex.cheetah.databinding.ActivityShare2Binding;

/**
 * Written by hand in place of the data-binding compiler's output. DataBindingUtil creates this
 * class by name; it maps each data-binding layout to its binding class.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        // Each case wraps the already inflated root view in its layout's binding class; the
        // bindingComponent argument is not passed on.
        switch (layoutId) {
            case R.layout.activity_main: return new ActivityMainBinding(view);
            case R.layout.activity_guide: return new ActivityGuideBinding(view);
            case R.layout.activity_share2: return new ActivityShare2Binding(view);
            case R.layout.activity_my_info: return new ActivityMyInfoBinding(view);
            case R.layout.activity_bind_mail: return new ActivityBindMailBinding(view);
            case R.layout.activity_bind_mobile: return new ActivityBindMobileBinding(view);
            case R.layout.activity_mobile_find_password: return new ActivityMobileFindPasswordBinding(view);
            case R.layout.activity_message_list: return new ActivityMessageListBinding(view);
            case R.layout.activity_message_detail: return new ActivityMessageDetailBinding(view);
            case R.layout.activity_computer: return new ActivityComputerBinding(view);
            case R.layout.activity_check_in: return new ActivityCheckInBinding(view);
            // Any layout id outside these eleven gives null, which the caller takes as no binding
            // for that layout.
            default: return null;
        }
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        // Layouts bound from several root views get no binding: null for every id.
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        // 0 for every tag, so no layout is ever found from a view's tag.
        return 0;
    }

    @Override
    public String convertBrIdToString(int id) {
        return null;
    }
}
