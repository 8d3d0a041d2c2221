/*
 * Collects three device identifiers: OAID, a boxId from SmAntiFraud and a umid from UMConfigure.
 * Each is first read from SharedPreferences, then fetched from its SDK with bounded retries or
 * polling. Callers register a listener through an async getter and get the value at once if
 * DeviceUtil.isValidIdentity accepts it; otherwise they wait for an SDK callback or a mainHandler
 * timeout. For OAID and boxId, a notified flag lets success, retry exhaustion and timeout deliver
 * once until the getter resets it. The umid path starts from initUMConfigure, not from
 * startCollectDeviceId, and a stored login identity replaces OAID in reportedOaid.
 */
package com.garnolio.fj.common

import com.github.gzuliyujiang.oaid.DeviceID
import com.github.gzuliyujiang.oaid.IGetter
import com.ishumei.smantifraud.SmAntiFraud
import com.garnolio.fj.App
import com.garnolio.fj.R
import com.garnolio.fj.common.utils.DeviceUtil
import com.garnolio.fj.common.utils.LogUtil
import com.garnolio.fj.common.utils.SpUtil
import com.garnolio.fj.common.utils.mainHandler
import com.umeng.commonsdk.UMConfigure
import java.util.HashSet
import java.util.Timer
import java.util.TimerTask

object DeviceIDManager {
    /**
     * Two retries after the first request allow up to three DeviceID.getOAID calls, 400 ms apart;
     * the 2000 ms timeout is armed only by getOaidAsync.
     */
    private const val OAID_MAX_RETRY = 2
    private const val OAID_RETRY_DELAY_MS = 400L
    private const val OAID_TIMEOUT_MS = 2000L
    /**
     * 数美 SDK 初始化的最大重试次数。
     * 次数用尽后终止重试，使用当前 boxId 或上次缓存的 boxId 通知外部。
     */
    private const val BOX_ID_MAX_RETRY = 2
    /**
     * SmAntiFraud.create can run three times, 700 ms apart; the 3000 ms fallback is armed only by
     * getBoxIdAsync.
     */
    private const val BOX_ID_RETRY_DELAY_MS = 700L
    private const val BOX_ID_TIMEOUT_MS = 3000L

    /**
     * Holds only the latest listener: each getBoxIdAsync call replaces it, and cleanListener sets
     * it to null.
     */
    @Volatile
    private var smRiskListener: SmRiskListener? = null
    private var oaidListener: OaidListener? = null

    @JvmField
    var umid: String? = null
    @Volatile
    var boxId: String? = null
    var oaid: String? = null
    internal var umidListener: UmidListener? = null
    /**
     * Reset to 0 only when fetchOaid or fetchBoxId starts a new round.
     */
    private var oaidRetry = 0
    private var boxIdRetry = 0

    /**
     * Set by notifyOaidSuccess or notifyOaidError, whichever runs first, so the other returns
     * early; reset only by getOaidAsync when oaid is not valid.
     */
    @Volatile
    private var oaidNotified = false

    /** 标记 boxId 是否已通过 [notifyBoxId] 通知过外部，避免定时/异步双路回调 */
    @Volatile
    private var boxIdNotified = false

    /** 用户登录身份标识，用于覆盖 OAID 上报 */
    @Volatile
    private var loginIdentity: String? = null
    /**
     * setLoginIdentity also sets this, so a later getLoginIdentity does not replace the new value
     * with the stored one.
     */
    @Volatile
    private var loginIdentityLoaded = false

    /**
     * If neither success nor error arrives within OAID_TIMEOUT_MS, the listener gets onError,
     * unless oaidNotified is already true.
     */
    private val oaidTimeoutRunnable = Runnable {
        notifyOaidError("oaid timeout")
    }

    /**
     * 兜底：超时未收到异步回调时，用当前 boxId（为空则用缓存 boxId）通知外部，避免业务一直停在 awaiting boxId。
     */
    private val boxIdTimeoutRunnable = Runnable {
        notifyBoxId(boxId ?: cachedBoxId())
    }

    /**
     * The elvis operator turns a null read into "", so fallbacks pass a String rather than null to
     * notifyBoxId.
     */
    private fun cachedBoxId(): String {
        return SpUtil.getString(App.instance, "BOX_ID", "") ?: ""
    }

