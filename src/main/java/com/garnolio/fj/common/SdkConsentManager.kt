/*
 * Stores whether the user has agreed to third-party SDK use as an integer flag through SpUtil, and
 * holds fixed Chinese disclosure data about which personal data is collected, by whom, how and how
 * often. Consent reads compare the stored value with 1, so an absent key or any other value means
 * no consent. The disclosure data sits in private read-only lists of two data classes and in two
 * lists of statement strings. Plain getters hand those lists out, and the text builders walk them
 * to produce numbered or bulleted text for the UI. The SDK list that callers see is rebuilt on
 * each call from the ad list followed by the common list.
 */
package com.garnolio.fj.common

import android.content.Context
import com.garnolio.fj.common.utils.SpUtil

/**
 * SDK 用户授权管理器
 *
 * 记录用户是否同意使用第三方 SDK，并提供信息收集情况与第三方 SDK 清单的披露文本。
 */
object SdkConsentManager {

    /**
     * Key of the persisted consent flag. The value is an Int rather than a Boolean: 1 means
     * granted and 0 means not, and hasConsent treats every value except 1 as not granted. This
     * object reads only this one key, so renaming it would make consent that was granted earlier
     * read as absent.
     */
    private const val SP_KEY_SDK_CONSENT = "sdk_consent_granted"

    /** 判断是否已同意使用第三方 SDK */
    @JvmStatic
    fun hasConsent(context: Context): Boolean {
        // Reads through the application context with a default of 0, so on a launch where the flag
        // was never written this returns false. Only the exact value 1 counts; a stored 2 would
        // also read as not granted. @JvmStatic lets Java call this directly on the class instead
        // of through INSTANCE.
        return SpUtil.getInt(context.applicationContext, SP_KEY_SDK_CONSENT, 0) == 1
    }

    /** 记录用户已同意 */
    @JvmStatic
    fun grantConsent(context: Context) {
        // Writes 1 under the same key that hasConsent reads, which is the only value it treats as
        // granted. Repeated calls store the same value again.
        SpUtil.putInt(context, SP_KEY_SDK_CONSENT, 1)
    }

    /** 撤回同意 */
    @JvmStatic
    fun revokeConsent(context: Context) {
        // Writes 0, the same value hasConsent falls back to when the key is absent, so after
        // revocation the user reads exactly like one who was never asked.
        SpUtil.putInt(context.applicationContext, SP_KEY_SDK_CONSENT, 0)
    }

    // ─────────────────────────────────────────────────────────────
    // 信息收集与使用情况
    // ─────────────────────────────────────────────────────────────

    data class FieldDisclosure(
        val field: String,
        val collected: String,
        val purpose: String,
        val method: String,
        val scope: String,
        val frequency: String
    )

