/*
 * Shows the role's exclusive-name screen: initData fills the title with the role's name and loads
 * its avatar, both taken from the intent's extras, and back finishes it.
 */
package com.garnolio.fj.ui.activity.role

import com.garnolio.fj.common.base.BaseActivity
import com.garnolio.fj.common.base.BaseViewModel
import com.garnolio.fj.common.utils.GlideUtil
import com.garnolio.fj.databinding.ActivityChangeNameBinding

/**
 * The exclusive name of the role "aiAdConfigId" ("aiAdConfigName", avatar "aiAdConfigImg"). Editing
 * and saving it are not here.
 */
class ChangeNameActivity : BaseActivity<ActivityChangeNameBinding, BaseViewModel>() {

    override fun getViewBinding() = ActivityChangeNameBinding.inflate(layoutInflater)

    override fun getViewModelClass(): Class<BaseViewModel> = BaseViewModel::class.java

    override fun initData() {
        super.initData()
        // A missing "aiAdConfigName" extra gives null, which leaves the title empty.
        binding.nameTitle.text = intent.getStringExtra("aiAdConfigName")
        GlideUtil.loadImage(this, intent.getStringExtra("aiAdConfigImg"), binding.avatar)
    }

    override fun initClick() {
        super.initClick()
        // Only finishes; no result is set for the caller.
        binding.back.setOnClickListener { finish() }
    }
}