    /**
     * OAID and boxId start together; umid starts only through initUMConfigure.
     */
    fun startCollectDeviceId() {
        fetchOaid()
        fetchBoxId()
    }

    /**
     * 获取用户登录身份标识（优先于 OAID 用于上报）。未设置时返回 null。
     * 首次调用时从 SharedPreferences 恢复。
     */
    fun getLoginIdentity(): String? {
        if (!loginIdentityLoaded) {
            // A stored empty string becomes null, so reportedOaid falls back to oaid.
            loginIdentity = SpUtil.getStringOrEmpty(App.instance, "KEY_LOGIN_IDENTITY")
                .ifEmpty { null }
            loginIdentityLoaded = true
        }
        return loginIdentity
    }

    /**
     * 设置/清除用户登录身份标识。传 null 或空串即清除。
     */
    fun setLoginIdentity(identity: String?) {
        loginIdentity = identity?.takeUnless { it.isEmpty() }
        loginIdentityLoaded = true
        // Clearing writes "" instead of removing the key, and getLoginIdentity reads that back as
        // null.
        SpUtil.putString(App.instance, "KEY_LOGIN_IDENTITY", loginIdentity ?: "")
        LogUtil.d("loginIdentity updated: ${if (loginIdentity.isNullOrEmpty()) "cleared" else "set"}")
    }

    /**
     * 实际上报用的 oaid：优先用户登录身份，空则回退原始 OAID。
     */
    fun reportedOaid(): String? = getLoginIdentity() ?: oaid

    /**
     * A valid boxId goes to the listener at once and leaves boxIdNotified unchanged. Otherwise
     * notifyBoxId replies through the SDK callback, retry exhaustion or the 3000 ms fallback,
     * whichever comes first.
     */
    fun getBoxIdAsync(boxIdListener: SmRiskListener?) {
        smRiskListener = boxIdListener
        if (DeviceUtil.isValidIdentity(boxId)) {
            boxIdListener?.getBoxId(boxId ?: "")
        } else {
            LogUtil.d("awaiting boxId get>>>")
            // 取值新一轮，重置通知标记并重新挂兜底定时器
            boxIdNotified = false
            mainHandler.apply {
                // Removing first keeps only one pending fallback when this is called repeatedly.
                removeCallbacks(boxIdTimeoutRunnable)
                postDelayed(boxIdTimeoutRunnable, BOX_ID_TIMEOUT_MS)
            }
        }
    }

    /**
     * 外部获取oaid接口
     */
    fun getOaidAsync(oaidListener: OaidListener?) {
        this.oaidListener = oaidListener
        if (DeviceUtil.isValidIdentity(oaid)) {
            oaidListener?.onSuccess(oaid ?: "")
        } else {
            LogUtil.d("awaiting oaid get>>>")
            // If the fetch round has already ended, no request is pending, so this caller gets
            // onError("oaid timeout") after 2000 ms.
            oaidNotified = false
            mainHandler.apply {
                removeCallbacks(oaidTimeoutRunnable)
                postDelayed(oaidTimeoutRunnable, OAID_TIMEOUT_MS)
            }
        }
    }

    internal fun notifyBoxId(value: String) {
        if (boxIdNotified) return //去重
        boxIdNotified = true
        mainHandler.removeCallbacks(boxIdTimeoutRunnable)
        // Reading the volatile field once means the null check and the call use the same listener
        // even if cleanListener runs in between.
        val listener = smRiskListener
        if (listener == null) {
            // 监听器未注册：只记录日志，等待后续 getBoxIdAsync 取值
            LogUtil.e("smRiskListener 为空，boxId 已赋值，等待 getBoxIdAsync 补发: $value")
            return
        }
        listener.getBoxId(value)
    }

    /**
     * Called only from requestOaid, after a valid oaid has been cached.
     */
    internal fun notifyOaidSuccess() {
        if (oaidNotified) return
        oaidNotified = true
        mainHandler.removeCallbacks(oaidTimeoutRunnable)
        oaidListener?.onSuccess(oaid ?: "")
    }

