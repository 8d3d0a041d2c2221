package com.garnolio.fj.common.utils

import android.app.Activity
import android.content.Intent
import com.garnolio.fj.R
import com.garnolio.fj.ui.activity.WebActivity

/** Online customer service (also where reports go): its web page in WebActivity. */
object CustomerUtils {
    fun onLineCustomer(activity: Activity) {
        activity.startActivity(Intent(activity, WebActivity::class.java).apply {
            putExtra("title", activity.getString(R.string.chat_customer_service))
            putExtra("url", activity.getString(R.string.customer_service_url))
        })
    }
}
