package jp.co.valvilio.reward.rewardsdk.api

import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.Bundle
import android.os.Looper
import android.util.Base64
import android.view.View
import android.view.ViewGroup
import androidx.test.core.app.ApplicationProvider
import app.config.AppConfig
import app.reward.RewardAction
import app.reward.RewardApp
import app.reward.storage.RewardDbHelper
import com.rakuten.tech.mobile.analytics.RatTracker
import h3.CookieUtils
import jp.co.valvilio.reward.rewardsdk.api.activity.RakutenRewardLifecycle
import jp.co.valvilio.reward.rewardsdk.api.activity.RakutenRewardLightweightActivity
import jp.co.valvilio.reward.rewardsdk.api.config.RewardConfiguration
import jp.co.valvilio.reward.rewardsdk.api.data.MissionAchievementData
import jp.co.valvilio.reward.rewardsdk.api.data.RakutenRewardPointProgress
import jp.co.valvilio.reward.rewardsdk.api.data.RakutenRewardUser
import jp.co.valvilio.reward.rewardsdk.api.status.Status
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkInfo
import reward.banner.RewardModalView
import reward.core.RewardManager
import rewardserver.RewardServer
import rewardserver.RewardServer.Mission

/** A host activity that hands its lifecycle to the SDK's static hooks instead. */
class LifecycleHost : androidx.activity.ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        RakutenRewardLifecycle.onSDKInitialize(this)
        RakutenRewardLifecycle.onSDKStarts(this)
    }
    override fun onResume() { super.onResume(); RakutenRewardLifecycle.onResume(this) }
    override fun onPause() { super.onPause(); RakutenRewardLifecycle.onPause(this) }
}

/** A host activity as the SDK's doc describes it: it extends the lightweight activity and hears the SDK. */
class HostActivity : RakutenRewardLightweightActivity() {
    val states = mutableListOf<Status>()
    val users = mutableListOf<RakutenRewardUser>()
    val achievements = mutableListOf<MissionAchievementData>()
    override fun onSDKStateChanged(status: Status) { states += status }
    override fun onUserUpdated(user: RakutenRewardUser) { users += user }
    override fun onUnclaimedAchievement(mission: MissionAchievementData) { achievements += mission }
}

@RunWith(RobolectricTestRunner::class)
class RewardSdkTest {
    private val app = ApplicationProvider.getApplicationContext<android.app.Application>()
    private lateinit var server: RewardServer
    private val sdk get() = RakutenReward.getInstance()

    @Before
    fun setUp() {
        RakutenReward.instance = null; RewardManager.instance = null; RewardAction.instance = null
        RewardApp.instance = null; RewardConfiguration.instance = null; RakutenMissionEvent.instance = null
        server = RewardServer.start(0, listOf(
            Mission("open_app", "Open the app", 10, 1, "MODAL", "evt_open"),
            Mission("take_3", "Take your medicine 3 times", 30, 3, "CUSTOM", null)))
    }

    @After
    fun tearDown() = server.stop()

