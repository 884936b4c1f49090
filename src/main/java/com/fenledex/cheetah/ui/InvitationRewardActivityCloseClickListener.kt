/*
 * Finishes the invitation reward activity when the view this listener is attached to is clicked.
 */
package com.fenledex.cheetah.ui

import android.view.View

/**
 * 邀请奖励关闭按钮点击事件
 */
class InvitationRewardActivityCloseClickListener(private val activity: InvitationRewardActivity) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        activity.finish()
    }

}
