/*
 * Request carrying a single numeric aiId for a character detail lookup.
 */
package com.garnolio.fj.data.api

data class CharacterDetailRequest(
    val aiId: Int

)