    private fun notifyOaidError(errorMsg: String?) {
        if (oaidNotified) return
        oaidNotified = true
        mainHandler.removeCallbacks(oaidTimeoutRunnable)
        oaidListener?.onError(errorMsg)
    }

    /**
     * Replaces the in-memory oaid with the cached value, or "" when none is stored; fetchOaid uses
     * this to skip the SDK when the cache is valid.
     */
    fun getCacheOaid(): String {
        oaid = SpUtil.getStringOrEmpty(App.instance, "KEY_CACHED_OAID")
        return oaid ?: ""
    }

    fun getCacheUmid(): String {
        umid = SpUtil.getStringOrEmpty(App.instance, "KEY_CACHED_UMID")
        return umid ?: ""
    }


    /**
     * oaid初始化
     */
    private fun fetchOaid() {
        LogUtil.e("fetchOaid>>>>>>>")
        getCacheOaid()
        if (DeviceUtil.isValidIdentity(oaid)) return
        oaidRetry = 0
        requestOaid()
    }

    private fun requestOaid() {
        // Each call registers a new IGetter, whose callbacks write oaid and then either cache and
        // notify or go to retryOaidOrGiveUp.
        DeviceID.getOAID(App.instance, object : IGetter {
            override fun onOAIDGetComplete(id: String?) {
                LogUtil.e("getOaid: $id")
                // oaid is assigned even when invalid, replacing the cached value until a later
                // request succeeds.
                oaid = id
                if (DeviceUtil.isValidIdentity(oaid)) {
                    SpUtil.putString(App.instance, "KEY_CACHED_OAID", oaid)
                    notifyOaidSuccess()
                } else {
                    retryOaidOrGiveUp("oaid invalid")
                }
            }

            override fun onOAIDGetError(error: Exception?) {
                LogUtil.e("getOaid error: ${error?.message}")
                retryOaidOrGiveUp(error?.message)
            }
        })
    }

    internal fun retryOaidOrGiveUp(errorMsg: String?) {
        // Example: the first request fails, retry 1 runs after 400 ms and fails, retry 2 runs
        // after another 400 ms and fails; oaidRetry is then 2, so notifyOaidError runs. Retries
        // also stop once the timeout has notified.
        if (oaidRetry < OAID_MAX_RETRY && !oaidNotified) {
            oaidRetry++
            LogUtil.w("getOaid retry $oaidRetry, reason=$errorMsg")
            mainHandler.postDelayed({
                // The timeout may notify during the 400 ms wait, so this is checked again.
                if (!oaidNotified) requestOaid()
            }, OAID_RETRY_DELAY_MS)
        } else {
            notifyOaidError(errorMsg)
        }
    }

    /**
     * umid初始化
     */
    fun initUMConfigure() {
        LogUtil.e("initUMConfigure>>>>>>>")
        UMConfigure.submitPolicyGrantResult(App.instance, true)
        UMConfigure.init(
            App.instance,
            App.instance.resources.getString(R.string.um_appkey),
            App.getChannel(),
            UMConfigure.DEVICE_TYPE_PHONE,
            null
        )
        // Runs right after UMConfigure.init and polls for the umid.
        fetchUmid()
    }

    /**
     * No timeout is armed here, so a waiting listener is answered only by fetchUmid's poll or stop
     * timer.
     */
    fun getUmidAsync(umidListener: UmidListener?) {
        this.umidListener = umidListener
        if (DeviceUtil.isValidIdentity(umid)) {
            umidListener?.onSuccess(umid ?: "")
        } else {
            LogUtil.d("awaiting umid get>>>")
        }
    }

    private fun fetchUmid() {
        getCacheUmid()
        if (DeviceUtil.isValidIdentity(umid)) {
            LogUtil.d("cache umid: $umid >>>")
            return
        }
        // 每 200ms 轮询一次 umid，3 秒后停止轮询
        val umidPollTimer = Timer()
        umidPollTimer.schedule(object : TimerTask() {
            override fun run() {
                if (getUmid()) {
                    // umidStopTimer still fires at 3000 ms, and cancelling a Timer a second time
                    // has no effect.
                    umidPollTimer.cancel()
                    umidListener?.onSuccess(umid ?: "")
                }
            }
        }, 0, 200)

        // This stops polling after 3000 ms, about 15 polls at 200 ms. The listener is called on a
        // Timer thread, not the main thread; a umid still missing then is reported as an error.
        val umidStopTimer = Timer()
        umidStopTimer.schedule(object : TimerTask() {
            override fun run() {
                umidPollTimer.cancel()
                umidStopTimer.cancel()
                if (umid == null) mainHandler.post { umidListener?.onError("umid timeout") }
            }
        }, 3000)
    }

