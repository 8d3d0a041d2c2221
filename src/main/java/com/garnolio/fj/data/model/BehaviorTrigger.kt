/*
 * Lists the behaviour-report keys. Each constant pairs value, the report key string, with desc, a
 * Chinese label. Changing value changes the key, while renaming a constant does not.
 */
package com.garnolio.fj.data.model

/**
 * 用户行为上报 key
 */
enum class BehaviorTrigger(val value: String, val desc: String) {
    /**
     * App life: start, coming to the foreground, going to the background and crash.
     */
    AI_APP_START("AIAppStart", "启动APP"),
    AI_APP_RECEPTION("AIAppReception", "APP切前台"),
    AI_APP_BACKGROUND("AIAppBackground", "APP切后台"),
    AI_APP_ERROR("AIAppError", "应用崩溃"),

    /**
     * Home and featured pages: picture exposure, the interaction button, the search and task
     * entries, the featured page shown and its unlock dialog.
     */
    AI_HOME_EXPOSURE("AIHomeExposure", "首页图片曝光"),
    AI_HOME_BUTTON_CLICK("AIHomeButtonClick", "开启互动按钮点击"),
    AI_SEARCH_CLICK("AISearchClick", "点击搜索入口"),
    AI_TASK_CLICK("AITaskClick", "点击任务入口"),
    AI_SELECT_SHOW("AISelectShow", "精选页展示"),
    AI_SELECT_ADS_DIALOG_UNLOCK("AISelectAdsDialogUnlock", "精选解锁弹窗解锁"),

    AI_INTO_MAINCHAT("AIIntoMainChat", "进入单人聊天页"),
    AI_MAIN_CHAT_CLICK_EVENT("AIMainChatClickEvent", "单人聊天页点击"),
    AI_MESSAGE_SEND_SUCCESS("AIMessageSendSuccess", "消息发送成功"),
    AI_MESSAGE_SEND_FAIL("AIMessageSendFail", "消息发送失败"),
    AI_WORD_INTERCEPTION("AIWordInterception", "敏感词拦截"),
    AI_GIFT_SHOW("AIGiftShow", "礼物展示"),
    AI_PUNISHMENT_GAME_EVENT("AIPunishmentGameEvent", "惩罚游戏"),
    AI_MODEL_CHANGE_EVENT("AIModelChangeEvent", "对话模式切换"),
    AI_LOVE_RECORD_EVENT("AILoveRecordEvent", "恋爱记录"),

    /**
     * Renew unlock dialog: shown, clicked, closed and unlocked.
     */
    AI_RENEW_ADS_DIALOG_SHOW("AIRenewAdsDialogShow", "续费解锁弹窗展示"),
    AI_RENEW_ADS_DIALOG_CLICK("AIRenewAdsDialogClick", "续费解锁弹窗点击"),
    AI_RENEW_ADS_DIALOG_CLOSE("AIRenewAdsDialogClose", "续费解锁弹窗关闭"),
    AI_RENEW_ADS_DIALOG_UNLOCK("AIRenewAdsDialogUnlock", "续费解锁弹窗解锁"),

    PAGE_EVENT_TAB_SWITCH("PageEventTabSwitch", "页面Tab切换"),
    PAGE_EVENT_ROLE_SWITCH("PageEventRoleSwitch", "页面角色切换"),
}
