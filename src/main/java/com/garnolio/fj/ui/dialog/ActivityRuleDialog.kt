/*
 * Shows a full-screen rule dialog whose title and body text come from the constructor, with the
 * title falling back to DEFAULT_TITLE. onCreate inflates the layout and fills both texts. It then
 * wires one shared dismiss action to the close icon, the dim backdrop and the OK button, and
 * touching outside also dismisses.
 */
package com.garnolio.fj.ui.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.garnolio.fj.R

/**
 * 活动规则弹窗
 *
 * 使用方式：
 * ```
 * ActivityRuleDialog(context, ruleContent).show()
 * ```
 * @param context 上下文
 * @param content 规则说明文本
 * @param title 弹窗标题，默认为"活动规则"
 */
class ActivityRuleDialog(
    context: Context,
    private val content: String,
    private val title: String = DEFAULT_TITLE
) : Dialog(context, R.style.FullScreenDialog) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_lucky_wheel_rule)
        setCanceledOnTouchOutside(true)
        // requireViewById throws if the layout lacks any of these ids, so the layout and these
        // lookups must change together.
        val tvTitle = requireViewById<TextView>(R.id.tvTitle)
        val tvContent = requireViewById<TextView>(R.id.tvRuleContent)
        val btnClose = requireViewById<ImageView>(R.id.btnClose)
        val dimView = requireViewById<View>(R.id.dimView)
        val btnOk = requireViewById<TextView>(R.id.btnOk)
        tvTitle.text = title
        tvContent.text = content
        val closeAction: (View) -> Unit = { dismiss() }
        btnClose.setOnClickListener(closeAction)
        dimView.setOnClickListener(closeAction)
        btnOk.setOnClickListener(closeAction)
    }

    companion object {
        const val DEFAULT_TITLE = "活动规则"
        const val EMPTY_CONTENT = "暂无规则说明，请稍后再试"
    }

}
