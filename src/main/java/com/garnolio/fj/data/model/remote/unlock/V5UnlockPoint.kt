package com.garnolio.fj.data.model.remote.unlock

/**
 * A feature behind the V5 unlock gate: [code] names it to the backend (which sets the ways and the
 * coin price), [title] and [desc] are shown in the unlock dialog.
 */
enum class V5UnlockPoint(val code: String, val title: String, val desc: String) {
    AI_V5_CHAT_WITH_CHARACTER("AI_V5_CHAT_WITH_CHARACTER", "解锁聊天", "解锁后即可与TA继续聊天"),
    AI_V5_TRANSFER("AI_V5_TRANSFER", "解锁转账", "解锁后即可向TA转账"),
    AI_V5_GIFT("AI_V5_GIFT", "解锁礼物", "解锁后即可赠送这份礼物"),
    AI_V5_PUNISH_GAME("AI_V5_PUNISH_GAME", "解锁惩罚游戏", "解锁后即可和TA玩这个惩罚游戏"),
    AI_V5_DRESS_CHANGE("AI_V5_DRESS_CHANGE", "解锁换装", "解锁后即可为TA换上这套装扮"),
    AI_V5_HAREM_ENTER_PALACE_UNLOCK("AI_V5_HAREM_ENTER_PALACE_UNLOCK", "解锁入住后宫", "解锁后TA即可入住你的后宫"),
    AI_V5_HAREM_EXPAND_UNLOCK("AI_V5_HAREM_EXPAND_UNLOCK", "解锁后宫扩容", "解锁后后宫可多容纳一位角色"),
    AI_V5_LOVE_RECORD("AI_V5_LOVE_RECORD", "解锁关系卡片", "解锁后即可生成你们的关系卡片"),
    AI_V5_CHAT_IMAGE("AI_V5_CHAT_IMAGE", "解锁对话转图片", "解锁后即可把这句话变成一张图片")
}
