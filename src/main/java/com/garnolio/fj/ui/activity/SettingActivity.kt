/*
 * Each row of the settings layout opens another screen, opens an agreement page in the browser,
 * shows the consent texts, or logs out. onResume refreshes the youth-mode and consent status
 * labels from stored state, so changes made on screens opened from here appear on return.
 * Withdrawing consent in the dialog updates its label at once.
 */
package com.garnolio.fj.ui.activity

import android.content.Intent
import com.garnolio.fj.R
import com.garnolio.fj.common.SdkConsentManager
import com.garnolio.fj.common.base.BaseActivity
import com.garnolio.fj.common.extensions.openInBrowser
import com.garnolio.fj.common.utils.CustomerUtils
import com.garnolio.fj.common.utils.SpUtil
import com.garnolio.fj.databinding.ActivitySettingBinding
import com.garnolio.fj.ui.dialog.TipDialog3
import com.garnolio.fj.viewmodel.mine.SettingViewModel

/**
 * 设置页：账号与安全、未成年人模式、协议与隐私、意见反馈、退出登录。
 */
class SettingActivity : BaseActivity<ActivitySettingBinding, SettingViewModel>() {

    override fun getViewBinding() = ActivitySettingBinding.inflate(layoutInflater)

    override fun getViewModelClass() = SettingViewModel::class.java

    override fun onResume() {
        super.onResume()
        // Re-read on every resume rather than once, because YoungActivity can change the stored
        // value while this screen is paused.
        binding.youngStatus.text = if (SpUtil.getBoolean(this, "YOUNG_MODE_ENABLED")) "已开启" else "未开启"
        showConsentStatus()
    }

    private fun showConsentStatus() {
        binding.consentStatus.text = if (SdkConsentManager.hasConsent(this)) "已同意" else "未同意"
    }

    override fun initClick() {
        super.initClick()
        binding.back.setOnClickListener { finish() }
        binding.accountSecurityLayout.setOnClickListener {
            startActivity(Intent(this, AccountSecurityActivity::class.java))
        }
        binding.youngLayout.setOnClickListener {
            startActivity(Intent(this, YoungActivity::class.java))
        }
        binding.agreementLayout.setOnClickListener { openInBrowser(URL_USER_AGREEMENT) }
        binding.privacyLayout.setOnClickListener { openInBrowser(URL_PRIVACY) }
        binding.thirdPartyLayout.setOnClickListener { openInBrowser(URL_THIRD_PARTY) }
        binding.consentLayout.setOnClickListener { showConsent() }
        binding.feedbackLayout.setOnClickListener { CustomerUtils.onLineCustomer(this) }
        binding.logoutLayout.setOnClickListener {
            // logout is called first. The new task started with CLEAR_TASK removes every activity
            // below it, so back cannot reach screens from before the logout.
            viewModel.logout()
            // 清空任务栈回到 SplashActivity，由它重新走登录流程
            startActivity(Intent(this, SplashActivity::class.java).apply {
                flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            })
            finish()
        }
    }

    /** The consent texts, with a way to withdraw the consent; the next start then asks again. */
    private fun showConsent() {
        // The four texts are joined with a blank line between them to form the dialog body.
        val texts = listOf(
            SdkConsentManager.getFieldDisclosureText(), SdkConsentManager.getSdkListText(),
            SdkConsentManager.getFrequencyText(), SdkConsentManager.getBackgroundText()
        )
        val dialog = TipDialog3(this, texts.joinToString("\n\n"), "撤回同意", getString(R.string.bind_consent))
        dialog.setTipListener(object : TipDialog3.TipListener {
            // Confirming withdraws the consent and refreshes the label right away; cancel changes
            // nothing.
            override fun confirm() {
                SdkConsentManager.revokeConsent(this@SettingActivity)
                showConsentStatus()
            }

            override fun cancel() {}
        })
        dialog.show()
    }

    companion object {
        // The agreement pages of AgreementDialog.
        private const val URL_USER_AGREEMENT = "https://agreement.example/user-agreement/"
        private const val URL_PRIVACY = "http://agreement.example/privacy/"
        private const val URL_THIRD_PARTY = "http://agreement.example/third-party/"
    }
}