    /**
     * Field-level disclosure table of 21 entries. Its order is the numbering order in
     * getFieldDisclosureText, and getFieldDisclosureList returns this same list. Entries whose
     * collected value is 不收集 repeat that value in purpose, method and frequency and give the
     * reason in scope. Longer texts are joined with + when the entry is built, so each property is
     * still one string with no line breaks, and the text builder prints it on a single line.
     */
    private val INFO_MATRIX: List<FieldDisclosure> = listOf(
        FieldDisclosure(
            field = "IMEI（设备识别码）",
            collected = "由第三方SDK收集",
            purpose = "广告投放归因、广告效果统计、广告反作弊，识别异常设备",
            method = "由接入的第三方广告 SDK 在广告场景下自动读取",
            scope = "仅在广告请求、广告展示、广告点击环节使用；本应用自身不读取、不上传 IMEI",
            frequency = "仅在实际发生广告请求时读取 1 次；无广告场景不读取，应用启动、切前后台均不读取"
        ),
        FieldDisclosure(
            field = "IMSI（国际移动用户识别码）",
            collected = "由第三方SDK收集",
            purpose = "广告投放归因、广告反作弊",
            method = "由接入的第三方广告 SDK 在广告场景下自动读取",
            scope = "仅在广告场景使用；本应用自身不读取、不上传 IMSI",
            frequency = "仅在实际发生广告请求时读取 1 次；无广告场景不读取"
        ),
        FieldDisclosure(
            field = "设备 MAC 地址",
            collected = "由第三方SDK收集",
            purpose = "识别设备唯一性，用于广告归因与反作弊，防止虚假流量",
            method = "由接入的第三方广告 SDK 在广告场景下自动读取",
            scope = "仅在广告场景使用；本应用自身不读取、不上传 MAC 地址",
            frequency = "仅在实际发生广告请求时读取 1 次；无广告场景不读取"
        ),
        FieldDisclosure(
            field = "SUPI / SUCI（5G 用户永久标识符）",
            collected = "不收集",
            purpose = "不收集",
            method = "不收集",
            scope = "本应用及接入的第三方 SDK 均不具备获取 SUPI / SUCI 所需的系统级权限，无法获取",
            frequency = "不收集"
        ),
        FieldDisclosure(
            field = "软件安装列表",
            collected = "部分场景收集",
            purpose = "① 广告 SDK 判断广告对应的应用是否已在您设备上安装，避免投放错误广告；" +
                    "② 本应用内「下载任务」判断目标应用是否已安装，以便直接打开或引导下载",
            method = "仅读取已安装应用的包名，不读取、不上传应用内的任何数据",
            scope = "包名列表，不含应用使用记录、应用数据",
            frequency = "广告请求时读取 1 次；您主动点击下载任务时读取 1 次。" +
                    "本应用已在 Manifest 中移除 QUERY_ALL_PACKAGES 权限，不做后台常驻监听与枚举"
        ),
        FieldDisclosure(
            field = "位置信息（精确位置 / 精确定位）",
            collected = "不收集",
            purpose = "不收集",
            method = "不收集",
            scope = "本应用不申请、不调用 GPS / 基站 / Wi-Fi 定位能力，不获取您的精确位置",
            frequency = "不收集"
        ),
        FieldDisclosure(
            field = "位置信息（粗略位置）",
            collected = "由第三方SDK收集",
            purpose = "广告地域定向，向您展示与您所在地区相关的广告内容",
            method = "由接入的第三方广告 SDK 基于网络运营商信息或 IP 归属地推断，非 GPS 定位",
            scope = "城市/地区级别，不获取街道级精确坐标；本应用自身不采集、不上传位置信息",
            frequency = "仅在实际发生广告请求时推断 1 次；应用启动、切前后台均不采集"
        ),
        FieldDisclosure(
            field = "联系人",
            collected = "不收集",
            purpose = "不收集",
            method = "不收集",
            scope = "本应用及接入的第三方 SDK 均未申请 READ_CONTACTS 权限，无法获取您的通讯录",
            frequency = "不收集"
        ),
        FieldDisclosure(
            field = "通话记录",
            collected = "不收集",
            purpose = "不收集",
            method = "不收集",
            scope = "本应用及接入的第三方 SDK 均未申请 READ_CALL_LOG 权限，无法获取您的通话记录",
            frequency = "不收集"
        ),
        FieldDisclosure(
            field = "日历",
            collected = "不收集",
            purpose = "不收集",
            method = "不收集",
            scope = "本应用及接入的第三方 SDK 均未申请 READ_CALENDAR 权限，无法获取您的日历",
            frequency = "不收集"
        ),
        FieldDisclosure(
            field = "短信",
            collected = "不收集",
            purpose = "不收集",
            method = "不收集",
            scope = "本应用及接入的第三方 SDK 均未申请 READ_SMS / RECEIVE_SMS 权限，无法获取您的短信内容",
            frequency = "不收集"
        ),
        FieldDisclosure(
            field = "本机电话号码",
            collected = "不收集",
            purpose = "不收集",
            method = "不收集",
            scope = "本应用及接入的第三方 SDK 均未申请 READ_PHONE_NUMBERS 权限，无法获取您的手机号码",
            frequency = "不收集"
        ),
        FieldDisclosure(
            field = "图片（相册 / 存储中的图片）",
            collected = "收集",
            purpose = "您主动设置头像、上传图片、保存聊天图片时使用",
            method = "由您主动点击并通过系统文件选择器（ACTION_GET_CONTENT）选定后，" +
                    "由系统向本应用授予该文件的临时读取权限；保存图片使用系统媒体库接口。" +
                    "本应用未申请任何图片/存储读取权限",
            scope = "仅限您主动选定的图片文件，不批量扫描、不上传您的相册",
            frequency = "仅在您主动点击上传/保存时读取 1 次；未在后台定时或周期性读取"
        ),
        FieldDisclosure(
            field = "音视频（您主动选定的相册音视频）",
            collected = "部分场景收集",
            purpose = "您主动上传、发送音视频内容时使用",
            method = "由您主动点击并通过系统文件选择器选定后，" +
                    "本应用仅读取该文件",
            scope = "仅限您主动选定的音视频文件，不批量扫描相册",
            frequency = "仅在您主动选择时读取 1 次；本应用未申请相机、麦克风权限，" +
                    "不具备录制与拍摄能力，无后台采集"
        ),
        FieldDisclosure(
            field = "Android ID / OAID（设备标识符）",
            collected = "收集",
            purpose = "账号与设备绑定、风控识别、广告归因（OAID 为用户可在系统设置中重置的匿名标识符，" +
                    "用于替代不可重置的设备标识）",
            method = "Android ID 由本应用通过系统接口读取；" +
                    "OAID 由 OAID 标识服务 SDK 通过厂商移动服务接口读取。" +
                    "两者均不含个人身份信息",
            scope = "设备标识符，不含个人身份信息；OAID 可在系统设置中重置或关闭",
            frequency = "应用冷启动后各读取 1 次并本地缓存：Android ID 读取后进程内复用，" +
                    "仅随网络请求头携带，不再重复调用系统接口；" +
                    "OAID 获取 1 次后缓存，缓存有效期内不重复获取；切前台、切后台均不重新读取"
        ),
        FieldDisclosure(
            field = "设备型号、系统版本、屏幕分辨率、运营商、网络状态",
            collected = "收集",
            purpose = "适配展示效果、排查崩溃与兼容性问题、广告投放",
            method = "本应用及第三方 SDK 通过系统接口读取",
            scope = "设备基础信息与网络环境信息，不含个人身份信息",
            frequency = "每次网络请求时随请求头携带 1 次；无本地定时轮询"
        ),
        FieldDisclosure(
            field = "IP 地址（网络 IP）",
            collected = "收集",
            purpose = "① 与服务器完成网络通信；② 安全风控与广告反作弊；" +
                    "③ 广告地域定向（地区级别）",
            method = "随本应用及第三方 SDK 发起的网络请求，由网络层与服务器获取并记录",
            scope = "设备当前联网所使用的网络 IP；不用于定位，不获取街道级位置",
            frequency = "每次网络请求时由服务器记录 1 次；本应用无本地定时轮询、无后台上报"
        ),
        FieldDisclosure(
            field = "传感器信息（加速度、陀螺仪等）",
            collected = "由第三方SDK收集",
            purpose = "第三方广告 SDK 用于识别模拟器、外挂等异常行为，反作弊",
            method = "由接入的第三方广告 SDK 在广告场景下读取",
            scope = "仅用于反作弊判定，不用于行为画像，不长期存储",
            frequency = "仅在实际发生广告请求时读取 1 次"
        ),
        FieldDisclosure(
            field = "应用运行进程与任务信息",
            collected = "由第三方SDK收集",
            purpose = "第三方 SDK 用于判断应用前后台状态与任务栈，控制数据上报时机与广告展示时机，" +
                    "避免广告遮挡与重复曝光",
            method = "由接入的第三方 SDK 通过系统接口读取",
            scope = "本应用自身进程与任务栈状态，不读取其他应用的运行内容与数据",
            frequency = "应用切至后台时读取 1 次；广告展示与关闭时各读取 1 次"
        ),
        FieldDisclosure(
            field = "AI 聊天对话内容",
            collected = "收集",
            purpose = "提供 AI 角色对话、剧情聊天等核心服务：生成回复、保存会话记录供您查看",
            method = "仅当您主动发送消息时，随业务请求传输至服务器处理与存储",
            scope = "您主动输入的文本与对应生成的回复内容，不读取、不上传您设备上的其他内容",
            frequency = "您每次主动发送消息时传输；未发送任何内容时不发生传输"
        ),
        FieldDisclosure(
            field = "剪贴板内容",
            collected = "不收集",
            purpose = "不收集。本应用不再自动读取剪贴板，也不做邀请码自动绑定",
            method = "仅在您于输入框中主动点击「粘贴」时，由系统剪贴板把内容填入输入框",
            scope = "应用不读取、不缓存、不上传剪贴板内容",
            frequency = "无自动读取；仅由您的粘贴操作触发"
        )
    )

