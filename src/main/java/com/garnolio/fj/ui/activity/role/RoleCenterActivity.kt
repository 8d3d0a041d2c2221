package com.garnolio.fj.ui.activity.role

import android.view.View
import com.garnolio.fj.common.base.BaseActivity
import com.garnolio.fj.common.base.BaseViewModel
import com.garnolio.fj.databinding.ActivityRoleCenterBinding

/**
 * The profile of the role "aiAdConfigId", opened on tab "extra_tab_position" (0 info, 1 intimacy,
 * 2 private album, 3 moments). The chat reads its result: RESULT_OK with "extra_role_deleted" or
 * "extra_memory_cleared". The tabs' contents are not here.
 */
class RoleCenterActivity : BaseActivity<ActivityRoleCenterBinding, BaseViewModel>() {

    override fun getViewBinding() = ActivityRoleCenterBinding.inflate(layoutInflater)

    override fun getViewModelClass(): Class<BaseViewModel> = BaseViewModel::class.java

    override fun initData() {
        super.initData()
        val tab = intent.getIntExtra("extra_tab_position", 0)
        listOf(binding.indicatorTabInfo, binding.indicatorTabIntimacy, binding.indicatorTabAlbum, binding.indicatorTabFriend)
            .forEachIndexed { i, indicator -> indicator.visibility = if (i == tab) View.VISIBLE else View.INVISIBLE }
    }

    override fun initClick() {
        super.initClick()
        binding.back.setOnClickListener { finish() }
    }
}
