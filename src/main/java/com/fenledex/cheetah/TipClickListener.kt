/*
 * On a tap, builds a DialogOkCancel titled with the sweet_tip string, whose body is the gonggao
 * notice from the application's config, and shows it. Its only button, i_know, just dismisses the
 * dialog.
 */
package com.fenledex.cheetah

import android.content.DialogInterface
import android.view.View
import com.a25b.b998.R
import com.fenledex.cheetah.dialog.DialogOkCancel

/**
 * The notice line shows the whole notice from the config in a dialog.
 */
class TipClickListener(private val activity: MainActivity) : View.OnClickListener {

    override fun onClick(view: View) {
        val builder = DialogOkCancel.Builder(activity.activity)
        builder.title = activity.getString(R.string.sweet_tip)
        // configEntity may be null before the config has loaded, and the content is then null too.
        builder.content = activity.application.configEntity?.gonggao
        builder.positiveButtonText = activity.getString(R.string.i_know)
        builder.positiveButtonClickListener = DialogInterface.OnClickListener { dialog, _ -> dialog.dismiss() }
        builder.create().show()
    }
}
