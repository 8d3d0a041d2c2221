package com.garnolio.fj.ui.dialog

import android.app.Dialog
import android.view.View
import android.view.Window
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import com.garnolio.fj.App
import com.garnolio.fj.R
import com.garnolio.fj.ad.AdIdGenerator
import com.garnolio.fj.ad.AdShowManager
import com.garnolio.fj.ad.adaction.RewardAdStateDelegate
import com.garnolio.fj.common.base.BaseActivity
import com.garnolio.fj.common.utils.ToastUtil
import com.garnolio.fj.data.exception.ApiException
import com.garnolio.fj.data.model.remote.unlock.UnlockGrant
import com.garnolio.fj.data.model.remote.unlock.V5UnlockOptionsData
import com.garnolio.fj.databinding.DialogV5UnlockBinding
import com.garnolio.fj.viewmodel.harem.HaremViewModel

/**
 * One V5 unlock: asks the backend which ways the point allows, shows the unlock dialog (a reward
 * ad of decision point adType, and/or coins), and hands the backend's grant to onGranted. A cancel
 * or a failed options call ends the flow without a grant; a refused unlock is toasted and the
 * dialog stays for another try.
 */
class V5UnlockFlow(
    private val activity: BaseActivity<*, *>,
    private val viewModelOwner: HaremViewModel,
    private val lifecycleOwner: LifecycleOwner
) {
    var isRunning = false
        private set

    /** The operation id of this flow's grant; "" until it arrives. */
    var lastOperationId = ""
        private set

    private var unlockCode = ""
    private var aiId: Int? = null
    private var resourceId = ""
    private var pointTitle = ""
    private var pointDesc = ""
    private var adType = ""
    private var onGranted: ((UnlockGrant) -> Unit)? = null
    private var dialog: Dialog? = null

    // The view model is the activity's and its results are sticky: a value is taken only while
    // this flow's own request is out.
    private var waiting = false

    private val optionsObserver = Observer<V5UnlockOptionsData> {
        if (!waiting) return@Observer
        waiting = false
        activity.dismissLoadingDialog()
        showDialog(it)
    }

    private val grantObserver = Observer<UnlockGrant> { grant ->
        if (!waiting) return@Observer
        waiting = false
        activity.dismissLoadingDialog()
        lastOperationId = grant.operationId
        val callback = onGranted
        finish()
        callback?.invoke(grant)
    }

    private val apiExceptionObserver = Observer<ApiException> { fail(it.msg) }

    private val errorObserver = Observer<String?> { fail(it) }

    fun unlock(
        unlockCode: String,
        aiId: Int?,
        resourceId: String,
        pointTitle: String,
        pointDesc: String,
        adType: String,
        onGranted: (UnlockGrant) -> Unit
    ) {
        if (isRunning) return
        isRunning = true
        lastOperationId = ""
        this.unlockCode = unlockCode
        this.aiId = aiId
        this.resourceId = resourceId
        this.pointTitle = pointTitle
        this.pointDesc = pointDesc
        this.adType = adType
        this.onGranted = onGranted
        viewModelOwner.unlockOptionsResult.observe(lifecycleOwner, optionsObserver)
        viewModelOwner.unlockGrantResult.observe(lifecycleOwner, grantObserver)
        viewModelOwner.apiException.observe(lifecycleOwner, apiExceptionObserver)
        viewModelOwner.errorState.observe(lifecycleOwner, errorObserver)
        request { viewModelOwner.unlockOptions(unlockCode, aiId, resourceId) }
    }

    private fun showDialog(options: V5UnlockOptionsData) {
        val b = DialogV5UnlockBinding.inflate(activity.layoutInflater)
        b.tvTitle.text = pointTitle
        b.tvDesc.text = pointDesc
        b.btnAd.visibility = if (options.adUnlock) View.VISIBLE else View.GONE
        val byCoin = if (options.coinPrice > 0) View.VISIBLE else View.GONE
        b.btnCoin.visibility = byCoin
        b.tvBalance.visibility = byCoin
        b.btnCoin.text = activity.getString(R.string.v5_unlock_by_coin, options.coinPrice)
        b.tvBalance.text = activity.getString(R.string.v5_unlock_balance, options.coinBalance)
        b.btnAd.setOnClickListener { watchAd() }
        b.btnCoin.setOnClickListener { request { viewModelOwner.unlockByCoin(unlockCode, aiId, resourceId) } }
        b.btnCancel.setOnClickListener { dialog?.cancel() }
        dialog = Dialog(activity).apply {
            requestWindowFeature(Window.FEATURE_NO_TITLE)
            setContentView(b.root)
            setOnCancelListener { finish() }
            show()
        }
    }

    /** The grant is asked for only once the ad closed after its reward; a skipped ad leaves the dialog up. */
    private fun watchAd() {
        if (waiting) return
        AdShowManager.showRewardAd(
            activity,
            RewardAdStateDelegate(
                AdIdGenerator.generateIdForAdGroupId(),
                App.adsViewModel,
                adType,
                activity.loadingDialog,
                { rewarded -> if (rewarded) request { viewModelOwner.unlockByAd(unlockCode, aiId, resourceId, adType) } }
            )
        )
    }

    private fun request(call: () -> Unit) {
        if (waiting) return
        waiting = true
        activity.showLoadingDialog()
        call()
    }

    private fun fail(msg: String?) {
        if (!waiting) return
        waiting = false
        activity.dismissLoadingDialog()
        ToastUtil.showMessage(msg)
        if (dialog == null) finish()
    }

    private fun finish() {
        dialog?.setOnCancelListener(null)
        dialog?.dismiss()
        dialog = null
        onGranted = null
        viewModelOwner.unlockOptionsResult.removeObserver(optionsObserver)
        viewModelOwner.unlockGrantResult.removeObserver(grantObserver)
        viewModelOwner.apiException.removeObserver(apiExceptionObserver)
        viewModelOwner.errorState.removeObserver(errorObserver)
        isRunning = false
    }
}