    /**
     * Returns true for any non-null umid but caches it only if valid, so polling stops at the
     * first non-null value.
     */
    internal fun getUmid(): Boolean {
        umid = UMConfigure.getUMIDString(App.instance)
        LogUtil.e("getUmid: $umid")
        if (umid != null) {
            if (DeviceUtil.isValidIdentity(umid)) {
                SpUtil.putString(App.instance, "KEY_CACHED_UMID", umid)
            }
            return true
        }
        return false
    }


    /**
     * 数美设备初始化
     */
    private fun fetchBoxId() {
        // Registered once per fetchBoxId, before the first create, and every create retry reuses
        // this callback.
        SmAntiFraud.registerServerIdCallback(object : SmAntiFraud.IServerSmidCallback {
            override fun onSuccess(boxId: String) {
                LogUtil.e("onSuccess boxId:", boxId)
                if (!DeviceUtil.isValidIdentity(boxId)) {
                    LogUtil.d("boxId invalid")
                    retryCreateSmAntiFraud(-1)
                    return
                }
                // The qualified name is needed because the parameter boxId shadows the property.
                DeviceIDManager.boxId = boxId
                SpUtil.putString(App.instance, "BOX_ID", boxId)
                notifyBoxId(boxId)
            }

            override fun onError(errCode: Int) {
                LogUtil.e("设备信息获取失败，onError: $errCode")
                retryCreateSmAntiFraud(errCode)
            }
        })
        boxIdRetry = 0
        createSmAntiFraud()
    }

    private fun createSmAntiFraud() {
        val option = SmAntiFraud.SmOption()
        option.setOrganization(App.instance.resources.getString(R.string.sm_appid))
        option.setAppId("default")
        option.setPublicKey(App.instance.resources.getString(R.string.sm_key))
        option.setNotCollect(HashSet())
        // create runs on a new thread, so a false result or exception enters
        // retryCreateSmAntiFraud from that thread; the retry itself is posted back to mainHandler.
        Thread {
            val ret = try {
                SmAntiFraud.create(App.instance, option)
            } catch (e: Exception) {
                LogUtil.e("数美设备信息:初始化异常 ${e.message}")
                false
            }
            if (!ret) {
                LogUtil.e("数美设备信息:初始化失败")
                retryCreateSmAntiFraud(-1)
            }
        }.start()
    }

    /**
     * Reached from an invalid boxId, onError or a failed create. After two retries boxIdRetry is
     * 2, so the next failure notifies with the current or cached boxId.
     */
    internal fun retryCreateSmAntiFraud(errCode: Int) {
        if (boxIdNotified) return
        if (boxIdRetry < BOX_ID_MAX_RETRY) {
            boxIdRetry++
            LogUtil.w("数美设备信息:重试 $boxIdRetry, errCode=$errCode")
            mainHandler.postDelayed({
                if (!boxIdNotified) createSmAntiFraud()
            }, BOX_ID_RETRY_DELAY_MS)
        } else {
            // 重试用尽，回退到当前 boxId，为空则用缓存 boxId
            notifyBoxId(boxId ?: cachedBoxId())
        }
    }

    /**
     * Pending timeouts and retries are not cancelled; notifications that come later find a null
     * listener.
     */
    fun cleanListener() {
        smRiskListener = null
        oaidListener = null
        umidListener = null
    }

    /**
     * The boxId passed in may be a cached or empty value when a fallback delivers it.
     */
    interface SmRiskListener {
        fun getBoxId(boxId: String)
    }

    interface OaidListener {
        fun onSuccess(oaid: String)
        fun onError(errorMsg: String?)
    }

    interface UmidListener {
        fun onSuccess(umid: String)
        fun onError(errorMsg: String?)
    }
}
