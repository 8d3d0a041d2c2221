package com.garnolio.fj.ui.activity

import com.garnolio.fj.common.base.BaseActivity
import com.garnolio.fj.common.base.BaseViewModel
import com.garnolio.fj.databinding.ActivityMainBinding

/**
 * The main screen after the splash; it will host the home screen.
 */
class MainActivity : BaseActivity<ActivityMainBinding, BaseViewModel>() {

    override fun getViewBinding() = ActivityMainBinding.inflate(layoutInflater)

    override fun getViewModelClass(): Class<BaseViewModel> = BaseViewModel::class.java
}
