/*
 * Binds a real-name phone number by SMS code through RealNameAuthViewModel. Click handlers check
 * the number format and a minimum code length before calling the view model, and observers react
 * to its results. A successful send starts a 60-second countdown on the get-code button. A true
 * bind result closes the page, a false one asks the user to retry, and an ApiException shows its
 * message. The timer is cancelled in onDestroy.
 */
package com.garnolio.fj.ui.activity

import android.os.CountDownTimer
import com.garnolio.fj.common.base.BaseActivity
import com.garnolio.fj.common.utils.RealNameGuard
import com.garnolio.fj.common.utils.ToastUtil
import com.garnolio.fj.data.exception.ApiException
import com.garnolio.fj.databinding.ActivityRealNameAuthBinding
import com.garnolio.fj.viewmodel.login.RealNameAuthViewModel

/**
 * 实名认证页：通过短信验证码绑定实名手机号。
 */
class RealNameAuthActivity : BaseActivity<ActivityRealNameAuthBinding, RealNameAuthViewModel>() {

    private var countDownTimer: CountDownTimer? = null

    override fun getViewBinding() = ActivityRealNameAuthBinding.inflate(layoutInflater)

    override fun getViewModelClass() = RealNameAuthViewModel::class.java

    override fun initObserver() {
        super.initObserver()
        // A false result does nothing here; the button stays enabled because only the countdown
        // disables it.
        viewModel.sendCodeResult.observe(this) { ok ->
            if (ok) {
                ToastUtil.showMessage("验证码已发送")
                startCountDown()
            }
        }
        viewModel.bindResult.observe(this) { verified ->
            if (verified) {
                ToastUtil.showMessage("实名认证成功")
                finish()
            } else {
                ToastUtil.showMessage("验证码错误，请重试")
            }
        }
        // Shows a generic failure text when the exception has no message.
        viewModel.apiException.observe(this) { e: ApiException ->
            ToastUtil.showMessage(e.message ?: "认证失败，请稍后重试")
        }
    }

    override fun initClick() {
        super.initClick()
        binding.back.setOnClickListener { finish() }
        binding.getCodeBtn.setOnClickListener {
            val phone = binding.phoneEt.text.toString().trim()
            if (!RealNameGuard.isValidPhone(phone)) {
                ToastUtil.showMessage("请输入正确的手机号")
                return@setOnClickListener
            }
            viewModel.sendSmsCode(phone)
        }
        binding.submitBtn.setOnClickListener {
            val phone = binding.phoneEt.text.toString().trim()
            val code = binding.codeEt.text.toString().trim()
            if (!RealNameGuard.isValidPhone(phone)) {
                ToastUtil.showMessage("请输入正确的手机号")
                return@setOnClickListener
            }
            // As on the send path, the number must pass RealNameGuard; the code only needs at
            // least 4 characters.
            if (code.length < 4) {
                ToastUtil.showMessage("请输入短信验证码")
                return@setOnClickListener
            }
            viewModel.bindRealNamePhone(phone, code)
        }
    }

    private fun startCountDown() {
        countDownTimer?.cancel()
        binding.getCodeBtn.isEnabled = false
        // Runs 60 seconds with a tick each second, and the label shows the remaining whole
        // seconds.
        countDownTimer = object : CountDownTimer(60_000, 1_000) {
            override fun onTick(millisUntilFinished: Long) {
                binding.getCodeBtn.text = "重新发送(${millisUntilFinished / 1000}s)"
            }

            override fun onFinish() {
                binding.getCodeBtn.isEnabled = true
                binding.getCodeBtn.text = "获取验证码"
            }
        }.also { it.start() }
    }

    override fun onDestroy() {
        // Stops the timer so its callbacks never touch the views after destruction.
        countDownTimer?.cancel()
        countDownTimer = null
        super.onDestroy()
    }
}
