/*
 * Runs phone-number login by SMS code. The user enters a number, requests a code, then submits the
 * number, the code and an ad id to PhoneLoginViewModel once the agreement box is ticked. Click
 * handlers check the input locally before calling the view model, and observers of its LiveData
 * drive the get-code button, a 60-second resend countdown, the loading dialog and error toasts. A
 * login result clears the task and restarts SplashActivity, and the navigated flag makes that
 * happen only once. The countdown timer is cancelled in onDestroy.
 */
package com.garnolio.fj.ui.activity

import android.content.Intent
import android.os.CountDownTimer
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import com.garnolio.fj.common.base.BaseActivity
import com.garnolio.fj.common.utils.LogUtil
import com.garnolio.fj.common.utils.LoginAgreementHelper
import com.garnolio.fj.common.utils.RealNameGuard
import com.garnolio.fj.common.utils.ToastUtil
import com.garnolio.fj.config.AppDataManager
import com.garnolio.fj.databinding.ActivityPhoneLoginBinding
import com.garnolio.fj.viewmodel.login.PhoneLoginViewModel

/**
 * 手机验证码登录页。
 *
 * 登录成功后清栈跳回 [SplashActivity]。
 */
class PhoneLoginActivity : BaseActivity<ActivityPhoneLoginBinding, PhoneLoginViewModel>() {

    private val TAG = "PhoneLogin"

    /**
     * Holds the running resend countdown so that a new one can cancel the old one and onDestroy
     * can stop it; stays null until a code is first sent.
     */
    private var countDownTimer: CountDownTimer? = null

    /** 是否已经拉起过 SplashActivity（避免重复跳转） */
    private var navigated = false

    override fun getViewBinding() = ActivityPhoneLoginBinding.inflate(layoutInflater)

    override fun getViewModelClass() = PhoneLoginViewModel::class.java

    override fun initData() {
        super.initData()
        LoginAgreementHelper.bind(this, binding.loginTip)
        // 继承启动方传入的协议勾选状态，避免跳转后要重新勾选
        val inherited = intent.getBooleanExtra(EXTRA_AGREED, false)
        binding.agreementCheckBox.isChecked = inherited
        // edge-to-edge 安全区适配：把系统栏 + 键盘（IME）安全区加到根 padding，
        // 避免页面被状态栏盖住。
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { v, insets ->
            val sys = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            val ime = insets.getInsets(WindowInsetsCompat.Type.ime())
            // The bottom padding takes the larger of the nav bar and keyboard heights, e.g. a nav
            // bar of 48 px and a keyboard of 800 px gives 800, so the content sits above an open
            // keyboard and falls back to the nav bar height when the keyboard closes.
            v.setPadding(
                sys.left,
                sys.top,
                sys.right,
                maxOf(sys.bottom, ime.bottom)
            )
            // The insets are returned unconsumed, so child views still receive them.
            insets
        }
        // Requests an inset pass now so the padding is applied even if insets were dispatched
        // before the listener was set.
        ViewCompat.requestApplyInsets(binding.root)
    }

    override fun initClick() {
        super.initClick()
        binding.back.setOnClickListener { finish() }
        binding.agreementLayout.setOnClickListener {
            binding.agreementCheckBox.toggle()
        }

        binding.getCodeBtn.setOnClickListener {
            val phone = binding.phoneEt.text.toString().trim()
            if (!RealNameGuard.isValidPhone(phone)) {
                ToastUtil.showMessage("请输入正确的手机号")
                return@setOnClickListener
            }
            // Disabled right away to block repeat taps while the request runs; the sendCodeResult
            // observer re-enables it on failure, and the countdown re-enables it after a
            // successful send.
            binding.getCodeBtn.isEnabled = false
            viewModel.sendSmsCode(phone)
        }

        binding.loginBtn.setOnClickListener {
            val phone = binding.phoneEt.text.toString().trim()
            val code = binding.codeEt.text.toString().trim()
            if (!RealNameGuard.isValidPhone(phone)) {
                ToastUtil.showMessage("请输入正确的手机号")
                return@setOnClickListener
            }
            // Only a minimum length of 4 is checked here; any longer code is passed on as typed.
            if (code.length < 4) {
                ToastUtil.showMessage("请输入短信验证码")
                return@setOnClickListener
            }
            // The agreement is checked last, so phone and code errors are reported first.
            if (!binding.agreementCheckBox.isChecked) {
                ToastUtil.showMessage("请先阅读并同意《用户协议》和《隐私政策》")
                return@setOnClickListener
            }
            viewModel.phoneLogin(phone, code, adId())
        }
    }

    override fun initObserver() {
        super.initObserver()
        viewModel.sendCodeResult.observe(this) { sent ->
            if (sent) {
                ToastUtil.showMessage("验证码已发送")
                startCountDown()
            } else {
                binding.getCodeBtn.isEnabled = true
            }
        }
        viewModel.loginLoading.observe(this) { loading ->
            binding.loginBtn.isEnabled = !loading
            binding.loginBtn.alpha = if (loading) 0.6f else 1f
            if (loading) {
                if (!isFinishing && !isDestroyed) showLoadingDialog()
            } else {
                dismissLoadingDialog()
            }
        }
        // Every emission is treated as success; the emitted value is not read.
        viewModel.loginResult.observe(this) {
            dismissLoadingDialog()
            // 登录成功：回到 SplashActivity
            LogUtil.d(TAG, "phone login success, back to splash")
            goToNext()
        }
        viewModel.errorMessage.observe(this) {
            ToastUtil.showMessage(it)
        }
    }

    /**
     * 取系统配置中的广告 id，取不到时为 "0"。
     */
    private fun adId(): String {
        // Falls back to "0" when the system info, its ad, or the ad's id is null.
        return AppDataManager.systemInfoData?.ad?.id ?: "0"
    }

    private fun startCountDown() {
        // Cancelling first stops a second successful send from leaving two timers writing the same
        // button text.
        countDownTimer?.cancel()
        binding.getCodeBtn.isEnabled = false
        binding.getCodeBtn.alpha = 0.5f
        countDownTimer = object : CountDownTimer(60_000, 1_000) {
            override fun onTick(millisUntilFinished: Long) {
                // Integer division floors the remaining time, e.g. 59,400 ms left shows "59s".
                binding.getCodeBtn.text = "重新发送(${millisUntilFinished / 1000}s)"
            }

            override fun onFinish() {
                binding.getCodeBtn.isEnabled = true
                binding.getCodeBtn.alpha = 1f
                binding.getCodeBtn.text = "获取验证码"
            }
        }.also { it.start() }
    }

    /** 跳回 SplashActivity */
    private fun goToNext() {
        // Repeated loginResult emissions or calls made while finishing do not start Splash again.
        if (navigated || isFinishing) return
        navigated = true
        val intent = Intent(this, SplashActivity::class.java).apply {
            // 清空任务栈，以 SplashActivity 作为新任务的根
            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        }
        startActivity(intent)
        finish()
    }

    override fun onDestroy() {
        // Cancelled so that no tick touches the binding after the activity is gone.
        countDownTimer?.cancel()
        countDownTimer = null
        super.onDestroy()
    }

    companion object {
        const val EXTRA_AGREED = "agreed"
    }
}
