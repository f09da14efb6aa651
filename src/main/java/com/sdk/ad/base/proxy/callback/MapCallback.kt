/*
 * Callback pair that hands a string-keyed result map to success or failure.
 */
package com.sdk.ad.base.proxy.callback

interface MapCallback {
    fun onSuccess(map: Map<String, String>)
    fun onFailure(map: Map<String, String>)
}
