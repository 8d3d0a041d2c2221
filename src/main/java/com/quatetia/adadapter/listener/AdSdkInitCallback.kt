/*
 * Reports an ad SDK start: success, or failure with a nullable message.
 */
package com.quatetia.adadapter.listener

interface AdSdkInitCallback {
    fun onSuccess()
    fun onFail(msg: String?)
}
