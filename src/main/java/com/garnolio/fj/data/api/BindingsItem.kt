/*
 * Links one story role to an AI actor and its actor type.
 */
package com.garnolio.fj.data.api

data class BindingsItem(
    val storyRoleId: String,

    val actorType: String,

    val actorAiId: String

)
