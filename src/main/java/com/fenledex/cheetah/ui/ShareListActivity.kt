/*
 * Shows the user's invitees in a pull-to-refresh list. load sets the indicator and runs
 * ShareListLoadTask on the app executor. handler, on the main thread, hands
 * application.userMytgsEntity to the adapter and redraws, or shows an error for any other message
 * code.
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
import com.fenledex.cheetah.adapter.Share2ListAdapter

/**
 * My invitees (user_mytgs): account, registration time and user name of each, pull to refresh.
 */
class ShareListActivity : BaseActivity() {
    lateinit var swipeRefreshLayout: SwipeRefreshLayout
    /**
     * Starts empty; each successful load replaces its list as a whole.
     */
    private val shareListAdapter = Share2ListAdapter(null)

    val handler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            // Messages consumed by BaseActivity's superHandleMessage stop here.
            if (superHandleMessage(msg)) return
            if (msg.what == 168) {
                shareListAdapter.shareUserEntityList = application.userMytgsEntity
                shareListAdapter.notifyDataSetChanged()
            } else {
                toastError(activity, msg)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_share_list)
        findViewById<android.view.View>(R.id.img_back)!!.setOnClickListener(ShareListCloseClickListener(this))
        val recyclerView = findViewById<RecyclerView>(R.id.recycler_share)!!
        recyclerView.layoutManager = LinearLayoutManager(activity)
        recyclerView.adapter = shareListAdapter
        swipeRefreshLayout = findViewById(R.id.swipe_share)!!
        swipeRefreshLayout.setOnRefreshListener { load() }
        // Loads once at creation; later loads come from pulls.
        load()
    }

    private fun load() {
        swipeRefreshLayout.isRefreshing = true
        application.executorService.execute(ShareListLoadTask(this))
    }
}
