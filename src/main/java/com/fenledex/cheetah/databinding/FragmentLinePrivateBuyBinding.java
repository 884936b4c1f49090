/*
 * Gives the private-line buying fragment typed access to the layoutPro block, the pro, day and
 * pay-type lists, the number field and the buy button. Each view is found once by id under the
 * root when the binding is built. A missing id leaves its field null.
 */
package com.fenledex.cheetah.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import androidx.recyclerview.widget.RecyclerView;
import com.a25b.b998.R;

/** The binding of layout fragment_line_private_buy (LinePrivateBuyFragment), written by hand. */
public class FragmentLinePrivateBuyBinding extends BaseBinding {
    public final View layoutPro;
    public final RecyclerView recyclerPro;
    public final RecyclerView recyclerDay;
    public final RecyclerView recyclerPayType;
    public final EditText etNum;
    public final Button btnBuy;

    public FragmentLinePrivateBuyBinding(View root) {
        super(root);
        layoutPro = root.findViewById(R.id.layout_pro);
        recyclerPro = root.findViewById(R.id.recycler_pro);
        recyclerDay = root.findViewById(R.id.recycler_day);
        recyclerPayType = root.findViewById(R.id.recycler_pay_type);
        etNum = root.findViewById(R.id.et_num);
        btnBuy = root.findViewById(R.id.btn_buy);
    }
}
