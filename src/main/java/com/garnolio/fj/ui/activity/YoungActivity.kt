/*
 * Switches a young-mode flag stored through SpUtil under YOUNG_MODE_ENABLED, guarded by a password
 * stored under YOUNG_MODE_PASSWORD. refreshButtonState redraws the title, status badge,
 * change-password entry and toggle image from the stored flag, both at init and in onResume, so
 * changes made in SettingYoungActivity show when the user returns. The toggle either turns the
 * mode on here or opens SettingYoungActivity with a "mode" extra for the steps that need a
 * password.
 */
package com.garnolio.fj.ui.activity

import android.content.Intent
import android.view.View
import com.garnolio.fj.R
import com.garnolio.fj.common.base.BaseActivity
import com.garnolio.fj.common.utils.SpUtil
import com.garnolio.fj.common.utils.ToastUtil
import com.garnolio.fj.databinding.ActivityYoungBinding
import com.garnolio.fj.viewmodel.home.HomeViewModel

class YoungActivity : BaseActivity<ActivityYoungBinding, HomeViewModel>() {
    override fun getViewBinding(): ActivityYoungBinding {//绑定
        return ActivityYoungBinding.inflate(layoutInflater)
    }

override fun initData() {
    super.initData()
    setupWindowInsetsForTopBar()
    refreshButtonState()
}

override fun onResume() {
    super.onResume()
    refreshButtonState()
}

private fun refreshButtonState() {
    val youngModeEnabled = isYoungModeEnabled()
    binding.title.text = if (youngModeEnabled) "未成年人模式（已开启）" else "未成年人模式"
    binding.youngModeStatus.text = if (youngModeEnabled) "已开启" else "未开启"
    binding.youngModeStatus.setTextColor(
        resources.getColor(
            if (youngModeEnabled) android.R.color.white else android.R.color.darker_gray,
            null
        )
    )
    binding.youngModeStatus.setBackgroundResource(
        if (youngModeEnabled) R.drawable.radius_3_d99aff else R.drawable.radius_3_d9
    )
    // Changing the password is offered only while the mode is on.
    binding.modifyPassword.visibility = if (youngModeEnabled) View.VISIBLE else View.GONE
    binding.openYoungMode.setImageResource(
        if (youngModeEnabled) R.drawable.close_young_model else R.drawable.open_young_model
    )
}

private fun isYoungModeEnabled(): Boolean {
    // Reads false when the flag was never stored.
    return SpUtil.getBoolean(this, "YOUNG_MODE_ENABLED", false)
}

    override fun getViewModelClass(): Class<HomeViewModel> {
        return HomeViewModel::class.java
    }

    override fun initClick() {
        super.initClick()
        binding.back.setOnClickListener {
            finish()
        }
        binding.openYoungMode.setOnClickListener {
            // An empty or missing password means none has been set, so both branches send the user
            // to "set" first.
            val savedPassword = SpUtil.getString(this, "YOUNG_MODE_PASSWORD", "")
            // Turning the mode off needs the saved password checked in SettingYoungActivity; this
            // screen never clears the flag itself.
            if (isYoungModeEnabled()) {
                if (savedPassword.isNullOrEmpty()) {
                    startActivity(Intent(this, SettingYoungActivity::class.java).putExtra("mode", "set"))
                } else {
                    startActivity(Intent(this, SettingYoungActivity::class.java).putExtra("mode", "verify_disable"))
                }
            } else {
                if (savedPassword.isNullOrEmpty()) {
                    startActivity(Intent(this, SettingYoungActivity::class.java).putExtra("mode", "set"))
                } else {
                    // Turning the mode on with a saved password happens here without asking for
                    // it, and the screen then closes.
                    SpUtil.putBoolean(this, "YOUNG_MODE_ENABLED", true)
                    ToastUtil.showMessage("你已进入未成年人模式")
                    finish()
                }
            }
        }
        binding.modifyPassword.setOnClickListener {
            startActivity(Intent(this, SettingYoungActivity::class.java).putExtra("mode", "change"))
        }
    }
}
