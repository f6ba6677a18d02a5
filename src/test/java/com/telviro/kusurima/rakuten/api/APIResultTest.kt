package com.telviro.kusurima.rakuten.api

import com.google.gson.Gson
import org.junit.Assert.assertEquals
import org.junit.Test

class APIResultTest {
    @Test
    fun gsonReadsAndWritesTheServersFields() {
        val json = """{"isEnabled":true,"isRandomPopupButton":false,"isMrecZombieEnabled":true,"isPopupModalAdsEnabled":false,"bannerPopupRefreshSeconds":30,"error":""}"""
        val result = Gson().fromJson(json, APIResult::class.java)
        assertEquals(APIResult(true, false, true, false, 30, ""), result)
        assertEquals(json, Gson().toJson(result))
    }
}
