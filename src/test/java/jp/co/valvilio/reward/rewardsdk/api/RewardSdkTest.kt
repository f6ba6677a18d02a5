/*
 * Exercises the reward SDK against RewardServer from two kinds of host: a subclass of the SDK's
 * lightweight activity that records every callback, and a plain activity that forwards its
 * lifecycle to the SDK's static hooks. Each test starts a host and drives the SDK. It then polls
 * with waitFor or settled until the server's call log, the SDK's user and status, or the SDK's
 * database tables show the result. The base class resets the SDK's singletons and server around
 * each test, and the tracker's events are cleared afterwards, so no state carries across tests.
 */
package jp.co.valvilio.reward.rewardsdk.api

import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.AsyncTask
import android.os.Bundle
import android.os.Looper
import android.util.Base64
import app.config.AppConfig
import app.reward.storage.RewardDbHelper
import com.rakuten.tech.mobile.analytics.RatTracker
import cookie.CookieUtils
import jp.co.valvilio.reward.rewardsdk.api.activity.RakutenRewardLifecycle
import jp.co.valvilio.reward.rewardsdk.api.activity.RakutenRewardLightweightActivity
import jp.co.valvilio.reward.rewardsdk.api.config.RewardConfiguration
import jp.co.valvilio.reward.rewardsdk.api.data.MissionAchievementData
import jp.co.valvilio.reward.rewardsdk.api.data.RakutenRewardPointProgress
import jp.co.valvilio.reward.rewardsdk.api.data.RakutenRewardUser
import jp.co.valvilio.reward.rewardsdk.api.status.Status
import callback.BitmapLoadCallback
import java.net.CookieHandler
import java.net.ServerSocket
import java.util.concurrent.CountDownLatch
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkInfo
import model.BitmapResult
import net.jalvovia.ImageDownloadTask
import reward.banner.RewardModalView
import rewardserver.RewardServer.Mission
import util.TaskRunner

/** A host activity that hands its lifecycle to the SDK's static hooks instead. */
class LifecycleHost : androidx.activity.ComponentActivity() {
    /**
     * Initialization and then start are called, in that order, after super, once per created
     * activity.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        RakutenRewardLifecycle.onSDKInitialize(this)
        RakutenRewardLifecycle.onSDKStarts(this)
    }
    /**
     * Resume and pause reach the hooks; the network test shows that a paused host no longer lets
     * connectivity changes move the status.
     */
    override fun onResume() { super.onResume(); RakutenRewardLifecycle.onResume(this) }
    override fun onPause() { super.onPause(); RakutenRewardLifecycle.onPause(this) }
}

/** A host activity as the SDK's doc describes it: it extends the lightweight activity and hears the SDK. */
class HostActivity : RakutenRewardLightweightActivity() {
    /**
     * Callbacks are appended in arrival order, so tests read the latest with last or expect
     * exactly one with single.
     */
    val states = mutableListOf<Status>()
    val users = mutableListOf<RakutenRewardUser>()
    val achievements = mutableListOf<MissionAchievementData>()
    override fun onSDKStateChanged(status: Status) { states += status }
    override fun onUserUpdated(user: RakutenRewardUser) { users += user }
    override fun onUnclaimedAchievement(mission: MissionAchievementData) { achievements += mission }
}

@RunWith(RobolectricTestRunner::class)
class RewardSdkTest : SdkTestBase() {
    /**
     * The tests rely on these arguments: the third is the points, the fourth is the count to reach
     * (take_3's progress max is 3), and the last is the event mapped to the code, so evt_open logs
     * open_app.
     */
    override fun missions() = listOf(
        Mission("open_app", "Open the app", 10, 1, "MODAL", "evt_open"),
        Mission("take_3", "Take your medicine 3 times", 30, 3, "CUSTOM", null))

    /** RakutenMissionEvent's mapped actions leave their events in the tracker: the next tests start without them. */
    @After
    fun forgetEvents() = RatTracker.events.clear()

