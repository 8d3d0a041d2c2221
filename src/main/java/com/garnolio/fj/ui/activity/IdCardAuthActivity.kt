/*
 * Collects a real name and ID-card number, checks both with RealNameGuard, and only then asks the
 * view model to bind them. Its bindResult closes the screen on true, and apiException shows the
 * error message.
 */
package com.garnolio.fj.ui.activity

import com.garnolio.fj.common.base.BaseActivity
import com.garnolio.fj.common.utils.RealNameGuard
import com.garnolio.fj.common.utils.ToastUtil
import com.garnolio.fj.databinding.ActivityIdCardAuthBinding
import com.garnolio.fj.viewmodel.login.IdCardAuthViewModel

class IdCardAuthActivity : BaseActivity<ActivityIdCardAuthBinding, IdCardAuthViewModel>() {

    override fun getViewModelClass(): Class<IdCardAuthViewModel> {
        return IdCardAuthViewModel::class.java
    }

    override fun getViewBinding(): ActivityIdCardAuthBinding {
        return ActivityIdCardAuthBinding.inflate(layoutInflater)
    }

    override fun initObserver() {
        super.initObserver()
        // False keeps the screen open for another attempt.
        viewModel.bindResult.observe(this) {
            if (it) {
                ToastUtil.showMessage("身份证验证成功")
                finish()
            } else {
                ToastUtil.showMessage("身份证验证失败，请检查后重试")
            }
        }
        viewModel.apiException.observe(this) {
            // Generic fallback text is shown when the exception has no message.
            ToastUtil.showMessage(it.message ?: "验证失败，请稍后重试")
        }
    }

    override fun initClick() {
        super.initClick()
        binding.back.setOnClickListener { finish() }
        binding.submitBtn.setOnClickListener {
            // Trimming means surrounding spaces neither fail validation nor reach the view model.
            val name = binding.nameEt.text.toString().trim()
            val idCard = binding.idCardEt.text.toString().trim()
            // The name is checked before the ID number, and each failure shows its own toast and
            // returns without calling the view model.
            if (!RealNameGuard.isValidRealName(name)) {
                ToastUtil.showMessage("请输入正确的姓名")
                return@setOnClickListener
            }
            if (!RealNameGuard.isValidIdCard(idCard)) {
                ToastUtil.showMessage("请输入正确的身份证号")
                return@setOnClickListener
            }
            viewModel.bindRealNameIdCard(name, idCard)
        }
    }
}
