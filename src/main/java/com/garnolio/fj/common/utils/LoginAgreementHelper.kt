/*
 * Turns a fixed agreement sentence into a SpannableString whose two titled parts are clickable
 * spans, each opening its URL in the browser.
 */
package com.garnolio.fj.common.utils

import android.app.Activity
import android.graphics.Color
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView
import com.garnolio.fj.R
import com.garnolio.fj.common.extensions.openInBrowser

/**
 * The agreement line of the login pages, with 《用户协议》 and 《隐私政策》 opening their pages.
 */
object LoginAgreementHelper {
    private const val TEXT = "我已阅读并同意《用户协议》和《隐私政策》"
    private const val URL_USER_AGREEMENT = "https://agreement.example/user-agreement/"
    private const val URL_PRIVACY = "http://agreement.example/privacy/"

    fun bind(activity: Activity, textView: TextView) {
        val text = SpannableString(TEXT)
        link(activity, text, "《用户协议》", URL_USER_AGREEMENT)
        link(activity, text, "《隐私政策》", URL_PRIVACY)
        textView.text = text
        // Without LinkMovementMethod the ClickableSpans would never receive taps.
        textView.movementMethod = LinkMovementMethod.getInstance()
        // Transparent, so a tapped link shows no highlight box.
        textView.highlightColor = Color.TRANSPARENT
    }

    private fun link(activity: Activity, text: SpannableString, keyword: String, url: String) {
        // indexOf takes the first match in TEXT; a keyword missing from TEXT gives -1, and setSpan
        // would throw.
        val start = TEXT.indexOf(keyword)
        text.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                activity.openInBrowser(url)
            }

            override fun updateDrawState(ds: TextPaint) {
                // Colours the link with login_link and drops the default underline.
                ds.color = activity.getColor(R.color.login_link)
                ds.isUnderlineText = false
            }
        }, start, start + keyword.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    }
}
