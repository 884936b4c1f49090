/*
 * Handles the get-code tap on the mobile-binding screen, and the tap does nothing while the
 * activity's time is above zero. Otherwise it stores the typed number, shows a loading dialog and
 * queues BindMobileGetCodeTask.
 */
package com.fenledex.cheetah.ui

import android.view.View

import androidx.transition.ViewGroupUtilsApi14

class BindMobileCodeClickListener(private val activity: BindMobileActivity): View.OnClickListener {

    override fun onClick(v: View?) {
        if (activity.time <= 0){
            activity.mobile = activity.binding.etMobile.text.toString()
            val dialog = ViewGroupUtilsApi14.getLoadingDialog(activity.activity)
            dialog.show()
            activity.application.executorService.execute(BindMobileGetCodeTask(activity, dialog))
        }
    }
}
