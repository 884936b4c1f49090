/*
 * Lists the user's withdrawals as plain text rows, with pull to refresh. load shows the indicator
 * and runs Share2WithdrawnListQueryTask on the app executor. handler, on the main thread, rebuilds
 * the rows from application.tgflTixianEntityList or shows an error.
 */
package com.fenledex.cheetah.ui

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.widget.ArrayAdapter
import android.widget.ListView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.a25b.b998.R

/**
 * My withdrawals (tgfl_tixian): date, amount and status of each, pull to refresh.
 */
class Share2WithdrawnListActivity : BaseActivity() {
    lateinit var swipeRefreshLayout: SwipeRefreshLayout
    private lateinit var listAdapter: ArrayAdapter<String>

    val handler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            if (superHandleMessage(msg)) return
            if (msg.what == 168) {
                // Clearing first keeps a refresh from duplicating rows; a null list leaves the
                // view empty.
                listAdapter.clear()
                application.tgflTixianEntityList?.forEach {
                    // Each row joins the three fields with two spaces into one line of
                    // simple_list_item_1.
                    listAdapter.add(it.date + "  " + it.withdrawnAmount + "  " + it.status)
                }
            } else {
                toastError(activity, msg)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_share2_withdrawn_list)
        findViewById<android.view.View>(R.id.img_back)!!.setOnClickListener(Share2WithdrawnListCloseClickListener(this))
        // Created here rather than at declaration because it needs the activity as its context.
        listAdapter = ArrayAdapter(activity, android.R.layout.simple_list_item_1)
        findViewById<ListView>(R.id.list_withdrawn)!!.adapter = listAdapter
        swipeRefreshLayout = findViewById(R.id.swipe_share)!!
        swipeRefreshLayout.setOnRefreshListener { load() }
        load()
    }

    private fun load() {
        swipeRefreshLayout.isRefreshing = true
        application.executorService.execute(Share2WithdrawnListQueryTask(this))
    }
}
