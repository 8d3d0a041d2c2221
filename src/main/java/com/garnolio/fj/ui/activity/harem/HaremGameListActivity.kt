/*
 * Opens the harem palace screen for one role: start packs its id, name and avatar into the intent,
 * and the name becomes the subtitle.
 */
package com.garnolio.fj.ui.activity.harem

import android.content.Context
import android.content.Intent
import com.garnolio.fj.R
import com.garnolio.fj.ui.activity.PlainActivity

/** The harem palace, opened at role "aiId" (its games are not here). */
class HaremGameListActivity : PlainActivity(R.string.chat_title_harem) {

    override fun subtitle(): String? = intent.getStringExtra("aiName")

    companion object {
        fun start(ctx: Context, aiId: Int, aiName: String?, avatar: String?) {
            ctx.startActivity(Intent(ctx, HaremGameListActivity::class.java).apply {
                // aiId is put as an Int, so a reader must use getIntExtra to get it back.
                putExtra("aiId", aiId)
                putExtra("aiName", aiName)
                putExtra("avatar", avatar)
            })
        }
    }
}
