/*
 * Covers the smaller pieces of the app under Robolectric: the web page with its Referer, file
 * chooser and payment hooks, the rules dialog, the SDK disclosure texts, the album saver, QR
 * generation, the lost-network toast and the adventure countdown. Native graphics mode lets
 * bitmaps be drawn, compressed and read back pixel by pixel, which the album and QR tests rely on.
 * Most tests build an activity or call a utility, then check its state through Robolectric
 * shadows. The adventure test first creates a user and an adventure over plain HTTP against the
 * backend held by BackendRule.
 */
package com.garnolio.fj

import android.app.Activity
import android.content.ContentProvider
import android.content.ContentUris
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.content.pm.ProviderInfo
import android.database.Cursor
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Looper
import android.provider.MediaStore
import android.view.View
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.widget.TextView
import com.garnolio.fj.common.SdkConsentManager
import com.garnolio.fj.common.utils.AlbumSaver
import com.garnolio.fj.common.utils.NetworkMonitor
import com.garnolio.fj.common.utils.QrCodeUtil
import com.garnolio.fj.common.utils.SpUtil
import com.garnolio.fj.data.api.config.RetrofitConfig
import com.garnolio.fj.data.model.remote.activity.AdventureStageData
import com.garnolio.fj.ui.activity.AdventureActivity
import com.garnolio.fj.ui.activity.WebActivity
import com.garnolio.fj.ui.dialog.ActivityRuleDialog
import com.google.gson.JsonParser
import com.google.zxing.BinaryBitmap
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.common.HybridBinarizer
import com.google.zxing.qrcode.QRCodeReader
import java.io.File
import java.io.FileOutputStream
import java.time.Duration
import kotlinx.coroutines.runBlocking
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowNetwork
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class MiscTest {
    /**
     * A new rule and backend for each test. Only the adventure test talks to the backend directly.
     */
    @get:Rule
    val rule = BackendRule()

    /**
     * The application Robolectric built for the running test.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    /**
     * Every page gets the same title and URL. The referer extra is null unless given, and pay
     * defaults to false.
     */
    private fun openWeb(pay: Boolean = false, referer: String? = null) =
        Robolectric.buildActivity(
            WebActivity::class.java,
            Intent(app, WebActivity::class.java).putExtra("title", "支付").putExtra("url", "https://pay.example/order")
                .putExtra(WebActivity.EXTRA_IS_PAY, pay).putExtra(WebActivity.EXTRA_REFERER, referer)
        ).setup().get()

    @Test
    fun webPageShowsTitleAndLoadsUrlWithReferer() {
        val page = openWeb()
        assertEquals("支付", page.binding.tvTitle.text.toString())
        assertEquals("https://pay.example/order", shadowOf(page.binding.webView).lastLoadedUrl)
        // Pages run with JavaScript enabled.
        assertTrue(page.binding.webView.settings.javaScriptEnabled)

        // Only a payment page carries the Referer header.
        val payPage = openWeb(pay = true, referer = "https://shop.example/")
        // The header is read from the extra headers of the shadow's last load.
        assertEquals("https://shop.example/", shadowOf(payPage.binding.webView).lastAdditionalHttpHeaders["Referer"])

        // The back button closes the page.
        page.binding.back.performClick()
        assertTrue(page.isFinishing)
    }

    @Test
    fun fileChosenGoesBackToPage() {
        val page = openWeb()
        // Records every value handed to the callback, nulls included, in call order.
        val got = ArrayList<Array<Uri>?>()
        val callback = ValueCallback<Array<Uri>> { got.add(it) }
        val params = object : WebChromeClient.FileChooserParams() {
            override fun getMode() = MODE_OPEN
            override fun getAcceptTypes() = arrayOf("image/*")
            override fun isCaptureEnabled() = false
            override fun getTitle(): CharSequence? = null
            override fun getFilenameHint(): String? = null
            override fun createIntent() = Intent()
        }
        val chrome = shadowOf(page.binding.webView).webChromeClient

        // true tells the WebView that the page takes over the callback.
        assertTrue(chrome.onShowFileChooser(page.binding.webView, callback, params))
        val started = shadowOf(page).nextStartedActivityForResult
        // The result is matched to the chooser by the page's request code.
        assertEquals(page.FILE_CHOOSER_RESULT_CODE, started.requestCode)
        @Suppress("DEPRECATION")
        val inner = started.intent.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_GET_CONTENT, inner.action)
        assertEquals("image/*", inner.type)
        val file = Uri.parse("content://files/1")
        // Delivers a picked file as the chooser's result.
        shadowOf(page).receiveResult(started.intent, Activity.RESULT_OK, Intent().setData(file))
        // Exactly one call, with a one-element array holding the picked URI.
        assertArrayEquals(arrayOf(file), got.single())

        // A result without a file hands the page nothing rather than [null].
        chrome.onShowFileChooser(page.binding.webView, callback, params)
        // A second pick whose result carries no data.
        shadowOf(page).receiveResult(shadowOf(page).nextStartedActivityForResult.intent, Activity.RESULT_OK, Intent())
        assertNull(got[1])
    }

    @Suppress("DEPRECATION")
    @Test
    fun paymentLinkGoesToActionViewOnlyInPayMode() {
        val payPage = openWeb(pay = true)
        val client = shadowOf(payPage.binding.webView).webViewClient
        // In pay mode, a link with a non-web scheme is taken over and handed to the system as a
        // browsable VIEW intent.
        assertTrue(client.shouldOverrideUrlLoading(payPage.binding.webView, "alipays://platformapi/startapp?a=1"))
        val out = shadowOf(payPage).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, out.action)
        assertEquals("alipays://platformapi/startapp?a=1", out.dataString)
        assertTrue(out.hasCategory(Intent.CATEGORY_BROWSABLE))
        // An ordinary link stays in the page.
        client.shouldOverrideUrlLoading(payPage.binding.webView, "https://pay.example/next")
        assertNull(shadowOf(payPage).nextStartedActivity)
        assertEquals("https://pay.example/next", shadowOf(payPage.binding.webView).lastLoadedUrl)

        val page = openWeb()
        // Outside pay mode, even a payment scheme starts no activity.
        shadowOf(page.binding.webView).webViewClient.shouldOverrideUrlLoading(page.binding.webView, "weixin://wap/pay?x")
        assertNull(shadowOf(page).nextStartedActivity)
    }

    @Test
    fun rulesDialogShowsItsTextAndEveryButtonCloses() {
        // A new dialog for each of the three views, so every one is checked on a freshly shown
        // dialog.
        for (id in listOf(R.id.btnOk, R.id.btnClose, R.id.dimView)) {
            val dialog = ActivityRuleDialog(app, "每日可参与三次")
            dialog.show()
            // The title is fixed, whatever rule text is passed in.
            assertEquals("活动规则", dialog.findViewById<TextView>(R.id.tvTitle)!!.text.toString())
            assertEquals("每日可参与三次", dialog.findViewById<TextView>(R.id.tvRuleContent)!!.text.toString())
            dialog.findViewById<View>(id)!!.performClick()
            assertFalse(dialog.isShowing)
        }
    }

    @Test
    fun disclosureListsAndTheirCounts() {
        // 21 field entries and 29 SDK entries; the count reports the same 29.
        assertEquals(21, SdkConsentManager.getFieldDisclosureList().size)
        assertEquals(29, SdkConsentManager.getSdkCollectionList().size)
        assertEquals(29, SdkConsentManager.getSdkCount())

        val full = SdkConsentManager.getSdkListText()
        assertTrue(full.startsWith("1. Taku Android SDK"))
        // The full list numbers every entry, up to 29.
        assertTrue(full.contains("\n29. "))
        assertFalse(full.contains("另有"))
        // The full text ends without trailing whitespace and has no "more" note.
        assertEquals(full.trimEnd(), full)
        // Cut to 5 entries: items 1 to 5 only, followed by a note naming the 29 − 5 = 24 entries
        // left out.
        val cut = SdkConsentManager.getSdkListText(5)
        assertTrue(cut.contains("\n5. ") && !cut.contains("\n6. "))
        assertTrue(cut.endsWith("…… 另有 24 个第三方 SDK，请点击「查看完整第三方 SDK 清单」了解全部内容。"))

        val fields = SdkConsentManager.getFieldDisclosureText()
        // In the full text, each of the 21 fields has one purpose line indented by three spaces.
        assertEquals(21, Regex("(?m)^   目的：").findAll(fields).count())
        val collapsed = SdkConsentManager.getFieldDisclosureText(collapsed = true)
        assertFalse(collapsed.contains("目的："))
        // The collapsed text drops every purpose line but keeps one frequency line per field.
        assertEquals(21, Regex("(?m)^   频率：").findAll(collapsed).count())

        // Paragraphs are separated by blank lines. The bulleted ones match the frequency
        // statements one for one.
        assertEquals(SdkConsentManager.getFrequencyStatement().size, SdkConsentManager.getFrequencyText().split("\n\n").count { it.startsWith("· ") })
        // The background text is exactly its statements, each bulleted, joined by blank lines.
        assertEquals(SdkConsentManager.getBackgroundStatement().map { "· $it" }, SdkConsentManager.getBackgroundText().split("\n\n"))
    }

    /**
     * MediaStore as a plain provider: rows by id, each with its file. The bytes reach the file
     * through Robolectric's output-stream hook (file descriptors of the real path need java.io
     * opened to Robolectric, which this JVM doesn't do).
     */
    class FakeMediaStore : ContentProvider() {
        /**
         * Keeps rows in insertion order, each one a copy of the values passed to insert.
         */
        val rows = LinkedHashMap<Long, ContentValues>()
        /**
         * Pre-incremented in insert, so the first row gets id 1.
         */
        private var nextId = 0L
        /**
         * Lazy because the provider has no context until it is attached; the folder is created on
         * first use.
         */
        private val dir by lazy { File(context!!.cacheDir, "media").apply { mkdirs() } }

        fun file(id: Long) = File(dir, "$id")
        override fun onCreate() = true
        /**
         * Registers a writer for the returned URI, so that openOutputStream on it fills this row's
         * file.
         */
        override fun insert(uri: Uri, values: ContentValues?): Uri {
            val id = ++nextId
            rows[id] = ContentValues(values)
            return ContentUris.withAppendedId(uri, id).also {
                shadowOf(context!!.contentResolver).registerOutputStreamSupplier(it) { FileOutputStream(file(id)) }
            }
        }
        /**
         * Merges the new values into an existing row and returns 1; an unknown id changes nothing
         * and returns 0.
         */
        override fun update(uri: Uri, values: ContentValues?, s: String?, a: Array<out String>?): Int =
            rows[ContentUris.parseId(uri)]?.let { it.putAll(values); 1 } ?: 0
        /**
         * Returns 1 only when a row with that id existed and was removed.
         */
        override fun delete(uri: Uri, s: String?, a: Array<out String>?): Int =
            if (rows.remove(ContentUris.parseId(uri)) != null) 1 else 0
        override fun query(uri: Uri, p: Array<out String>?, s: String?, a: Array<out String>?, o: String?): Cursor? = null
        override fun getType(uri: Uri): String? = null
    }

    @Test
    fun imageSavedToAlbumIsFoundThere() {
        // Registered under MediaStore's authority, so the resolver sends the saver's inserts,
        // updates and deletes here.
        val store = Robolectric.buildContentProvider(FakeMediaStore::class.java)
            .create(ProviderInfo().apply { authority = MediaStore.AUTHORITY }).get()
        // A solid red 40 × 30 bitmap, so any decoded pixel can be compared with Color.RED.
        val bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.RED) }

        assertTrue(runBlocking {
            AlbumSaver.saveBitmap(app, bitmap, "love_record", "image/png", "LoveRecord", Bitmap.CompressFormat.PNG)
        })
        // A single save makes exactly one row.
        val (id, row) = store.rows.entries.single()
        // The display name is the given name, an underscore, digits and the extension matching the
        // PNG type.
        assertTrue(row.getAsString(MediaStore.Images.Media.DISPLAY_NAME).matches(Regex("love_record_\\d+\\.png")))
        assertEquals("image/png", row.getAsString(MediaStore.Images.Media.MIME_TYPE))
        assertEquals("Pictures/LoveRecord", row.getAsString(MediaStore.Images.Media.RELATIVE_PATH))
        // Once the write is done, the row is marked as no longer pending.
        assertEquals(0, row.getAsInteger(MediaStore.Images.Media.IS_PENDING))
        // Reads the bytes back from the row's file and decodes them to check size and colour.
        val saved = store.file(id).readBytes().let { BitmapFactory.decodeByteArray(it, 0, it.size) }
        assertEquals(40, saved.width)
        assertEquals(Color.RED, saved.getPixel(5, 5))

        // A failed write leaves no empty entry behind.
        bitmap.recycle()
        // A recycled bitmap can't be compressed, so this save fails.
        assertFalse(runBlocking { AlbumSaver.saveBitmap(app, bitmap) })
        // The failed save leaves only the first row; any row it added was removed.
        assertEquals(setOf(id), store.rows.keys)
    }

    @Test
    fun qrBitmapDecodesBackToItsText() {
        val text = "https://fj.example/invite?code=好友123"
        // The bitmap comes out with the requested 300-pixel width.
        val qr = QrCodeUtil.createQrCode(text, 300)!!
        assertEquals(300, qr.width)
        val pixels = IntArray(300 * 300).also { qr.getPixels(it, 0, 300, 0, 0, 300, 300) }
        // The bitmap is decoded back to text so that the content itself is checked, not just the
        // size.
        val decoded = QRCodeReader().decode(BinaryBitmap(HybridBinarizer(RGBLuminanceSource(300, 300, pixels))))
        assertEquals(text, decoded.text)

        // Empty text gives no bitmap.
        assertNull(QrCodeUtil.createQrCode("", 300))
        // A third argument of 0 also gives null.
        assertNull(QrCodeUtil.createQrCode(text, 300, 0))
    }

    @Test
    fun lostNetworkShowsToastOnlyWhenItStaysLost() {
        // Registration is once per process (a static flag); this test's app registers anew.
        NetworkMonitor::class.java.getDeclaredField("registered").apply { isAccessible = true }.setBoolean(NetworkMonitor, false)
        NetworkMonitor.init(app)
        val cm = app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // The callbacks init registered, called directly below to simulate network changes.
        val callbacks = shadowOf(cm).networkCallbacks
        val network = ShadowNetwork.newInstance(1)
        // The device reports no active connection.
        shadowOf(cm).setActiveNetworkInfo(null)

        // A quick switch: lost, then another network within the second.
        callbacks.forEach { it.onLost(network) }
        callbacks.forEach { it.onAvailable(network) }
        // Two seconds later there is still no toast: the network coming back cancelled the pending
        // one.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertNull(ShadowToast.getTextOfLatestToast())

        callbacks.forEach { it.onLost(network) }
        // After a loss, no toast at 900 ms but one by 1100 ms, so the toast waits for a delay
        // between those two times.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(900))
        assertNull(ShadowToast.getTextOfLatestToast())
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
        assertEquals("网络连接中断", ShadowToast.getTextOfLatestToast())
    }

    /**
     * Calls the backend directly with OkHttp, sending the token header, and returns the body as
     * text. The response is closed by use.
     */
    private fun post(path: String, json: String, token: String = ""): String {
        val request = Request.Builder().url(RetrofitConfig.baseUrl + path).header("token", token)
            .post(json.toRequestBody("application/json".toMediaType())).build()
        return OkHttpClient().newCall(request).execute().use { it.body!!.string() }
    }

    @Test
    fun adventureCountdownTicksAndFinishes() {
        // A signed-in user whose one-hour adventure runs.
        val login = JsonParser.parseString(post("user/newLogin", """{"identity":"adv-user"}""")).asJsonObject
        val token = login.getAsJsonObject("data").get("token").asString
        // Starts a one-hour adventure for that user before the page opens.
        post("adventure/start", """{"durationHours":1}""", token)
        SpUtil.putString(app, "TOKEN", token)

        val page = Robolectric.buildActivity(AdventureActivity::class.java).setup().get()
        // The page fills currentStages once its status request returns.
        waitFor("adventure status") { page.currentStages.isNotEmpty() }
        // Either a full hour or a few seconds less, depending on how long the request took.
        assertTrue(page.binding.tvCountdown.text.toString().let { it == "01:00:00" || it.startsWith("00:59:") })

        // A stage ending in 1.5 s comes first.
        val short = AdventureStageData(0, System.currentTimeMillis() + 1500)
        page.currentStages.add(short)
        page.updateStageCountdown(page.currentStages.toList())
        // The soonest stage drives the countdown: 1.5 s shows as 00:00:02, so seconds are rounded
        // up.
        assertEquals("00:00:02", page.binding.tvCountdown.text.toString())
        // The countdown reads the real clock, which idleFor doesn't advance. After the 600 ms
        // sleep, 900 ms remain, shown as 00:00:01.
        Thread.sleep(600)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertEquals("00:00:01", page.binding.tvCountdown.text.toString())

        // Another real second takes the stage past its end, and the next tick marks it claimable.
        Thread.sleep(1000)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertTrue(short.claimable)
        // Finished: the status is asked again and the countdown moves on to the running stage.
        waitFor("status again") { synchronized(rule.backend.calls) { rule.backend.calls.count { it.startsWith("adventure/status ") } } == 2 }
        // The reload replaces the stage list, so the added stage is gone.
        waitFor("stages again") { short !in page.currentStages }
        // The countdown falls back to the hour-long stage.
        assertTrue(page.binding.tvCountdown.text.toString().startsWith("00:59:"))
    }
}
