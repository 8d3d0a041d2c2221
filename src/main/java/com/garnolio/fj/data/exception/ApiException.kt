package com.garnolio.fj.data.exception

/** A failed request: the HTTP or business code and the server's message. */
class ApiException(val code: Int, val msg: String?) : Exception(msg)
