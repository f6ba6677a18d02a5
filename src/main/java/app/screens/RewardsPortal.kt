/*
 * Opens the rewards SDK's portal from a coroutine effect and then calls navigator.m(), drawing
 * nothing itself.
 */
package app.screens

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import jp.co.valvilio.reward.rewardsdk.api.RakutenReward
import y2.h_2

/**
 * "rakuten", where the settings' rewards row leads: the rewards portal, which is the rewards SDK's own
 * activity. The route opens it once and leaves, so back from the portal returns to the settings.
 */
@Composable
fun RewardsPortal(navigator: h_2) {
    // Keyed on Unit, so recomposition does not rerun it.
    LaunchedEffect(Unit) {
        RakutenReward.getInstance().openPortal()
        navigator.m()
    }
}
