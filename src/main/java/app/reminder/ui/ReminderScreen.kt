/*
 * Builds the reminder home screen with Jetpack Compose from a HomeViewModel. ReminderScreen
 * attaches a lifecycle observer for the view model, then lays out a Scaffold whose top bar links
 * to settings and whose floating button links to creating a reminder. Inside, the content column
 * shows an exact-alarm banner and a notification banner when the view model reports the matching
 * permission as missing, followed by the reminder list. ReminderList observes the view model's
 * task LiveData and switches between a card holding a lazy task list and an empty-state hint. Both
 * banners send the user to a system settings screen through the composition's Context.
 */
package app.reminder.ui

import android.content.Intent
import android.net.Uri
import android.os.Build
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.Card
import androidx.compose.material.FloatingActionButton
import androidx.compose.material.FloatingActionButtonDefaults
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.Settings
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavController
import com.telviro.kusurima.R
import app.viewmodels.HomeViewModel
import app.lifecycle.LifecycleEventHandler

/**
 * Red warning row shown while exact alarms are not allowed; its button opens the system screen
 * where the user can grant exact alarm scheduling.
 */
@Composable
fun AlarmPermissionBanner(listVm: HomeViewModel) {
    val context = LocalContext.current
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp)
            .clip(RoundedCornerShape(6))
            .background(MaterialTheme.colors.error),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = "アクセス権限がないため通知ができない状態です\nアラームとリマインダーへの権限を許可してください",
            modifier = Modifier.padding(start = 8.dp),
            color = MaterialTheme.colors.onError,
            fontSize = 12.sp
        )
        // The weighted spacer takes all width left after the text, which pushes the button to the
        // row's right edge.
        Spacer(modifier = Modifier.weight(1f))
        Button(onClick = {
            // Exact alarm permission screen exists from Android 12
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                // The intent carries only the action, and run returns the receiver itself, so i is
                // the configured Intent; on older versions the click starts nothing.
                val i = Intent().run {
                    action = android.provider.Settings.ACTION_REQUEST_SCHEDULE_EXACT_ALARM
                    this
                }
                context.startActivity(i)

            }

        }) { Text("設定を開く") }
    }
    // This spacer sits outside the Row, so it goes into the caller's Column and leaves an 8dp gap
    // between the banner and whatever follows.
    Spacer(modifier = Modifier.height(8.dp))
}

/**
 * Shown while notifications are disabled; the button opens the app's own details page in system
 * settings, which is identified by a package: URI built from the application's package name.
 */
@Composable
fun NotificationPermissionBanner(listVm: HomeViewModel) {
    val context = LocalContext.current
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp)
            .clip(RoundedCornerShape(6))
            .background(MaterialTheme.colors.error),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = "通知の権限がないため通知ができない状態です\n通知の権限を許可してください",
            modifier = Modifier.padding(start = 8.dp),
            color = MaterialTheme.colors.onError,
            fontSize = 12.sp
        )
        Spacer(modifier = Modifier.weight(1f))
        Button(onClick = {
            context.startActivity(
                Intent(
                    android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                    Uri.parse("package:${listVm.app.packageName}")
                )
            )
        }) { Text("設定を開く") }
    }
    // Leaves the same 8dp gap below this banner as the alarm banner does.
    Spacer(modifier = Modifier.height(8.dp))
}

@Composable
fun ReminderList(listVm: HomeViewModel, navController: NavController) {
    // observeAsState starts with null until the LiveData delivers a value, and recomposes
    // ReminderList on each later emission.
    val reminderTasks = listVm.tasks.observeAsState()

    // Null (nothing observed yet) and an empty list both fall through to the empty-state view; a
    // list of 3 tasks, for example, takes the card branch.
    if (!reminderTasks.value.isNullOrEmpty()) {
        Card(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp),
            shape = RoundedCornerShape(8),
            elevation = 0.dp
        ) {
            // The builder receives the whole State object rather than its current value, together
            // with the view model and the navigation controller.
            LazyColumn(
                modifier = Modifier
                    .background(Color.White)
                    .padding(vertical = 8.dp),
                content = TaskListBuilder(reminderTasks, listVm, navController)
            )
        }
    } else {
        // View of no reminder task
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // Empty-state picture drawn at half the available width and at half opacity.
            Image(
                painter = painterResource(id = R.drawable.empty_reminder),
                contentDescription = null,
                modifier = Modifier.fillMaxWidth(0.5f),
                alpha = 0.5f
            )
            // The hint row mirrors the floating action button, showing text, an Add icon in a
            // circle, then more text, and points the user to the button at the bottom right.
            Row {
                Text(
                    text = "右下の",
                    modifier = Modifier.padding(horizontal = 8.dp),
                    color = MaterialTheme.colors.onSurface.copy(alpha = 0.5f)
                )
                Icon(
                    imageVector = Icons.Filled.Add,
                    contentDescription = null,
                    modifier = Modifier
                        .clip(CircleShape)
                        .background(MaterialTheme.colors.onPrimary),
                    tint = MaterialTheme.colors.primary
                )
                Text(
                    text = "から追加しましょう",
                    modifier = Modifier.padding(horizontal = 8.dp),
                    color = MaterialTheme.colors.onSurface.copy(alpha = 0.5f)
                )
            }
        }
    }

}

/**
 * NavigateToSettings(navController) is evaluated during composition, and its result is used as the
 * settings icon's click handler.
 */
@Composable
fun ReminderTopBar(navController: NavController) {
    TopAppBar(
        title = { Text("リマインダー") },
        actions = {
            IconButton(onClick = NavigateToSettings(navController)) {
                Icon(imageVector = Icons.Filled.Settings, contentDescription = null)
            }
        },
        elevation = 0.dp

    )
}

@Composable
fun ReminderScreen(listVm: HomeViewModel, navController: NavController) {
    val lifecycleOwner = LocalLifecycleOwner.current
    // Keyed on lifecycleOwner, so if the owner changes, onDispose removes the observer from the
    // old lifecycle before a new one is registered on the new owner. Leaving the composition also
    // removes it, so the observer never outlives this screen.
    DisposableEffect(lifecycleOwner) {
        val observer = LifecycleEventHandler(listVm, 1)
        lifecycleOwner.lifecycle.addObserver(observer)
        onDispose {
            lifecycleOwner.lifecycle.removeObserver(observer)
        }
    }

    Scaffold(
        modifier = Modifier.fillMaxSize(),
        topBar = {
            ReminderTopBar(navController = navController)
        },
        floatingActionButton = {
            FloatingActionButton(
                onClick = NavigateToCreate(navController),
                elevation = FloatingActionButtonDefaults.elevation(defaultElevation = 0.dp)
            ) {
                Icon(imageVector = Icons.Filled.Add, contentDescription = null)
            }
        }) { padding ->
        Column(
            modifier = Modifier
                .padding(padding)
                .background(MaterialTheme.colors.background),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {

            // check the permission
            if (!listVm.exactAlarmAllowed.value) {
                // The two permission checks are independent, so none, one or both banners can
                // appear above the list, with the alarm banner always first.
                AlarmPermissionBanner(listVm)
            }
            if (!listVm.notificationsEnabled.value) {
                NotificationPermissionBanner(listVm)
            }
            ReminderList(listVm, navController)


        }
    }
}
