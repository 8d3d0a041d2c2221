package com.garnolio.fj.data.model.remote.user

/** The edit options of a profile field. No field of it is read in the app yet. */
class V5ProfileEditOptionsData
