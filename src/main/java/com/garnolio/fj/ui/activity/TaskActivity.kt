/*
 * Shows the task centre screen, whose only wired control is the back button, which finishes the
 * activity.
 */
package com.garnolio.fj.ui.activity

import com.garnolio.fj.common.base.BaseActivity
import com.garnolio.fj.common.base.BaseViewModel
import com.garnolio.fj.databinding.ActivityTaskBinding

/** The task centre, opened from home. */
class TaskActivity : BaseActivity<ActivityTaskBinding, BaseViewModel>() {

    override fun getViewBinding() = ActivityTaskBinding.inflate(layoutInflater)

    override fun getViewModelClass(): Class<BaseViewModel> = BaseViewModel::class.java

    override fun initClick() {
        super.initClick()
        // Finishing sets no result, so the opener gets nothing back from this screen.
        binding.back.setOnClickListener { finish() }
    }
}
