/*
 * Login screen that offers WeChat authorization and a way to phone login, both tied to an
 * agreement checkbox. The WeChat button checks the agreement and then launchWeChatAuth.
 * launchWeChatAuth checks the configuration, then the installation, then the request. The outcome
 * arrives later through LiveData on App.loginViewModel. A success counts only if a TOKEN is
 * already stored, and goToNext then restarts SplashActivity in a cleared task, at most once.
 */
package com.garnolio.fj.ui.activity

import android.content.Intent
import com.garnolio.fj.App
import com.garnolio.fj.common.base.BaseActivity
import com.garnolio.fj.common.utils.LogUtil
import com.garnolio.fj.common.utils.LoginAgreementHelper
import com.garnolio.fj.common.utils.SpUtil
import com.garnolio.fj.common.utils.ToastUtil
import com.garnolio.fj.common.wechat.WeChatLoginManager
import com.garnolio.fj.databinding.ActivityWechatLoginBinding
import com.garnolio.fj.viewmodel.login.LoginViewModel

/**
 * 微信登录页。
 *
 * 监听 [LoginViewModel.loginResult]，登录成功且已保存 TOKEN 时回到 [SplashActivity]。
 */
class WeChatLoginActivity : BaseActivity<ActivityWechatLoginBinding, LoginViewModel>() {

    private val TAG = "WeChatLogin"

    /**
     * Keeps repeated loginResult emissions from starting the splash screen more than once.
     */
    private var navigated = false

    override fun getViewBinding() = ActivityWechatLoginBinding.inflate(layoutInflater)

    override fun getViewModelClass() = LoginViewModel::class.java

    override fun initData() {
        super.initData()
        // 绑定协议提示文案
        LoginAgreementHelper.bind(this, binding.loginTip)
    }

    override fun initClick() {
        super.initClick()
        // 点击文案区域整体切换勾选
        binding.agreementLayout.setOnClickListener {
            // Toggling flips the state, so tapping the area twice restores it.
            binding.agreementCheckBox.toggle()
        }
        // 点击"微信登录"：先校验协议，再拉起微信
        binding.wechatLoginBtn.setOnClickListener {
            // Leaves only this click lambda, with no other effect.
            if (!checkAgreement()) return@setOnClickListener
            launchWeChatAuth()
        }
        // 点击"手机号登录"：跳到手机号登录页，并带上勾选状态
        binding.phoneLoginBtn.setOnClickListener {
            // The phone login screen receives the current checkbox state.
            startActivity(
                Intent(this, PhoneLoginActivity::class.java)
                    .putExtra(PhoneLoginActivity.EXTRA_AGREED, binding.agreementCheckBox.isChecked)
            )
        }
    }

    /**
     * 校验是否勾选了协议。
     * 未勾选时弹出 Toast 提示，并返回 false 阻止后续登录动作。
     */
    private fun checkAgreement(): Boolean {
        if (binding.agreementCheckBox.isChecked) return true
        ToastUtil.showMessage("请先阅读并同意《用户协议》和《隐私政策》")
        return false
    }

    override fun initObserver() {
        super.initObserver()
        // Observes the view model held on App, not the one from getViewModelClass. LiveData hands
        // its last value to a new observer, so an earlier result can arrive right away; the TOKEN
        // check filters that out.
        App.loginViewModel.loginResult.observe(this) {
            // 没有 TOKEN 的登录结果视为过期结果，不跳转
            val token = SpUtil.getString(this, "TOKEN")
            if (token.isNullOrEmpty()) {
                LogUtil.d(TAG, "stale login result without token, ignore")
                return@observe
            }
            LogUtil.d(TAG, "login success, back to splash")
            goToNext()
        }
        App.loginViewModel.errorState.observe(this) { msg ->
            LogUtil.d(TAG, "login failed: $msg")
            // A null message falls back to the generic failure text.
            ToastUtil.showMessage(msg ?: "登录失败，请重试")
        }
        // 业务错误：有提示信息时弹出
        App.loginViewModel.apiException.observe(this) { e ->
            LogUtil.d(TAG, "login api error code=${e.code} msg=${e.msg}")
            // A null or empty message is only logged, with no toast.
            e.msg.takeIf { !it.isNullOrEmpty() }?.let { ToastUtil.showMessage(it) }
        }
    }

    /**
     * 拉起微信授权。
     * - appId 未配置：友好提示
     * - 微信未安装：提示安装
     * - 拉起失败：提示稍后重试
     */
    private fun launchWeChatAuth() {
        // Each failed check shows one toast and stops the remaining steps.
        if (!WeChatLoginManager.isAppIdConfigured(this)) {
            LogUtil.w(TAG, "wechat_app_id not configured (placeholder)")
            ToastUtil.showMessage("微信登录暂未开通（AppID 未配置）")
            return
        }
        if (!WeChatLoginManager.isWeChatInstalled(this)) {
            ToastUtil.showMessage("请先安装微信客户端")
            return
        }
        // A true return only means the request was sent; the login result comes later through the
        // observers.
        if (!WeChatLoginManager.requestAuth(this)) {
            ToastUtil.showMessage("拉起微信失败，请稍后重试")
        }
    }

    /** 微信登录成功后清空任务栈回到 SplashActivity。 */
    private fun goToNext() {
        // The isFinishing check skips navigation from a screen that is already closing.
        if (navigated || isFinishing) return
        navigated = true
        startActivity(
            Intent(this, SplashActivity::class.java).apply {
                // Together these flags clear this task's activities, so Back does not return to
                // login.
                flags = Intent.FLAG_ACTIVITY_NEW_TASK or
                        Intent.FLAG_ACTIVITY_CLEAR_TASK
            }
        )
        finish()
    }
}
