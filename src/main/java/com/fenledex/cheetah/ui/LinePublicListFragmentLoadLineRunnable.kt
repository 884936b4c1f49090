/*
 * Asks alcedoService for the lines of the fragment's tag by its id and hands the returned message
 * to the fragment's handler.
 */
package com.fenledex.cheetah.ui

import android.app.Dialog

class LinePublicListFragmentLoadLineRunnable(private val fragment : LinePublicListFragment,private val dialog:Dialog) : Runnable{
    override fun run() {
        fragment?.also {
            val application=it.application
            application?.also {
                val service=it.alcedoService
                service?.also {s->
                    val tagId=fragment.tagEntity.id
                    val message=s.getLineLoad(tagId)
                    fragment.handler.sendMessage(message)
                }
            }

        }
        // Runs on the UI thread even when application or service is null, so the dialog still
        // closes.
        fragment.activity.runOnUiThread(LinePublicListFragmentDismissRunnable(dialog))
    }
}
