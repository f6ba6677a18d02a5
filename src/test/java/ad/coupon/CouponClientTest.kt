/*
 * Robolectric test of CheckedCouponClient against a real HTTP server on localhost. The server
 * returns whatever JSON the test put in answer, with status 200 only when the client sent the
 * expected key header and 403 otherwise. The handler stores the parsed result on success and the
 * status code on failure. The first test waits for that result while running queued main-looper
 * work.
 */
package ad.coupon

import android.os.Looper
import com.sun.net.httpserver.HttpServer
import ad.ResponseHandler
import org.json.JSONArray
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.net.InetSocketAddress
import java.text.SimpleDateFormat
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
class CouponClientTest {
    private val format = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS", Locale.ENGLISH)
    private var answer = JSONObject()
    private var result: Any? = null

    /** A coupon server on this machine that answers only requests carrying the client's header. */
    private val server = HttpServer.create(InetSocketAddress("localhost", 0), 0).apply {
        createContext("/coupons") { exchange ->
            val body = answer.toString().toByteArray()
            exchange.sendResponseHeaders(if (exchange.requestHeaders.getFirst("X-Coupon-Key") == "k1") 200 else 403, body.size.toLong())
            exchange.responseBody.use { it.write(body) }
        }
        start()
    }

    /**
     * The server was bound to port 0 so the system picks a free port, read back here from
     * server.address.
     */
    private val client = CheckedCouponClient("http://localhost:${server.address.port}/coupons", { mapOf("X-Coupon-Key" to "k1") },
        object : ResponseHandler {
            override fun onResponse(result: Any?) { this@CouponClientTest.result = result }
            override fun onFailure(code: Int, message: String?) { this@CouponClientTest.result = code }
        })

    @After
    fun stop() = server.stop(0)

    /**
     * discount_type is fixed at 1 and item_id derives from the name, so only name, price, discount
     * and end time differ between items.
     */
    private fun item(name: String, price: Int, discount: Int, end: String) = JSONObject().put("item_id", "id-$name")
        .put("item_name", name).put("item_price", price).put("item_image_url", "https://img.example/$name.png")
        .put("discount_type", 1).put("discount_amount", discount).put("shop_name", "shop").put("end_time", end)

    @Test
    fun theClientReadsTheCouponListFromItsUrlIntoItsStore() {
        answer = JSONObject().put("status", "ok")
            .put("items", JSONArray(listOf(item("tea", 500, 100, "2030-01-31T23:59:59.000"), item("rice", 1200, 0, "2030-02-01T00:00:00.000"))))
        client.request()
        // Polls for up to ten seconds, idling the main looper between tries, since Robolectric
        // runs posted main-thread work only when the looper is idled.
        val end = System.currentTimeMillis() + 10_000
        while (result == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }

        // assertSame: the success result is the client's own store object.
        assertSame(client.couponStore, result)
        val items = client.couponStore.items
        assertEquals(listOf("tea", "rice"), items.map { it.name })
        assertEquals(listOf("https://img.example/tea.png", "https://img.example/rice.png"), items.map { it.imageUrl })
        // The discounted price is price minus discount: 500 - 100 = 400, and 1200 with no discount
        // stays 1200.
        assertEquals(listOf(400, 1200), items.map { it.discountedPrice })
        assertEquals(format.parse("2030-01-31T23:59:59.000"), items[0].endTime)
    }

    @Test
    fun aListThatIsNotOkAddsNothingAndABadDateStopsTheReadAtThatItem() {
        // With status ng the tea item is ignored, so the store stays empty.
        client.parseResponse(JSONObject().put("status", "ng").put("items", JSONArray(listOf(item("tea", 500, 100, "2030-01-31T23:59:59.000")))))
        assertEquals(0, client.couponStore.items.size)

        client.parseResponse(JSONObject().put("status", "ok")
            .put("items", JSONArray(listOf(item("tea", 500, 100, "2030-01-31T23:59:59.000"), item("rice", 1200, 0, "tomorrow"), item("salt", 90, 0, "2030-01-31T23:59:59.000")))))
        // The bad date "tomorrow" in rice ends the read there: tea stays, while salt, valid but
        // after rice, is never added.
        assertEquals(listOf("tea"), client.couponStore.items.map { it.name })
    }
}