    /**
     * Runs action, then waits until the SDK's work has run out: tasks more of TaskRunner's tasks done and none running,
     * the main looper idle, and a marker run on AsyncTask's serial executor after every request begun before it.
     */
    private fun settled(tasks: Int = 0, action: () -> Unit = {}) {
        // The cast exposes completedTaskCount and taskCount, which the check below compares.
        val runner = TaskRunner.EXECUTOR as ThreadPoolExecutor
        // The baseline is taken before the action, so tasks counts only work that the action
        // starts.
        val done = runner.completedTaskCount + tasks
        action()
        waitFor("the SDK's work") {
            // AsyncTask.execute uses the serial executor, so the marker runs only after requests
            // queued before it; the 10-second timeout just ends this round of the poll.
            val marker = CountDownLatch(1)
            AsyncTask.execute { marker.countDown() }
            marker.await(10, TimeUnit.SECONDS)
            // The SDK counts as settled when at least tasks more have finished, the finished count
            // equals the total (nothing queued or running) and the main looper is idle. For
            // example, with 4 done before and tasks 1, it needs 5 done of 5.
            runner.completedTaskCount.let { it >= done && it == runner.taskCount } && shadowOf(Looper.getMainLooper()).isIdle
        }
    }

    /**
     * Quoting the code stops one code from counting calls for another code whose name contains it.
     */
    private fun posts(code: String) = server.calls.count { it.startsWith("POST /mission/api/sdkmission/v1/actions") && it.contains("\"$code\"") }

    /**
     * Each row is a list of all its columns as strings, in table order; the tests index columns by
     * position.
     */
    private fun rows(table: String) = RewardDbHelper(app).readableDatabase.use {
        it.rawQuery("SELECT * FROM $table", null).use { c -> List(c.count) { i -> c.moveToPosition(i); (0 until c.columnCount).map { c.getString(it) } } }
    }

    /**
     * single asserts that the server knows exactly one member.
     */
    private fun member() = server.members.values.single()

    /** Live threads of executors other than TaskRunner's (which keeps its threads a minute). */
    private fun executorThreads(): Set<Thread> {
        // Running a task on TaskRunner reveals its thread prefix, e.g. "pool-3-thread-1" gives
        // "pool-3-". Every other executor thread named by the default thread factory is kept.
        val runner = TaskRunner.EXECUTOR.submit<String> { Thread.currentThread().name.substringBefore("thread-") }.get()
        return Thread.getAllStackTraces().keys.filter { it.name.startsWith("pool-") && !it.name.startsWith(runner) }.toSet()
    }

    @Test
    fun startingTheHostActivityStartsTheSessionAndTheServersUserReachesGetUserAndTheListener() {
        val host = startHost(HostActivity::class.java)

        // The last state the host heard must be ONLINE, and the session's first request must be
        // the member info GET.
        assertEquals(Status.ONLINE, host.states.last())
        assertTrue(server.calls.first().startsWith("GET /mission/api/sdkmember/v2/memberinfo"))
        assertTrue(CookieUtils.hasCookie(AppConfig.INSTANCE.getProperty("rewardhost")))
        // The server's member changes after the start, so only the sync below can bring the new
        // numbers.
        member().point = 120; member().unclaimed = 2

        sdk.syncUserData()
        // syncUserData works asynchronously; once the new points arrive, the unclaimed count and
        // the listener's copy must match them.
        waitFor("user") { sdk.user.point == 120 }
        assertEquals(2, sdk.user.unclaimed)
        assertEquals(120, host.users.last().point)
        assertEquals(2, host.users.last().unclaimed)
        assertEquals("5.9.1", sdk.version)
    }

    @Test
    fun loggingAMissionsActionPostsItUpdatesThePointsAndShowsTheAchievement() {
        val host = startHost(HostActivity::class.java)

        // logAction answers true when it accepts the code; its result arrives asynchronously.
        assertTrue(sdk.logAction("open_app"))
        waitFor("points") { sdk.user.point == 10 }
        assertEquals(1, sdk.user.unclaimed)
        assertEquals("open_app", host.achievements.single().action)
        // Exactly one modal view is added to the host's window for the achievement.
        assertEquals(1, views(host.window.decorView).count { it is RewardModalView })
        waitFor("present UI report") { server.calls.any { it.startsWith("POST /mission/api/sdkreport/v1/presentui") } }

        // The mission is done: the server refuses the code until the end of the day, which the SDK keeps,
        // and the next log of that code is not posted at all.
        sdk.logAction("open_app")
        // The server's refusal is kept as a row in invalid_action, with the code in its first
        // column.
        waitFor("invalid time") { rows("invalid_action").isNotEmpty() }
        assertEquals("open_app", rows("invalid_action").single()[0])
        // settled waits for the TaskRunner check of the third log, so the count of two posts is
        // final rather than not yet reached.
        settled(tasks = 1) { sdk.logAction("open_app") } // its check runs on TaskRunner
        assertEquals(2, posts("open_app"))
    }