    /**
     * 返回结构化的信息收集矩阵列表
     */
    fun getFieldDisclosureList(): List<FieldDisclosure> = INFO_MATRIX

    // ─────────────────────────────────────────────────────────────
    // 第三方 SDK 信息收集清单
    // ─────────────────────────────────────────────────────────────

    data class SdkCollectionInfo(
        val sdkName: String,
        val sdkPurpose: String,
        val collectedData: String,
        val collectionMethod: String,
        val frequency: String,
        /** 该第三方官方隐私政策/用户协议链接，无明确链接为空 */
        val sdkLink: String = ""
    )

    /**
     * Non-advertising entries, 10 in all; the first row describes the app's own network layer and
     * is still counted as a list entry by getSdkCount. getSdkCollectionList appends this list
     * after the ad list, so with the current data these rows are numbered 20 to 29 in
     * getSdkListText, and they are the first to be cut when a limit is passed. Entries that omit
     * sdkLink get the default empty string, which getSdkListText treats the same as an explicit
     * empty link: no policy line is printed.
     */
    private val COMMON_SDK_LIST: List<SdkCollectionInfo> = listOf(
        SdkCollectionInfo(
            sdkName = "本应用网络请求层（OkHttp / Retrofit，非第三方SDK）",
            sdkPurpose = "本应用自身业务接口通信（配置拉取、登录、聊天、订单等）",
            collectedData = "随请求头携带：设备标识（Android ID、OAID、UMID、BoxID）、设备品牌与型号、系统版本、应用版本号、渠道号",
            collectionMethod = "仅在本应用发起业务接口请求时，由本应用在请求头中携带；未取得您的同意前，上述标识字段恒为空字符串",
            frequency = "每次业务接口请求时携带 1 次；Android ID、OAID 等标识在应用冷启动后仅读取 1 次并进程内缓存，后续请求复用缓存值，不重复调用系统接口"
        ),
        SdkCollectionInfo(
            sdkName = "友盟+移动统计SDK（com.umeng.analytics / com.umeng.commonsdk）",
            sdkPurpose = "应用使用行为统计、崩溃与异常分析、渠道效果分析",
            collectedData = "设备型号、系统版本、分辨率、运营商、网络状态、Android ID、OAID、应用列表、应用运行进程",
            collectionMethod = "SDK 自动采集，事件发生后在本地缓存并合并上报",
            frequency = "启动、页面访问、自定义事件触发时记录，累计满 30 秒或应用切至后台时合并上报 1 次，不做秒级轮询",
            sdkLink = "https://www.umeng.com/page/policy"
        ),
        SdkCollectionInfo(
            sdkName = "smsdk（com.ishumei.smantifraud）",
            sdkPurpose = "业务风控、识别恶意注册与刷量、反欺诈",
            collectedData = "设备型号、系统版本、分辨率、网络类型与运营商信息、应用基本信息",
            collectionMethod = "SDK 自动采集，仅在初始化时采集一次",
            frequency = "应用冷启动初始化时采集 1 次，生成设备标识后不再重复采集",
            sdkLink = "https://www.ishumei.com/legal/cn/privacy.html"
        ),
        SdkCollectionInfo(
            sdkName = "OAID 匿名设备标识符 SDK（Android_CN_OAID，开源库）",
            sdkPurpose = "获取可重置的匿名设备标识符，用于广告归因，替代不可重置的设备标识",
            collectedData = "OAID（匿名设备标识符）、设备制造商、设备型号（本应用未申请 Google 广告标识符 AD_ID 权限，不获取 AAID）",
            collectionMethod = "SDK 通过系统接口及厂商移动服务接口获取",
            frequency = "应用冷启动后获取 1 次并本地缓存，缓存有效期间不重复获取",
            sdkLink = ""
        ),
        SdkCollectionInfo(
            sdkName = "华为广告标识服务 SDK（com.huawei.hms:ads-identifier）",
            sdkPurpose = "在华为设备上获取 OAID 匿名设备标识符，用于广告归因",
            collectedData = "OAID（匿名设备标识符）",
            collectionMethod = "SDK 通过华为移动服务接口获取",
            frequency = "应用冷启动后获取 1 次并本地缓存，缓存有效期间不重复获取",
            sdkLink = ""
        ),
        SdkCollectionInfo(
            sdkName = "荣耀广告标识服务 SDK（com.hihonor.mcs:ads-identifier）",
            sdkPurpose = "在荣耀设备上获取 OAID 匿名设备标识符，用于广告归因",
            collectedData = "OAID（匿名设备标识符）",
            collectionMethod = "SDK 通过荣耀移动服务接口获取",
            frequency = "应用冷启动后获取 1 次并本地缓存，缓存有效期间不重复获取",
            sdkLink = ""
        ),
        SdkCollectionInfo(
            sdkName = "支付宝SDK（com.alipay.sdk / alipaysdk-android）",
            sdkPurpose = "支付宝支付：在您主动选择支付宝支付方式完成订单时拉起收银台并回传支付结果",
            collectedData = "设备基础信息、订单与支付结果信息、网络信息",
            collectionMethod = "仅由您主动选择支付宝支付时调用，SDK 不会自动采集",
            frequency = "您每次选择支付宝支付并完成/取消支付时处理 1 次；无支付场景不调用"
        ),
        SdkCollectionInfo(
            sdkName = "微信开放平台SDK（com.tencent.mm.opensdk / wechat-sdk-android）",
            sdkPurpose = "微信授权登录、微信支付：拉起微信完成授权或支付并接收回调结果",
            collectedData = "拉起微信与接收回调所需的基础信息；授权信息由微信App处理，本应用仅接收登录/支付结果",
            collectionMethod = "仅由您主动点击微信登录或微信支付时调用",
            frequency = "您每次主动使用微信登录/支付时调用 1 次；其余场景不调用"
        ),
        SdkCollectionInfo(
            sdkName = "Web广告容器SDK（com.moge.webutil/webutil2、com.moge.webadsdk/webadsdk）",
            sdkPurpose = "应用内 H5 广告容器与展示调度",
            collectedData = "设备基础信息（型号、系统版本、网络状态）、广告交互数据",
            collectionMethod = "用户同意隐私政策后、进入启动页时初始化",
            frequency = "启动页初始化 1 次；广告展示与前后台切换时处理"
        ),
        SdkCollectionInfo(
            sdkName = "七牛云存储SDK（com.qiniu / qiniu-android-sdk）",
            sdkPurpose = "您主动上传头像、图片、任务截图时的文件直传通道",
            collectedData = "您主动选定的上传文件内容与基础设备信息",
            collectionMethod = "仅由您主动上传操作触发",
            frequency = "您每次主动上传文件时调用；不后台扫描或上传"
        )
    )

