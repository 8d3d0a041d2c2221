/*
 * Gates features behind real-name verification only on devices whose manufacturer or brand
 * contains "huawei". verifyMode picks which stored proof counts. For PHONE, a non-blank phone in
 * the user info or a cached phone counts; for ID_CARD, a cached ID-card value counts.
 * ensureVerified combines these checks and, when the proof is missing, shows a toast and opens the
 * matching auth screen. The isValid functions check phone, name and ID-card formats on their own
 * and are not used by the gate.
 */
package com.garnolio.fj.common.utils

import android.app.Activity
import android.content.Intent
import android.os.Build

import com.garnolio.fj.App
import com.garnolio.fj.ui.activity.IdCardAuthActivity
import com.garnolio.fj.ui.activity.RealNameAuthActivity

/**
 * 实名认证校验工具
 *
 * 规则：
 * - 仅检测品牌为华为时才启用校验，其他品牌直接放行
 * - 华为设备下按 verifyMode 检查是否已完成实名认证（手机号 / 身份证）
 * - 未认证则引导用户跳转到对应的认证页面
 */
object RealNameGuard {
    private const val TAG = "RealNameGuard"

    /** 当前校验模式 */
    @Volatile
    var verifyMode: VerifyMode = VerifyMode.ID_CARD

    /** 简单的中国大陆手机号正则 */
    private val PHONE_PATTERN = Regex("^1[3-9]\\d{9}$")

    /** 中文姓名正则（常规中文姓名 / 少数民族含"·"） */
    private val REAL_NAME_PATTERN = Regex("^[\u4e00-\u9fa5]{2,}(·[\u4e00-\u9fa5]{2,})?$")

    /** 18位身份证格式正则 */
    private val ID_CARD_PATTERN = Regex("^\\d{17}[\\dX]$")

    /** 身份证校验码权重 */
    private val ID_CARD_WEIGHTS = intArrayOf(7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2)

    /** 身份证校验码对应表 */
    private val ID_CARD_CHECK_CODES = charArrayOf('1', '0', 'X', '9', '8', '7', '6', '5', '4', '3', '2')

    /** 校验手机号格式 */
    fun isValidPhone(phone: String): Boolean {
        return PHONE_PATTERN.matches(phone.trim())
    }

    /** 校验中文姓名（2字以上，含少数民族·号） */
    fun isValidRealName(realName: String): Boolean {
        return REAL_NAME_PATTERN.matches(realName.trim())
    }

    /** 校验18位身份证号：格式 + 校验码 */
    fun isValidIdCard(idCard: String): Boolean {
        // Trimmed and upper-cased first, so a lowercase final x passes the pattern and compares
        // equal to 'X' in the table.
        val s = idCard.trim().uppercase()
        if (!ID_CARD_PATTERN.matches(s)) return false
        // After the pattern match the first 17 characters are digits, so subtracting '0' gives
        // each value 0–9.
        val digits = s.take(17).map { it - '0' }
        // zip pairs digit i with weight i; both hold 17 entries.
        val sum = digits.zip(ID_CARD_WEIGHTS.toList()).sumOf { (d, w) -> d * w }
        // The weighted sum modulo 11 picks one of the 11 check characters; a sum of 25 gives index
        // 3, and the 18th character must equal that entry.
        return s[17] == ID_CARD_CHECK_CODES[sum % 11]
    }

    /**
     * 当前用户是否已完成身份证实名验证
     */
    fun isIdCardVerified(): Boolean {
        val sp = SpUtil.getString(App.instance, "REAL_NAME_ID_CARD", "")
        // Any non-blank stored value counts as verified; its content is not rechecked.
        val verified = !sp.isNullOrBlank()
        LogUtil.d(TAG, "isIdCardVerified=$verified")
        return verified
    }

    /**
     * 当前用户是否已完成手机号实名（用户信息中的手机号或本地缓存判断）
     */
    private fun isPhoneVerified(): Boolean {
        val sp = SpUtil.getString(App.instance, "REAL_NAME_PHONE", "")
        // Either source is enough; a null phone in the user info falls back to the cached value.
        return App.userInfo.phone?.isNotBlank() == true || !sp.isNullOrBlank()
    }

    /**
     * 根据当前 verifyMode 判断是否已完成实名验证
     */
    fun isVerified(): Boolean {
        val ok = when (verifyMode) {
            VerifyMode.ID_CARD -> isIdCardVerified()
            VerifyMode.PHONE -> isPhoneVerified()
        }
        LogUtil.d(TAG, "verifyMode=$verifyMode, isVerified=$ok")
        return ok
    }

    /**
     * 判断是否为华为设备
     */
    fun isHuaweiPhone(): Boolean {
        // Lowercasing makes the match case-insensitive, so "HUAWEI" and "Huawei" both count.
        val manufacturer = Build.MANUFACTURER.lowercase()
        val brand = Build.BRAND.lowercase()
        LogUtil.d(TAG, "manufacturer=$manufacturer, brand=$brand")
        return manufacturer.contains("huawei") || brand.contains("huawei")
    }

    /**
     * 在必要的业务入口调用，保证用户在华为设备且未认证时会被引导到实名认证页面。
     *
     * 对未认证用户进行拦截并弹 Toast，按 verifyMode 打开对应的认证页面。
     * 只对华为设备启用校验，其他品牌直接放行。
     *
     * @return true 表示已完成认证（可继续关键操作），false 表示用户需要先完成认证
     */
    fun ensureVerified(activity: Activity): Boolean {
        // Non-Huawei devices always pass, whatever verifyMode holds.
        if (!isHuaweiPhone()) return true
        if (!isVerified()) {
            when (verifyMode) {
                VerifyMode.PHONE -> {
                    ToastUtil.showMessage("根据相关规定，使用前需完成手机号实名认证")
                    activity.startActivity(Intent(activity, RealNameAuthActivity::class.java))
                }
                VerifyMode.ID_CARD -> {
                    ToastUtil.showMessage("根据相关规定，使用前需完成身份证验证")
                    activity.startActivity(Intent(activity, IdCardAuthActivity::class.java))
                }
            }
            // The caller is expected to abort here; nothing in this method re-runs its action
            // after the auth screen closes.
            return false
        }
        return true
    }

    /**
     * 实名验证模式
     */
    enum class VerifyMode {
        /** 手机号实名 */
        PHONE,

        /** 身份证验证 */
        ID_CARD
    }
}
