package com.garnolio.fj.ui.dialog

import com.garnolio.fj.ad.AdTrigger
import com.garnolio.fj.common.base.BaseActivity
import com.garnolio.fj.data.model.remote.unlock.UnlockGrant
import com.garnolio.fj.data.model.remote.unlock.V5UnlockPoint
import com.garnolio.fj.manage.V5UnlockManager

/**
 * A tap on a message's picture button: a message that has its picture shows it; otherwise making
 * one goes through the V5 unlock of role [roleId], and [onGranted] gets the grant to ask for it with.
 */
fun handleChatPictureClick(host: BaseActivity<*, *>, imageUrl: String?, roleId: Int, onGranted: (UnlockGrant) -> Unit) {
    if (!imageUrl.isNullOrEmpty()) {
        ChatPictureDialog(host, imageUrl).show()
        return
    }
    V5UnlockManager.unlock(
        host,
        V5UnlockPoint.AI_V5_CHAT_IMAGE,
        roleId.takeIf { it > 0 },
        null,
        AdTrigger.AI_MAIN_CHAT_IMAGE_UNLOCK.value,
        onGranted
    )
}
