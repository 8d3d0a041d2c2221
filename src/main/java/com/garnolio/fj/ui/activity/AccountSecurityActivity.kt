/*
 * Shows and changes the state of an account deletion request. The status label and the click
 * handler query AccountDeleteManager in the same order: expired first, then cooling down,
 * otherwise not applied. Because of this order, an expired request never opens the cancel dialog.
 * Confirming either dialog calls the manager, redraws the label and then shows a toast.
 */
package com.garnolio.fj.ui.activity

import androidx.appcompat.app.AlertDialog
import com.garnolio.fj.common.base.BaseActivity
import com.garnolio.fj.common.utils.AccountDeleteManager
import com.garnolio.fj.common.utils.FontManager
import com.garnolio.fj.common.utils.ToastUtil
import com.garnolio.fj.databinding.ActivityAccountSecurityBinding
import com.garnolio.fj.viewmodel.mine.SettingViewModel

/**
 * 注销账号管理页。
 */
class AccountSecurityActivity : BaseActivity<ActivityAccountSecurityBinding, SettingViewModel>() {

    override fun getViewBinding() = ActivityAccountSecurityBinding.inflate(layoutInflater)

    override fun getViewModelClass() = SettingViewModel::class.java

    override fun initData() {
        super.initData()
        FontManager.applyFont(binding.title, 2)
        refreshStatus()
    }

    /**
     * Recomputed on every resume so the label picks up any change in the manager's state, such as
     * the remaining day count, while the page was hidden.
     */
    override fun onResume() {
        super.onResume()
        refreshStatus()
    }

    override fun initClick() {
        super.initClick()
        binding.back.setOnClickListener { finish() }
        binding.accountDeleteLayout.setOnClickListener {
            // The branches mirror refreshStatus. An expired request only shows a toast, a request
            // in its cooling-down period opens the undo dialog, and any other state opens the
            // apply dialog.
            when {
                AccountDeleteManager.isExpired(this) -> {
                    ToastUtil.showMessage("注销申请已生效，我们将尽快处理")
                }

                AccountDeleteManager.isCoolingDown(this) -> showCancelDialog()
                else -> showApplyDialog()
            }
        }
    }

    private fun refreshStatus() {
        binding.deleteStatus.text = when {
            AccountDeleteManager.isExpired(this) -> "已到期"
            AccountDeleteManager.isCoolingDown(this) ->
                "处理中（剩 ${AccountDeleteManager.remainingDays(this)} 天）"

            else -> "未申请"
        }
    }

    private fun showApplyDialog() {
        AlertDialog.Builder(this)
            .setTitle("注销账号")
            .setMessage(
                "提交后进入 7 天冷静期，冷静期内可随时撤销。" +
                    "冷静期结束后，账号及相关数据将按《用户协议》注销且不可恢复。" + "\n"+"\n"+
                    "确定提交注销申请吗？"
            )
            .setNegativeButton("取消", null)
            .setPositiveButton("确认提交") { _, _ ->
                AccountDeleteManager.apply(this)
                // Refreshed right after applying so the label switches to the processing text
                // without waiting for the next onResume.
                refreshStatus()
                ToastUtil.showMessage("注销申请已提交，7 天内可撤销")
            }
            .show()
    }

    private fun showCancelDialog() {
        // The day count is read once when the dialog is built, so the message does not change
        // while the dialog stays open.
        val days = AccountDeleteManager.remainingDays(this)
        AlertDialog.Builder(this)
            .setTitle("撤销注销申请")
            .setMessage(
                "当前注销申请处理中，剩余 $days 天。" +
                    "撤销后账号可继续正常使用。"
            )
            .setNegativeButton("暂不撤销", null)
            .setPositiveButton("撤销申请") { _, _ ->
                AccountDeleteManager.cancel(this)
                refreshStatus()
                ToastUtil.showMessage("已撤销注销申请")
            }
            .show()
    }
}
