/*
 * Fetches the system-level settings (all config, unlock configs, intimacy config) and sends
 * app-open, greeting and crash calls through a SystemApiService that is built on first use. Every
 * method except crashReport runs requestIO, unwraps the result with handleResult and returns
 * checkResponse's data. crashReport instead returns the Result from requestIO itself, which leaves
 * the handling of a failed report to the caller.
 */
package com.garnolio.fj.data.repository

import com.garnolio.fj.common.base.BaseRepository
import com.garnolio.fj.common.utils.CrashInfo
import com.garnolio.fj.data.api.CrashReportRequest
import com.garnolio.fj.data.api.SystemApiService
import com.garnolio.fj.data.api.config.RetrofitConfig
import com.garnolio.fj.data.model.remote.system.AllConfigData
import com.garnolio.fj.data.model.remote.system.CrashReportData
import com.garnolio.fj.data.model.remote.system.IntimacyConfigData
import com.garnolio.fj.data.model.remote.system.UnlockConfigData

/**
 * 系统配置相关Repository
 */
class SystemRepository : BaseRepository() {

    /**
     * Created on first use.
     */
    private val apiService: SystemApiService by lazy {
        RetrofitConfig.createService(SystemApiService::class.java)
    }

    suspend fun configAll(): AllConfigData {
        val response = handleResult(requestIO { apiService.configAll() })
        return checkResponse(response.code(), response.message(), response.body())
    }

    suspend fun openApp(): Boolean {
        val response = handleResult(requestIO { apiService.openApp() })
        return checkResponse(response.code(), response.message(), response.body())
    }

    suspend fun unlockConfigAll(): List<UnlockConfigData> {
        val response = handleResult(requestIO { apiService.unlockConfigAll() })
        return checkResponse(response.code(), response.message(), response.body())
    }

    suspend fun aiIntimacyConfig(): IntimacyConfigData {
        val response = handleResult(requestIO { apiService.aiIntimacyConfig() })
        return checkResponse(response.code(), response.message(), response.body())
    }

    suspend fun greetingTrigger(): Boolean {
        val response = handleResult(requestIO { apiService.greetingTrigger() })
        return checkResponse(response.code(), response.message(), response.body())
    }

    /** Sends the crash; runs on the IO dispatcher itself, so it may be called from any thread. */
    suspend fun crashReport(crashInfo: CrashInfo, appVersion: String): Result<CrashReportData> = requestIO {
        // Fills CrashReportRequest with the exception name, stack trace, appVersion and app info,
        // in the order its constructor takes them.
        val req = CrashReportRequest(crashInfo.exceptionName, crashInfo.stackTrace, appVersion, crashInfo.appInfo)
        // There is no handleResult here: the call and checkResponse both run inside requestIO, so
        // whatever they produce ends up in the returned Result.
        val response = apiService.crashReport(req)
        checkResponse(response.code(), response.message(), response.body())
    }
}
