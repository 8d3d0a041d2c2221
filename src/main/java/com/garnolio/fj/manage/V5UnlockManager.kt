/*
 * Starts a V5 unlock for an activity and passes the resulting UnlockGrant to the caller's
 * callback. When the stored young-mode flag is on, the grant is built and delivered at once
 * without any flow. Otherwise a V5UnlockFlow backed by the activity's HaremViewModel is created
 * and kept in the shared active slot until that activity is destroyed.
 */
package com.garnolio.fj.manage

import android.app.Activity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelProvider
import com.garnolio.fj.ad.AdTrigger
import com.garnolio.fj.common.base.BaseActivity
import com.garnolio.fj.common.utils.SpUtil
import com.garnolio.fj.data.model.remote.unlock.UnlockGrant
import com.garnolio.fj.data.model.remote.unlock.V5UnlockPoint
import com.garnolio.fj.ui.dialog.V5UnlockFlow
import com.garnolio.fj.viewmodel.harem.HaremViewModel

/**
 * 在任意 BaseActivity 上发起 V5 解锁流程。
 *
 * 青少年模式下直接下发授权；否则每个 Activity 同时只运行一个 V5UnlockFlow，
 * Activity 销毁时释放。
 */
object V5UnlockManager {

    /**
     * Holds one activity/flow pair for the whole process, so starting a flow in a different
     * activity replaces the previous pair.
     */
    private var active: Pair<BaseActivity<*, *>, V5UnlockFlow>? = null

    /**
     * Reset to empty at each start and filled from the flow only when its grant arrives, so read
     * it inside or after onUnlocked.
     */
    var lastOperationId: String = ""
        private set

    fun unlock(
        activity: Activity,
        point: V5UnlockPoint,
        aiId: Int? = null,
        resourceId: String? = null,
        adTrigger: String = AdTrigger.AI_HAREM_GAME_UNLOCK.value,
        onUnlocked: (UnlockGrant) -> Unit
    ) {
        // Young mode skips the flow entirely. The resource id falls back from a non-blank
        // resourceId to aiId to point.code; for example, resourceId "" with aiId 42 gives "42".
        if (SpUtil.getBoolean(activity, "YOUNG_MODE_ENABLED", false)) {
            lastOperationId = ""
            onUnlocked(
                UnlockGrant(
                    resourceId = resourceId?.takeIf { it.isNotBlank() } ?: aiId?.toString() ?: point.code
                )
            )
            return
        }

        val baseActivity = activity as BaseActivity<*, *>
        val currentFlow = active
        // A repeat call while this activity's flow is still running is dropped without calling
        // onUnlocked, so repeated taps do not stack flows.
        if (currentFlow?.first == baseActivity && currentFlow.second.isRunning) return

        val viewModel = ViewModelProvider(baseActivity)[HaremViewModel::class.java]
        val unlockFlow = V5UnlockFlow(
            activity = baseActivity,
            viewModelOwner = viewModel,
            lifecycleOwner = baseActivity
        )
        active = baseActivity to unlockFlow

        baseActivity.lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onDestroy(owner: LifecycleOwner) {
                baseActivity.lifecycle.removeObserver(this)
                // Cleared only if the slot still belongs to this activity, so a destroyed activity
                // cannot wipe out a newer activity's flow.
                if (active?.first == baseActivity) active = null
            }
        })

        lastOperationId = ""
        unlockFlow.unlock(
            unlockCode = point.code,
            aiId = aiId,
            resourceId = resourceId?.takeIf { it.isNotBlank() } ?: aiId?.toString() ?: point.code,
            pointTitle = point.title,
            pointDesc = point.desc,
            adType = adTrigger
        ) { grant ->
            lastOperationId = unlockFlow.lastOperationId
            onUnlocked(grant)
        }
    }
}
