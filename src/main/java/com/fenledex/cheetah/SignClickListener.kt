package com.fenledex.cheetah

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.transition.ViewGroupUtilsApi14
import com.a25b.b998.R
import com.fenledex.cheetah.dialog.DialogOkCancel
import java.util.Date

class SignClickListener(private val activity: MainActivity) : View.OnClickListener {

    override fun onClick(view: View) {
        val email = activity.application.userEntity?.email
        // The null check and `isNullOrEmpty` together treat a missing or blank email as not logged
        // in.
        if (email == null || (email.isNullOrEmpty())) {
            //未登陆 先去登陆
            val builder = DialogOkCancel.Builder(activity.activity)
            builder.setTitle(activity.getString(R.string.sweet_tip))
            val content = activity.getString(R.string.please_perfect_info)
            builder.setContent(content)
            val positiveTxt = activity.getString(R.string.perfect_immediately)
            val perfectInfoListener = PerfectInfoGoListener(activity)
            builder.setPositiveButton(positiveTxt, perfectInfoListener)
            val negativeTxt = activity.getString(R.string.i_know)
            // `IKnowListener` is passed as an object, not constructed, unlike
            // `PerfectInfoGoListener`, which needs the activity.
            builder.setNegativeButton(negativeTxt, IKnowListener)
            builder.setCancelAble(false)
            builder.create().show()
        } else {
            val today = Date(System.currentTimeMillis())
            val todayStr: String = activity.simpleDateFormat.format(today)
            // With no stored `sign_in_date` the default is null, which never equals `todayStr`, so
            // a first-ever tap goes on to sign in.
            val signInDate: String? =
                activity.application.sharedPreferencesHelper?.getSharedPreference(
                    "sign_in_date",
                    null
                ) as String?
            if (todayStr == signInDate) {
                //已签到
                ViewGroupUtilsApi14.show(
                    activity.activity,
                    activity.getString(R.string.is_sign_in)
                )
                return
            }
            val qdapk = activity.application.configEntity?.qdapk
            if ((qdapk == null) || (!(qdapk.startsWith("http://") || qdapk.startsWith("https://")))) {
                //loading
                val loadingDialog = ViewGroupUtilsApi14.getLoadingDialog(activity.activity)
                loadingDialog.show()
                // The loading dialog is handed to `SignInRunnable` together with the activity, and
                // this listener does not dismiss it itself.
                activity.application.executorService.execute(
                    SignInRunnable(
                        activity,
                        loadingDialog
                    )
                )
                return
            }

            try {
                // Extras carry the package name and a check-in link for the receiving app; an
                // unmatched `cherry` scheme throws and falls into the catch block.
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse("cherry://newtab/"))
                intent.putExtra("pkg", activity.packageName)
                intent.putExtra("checkin", "abc://checkin")
                activity.startActivity(intent)
            } catch (e: ActivityNotFoundException) {
                e.printStackTrace()
                val layoutInflater: LayoutInflater =
                    activity.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
                val dialog = DialogOkCancel(activity.context, R.style.ok_cancel_dialog)
                val layout: View? =
                    layoutInflater.inflate(R.layout.dialog_ok_cancel, null)
                // The inflated layout is assumed present, so the `!!` here and on each
                // `findViewById` below throws if an ID is missing from `dialog_ok_cancel`.
                dialog.addContentView(
                    layout!!,
                    ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    )
                )
                val tvContent: TextView = layout.findViewById(R.id.tv_content)!!
                val tvTitle: TextView = layout.findViewById(R.id.tv_title)!!
                tvTitle.text = activity.getString(R.string.sweet_tip)
                tvContent.text = activity.getString(R.string.install_browser_tip)
                val btnOk: Button = layout.findViewById(R.id.btn_ok)!!
                btnOk.text = activity.getString(R.string.btn_install)
                btnOk.setOnClickListener {
                    try {
                        activity.startActivity(
                            Intent(
                                Intent.ACTION_VIEW,
                                Uri.parse(activity.application.configEntity?.qdapk)
                            )
                        )
                    } catch (e: ActivityNotFoundException) {
                        e.printStackTrace()
                    }
                }
                val btnCancel: Button = layout.findViewById(R.id.btn_cancel)!!
                btnCancel.text = activity.getString(R.string.btn_cancel)
                btnCancel.setOnClickListener(CancelClickListener(dialog))
                dialog.setContentView(layout)
                // Making the dialog non-cancelable leaves the two buttons as the only way to
                // respond.
                dialog.setCancelable(false)
                dialog.show()
            }
        }
    }
}
