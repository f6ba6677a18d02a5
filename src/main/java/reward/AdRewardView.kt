/*
 * Shows a rewarded ad for the provider held by the view model, or grants the reward at once when
 * there is no ad view for that provider. Provider 2000 goes to AppLovinRewardView, which loads the
 * ad; any other value calls onAdClosed and then onRewarded. While vm.isAdLoading is true,
 * AdRewardModal covers the screen with a spinner and gives up after twenty seconds.
 */
package reward

import android.widget.Toast
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.delay
import app.viewmodels.RewardViewModel

@Composable
internal fun AdRewardModal(vm: RewardViewModel) {
    val ctx = LocalContext.current

    // Keyed on Unit, the timer starts when the modal enters composition. Once isAdLoading turns
    // false the modal leaves composition and the timer is cancelled, so it never reaches
    // onAdClosed or the toast.
    LaunchedEffect(Unit) {
        // Cancellation is caught and dropped, so leaving the modal ends the timer without any
        // further action.
        try {
            // 20秒ロードして終わらなかったら
            // 処理を取りやめ
            repeat(20) {
                delay(1000)
            }
            vm.onAdClosed()
            Toast.makeText(
                ctx,
                "広告読込に失敗しました",
                Toast.LENGTH_LONG
            ).show()
        } catch (e: CancellationException) {
        }
    }

    val color = Color.White

    // The empty clickable takes every tap on the backdrop, so nothing beneath the modal can be
    // touched while it shows.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Color(0xbf000000))
            .clickable {
            },
        contentAlignment = Alignment.Center
    ) {
        Column(
            horizontalAlignment = Alignment.CenterHorizontally,
            content = {
                CircularProgressIndicator(
                    modifier = Modifier.padding(8.dp),
                    color = color,
                )
                Text(text = "読み込み中...", color = color)
                Text(
                    modifier = Modifier
                        .padding(top = 32.dp),
                    text = "通信環境やアクセス状況、\n広告ブロックアプリなどを使用している場合、\n再生できないことがあります。",
                    color = color,
                    textAlign = TextAlign.Center,
                )
            },
        )
    }
}

@Composable
fun AdRewardView(vm: RewardViewModel) {
    val ctx = LocalContext.current
    val adProviderId = vm.adProvider.value

    when {
        adProviderId == 2000 -> {
            AppLovinRewardView(vm)
        }

        else -> {
            // Once for this ad type, not at each recomposition.
            LaunchedEffect(adProviderId) {
                vm.onAdClosed()
                vm.onRewarded(ctx, 1)
            }
        }
    }

    if (vm.isAdLoading.value) {
        AdRewardModal(vm)
    }
}
