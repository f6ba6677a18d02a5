/*
 * rewardEnabled is a Compose MutableState, so screens that read it recompose when it changes; it
 * starts false, which hides the rewards row.
 */
package rakuten

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel

/**
 * The rewards state MainActivity hands to its screens. The settings show the rewards row while
 * rewardEnabled is true: while the rewards SDK is online, as MainActivity hears it.
 */
class RewardStatusViewModel : ViewModel() {
    val rewardEnabled: MutableState<Boolean> = mutableStateOf(false)
}
