/*
 * Body of updateGender: the gender as an integer code, sent as gender.
 */
package com.garnolio.fj.data.api

data class UpdateGenderRequest(
    val gender: Int
)