    /** The app code as the app gives it: the manifest meta-data that RewardApp reads through PackageManager. */
    private fun setAppCode(code: String) {
        shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).applicationInfo!!.metaData =
            Bundle().apply { putString("jp.co.valvilio.rewardsdk.appcode", code) }
    }

    private fun waitFor(what: String, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out waiting for $what; calls: ${server.calls}" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    private fun startHost(): HostActivity {
        val host = Robolectric.buildActivity(HostActivity::class.java).setup().get()
        waitFor("ONLINE") { sdk.status == Status.ONLINE }
        return host
    }

    private fun posts(code: String) = server.calls.count { it.startsWith("POST /mission/api/sdkmission/v1/actions") && it.contains("\"$code\"") }

    private fun rows(table: String) = RewardDbHelper(app).readableDatabase.use {
        it.rawQuery("SELECT * FROM $table", null).use { c -> List(c.count) { i -> c.moveToPosition(i); (0 until c.columnCount).map { c.getString(it) } } }
    }

    private fun member() = server.members.values.single()

    private fun views(root: View): List<View> =
        listOf(root) + if (root is ViewGroup) (0 until root.childCount).flatMap { views(root.getChildAt(it)) } else emptyList()

    @Test
    fun startingTheHostActivityStartsTheSessionAndTheServersUserReachesGetUserAndTheListener() {
        setAppCode(Base64.encodeToString("kusurima android app".toByteArray(), Base64.NO_WRAP))
        val host = startHost()

        assertEquals(Status.ONLINE, host.states.last())
        assertTrue(server.calls.first().startsWith("GET /mission/api/sdkmember/v2/memberinfo"))
        assertTrue(CookieUtils.hasCookie(AppConfig.INSTANCE.getProperty("rewardhost")))
        member().point = 120; member().unclaimed = 2

        sdk.syncUserData()
        waitFor("user") { sdk.user.point == 120 }
        assertEquals(2, sdk.user.unclaimed)
        assertEquals(120, host.users.last().point)
        assertEquals(2, host.users.last().unclaimed)
        assertEquals("5.9.1", sdk.version)
    }

    @Test
    fun loggingAMissionsActionPostsItUpdatesThePointsAndShowsTheAchievement() {
        setAppCode(Base64.encodeToString("kusurima android app".toByteArray(), Base64.NO_WRAP))
        val host = startHost()

        assertTrue(sdk.logAction("open_app"))
        waitFor("points") { sdk.user.point == 10 }
        assertEquals(1, sdk.user.unclaimed)
        assertEquals("open_app", host.achievements.single().action)
        assertEquals(1, views(host.window.decorView).count { it is RewardModalView })
        waitFor("present UI report") { server.calls.any { it.startsWith("POST /mission/api/sdkreport/v1/presentui") } }

        // The mission is done: the server refuses the code until the end of the day, which the SDK keeps,
        // and the next log of that code is not posted at all.
        sdk.logAction("open_app")
        waitFor("invalid time") { rows("invalid_action").isNotEmpty() }
        assertEquals("open_app", rows("invalid_action").single()[0])
        sdk.logAction("open_app")
        Thread.sleep(300); shadowOf(Looper.getMainLooper()).idle()
        assertEquals(2, posts("open_app"))
    }

    @Test
    fun anActionTheServerRefusesIsRetriedStoredEncryptedAndReplayedOnceItAnswers() {
        setAppCode(Base64.encodeToString("kusurima android app".toByteArray(), Base64.NO_WRAP))
        startHost()
        server.refusing = true

        sdk.logAction("open_app")
        waitFor("stored action") { rows("failedaction").isNotEmpty() }
        assertEquals(3, posts("open_app"))
        val row = rows("failedaction").single()
        assertEquals("open_app", row[1])
        assertFalse(String(Base64.decode(row[3], Base64.DEFAULT), Charsets.ISO_8859_1).contains("open_app"))

        server.refusing = false
        Robolectric.buildActivity(HostActivity::class.java).setup()
        waitFor("replay") { sdk.user.point == 10 }
        waitFor("row removed") { rows("failedaction").isEmpty() }
        assertEquals(4, posts("open_app"))
    }

    @Test
    fun syncMissionDataHandsBackTheServersMissionsAndAMappedEventLogsItsAction() {
        setAppCode(Base64.encodeToString("kusurima android app".toByteArray(), Base64.NO_WRAP))
        startHost()
        var missions: List<RakutenRewardPointProgress>? = null

        sdk.syncMissionData { missions = it }
        waitFor("missions") { missions != null }
        assertEquals(listOf("open_app", "take_3"), missions!!.map { it.id })
        assertEquals(listOf("30", "3"), missions!![1].let { listOf(it.point, it.progress.max.toString()) })
        assertEquals(listOf("Open the app", "Take your medicine 3 times"), sdk.user.achievementsList.map { it.name })

        waitFor("mission mapping") { RakutenMissionEvent.getInstance().missionMap.isNotEmpty() }
        RewardConfiguration.getInstance().isMissionEventFeatureEnabled = true
        RakutenMissionEvent.getInstance().logAction("evt_open", null)
        waitFor("mapped action") { sdk.user.point == 10 }
        assertEquals("evt_open", RatTracker.events.last())
        RakutenMissionEvent.getInstance().logAction("evt_unknown", null)
        assertEquals(1, posts("open_app"))
    }

    @Test
    fun withoutAnAppCodeTheStatusIsAppCodeInvalidAndNothingIsPosted() {
        Robolectric.buildActivity(HostActivity::class.java).setup()
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(Status.APPCODEINVALID, sdk.status)
        assertFalse(sdk.logAction("open_app"))
        assertFalse(sdk.openPortal())
        Thread.sleep(300); shadowOf(Looper.getMainLooper()).idle()
        assertEquals(emptyList<String>(), server.calls)
        assertNotEquals(Status.ONLINE, sdk.status)
    }

    @Test
    fun theLifecycleHooksStartTheSessionAndTheStatusFollowsTheNetwork() {
        setAppCode(Base64.encodeToString("kusurima android app".toByteArray(), Base64.NO_WRAP))
        val host = Robolectric.buildActivity(LifecycleHost::class.java).setup()
        waitFor("ONLINE") { sdk.status == Status.ONLINE }
        val connectivity = shadowOf(app.getSystemService(ConnectivityManager::class.java))
        fun network(state: NetworkInfo.State) {
            connectivity.setActiveNetworkInfo(ShadowNetworkInfo.newInstance(null, ConnectivityManager.TYPE_WIFI, 0, true, state))
            app.sendBroadcast(Intent(ConnectivityManager.CONNECTIVITY_ACTION))
            shadowOf(Looper.getMainLooper()).idle()
        }

        network(NetworkInfo.State.DISCONNECTED)
        assertEquals(Status.OFFLINE, sdk.status)
        network(NetworkInfo.State.CONNECTED)
        waitFor("ONLINE again") { sdk.status == Status.ONLINE }

        host.pause()
        network(NetworkInfo.State.DISCONNECTED)
        assertEquals(Status.ONLINE, sdk.status)
    }

    @Test
    fun theUserSwitchesHideTheAchievementOrStopTheSession() {
        setAppCode(Base64.encodeToString("kusurima android app".toByteArray(), Base64.NO_WRAP))
        val host = startHost()
        sdk.setUiEnabled(app, false)

        sdk.logAction("open_app")
        waitFor("points") { sdk.user.point == 10 }
        assertEquals(0, views(host.window.decorView).count { it is RewardModalView })
        assertFalse(server.calls.any { it.contains("presentui") })

        prefs.PrefsUtils.saveBoolean(app, AppConfig.INSTANCE.getProperty("rewardfeature"), false)
        Robolectric.buildActivity(HostActivity::class.java).setup()
        assertTrue(sdk.isOptedOut)
        assertEquals(Status.OFFLINE, sdk.status)
        sdk.logAction("take_3")
        Thread.sleep(300); shadowOf(Looper.getMainLooper()).idle()
        assertEquals(0, posts("take_3"))
    }
}
