package com.garnolio.fj.ui.activity.chat

import com.garnolio.fj.R
import com.garnolio.fj.ui.activity.PlainActivity

/** The group photo with the role "extra_ai_role_id" (its templates are not here). */
class GroupPhotoActivity : PlainActivity(R.string.chat_title_group_photo)
