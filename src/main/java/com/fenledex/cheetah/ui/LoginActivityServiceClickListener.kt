package com.fenledex.cheetah.ui

import android.view.View

import net.belmevel.sdk.BelmeVel

/**
 * Opens the customer-service screen from the BelmeVel library.
 */
class LoginActivityServiceClickListener(private val activity : LoginActivity) : View.OnClickListener{
    override fun onClick(v: View?) {
        activity?.also {
            BelmeVel.startActivity(it.context)
        }
    }
}
