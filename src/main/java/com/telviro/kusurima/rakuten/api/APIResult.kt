/*
 * Gson-mapped response holding flags, a refresh interval and an error string; @Keep stops code
 * shrinking from removing or renaming the class.
 */
package com.telviro.kusurima.rakuten.api

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as b_2

@Keep
data class APIResult(
    @b_2("isEnabled")
    val isEnabled: Boolean,
    @b_2("isRandomPopupButton")
    val isRandomPopupButton: Boolean,
    @b_2("isMrecZombieEnabled")
    val isMrecZombieEnabled: Boolean,
    @b_2("isPopupModalAdsEnabled")
    val isPopupModalAdsEnabled: Boolean,
    @b_2("bannerPopupRefreshSeconds")
    val bannerPopupRefreshSeconds: Int,
    @b_2("error")
    val error: String,
)
