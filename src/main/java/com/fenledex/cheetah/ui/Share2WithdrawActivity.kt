/*
 * Shows the withdrawable balance and the payee account, and lets the user request a payout. The
 * balance is read from application.tgflIndexEntity at creation. Share2WithdrawQueryTask and
 * Share2WithdrawSubmitTask run on the app executor and report back through handler on the main
 * thread.
 */
package com.fenledex.cheetah.ui

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.widget.TextView
import android.widget.Toast
import com.a25b.b998.R

/**
 * Withdraw: the balance and the payee account (tgfl_sk_query); the button asks for the balance to
 * be paid out (tgfl_tixian_submit), and the server's answer is shown.
 */
class Share2WithdrawActivity : BaseActivity() {

    val handler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            if (superHandleMessage(msg)) return
            when (msg.what) {
                // If the query left no entity, the payee line keeps its layout text.
                168 -> application.tgflSkQueryEntity?.let {
                    findViewById<TextView>(R.id.tv_payee)!!.text = it.payname + "  " + it.paycard
                }
                // The server's message text is shown; a missing msg gives an empty toast.
                164 -> Toast.makeText(activity, msg.data.getString("msg", ""), Toast.LENGTH_SHORT).show()
                else -> toastError(activity, msg)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_share2_withdraw)
        findViewById<android.view.View>(R.id.img_back)!!.setOnClickListener(Share2WithdrawCloseClickListener(this))
        // With no index entity the balance view stays as laid out, and nothing here reloads it
        // after a payout.
        application.tgflIndexEntity?.let { findViewById<TextView>(R.id.share_balance)!!.text = it.tyj.toString() }
        findViewById<android.view.View>(R.id.btn_user_withdraw)!!.setOnClickListener {
            application.executorService.execute(Share2WithdrawSubmitTask(this))
        }
        application.executorService.execute(Share2WithdrawQueryTask(this))
    }
}
