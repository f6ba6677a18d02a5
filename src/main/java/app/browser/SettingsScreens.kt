/*
 * Builds a Compose settings page. SettingsRoute puts SettingsScreen inside a Scaffold, and the top
 * bar's back icon calls NavigateBackAction on the same h_2 that the menu rows use. SettingsScreen
 * stacks MenuItem rows, each followed by a divider. Two rows launch Android intents, one for the
 * store listing and one for a share sheet, and the other rows pass a string key to l on the h_2.
 * The reward row appears only while rakutenVm.rewardEnabled holds true.
 */
package app.browser

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.KeyboardArrowRight
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import com.telviro.kusurima.MainActivity
import rakuten.RewardStatusViewModel
import app.viewmodels.SettingsViewModel as SettingViewModel

@Composable
fun SettingsScreen(
    activity: MainActivity,
    settingVm: SettingViewModel,
    rakutenVm: RewardStatusViewModel,
    navController: y2.h_2
) {
    // ctx is taken from the composition, so startActivity runs against the hosting context, while
    // the package name in the rows is read from settingVm.context.
    val ctx = LocalContext.current
    val shareBody = "https://play.google.com/store/apps/details?id="
    val sendIntent = Intent().apply {
        action = Intent.ACTION_SEND
        putExtra(Intent.EXTRA_TEXT, shareBody)
        type = "text/plain"
    }
    Column(
        Modifier
            .fillMaxSize()
            .padding(16.dp)
    ) {
        MenuItem("アプリを評価する", {
            val packageName = settingVm.context.packageName
            try {
                ctx.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$packageName")))
            } catch (e: ActivityNotFoundException) {
                // ストアアプリが無い場合はブラウザで開く
                ctx.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=$packageName")))
            }
        }, false)
        Divider(color = Color(0x44666666))
        MenuItem("アプリをシェアする", {
            val packageName = settingVm.context.packageName
            val shareIntent = Intent().apply {
                action = Intent.ACTION_SEND
                putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=$packageName")
                type = "text/plain"
            }
            // createChooser makes the system show its app picker instead of going straight to a
            // remembered default, and the null title leaves the heading to the system.
            ctx.startActivity(Intent.createChooser(shareIntent, null))
        }, false)
        Divider(color = Color(0x44666666))
        // Passing true draws the trailing arrow, which marks the rows handled by l, unlike the two
        // intent rows above that pass false.
        MenuItem("プライバシーポリシー", {
            navController.l("privacy")
        }, true)
        Divider(color = Color(0x44666666))
        // The reward row and its own divider are emitted together only when the flag is true, so
        // the list never ends with a doubled or missing divider.
        if(rakutenVm.rewardEnabled.value) {
            MenuItem("楽天リワード", {
                navController.l("rakuten")
            }, true)
            Divider(color = Color(0x44666666))
        }
    }
}

@Composable
fun MenuItem(text: String = "", onclick: () -> Unit = NoOpAction, link: Boolean = false) {
    // Modifier order matters here: clickable comes before padding, so the 16dp padding is part of
    // the touch target and the ripple.
    Row(
        Modifier
            .clickable(onClick = onclick)
            .fillMaxWidth()
            .padding(16.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text= text,
            color = MaterialTheme.colors.onSurface
        )
        // The weighted spacer takes all leftover width and pushes the optional arrow to the row's
        // end.
        Spacer(Modifier.weight(1f))
        if(link)
            Icon(
                Icons.Filled.KeyboardArrowRight,
                contentDescription = "",
                tint = MaterialTheme.colors.onSurface
            )
    }
}

@Composable
fun SettingsTopBar(
    back: () -> Unit = NoOpHandler,
){
    // back is bound directly to the icon button, so with the NoOpHandler default the arrow still
    // shows but tapping it does nothing.
    TopAppBar(
        title = {
            Text(text = "設定")
        },
        navigationIcon = {
            IconButton(onClick = back) {
                Icon(Icons.Filled.ArrowBack, contentDescription = null)
            }
        },
        backgroundColor = Color.White
    )
}

/**
 * A new NavigateBackAction is built on each composition around the same h_2 that is handed to
 * SettingsScreen, so the top bar and the menu rows share one h_2.
 */
@Composable
fun SettingsRoute(
    activity: MainActivity,
    settingVm: SettingViewModel,
    rakutenVm: RewardStatusViewModel,
    navController: y2.h_2
){
    // The Scaffold reports the top bar's space through padding, and applying it to the Column
    // keeps the settings rows from being drawn under the bar.
    Scaffold(
        modifier = Modifier.fillMaxSize(),
        topBar={
            SettingsTopBar(back=NavigateBackAction(navController))
        }
    ) { padding ->
        Column(
            modifier = Modifier
                .padding(padding)
        ){
            // 設定画面のレイアウトを作る
                SettingsScreen(activity, settingVm, rakutenVm, navController)
        }
    }
}
