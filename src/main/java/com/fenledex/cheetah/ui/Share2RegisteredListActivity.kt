/*
 * Shows the day-by-day registration report in a pull-to-refresh list. load turns the refresh
 * indicator on and hands LoadRegisteredListRunnable to the app's executor. The result comes back
 * as a message to handler on the main thread, which either copies
 * application.tgflBaobiaoEntityList into the adapter or shows an error toast.
 */
package com.fenledex.cheetah.ui

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.a25b.b998.R
import com.fenledex.cheetah.adapter.Share2IncomeListAdapter

/**
 * Registrations through my link, day by day (tgfl_baobiao, as the income list), pull to refresh.
 */
class Share2RegisteredListActivity : BaseActivity() {
    lateinit var swipeRefreshLayout: SwipeRefreshLayout
    /**
     * Starts with no list; handler gives it one each time data arrives.
     */
    private val listAdapter = Share2IncomeListAdapter(null)

    val handler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            if (superHandleMessage(msg)) return
            if (msg.what == 168) {
                // The whole list is swapped and redrawn, so each refresh replaces what was shown
                // instead of appending to it.
                listAdapter.shareIncomeEntityList = application.tgflBaobiaoEntityList
                listAdapter.notifyDataSetChanged()
            } else {
                toastError(activity, msg)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_share2_registered_list)
        findViewById<android.view.View>(R.id.img_back)!!.setOnClickListener(CloseRegisteredListListener(this))
        val recyclerView = findViewById<RecyclerView>(R.id.recycler_share)!!
        recyclerView.layoutManager = LinearLayoutManager(activity)
        recyclerView.adapter = listAdapter
        swipeRefreshLayout = findViewById(R.id.swipe_share)!!
        swipeRefreshLayout.setOnRefreshListener { load() }
        // The first load runs at once, without waiting for a pull.
        load()
    }

    private fun load() {
        swipeRefreshLayout.isRefreshing = true
        application.executorService.execute(LoadRegisteredListRunnable(this))
    }
}
