package com.garnolio.fj.ui.activity

import com.garnolio.fj.common.base.BaseActivity
import com.garnolio.fj.common.base.BaseViewModel
import com.garnolio.fj.databinding.ActivityVipPayBinding

/**
 * Pays for the offer "priceId" ("title" at "price", bought from "purchaseSource"); a caller learns of
 * a paid purchase by RESULT_OK. The payment itself is not here, so this screen shows the offer only.
 */
class VipPayActivity : BaseActivity<ActivityVipPayBinding, BaseViewModel>() {

    override fun getViewBinding() = ActivityVipPayBinding.inflate(layoutInflater)

    override fun getViewModelClass(): Class<BaseViewModel> = BaseViewModel::class.java

    override fun initData() {
        super.initData()
        binding.titleTv.text = intent.getStringExtra("title")
        binding.priceTv.text = intent.getStringExtra("price")
    }

    override fun initClick() {
        super.initClick()
        binding.back.setOnClickListener { finish() }
    }
}