    @Test
    fun anActionTheServerRefusesIsRetriedStoredEncryptedAndReplayedOnceItAnswers() {
        startHost()
        // While refusing is on, every post of an action fails.
        server.refusing = true

        sdk.logAction("open_app")
        waitFor("stored action") { rows("failedaction").isNotEmpty() }
        // Three posts precede storage of the refused action.
        assertEquals(3, posts("open_app"))
        val row = rows("failedaction").single()
        assertEquals("open_app", row[1])
        // Column 3 holds the payload; after Base64 decoding, with bytes read as ISO-8859-1 so that
        // every byte becomes a character, the code must not appear in plain text.
        assertFalse(String(Base64.decode(row[3], Base64.DEFAULT), Charsets.ISO_8859_1).contains("open_app"))

        server.refusing = false
        // Records the threads alive before the replay, so the ones it adds can be found later.
        val threads = executorThreads()
        // A new host start, with the server answering, replays the stored action.
        Robolectric.buildActivity(HostActivity::class.java).setup()
        waitFor("replay") { sdk.user.point == 10 }
        waitFor("row removed") { rows("failedaction").isEmpty() }
        // Four posts: the three refused ones plus the replay.
        assertEquals(4, posts("open_app"))
        // The removal's executor lets its thread end.
        (executorThreads() - threads).forEach { it.join(2000); assertFalse(it.name, it.isAlive) }

        // A start through the SDK's lifecycle hooks, with the same app code, replays them too.
        server.refusing = true
        // take_3 goes through the same store-and-replay path, this time replayed by a host using
        // the static hooks; its count is again three refused posts plus one replay.
        sdk.logAction("take_3")
        waitFor("stored action") { rows("failedaction").isNotEmpty() }
        server.refusing = false
        Robolectric.buildActivity(LifecycleHost::class.java).setup()
        waitFor("replay by the hooks") { posts("take_3") == 4 && rows("failedaction").isEmpty() }
    }

    @Test
    fun whenTheServerCannotBeReachedTheCookieHandlerIsGivenBackAndAnImagesFailureArrivesOnTheMainThread() {
        // Closing the socket frees a port with nothing listening, giving an address that cannot be
        // reached.
        val closed = ServerSocket(0).use { "http://localhost:${it.localPort}" }
        // Points the property named for the reward host at the closed address before any host
        // starts.
        System.setProperty("appconfig.rewardhost", closed)
        // The default cookie handler before the start, compared with the one in place after the
        // failed session.
        val handler = CookieHandler.getDefault()

        // settled waits out the failed start's work before the cookie handler is compared.
        settled { Robolectric.buildActivity(HostActivity::class.java).setup() }
        assertSame(handler, CookieHandler.getDefault())
        var failedOn: Thread? = null
        // The download targets the closed address, so only the failure callback can run, and it
        // records its thread.
        ImageDownloadTask("$closed/badge.png", null, object : BitmapLoadCallback {
            override fun downloadBitmapImage(result: BitmapResult) {}
            override fun downloadBitmapImageFailed(message: String) { failedOn = Thread.currentThread() }
        }).execute()
        waitFor("image failure") { failedOn != null }
        assertSame(Looper.getMainLooper().thread, failedOn)
    }