    /**
     * Advertising SDK entries, 19 in all. getSdkCollectionList places them first, so they take
     * numbers 1 to 19 in getSdkListText and are what a small limit shows. Adding or removing a row
     * here shifts the number of every common entry after it and changes getSdkCount and the
     * remaining-count trailer.
     */
    private val TAKU_AD_SDK_LIST: List<SdkCollectionInfo> = listOf(
        SdkCollectionInfo(
            sdkName = "Taku Android SDK（com.anythink.sdk.core）",
            sdkPurpose = "聚合多家广告平台并统一竞价投放广告、广告效果统计、广告反作弊",
            collectedData = "设备信息（IMEI/IMSI/Android ID/OAID/MAC 地址）、应用安装列表（包名）、粗略位置信息、网络信息、传感器信息",
            collectionMethod = "SDK 自动采集，仅在广告场景触发",
            frequency = "仅在实际发生广告请求时采集 1 次（开屏、激励视频、插屏、信息流、Banner 各场景触发时）；无广告场景不采集，应用启动与切前后台不自动采集",
            sdkLink = "https://help.takuad.com/docs/1Mn1B7"
        ),
        SdkCollectionInfo(
            sdkName = "抖音支付SDK（dy-pay-sdk-tob，com.bytedance.android.dy.sdk）",
            sdkPurpose = "抖音收银台支付：在您主动选择抖音支付方式完成订单时拉起支付并回传支付结果",
            collectedData = "设备信息（Android ID 等基础标识）、订单与支付结果信息、网络信息",
            collectionMethod = "仅由您主动选择抖音支付时调用，SDK 不会自动采集",
            frequency = "您每次选择抖音支付并完成/取消支付时处理 1 次；无支付场景不调用",
            sdkLink = "https://developer.open-douyin.com/docs/resource/zh-CN/dop/operation-standard/service-protocol/douyinsdk_pingtaiyinsizhengce"
        ),
        SdkCollectionInfo(
            sdkName = "AdScope SDK Android（com.beizi）",
            sdkPurpose = "广告投放、广告监测归因、反作弊",
            collectedData = "设备信息（IMEI/Android ID/OAID/MAC 地址）、应用安装列表（包名）、网络信息、广告交互数据",
            collectionMethod = "SDK 自动采集，仅在广告场景触发",
            frequency = "每次广告请求时采集 1 次；无广告场景不采集",
            sdkLink = "https://sdkdocv3.beizi.biz/#/zh-cn/guide/UsePrivacy"
        ),
        SdkCollectionInfo(
            sdkName = "优量汇 Android SDK（com.qq.e）",
            sdkPurpose = "广告投放、广告监测归因、广告反作弊",
            collectedData = "设备信息（IMEI/IMSI/Android ID/OAID/MAC 地址）、应用安装列表（包名）、粗略位置信息、网络信息",
            collectionMethod = "SDK 自动采集，仅在广告场景触发",
            frequency = "每次广告请求时采集 1 次；无广告场景不采集",
            sdkLink = "https://e.qq.com/dev/help_detail.html?cid=2005&pid=5983"
        ),
        SdkCollectionInfo(
            sdkName = "百度oCPX转化追踪SDK（com.baidu.mobads）",
            sdkPurpose = "广告投放、广告效果监测、无效流量过滤、反作弊",
            collectedData = "设备信息（IMEI/Android ID/OAID/MAC 地址）、应用安装列表（包名）、粗略位置信息、网络信息、传感器信息",
            collectionMethod = "SDK 自动采集，仅在广告场景触发",
            frequency = "每次广告请求时采集 1 次；无广告场景不采集",
            sdkLink = "https://ocpx-devcenter.bj.bcebos.com/%E5%BA%94%E7%94%A8SDK%E8%B5%84%E6%BA%90/%E3%80%90%E7%99%BE%E5%BA%A6oCPX%E8%BD%AC%E5%8C%96%E8%BF%BD%E8%B8%AASDK%E3%80%91%E9%9A%90%E7%A7%81%E6%94%BF%E7%AD%96%2020250303.pdf?authorization=bce-auth-v1/e2ea496b5e7f4e20bd0e5d1ce5533588/2025-03-03T03%3A24%3A50Z/-1/host/f51f435fb61f7078188b3f185fcbffa4f08b54840da573f0050f6c90ce7dcb70"
        ),
        SdkCollectionInfo(
            sdkName = "百度移动广告SDK（com.baidu.mobads.proxy）",
            sdkPurpose = "广告投放、广告效果监测、无效流量过滤、反作弊",
            collectedData = "设备信息（IMEI/Android ID/OAID/MAC 地址）、应用安装列表（包名）、粗略位置信息、网络信息、传感器信息",
            collectionMethod = "SDK 自动采集，仅在广告场景触发",
            frequency = "每次广告请求时采集 1 次；无广告场景不采集",
            sdkLink = "https://union.baidu.com/bqt/#/legal/policies"
        ),
        SdkCollectionInfo(
            sdkName = "快手联盟（Android）（com.kwad.sdk）",
            sdkPurpose = "广告投放、广告监测归因、广告反作弊",
            collectedData = "设备信息（IMEI/Android ID/OAID/MAC 地址）、应用安装列表（包名）、粗略位置信息、网络信息、传感器信息",
            collectionMethod = "SDK 自动采集，仅在广告场景触发",
            frequency = "每次广告请求时采集 1 次；无广告场景不采集",
            sdkLink = "https://u.kuaishou.com/home/help/detail/1337/1425"
        ),
        SdkCollectionInfo(
            sdkName = "Sigmob Android SDK（com.sigmob.sdk）",
            sdkPurpose = "广告投放、广告监测归因、广告反作弊",
            collectedData = "设备信息（IMEI/Android ID/OAID/MAC 地址）、应用安装列表（包名）、粗略位置信息、网络信息",
            collectionMethod = "SDK 自动采集，仅在广告场景触发",
            frequency = "每次广告请求时采集 1 次；无广告场景不采集",
            sdkLink = "https://doc.sigmob.com/sigmob/140/"
        ),
        SdkCollectionInfo(
            sdkName = "众简广告SDK-Android（com.zj.zjsdk）",
            sdkPurpose = "广告投放、广告监测归因、反作弊",
            collectedData = "设备信息（IMEI/Android ID/OAID/MAC 地址）、应用安装列表（包名）、网络信息",
            collectionMethod = "SDK 自动采集，仅在广告场景触发",
            frequency = "每次广告请求时采集 1 次；无广告场景不采集",
            sdkLink = "http://hzzhongjian.cn/privacy_policy_zhongjian_sdk.html"
        ),
        SdkCollectionInfo(
            sdkName = "AdMulX 广告SDK（com.hjyt.adsdk）",
            sdkPurpose = "广告投放、广告效果统计、反作弊",
            collectedData = "设备信息（IMEI/Android ID/OAID/MAC 地址）、应用安装列表（包名）、网络信息",
            collectionMethod = "SDK 自动采集，仅在广告场景触发",
            frequency = "每次广告请求时采集 1 次；无广告场景不采集",
            sdkLink = "https://www.admulx.com/agreement-page?type=privacy"
        ),
        SdkCollectionInfo(
            sdkName = "AdGain SDK（com.adgain.sdk）",
            sdkPurpose = "广告投放、广告监测归因、无效流量过滤、反作弊",
            collectedData = "设备信息（IMEI/Android ID/OAID/MAC 地址）、应用安装列表（包名）、网络信息",
            collectionMethod = "SDK 自动采集，仅在广告场景触发",
            frequency = "每次广告请求时采集 1 次；无广告场景不采集",
            sdkLink = "http://www.adgain.cn/privacy-policy.html"
        ),
        SdkCollectionInfo(
            sdkName = "酷盈 Android SDK（com.belrenor.sdk）",
            sdkPurpose = "广告投放、广告效果统计、归因分析、反作弊",
            collectedData = "设备信息（IMEI/Android ID/OAID/MAC 地址）、应用安装列表（包名）、网络信息",
            collectionMethod = "SDK 自动采集，仅在广告场景触发",
            frequency = "每次广告请求时采集 1 次；无广告场景不采集",
            sdkLink = "https://www.statisticslinks.com/privacy-policy"
        ),
        SdkCollectionInfo(
            sdkName = "FunlinkAndroidSDK（com.fl.saas）",
            sdkPurpose = "多渠道广告投放、广告监测归因、反作弊",
            collectedData = "设备信息（IMEI/Android ID/OAID/MAC 地址）、应用安装列表（包名）、网络信息",
            collectionMethod = "SDK 自动采集，仅在广告场景触发",
            frequency = "每次广告请求时采集 1 次；无广告场景不采集",
            sdkLink = "https://union.funlinkads.cn/docs/#/blog?blogid=535"
        ),
        SdkCollectionInfo(
            sdkName = "Advista广告SDK（com.jiaads.advista）",
            sdkPurpose = "广告投放、广告监测归因、反作弊",
            collectedData = "设备信息（IMEI/Android ID/OAID/MAC 地址）、应用安装列表（包名）、网络信息",
            collectionMethod = "SDK 自动采集，仅在广告场景触发",
            frequency = "每次广告请求时采集 1 次；无广告场景不采集",
            sdkLink = "https://docs.divms.cn/guide/privacy.html"
        ),
        SdkCollectionInfo(
            sdkName = "孛樊SDK（com.wangmai.appsdkdex）",
            sdkPurpose = "广告投放、广告效果分析、反作弊",
            collectedData = "设备信息（IMEI/Android ID/OAID/MAC 地址）、应用安装列表（包名）、网络信息",
            collectionMethod = "SDK 自动采集，仅在广告场景触发",
            frequency = "每次广告请求时采集 1 次；无广告场景不采集",
            sdkLink = "https://static.adwangmai.com/app-used-pages/privacy-bf.html"
        ),
        SdkCollectionInfo(
            sdkName = "Taku ADX SDK",
            sdkPurpose = "接入 ADX 广告交易市场进行广告竞价投放、归因与反作弊",
            collectedData = "设备信息（IMEI/Android ID/OAID/MAC 地址）、应用安装列表（包名）、粗略位置信息、网络信息",
            collectionMethod = "SDK 自动采集，仅在广告场景触发",
            frequency = "每次广告请求时采集 1 次；无广告场景不采集",
            sdkLink = ""
        ),
        SdkCollectionInfo(
            sdkName = "欢效SDK（com.huanxiao.sdk）",
            sdkPurpose = "多渠道广告投放、广告监测归因、广告反作弊",
            collectedData = "设备信息（IMEI/IMSI/Android ID/OAID/MAC 地址）、应用安装列表（包名）、粗略位置信息、网络信息",
            collectionMethod = "SDK 自动采集，仅在广告场景触发",
            frequency = "每次广告请求时采集 1 次；无广告场景不采集",
            sdkLink = "https://tos.adhuanxiao.com/欢效广告SDK隐私政策.html"
        ),
        SdkCollectionInfo(
            sdkName = "美数广告SDK（ms-sdk / anythink_network_meishu）",
            sdkPurpose = "广告投放、广告监测归因、反作弊（Taku 聚合适配渠道）",
            collectedData = "设备信息（Android ID/OAID/MAC 地址）、应用安装列表（包名）、网络信息",
            collectionMethod = "SDK 自动采集，仅在广告场景触发",
            frequency = "每次广告请求时采集 1 次；无广告场景不采集",
            sdkLink = ""
        ),
        SdkCollectionInfo(
            sdkName = "聚益广告SDK（jyadsdk）",
            sdkPurpose = "广告投放、广告监测归因、反作弊（Taku 聚合适配渠道）",
            collectedData = "设备信息（Android ID/OAID/MAC 地址）、应用安装列表（包名）、网络信息",
            collectionMethod = "SDK 自动采集，仅在广告场景触发",
            frequency = "每次广告请求时采集 1 次；无广告场景不采集",
            sdkLink = ""
        )
    )

