package com.garnolio.fj.data.model.remote.chat

/** The user's detailed profile. No field of it is read in the app yet. */
class UserInfoDetailsData
