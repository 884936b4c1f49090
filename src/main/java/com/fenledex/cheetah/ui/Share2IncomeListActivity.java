/*
 * Screen that lists share income records in a pull-to-refresh list. onCreate sets up the
 * RecyclerView with an adapter that starts with null data. Both the first load and every swipe
 * call loadIncomeList. That method turns the refresh indicator on and runs LoadIncomeListRunnable
 * on the application's executor. Results arrive as messages on the main-thread handler. On success
 * it points the adapter at application.tgflBaobiaoEntityList and redraws; each error code shows a
 * toast.
 */
package com.fenledex.cheetah.ui;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.a25b.b998.R;
import com.fenledex.cheetah.MainApplication;
import com.fenledex.cheetah.adapter.Share2IncomeListAdapter;
import com.fenledex.cheetah.entity.TgflBaobiaoEntity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class Share2IncomeListActivity extends BaseActivity {

    /**
     * These are the what values the handler matches, the same numbers Share2Activity uses for the
     * same cases.
     */
    private static final int HANDLER_MSG_NETWORK_NOT_AVAILABLE = 1;
    private static final int HANDLER_NO_AVAILABLE_SERVER_DOMAIN = 3;
    private static final int HANDLER_MSG_VIEW_DATA = 168;
    private static final int HANDLER_MSG_ERROR = 169;
    private static final int HANDLER_MSG_ERROR_DATA_FORMAT = 170;
    private static final int HANDLER_MSG_ERROR_ACCESS = 171;

    public ImageView imgBack;
    public RecyclerView recyclerView;
    public SwipeRefreshLayout swipeRefreshLayout;
    public Share2IncomeListAdapter shareListAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share2_income_list);

        imgBack = findViewById(R.id.img_back);
        swipeRefreshLayout = findViewById(R.id.swipe_share);
        recyclerView = findViewById(R.id.recycler_share);

        imgBack.setOnClickListener(view -> finish());

        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        // The adapter starts empty with null, and the handler supplies the list once it has
        // loaded.
        shareListAdapter = new Share2IncomeListAdapter(null);
        recyclerView.setAdapter(shareListAdapter);

        //设置刷新时动画的颜色
        swipeRefreshLayout.setColorSchemeColors(ContextCompat.getColor(activity, R.color.colorPrimary));
        // A swipe reloads along the same path as the first load below.
        swipeRefreshLayout.setOnRefreshListener(this::loadIncomeList);
        loadIncomeList();
    }

    public final void loadIncomeList() {
        // The refresh indicator is only ever turned on here; LoadIncomeListRunnable turns it
        // off.
        if (!swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(true);
        }

        application.executorService.execute(new LoadIncomeListRunnable(this));
    }

    @SuppressLint("HandlerLeak")
    public final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // When superHandleMessage returns true the message counts as handled and the switch is
            // skipped.
            if (superHandleMessage(msg))
                return;
            Bundle bundle = msg.getData();
            // Only HANDLER_MSG_ERROR shows this server text. It is empty when the message carries
            // no msg entry.
            String errMsg = bundle.getString("msg", "");
            switch (msg.what) {
                case HANDLER_MSG_ERROR_ACCESS:
                    Toast.makeText(activity, getString(R.string.error_access), Toast.LENGTH_SHORT).show();
                    break;
                case HANDLER_MSG_ERROR_DATA_FORMAT:
                    Toast.makeText(activity, getString(R.string.error_data_format), Toast.LENGTH_SHORT).show();
                    break;
                case HANDLER_MSG_VIEW_DATA:
                    // A missing list or adapter leaves the rows already shown unchanged.
                    if (application.tgflBaobiaoEntityList == null)
                        break;
                    if (shareListAdapter == null)
                        break;
                    // The adapter gets a reference to the application's list, not a copy, and then
                    // redraws every row.
                    shareListAdapter.shareIncomeEntityList = application.tgflBaobiaoEntityList;
                    shareListAdapter.notifyDataSetChanged();
                    break;
                case HANDLER_MSG_NETWORK_NOT_AVAILABLE:
                    Toast.makeText(activity, getString(R.string.network_not_available), Toast.LENGTH_SHORT).show();
                    break;
                case HANDLER_MSG_ERROR:
                    Toast.makeText(activity, errMsg, Toast.LENGTH_SHORT).show();
                    break;
                case HANDLER_NO_AVAILABLE_SERVER_DOMAIN:
                    Toast.makeText(activity, getString(R.string.error_no_available_server_domain), Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    };
}
