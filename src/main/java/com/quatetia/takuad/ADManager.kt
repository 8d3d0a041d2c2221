/*
 * Sets up the AnyThink (Taku) ad SDK once per process and keeps the SdkConfig that ad loaders such
 * as SplashAdManager read. Before the SDK starts, initAdSdk does four things: it denies upload of
 * the listed device identifiers, points the SDK at a local strategy asset folder, turns on network
 * logging and sets the personalized-ad status. It also installs a Kuaishou privacy controller.
 * That controller reports a pseudo Android ID, which is read from SharedPreferences or created and
 * saved there on first use.
 */
package com.quatetia.takuad

import android.content.Context
import com.anythink.core.api.ATSDK
import com.anythink.network.ks.KSATCustomController
import com.anythink.network.ks.KSATInitManager
import com.quatetia.takuad.config.SdkConfig
import com.kwad.sdk.api.KsCustomController
import java.util.UUID

/**
 * Taku 广告管理器。
 * 仅首次调用 [initAdSdk] 时初始化 SDK；类加载不执行 SDK 初始化。
 */
object ADManager {
    private val TAG = "ADManager"
    /**
     * Set only after ATSDK.start returns; if init or start throws, it stays false and the next
     * call runs the whole setup again.
     */
    private var isSdkInit = false
    /**
     * Null until initAdSdk assigns it; SplashAdManager reads splashId from here with a safe call,
     * so it passes null if this is unset.
     */
    var sdkConfig: SdkConfig? = null

    // ===================== 初始化配置端 ===============================
    fun initAdSdk(context: Context, sdkConfig: SdkConfig) {
        // Only the first call that gets through ATSDK.start takes effect; later calls, even with a
        // different sdkConfig, return here and keep the first config.
        if (isSdkInit) return
        this.sdkConfig = sdkConfig
        // Filled before the Kuaishou controller is installed and the SDK is initialized, since
        // that controller's getAndroidId returns this field whenever the SDK asks.
        pseudoAndroidId = getOrCreatePseudoAndroidId(context)

        // 禁止上报的设备信息
        val anyThinkPrivacyOption = arrayOf(
            "gaid",
            "android_id",
            "imei",
            "mac",
            "imsi",
            "wifi_name",
        )
        // The spread operator passes the array as the SDK's vararg list of identifiers it must not
        // upload.
        ATSDK.deniedUploadDeviceInfo(*anyThinkPrivacyOption)
        // 设置本地策略文件所在的 assets 路径
        ATSDK.setLocalStrategyAssetPath(context.applicationContext, "localStrategy")
        // 开启输出SDK日志
        ATSDK.setNetworkLogDebug(true)
        // 设置个性化广告状态
        ATSDK.setPersonalizedAdStatus(2)

        // 快手隐私合规配置
        initKuaishouPrivacy()

        // 初始化SDK
        ATSDK.init(context, sdkConfig.appId, sdkConfig.appKey)
        ATSDK.start()
        isSdkInit = true
    }

    /**
     * Registers a controller with the Kuaishou adapter: it allows OAID and supplies the pseudo ID,
     * while refusing installed packages, location, MAC address, phone state, ICCID and nearby
     * Wi-Fi.
     */
    private fun initKuaishouPrivacy() {
        KSATInitManager.getInstance().setKSATCustomController(object : KSATCustomController() {
            override fun getKsCustomeController(): KsCustomController {
                return object : KsCustomController() {
                    // 返回本地生成的伪 AndroidId
                    override fun getAndroidId(): String = pseudoAndroidId
                    // 是否允许读取安装软件信息
                    override fun canReadInstalledPackages() = false
                    // 是否允许使用位置信息
                    override fun canReadLocation() = false
                    // 是否允许使用Mac地址
                    override fun canUseMacAddress() = false
                    // 是否允许当前应用获取OAID
                    override fun canUseOaid() = true
                    // 是否允许读取手机状态
                    override fun canUsePhoneState() = false
                }
            }

            // 是否允许当前应用获取ICCID
            override fun getCanReadICCID() = false
            // 是否允许读取Mac地址
            override fun getCanReadMacAddress() = false
            // 是否允许读取附近wifi列表
            override fun getCanReadNearbyWifiList() = false
        })
    }

    /**
     * Empty until initAdSdk fills it from getOrCreatePseudoAndroidId.
     */
    private var pseudoAndroidId: String = ""

    /**
     * Reads the ID from the private ad_privacy preferences and creates and stores a new one when
     * the key is missing or empty, so the same value comes back on later launches.
     */
    private fun getOrCreatePseudoAndroidId(context: Context): String {
        val prefs = context.getSharedPreferences("ad_privacy", Context.MODE_PRIVATE)
        var id = prefs.getString("pseudo_android_id", null)
        if (id.isNullOrEmpty()) {
            // A random UUID has 32 hex digits after its four dashes are removed; take(16) keeps
            // the first 16. apply() saves asynchronously, so the value is returned before it
            // reaches disk.
            id = UUID.randomUUID().toString().replace("-", "").take(16)
            prefs.edit().putString("pseudo_android_id", id).apply()
        }
        return id
    }

}
