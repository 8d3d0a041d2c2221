/*
 * A single guidance screen whose start button ends the first-run guidance.
 */
package com.garnolio.fj.ui.activity

import android.content.Intent
import com.garnolio.fj.common.base.BaseActivity
import com.garnolio.fj.common.base.BaseViewModel
import com.garnolio.fj.common.utils.SpUtil
import com.garnolio.fj.databinding.ActivityGuidance1Binding

/**
 * First-run guidance. Finishing it stores GUIDANCE = 1, so later starts go straight to
 * MainActivity.
 */
class GuidanceActivity1 : BaseActivity<ActivityGuidance1Binding, BaseViewModel>() {

    override fun getViewBinding() = ActivityGuidance1Binding.inflate(layoutInflater)

    override fun getViewModelClass(): Class<BaseViewModel> = BaseViewModel::class.java

    override fun initClick() {
        super.initClick()
        binding.start.setOnClickListener {
            // The flag is written first. finish() then removes this screen, so pressing back from
            // MainActivity does not lead here.
            SpUtil.putInt(this, "GUIDANCE", 1)
            startActivity(Intent(this, MainActivity::class.java))
            finish()
        }
    }
}
