package com.garnolio.fj.data.model.remote.user

/** The result of a profile edit. No field of it is read in the app yet. */
class V5ProfileEditResultData