    private val GROMORE_AD_SDK_LIST: List<SdkCollectionInfo> = listOf(
        SdkCollectionInfo(
            sdkName = "穿山甲 Gromore 融合广告 SDK",
            sdkPurpose = "聚合多家广告平台并统一竞价投放广告、广告效果统计、广告反作弊",
            collectedData = "设备信息（IMEI/IMSI/Android ID/OAID/MAC 地址）、应用安装列表（包名）、粗略位置信息、网络信息、传感器信息",
            collectionMethod = "SDK 自动采集，仅在广告场景触发",
            frequency = "仅在实际发生广告请求时采集 1 次（开屏、激励视频、插屏、信息流、Banner 各场景触发时）；无广告场景不采集，应用启动与切前后台不自动采集"
        ),
        SdkCollectionInfo(
            sdkName = "优量汇 Android SDK（com.qq.e）",
            sdkPurpose = "广告投放、广告监测归因、广告反作弊",
            collectedData = "设备信息（IMEI/IMSI/Android ID/OAID/MAC 地址）、应用安装列表（包名）、粗略位置信息、网络信息",
            collectionMethod = "SDK 自动采集，仅在广告场景触发",
            frequency = "每次广告请求时采集 1 次；无广告场景不采集",
            sdkLink = "https://e.qq.com/dev/help_detail.html?cid=2005&pid=5983"
        ),
        SdkCollectionInfo(
            sdkName = "百度oCPX转化追踪SDK（com.baidu.mobads）",
            sdkPurpose = "广告投放、广告效果监测、无效流量过滤、反作弊",
            collectedData = "设备信息（IMEI/Android ID/OAID/MAC 地址）、应用安装列表（包名）、粗略位置信息、网络信息、传感器信息",
            collectionMethod = "SDK 自动采集，仅在广告场景触发",
            frequency = "每次广告请求时采集 1 次；无广告场景不采集",
            sdkLink = "https://ocpx-devcenter.bj.bcebos.com/%E5%BA%94%E7%94%A8SDK%E8%B5%84%E6%BA%90/%E3%80%90%E7%99%BE%E5%BA%A6oCPX%E8%BD%AC%E5%8C%96%E8%BF%BD%E8%B8%AASDK%E3%80%91%E9%9A%90%E7%A7%81%E6%94%BF%E7%AD%96%2020250303.pdf?authorization=bce-auth-v1/e2ea496b5e7f4e20bd0e5d1ce5533588/2025-03-03T03%3A24%3A50Z/-1/host/f51f435fb61f7078188b3f185fcbffa4f08b54840da573f0050f6c90ce7dcb70"
        ),
        SdkCollectionInfo(
            sdkName = "百度移动广告SDK（com.baidu.mobads.proxy）",
            sdkPurpose = "广告投放、广告效果监测、无效流量过滤、反作弊",
            collectedData = "设备信息（IMEI/Android ID/OAID/MAC 地址）、应用安装列表（包名）、粗略位置信息、网络信息、传感器信息",
            collectionMethod = "SDK 自动采集，仅在广告场景触发",
            frequency = "每次广告请求时采集 1 次；无广告场景不采集",
            sdkLink = "https://union.baidu.com/bqt/#/legal/policies"
        ),
        SdkCollectionInfo(
            sdkName = "快手联盟（Android）（com.kwad.sdk）",
            sdkPurpose = "广告投放、广告监测归因、广告反作弊",
            collectedData = "设备信息（IMEI/Android ID/OAID/MAC 地址）、应用安装列表（包名）、粗略位置信息、网络信息、传感器信息",
            collectionMethod = "SDK 自动采集，仅在广告场景触发",
            frequency = "每次广告请求时采集 1 次；无广告场景不采集",
            sdkLink = "https://u.kuaishou.com/home/help/detail/1337/1425"
        ),
        SdkCollectionInfo(
            sdkName = "Sigmob Android SDK（com.sigmob.sdk）",
            sdkPurpose = "广告投放、广告监测归因、广告反作弊",
            collectedData = "设备信息（IMEI/Android ID/OAID/MAC 地址）、应用安装列表（包名）、粗略位置信息、网络信息",
            collectionMethod = "SDK 自动采集，仅在广告场景触发",
            frequency = "每次广告请求时采集 1 次；无广告场景不采集",
            sdkLink = "https://doc.sigmob.com/sigmob/140/"
        )
    )

