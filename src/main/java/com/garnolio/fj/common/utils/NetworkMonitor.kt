/*
 * Watches the default network and shows an interrupted-connection toast only when a loss lasts one
 * second. Connectivity callbacks post or cancel one delayed Runnable on a main-thread Handler.
 * When that Runnable runs, it rechecks availability through the stored application context before
 * showing the toast. init must run first and registers the callback at most once.
 */
package com.garnolio.fj.common.utils

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.os.Handler
import android.os.Looper

import com.garnolio.fj.R

/**
 * 网络状态监听
 * 系统连接断开后延迟确认（避免网络切换的短暂断连误报），
 * 断开超过 1 秒则弹出"网络连接中断"，网络恢复时自动取消
 */
object NetworkMonitor {

    private const val OFFLINE_CONFIRM_DELAY = 1000L // 1 秒

    private val mainHandler = Handler(Looper.getMainLooper())
    private var appContext: Context? = null
    private var registered = false
    /**
     * Checks availability again rather than trusting the lost event, so a network switch that has
     * already recovered stays silent.
     */
    private val offlineCheck = Runnable {
        appContext?.let { ctx ->
            if (!NetworkUtil.isNetworkAvailable(ctx)) {
                LogUtil.d("NetworkMonitor", "网络连接中断")
                ToastUtil.showMessage(R.string.network_connection_interrupted)
            }
        }
    }

    fun init(context: Context) {
        // registered turns true only after registration succeeds, so a failed attempt lets a later
        // init try again.
        if (registered) return
        appContext = context.applicationContext

        val cm = appContext?.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
            ?: return
        try {
            cm.registerDefaultNetworkCallback(object : ConnectivityManager.NetworkCallback() {
                override fun onAvailable(network: Network) {
                    mainHandler.removeCallbacks(offlineCheck)
                }

                override fun onLost(network: Network) {
                    scheduleOfflineCheck()
                }

                override fun onUnavailable() {
                    scheduleOfflineCheck()
                }
            })
            registered = true
        } catch (e: Exception) {
            LogUtil.e("NetworkMonitor", "注册网络监听失败: ${e.message}")
        }
    }

    private fun scheduleOfflineCheck() {
        // Removing first makes each new loss restart the one-second window; losses at 0 ms and 600
        // ms give a single check at 1600 ms.
        mainHandler.removeCallbacks(offlineCheck)
        mainHandler.postDelayed(offlineCheck, OFFLINE_CONFIRM_DELAY)
    }
}
