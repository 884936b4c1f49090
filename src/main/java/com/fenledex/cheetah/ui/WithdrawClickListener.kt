/*
 * Handles the withdraw button. Without config or user data on the application it opens
 * Share2WithdrawActivity directly, and otherwise it asks for confirmation first.
 */
package com.fenledex.cheetah.ui

import android.content.Intent
import android.view.View

import com.a25b.b998.R
import com.fenledex.cheetah.dialog.DialogOkCancel

class WithdrawClickListener(private val activity: Share2Activity) :
    View.OnClickListener {
    override fun onClick(v: View) {
        val mainApplication = activity.application
        // Either entity being null is enough to skip the dialog.
        if (null == mainApplication.configEntity || null == mainApplication.userEntity) {
            val intent = Intent(
                activity.activity,
                Share2WithdrawActivity::class.java
            )
            activity.startActivity(intent)
        } else {
            val builder: DialogOkCancel.Builder = DialogOkCancel.Builder(activity.activity)
            builder.setTitle(R.string.sweet_tip)
            builder.setContent(R.string.user_withdraw_tip)
            // Only a positive button is set, and WithdrawConfirmListener runs when the user taps
            // it.
            builder.setPositiveButton(R.string.btn_sure, WithdrawConfirmListener(activity))
            val alertDialog = builder.create()
            alertDialog.show()
        }
    }
}