    /** 返回完整的第三方 SDK 信息清单（Taku 广告 SDK + 通用 SDK） */
    fun getSdkCollectionList(): List<SdkCollectionInfo> =
        TAKU_AD_SDK_LIST + COMMON_SDK_LIST

    private val FREQUENCY_STATEMENT: List<String> = listOf(
        "本应用及第三方 SDK 不会以定时轮询的方式频繁收集您的个人信息，不存在超频次收集行为。",
        "设备标识类信息（Android ID、OAID）在应用冷启动后仅读取 1 次并本地缓存，网络请求头复用该缓存值，" +
                "不再重复调用系统接口；应用切至前台、切至后台均不会重新读取。",
        "IMEI、IMSI、设备 MAC 地址、软件安装列表、位置、传感器等敏感个人信息，" +
                "仅由第三方广告 SDK 在实际发生广告请求时获取 1 次，即「开屏广告、激励视频广告、插屏广告、" +
                "信息流广告、Banner 广告」等广告场景触发时；在您未进入广告场景前，不会提前收集。",
        "通讯录、通话记录、日历、短信、本机电话号码、5G 网络标识符（SUPI/SUCI）属于本应用及第三方 SDK 均不收集的信息，" +
                "任何场景下都不会收集。",
        "图片、音视频仅在您主动通过系统文件选择器选定并上传/保存时读取" +
                "（本应用未申请相机、麦克风、图片读取权限），不会在后台周期性扫描或采集。",
        "IP 地址仅随网络请求由网络层与服务器获取、记录，本应用不主动读取本机 IP、不单独上报 IP，也不用于定位。",
        "统计分析类数据在设备本地缓存，累计满 30 秒或应用切至后台时合并上报 1 次，不做秒级上报。",
        "在您点击同意前，本应用不会初始化任何第三方 SDK，不会收集任何个人信息。"
    )

