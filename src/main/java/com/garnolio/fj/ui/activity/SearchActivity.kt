/*
 * Shows the search layout with two handlers: back finishes the screen, and the clear icon empties
 * the search field.
 */
package com.garnolio.fj.ui.activity

import com.garnolio.fj.common.base.BaseActivity
import com.garnolio.fj.common.base.BaseViewModel
import com.garnolio.fj.databinding.ActivitySearchBinding

/** The search screen, opened from home with the extra "source". */
class SearchActivity : BaseActivity<ActivitySearchBinding, BaseViewModel>() {

    override fun getViewBinding() = ActivitySearchBinding.inflate(layoutInflater)

    override fun getViewModelClass(): Class<BaseViewModel> = BaseViewModel::class.java

    override fun initClick() {
        super.initClick()
        binding.ivBack.setOnClickListener { finish() }
        // Setting empty text clears the field without changing its focus.
        binding.ivClearSearch.setOnClickListener { binding.etSearch.setText("") }
    }
}
