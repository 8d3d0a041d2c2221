/*
 * Page request for the history of one chat, keyed by aiId and chatId.
 */
package com.garnolio.fj.data.api

data class AiHistoryInfoRequest(
    val pageNum: Int,

    val pageSize: Int,

    val aiId: String,

    val chatId: String

)