    /** 返回「收集频率与时机」分点说明列表 */
    fun getFrequencyStatement(): List<String> = FREQUENCY_STATEMENT

    // ─────────────────────────────────────────────────────────────
    // 后台运行机制声明
    // ─────────────────────────────────────────────────────────────

    private val BACKGROUND_STATEMENT: List<String> = listOf(
        "本应用及第三方 SDK 在静默状态（应用处于后台且您未主动使用）下，不会收集 IMEI、IMSI、设备 MAC 地址、SUPI、SUCI、软件安装列表、位置、联系人、通话记录、日历、短信、本机电话号码、图片、音视频等个人信息。",
        "后台运行仅用于维持与服务器的会话连接、接收消息与广告预加载策略，由常驻通知的前台服务承载；该服务不读取上述个人信息。",
        "设备标识类信息（Android ID、OAID）仅在应用冷启动时读取 1 次并本地缓存，后台运行、切至前台均不重新读取；网络请求头复用缓存值，不重复调用系统接口。",
        "第三方广告 SDK 仅在应用处于前台且发生广告展示场景时处理设备信息用于广告投放与反作弊；应用处于后台时不会请求广告，也不会采集上述个人信息。",
        "统计分析数据（友盟）在设备本地缓存，应用切至后台时合并上报 1 次；该上报包含设备型号、系统版本、网络状态等基础设备信息，不包含上述敏感个人信息。"
    )