    @Test
    fun syncMissionDataHandsBackTheServersMissionsAndAMappedEventLogsItsAction() {
        startHost()
        var missions: List<RakutenRewardPointProgress>? = null

        // The callback receives the server's missions in order; the sync also fills the user's
        // achievements list with their names.
        sdk.syncMissionData { missions = it }
        waitFor("missions") { missions != null }
        assertEquals(listOf("open_app", "take_3"), missions!!.map { it.id })
        // point is a string and progress max a number, so take_3 gives "30" and 3.
        assertEquals(listOf("30", "3"), missions!![1].let { listOf(it.point, it.progress.max.toString()) })
        assertEquals(listOf("Open the app", "Take your medicine 3 times"), sdk.user.achievementsList.map { it.name })

        // Event logging needs the event-to-code map that the sync loads and the feature switch
        // turned on.
        waitFor("mission mapping") { RakutenMissionEvent.getInstance().missionMap.isNotEmpty() }
        RewardConfiguration.getInstance().isMissionEventFeatureEnabled = true
        RakutenMissionEvent.getInstance().logAction("evt_open", null)
        waitFor("mapped action") { sdk.user.point == 10 }
        // The mapped event is also recorded in the tracker.
        assertEquals("evt_open", RatTracker.events.last())
        RakutenMissionEvent.getInstance().logAction("evt_unknown", null)
        // An event with no mapped code posts nothing, so open_app's post count stays at one.
        assertEquals(1, posts("open_app"))
    }

    @Test
    fun withoutAnAppCodeTheStatusIsAppCodeInvalidAndNothingIsPosted() {
        // Clearing the meta-data removes the app code before the SDK reads it afresh.
        shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).applicationInfo!!.metaData.clear()
        Robolectric.buildActivity(HostActivity::class.java).setup()
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(Status.APPCODEINVALID, sdk.status)
        // Without an app code, logAction and openPortal refuse and return false.
        assertFalse(sdk.logAction("open_app"))
        assertFalse(sdk.openPortal())
        // settled lets any started work end, so the empty call log shows that no request was sent
        // at all.
        settled()
        assertEquals(emptyList<String>(), server.calls)
        assertNotEquals(Status.ONLINE, sdk.status)
    }

    @Test
    fun theLifecycleHooksStartTheSessionAndTheStatusFollowsTheNetwork() {
        val host = Robolectric.buildActivity(LifecycleHost::class.java).setup()
        waitFor("ONLINE") { sdk.status == Status.ONLINE }
        val connectivity = shadowOf(app.getSystemService(ConnectivityManager::class.java))
        fun network(state: NetworkInfo.State) {
            // Makes the active network a Wi-Fi NetworkInfo in the given state, broadcasts the
            // connectivity change and drains the main looper so the receivers run.
            connectivity.setActiveNetworkInfo(ShadowNetworkInfo.newInstance(null, ConnectivityManager.TYPE_WIFI, 0, true, state))
            app.sendBroadcast(Intent(ConnectivityManager.CONNECTIVITY_ACTION))
            shadowOf(Looper.getMainLooper()).idle()
        }

        network(NetworkInfo.State.DISCONNECTED)
        // Disconnecting sets OFFLINE by the time the looper is idle; reconnecting is asynchronous,
        // so ONLINE is waited for.
        assertEquals(Status.OFFLINE, sdk.status)
        network(NetworkInfo.State.CONNECTED)
        waitFor("ONLINE again") { sdk.status == Status.ONLINE }

        // After the host pauses, a disconnect leaves the status ONLINE.
        host.pause()
        network(NetworkInfo.State.DISCONNECTED)
        assertEquals(Status.ONLINE, sdk.status)
    }

    @Test
    fun theUserSwitchesHideTheAchievementOrStopTheSession() {
        val host = startHost(HostActivity::class.java)
        // With the UI turned off, points are still credited, but no modal view is added and no
        // present-UI report is sent.
        sdk.setUiEnabled(app, false)

        sdk.logAction("open_app")
        waitFor("points") { sdk.user.point == 10 }
        assertEquals(0, views(host.window.decorView).count { it is RewardModalView })
        assertFalse(server.calls.any { it.contains("presentui") })

        // Saving the feature flag as false makes the next host start opt the user out: the status
        // is OFFLINE and take_3 is never posted, with settled making sure no post is still
        // pending.
        prefs.PrefsUtils.saveBoolean(app, AppConfig.INSTANCE.getProperty("rewardfeature"), false)
        Robolectric.buildActivity(HostActivity::class.java).setup()
        assertTrue(sdk.isOptedOut)
        assertEquals(Status.OFFLINE, sdk.status)
        sdk.logAction("take_3")
        settled()
        assertEquals(0, posts("take_3"))
    }
}