    /** 返回「后台运行机制声明」分点说明列表 */
    fun getBackgroundStatement(): List<String> = BACKGROUND_STATEMENT

    /**
     * Renders the background statements as one string. Each item becomes a line that starts with a
     * middle dot and a space and is followed by a blank line; with the five current items the
     * result is five bullets separated by blank lines.
     */
    @JvmStatic
    fun getBackgroundText(): String {
        // buildString gathers the pieces in one builder. trimEnd then removes the two newlines
        // after the last bullet, so the text ends on the final sentence without a trailing blank
        // line.
        return buildString {
            BACKGROUND_STATEMENT.forEach { append("· ").append(it).append("\n\n") }
        }.trimEnd()
    }

    // ─────────────────────────────────────────────────────────────
    // 供 UI 层直接调用的纯文本方法
    // ─────────────────────────────────────────────────────────────

    @JvmStatic
    fun getSdkListText(limit: Int = Int.MAX_VALUE): String {
        // getSdkCollectionList builds a new concatenated list on each call. It is fetched once
        // here, and that one instance is used for both the slicing and the remaining-count
        // trailer, which keeps the two consistent.
        val fullList = getSdkCollectionList()
        // When limit covers the whole list, the full list is used as is; otherwise take returns
        // the first limit entries. With 29 entries, limit 5 gives entries 1 to 5, all from the ad
        // list, and limit 0 gives an empty list. A negative limit also goes to take, which throws
        // IllegalArgumentException for negative counts.
        val list = if (limit >= fullList.size) fullList else fullList.take(limit)
        // The builder output ends with newlines from the last entry or from the trailer; trimEnd
        // strips them so the text ends on content.
        return buildString {
            // Numbers are the position in the sliced list plus one. Numbering therefore starts at
            // 1 on every call and follows the order produced by getSdkCollectionList.
            list.forEachIndexed { index, item ->
                append("${index + 1}. ${item.sdkName}\n")
                // Detail lines are indented three spaces so that, for single-digit numbers, they
                // line up under the name after the "N. " prefix. The labels read purpose, data,
                // method and frequency.
                append("   目的：${item.sdkPurpose}\n")
                append("   信息：${item.collectedData}\n")
                append("   方式：${item.collectionMethod}\n")
                append("   频率：${item.frequency}\n")
                // isNotBlank skips both the empty default and a link made only of whitespace, so
                // an entry without a policy link shows just its four detail lines.
                if (item.sdkLink.isNotBlank()) {
                    append("   隐私政策：${item.sdkLink}\n")
                }
                // Blank line that separates entries. The one after the last entry is removed by
                // trimEnd unless the trailer follows it.
                append("\n")
            }
            // The trailer appears only when the list was cut. Example: limit 5 of 29 leaves 29 - 5
            // = 24, so the line reports 24 more SDKs and points to the full-list view; limit 0
            // prints only this line, reporting 29.
            if (list.size < fullList.size) {
                append("…… 另有 ${fullList.size - list.size} 个第三方 SDK，请点击「查看完整第三方 SDK 清单」了解全部内容。\n")
            }
        }.trimEnd()
    }

    /**
     * 获取字段级别信息收集矩阵的纯文本版本，供 UI 层展示。
     *
     * @param collapsed true = 仅展示每条字段名 + 收集情况 + 使用频率（折叠摘要）；
     *                  false = 展示字段名 + 收集情况 + 目的 + 收集方式 + 使用范围 + 使用频率（完整版）。
     */
    @JvmStatic
    fun getFieldDisclosureText(collapsed: Boolean = false): String {
        // Renders INFO_MATRIX as numbered entries. The heading line puts the collection status in
        // brackets after a full-width space, and trimEnd removes the trailing blank line after the
        // last entry.
        return buildString {
            // Iterates the private list directly. It is the same list that getFieldDisclosureList
            // returns, so the structured view and the text view always agree in content and order.
            INFO_MATRIX.forEachIndexed { index, item ->
                append("${index + 1}. ${item.field}　【${item.collected}】\n")
                // In collapsed mode purpose, method and scope are skipped. The heading and the
                // frequency line are written in both modes, so a collapsed entry has two lines and
                // a full entry has five.
                if (!collapsed) {
                    // In full mode the order of lines is heading, purpose, method, scope and then
                    // frequency, matching the FieldDisclosure properties except for the collected
                    // status, which stays in the heading.
                    append("   目的：${item.purpose}\n")
                    append("   方式：${item.method}\n")
                    append("   范围：${item.scope}\n")
                }
                // The frequency line closes every entry and adds a blank line after it. With 21
                // entries in collapsed mode the result is 21 two-line blocks separated by blank
                // lines, with the last separator trimmed.
                append("   频率：${item.frequency}\n\n")
            }
        }.trimEnd()
    }

    /**
     * Uses the same bullet format as getBackgroundText, applied to the frequency statements: eight
     * bullets separated by blank lines, with trimEnd removing the final pair of newlines.
     */
    @JvmStatic
    fun getFrequencyText(): String {
        return buildString {
            FREQUENCY_STATEMENT.forEach { append("· ").append(it).append("\n\n") }
        }.trimEnd()
    }

    /**
     * Counts by building the concatenated list, so the result matches what getSdkListText numbers
     * through and what its trailer subtracts from. With the current data that is 19 ad entries
     * plus 10 common entries, 29. Each call allocates a new list only to read its size.
     */
    @JvmStatic
    fun getSdkCount(): Int = getSdkCollectionList().size
}
