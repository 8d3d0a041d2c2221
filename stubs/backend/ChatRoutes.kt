/*
 * Part of the backend stand-in (see Backend.kt): the single-role chat. Roles come from data.json's
 * "roles", the chat's rules and extras from its "chat" key. No language model answers here: a reply
 * is composed by plain rules from the role's data (name, introduction) and the user's text, and the
 * inspiration replies likewise. History is kept per account and role (Account.history). Sound (TTS)
 * is a short WAV tone and pictures are small PNGs, made in code and served on GET paths by a small
 * media server beside this one (Backend answers JSON only).
 *
 * Rules of a message (ai/singleChat/completions), in order: 400 for an empty text, an unknown role or
 * no chat grant (each message uses one; see useGrant); 603 for a "vipOnly" role without VIP; 606 for
 * a "lock"ed role not yet unlocked by an ad (607 instead for a risk-controlled account, which gets no
 * ads); 602 for a text with a sensitive word; 601 when the day's free chats with the role
 * ("freeChats", else freeChatsPerDay, plus those added by ads) are used up; 609 when chat mode 3
 * (爱意) is on and the coins don't cover loveModeCoins, which it spends. The young-mode path
 * (ai/chat/completions) has its own day limit (601) and the sensitive words (602). TTS spends
 * ttsCoins (609 when short); mode 3 unlocks only for VIP (603); the paid features (picture, outfit,
 * harem, transfer, love record) each take their own V5 grant (400 without); a transfer spends its
 * amount in coins (609).
 */
package backend

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.sun.net.httpserver.HttpServer
import java.awt.Color
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.net.InetSocketAddress
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicLong
import javax.imageio.ImageIO
import kotlin.math.PI
import kotlin.math.sin

private val chat: JsonObject get() = Backend.data.getAsJsonObject("chat")
private val recordIds = AtomicLong(1000)
private val TIME: DateTimeFormatter = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")

/** One account's state with one role. */
private class RoleChat {
    var intimacy = 0
    var mode = 1
    val modes: MutableSet<Int> = ConcurrentHashMap.newKeySet<Int>().apply { add(1) }
    var callName: String? = null
    var dress: String? = null
    var unlocked = false
    var day: LocalDate = LocalDate.now()
    var sentToday = 0
    var addedToday = 0
    var undone = -1
}

/** One account's chat state: its roles, its harem and its young-mode count. */
private class ChatAccount {
    val roles = ConcurrentHashMap<Int, RoleChat>()
    val harem: MutableSet<Int> = ConcurrentHashMap.newKeySet()
    var haremCapacity = chat.i("haremCapacity") ?: 0
    var youngDay: LocalDate = LocalDate.now()
    var youngSent = 0

    /** Whether role [id] would need a bigger harem to join it. */
    fun needsExpandFor(id: Int) = id !in harem && harem.size >= haremCapacity
}

private val chatAccounts = ConcurrentHashMap<Account, ChatAccount>()

private fun Account.chat(): ChatAccount = chatAccounts.getOrPut(this) { ChatAccount() }

/** The state with role [id]; the day's counts start again on a new day. */
private fun Account.role(id: Int): RoleChat = chat().roles.getOrPut(id) { RoleChat() }.apply {
    if (day != LocalDate.now()) {
        day = LocalDate.now()
        sentToday = 0
        addedToday = 0
        undone = -1
    }
}

private fun JsonObject.i(name: String): Int? = get(name)?.takeIf { !it.isJsonNull }?.asInt

private fun roleData(id: Int?): JsonObject = Backend.data.getAsJsonArray("roles").map { it.asJsonObject }
    .firstOrNull { it.get("id").asInt == id } ?: throw Fail(400, "角色不存在")

/** The chat's extras of a role ("chat.roles"), empty when it has none. */
private fun extras(id: Int): JsonObject = chat.getAsJsonObject("roles")?.getAsJsonObject(id.toString()) ?: JsonObject()

private fun Account.isVip(): Boolean =
    expireTime?.let { runCatching { LocalDateTime.parse(it, TIME).isAfter(LocalDateTime.now()) }.getOrNull() } == true

/**
 * Takes the grant [operationId] of unlock point [code]: one this stand-in issued for that point, used
 * once; 400 otherwise. A blank or missing operationId is a grant the app's young mode gave on the
 * device (with no unlock/v5 call) and is let through.
 */
private fun Account.useGrant(code: String, operationId: String?) {
    if (operationId.isNullOrBlank()) return
    val g = grants.remove(operationId)
    if (g == null || !g.startsWith("$code:")) throw Fail(400, "解锁信息已失效，请重新解锁")
}

private fun Account.spend(coins: Int) = synchronized(this) {
    if (this.coins < coins) throw Fail(609, "心动币余额不足")
    this.coins -= coins
}

private fun checkWords(text: String) {
    val words = chat.getAsJsonArray("sensitiveWords").map { it.asString }
    if (words.any { it in text }) throw Fail(602, "内容包含敏感词，请修改后再发送")
}

/** The role's reply to [text], made by rule from its data; the chat mode colours its tone. */
private fun reply(r: JsonObject, text: String, mode: Int, callName: String?): String {
    val name = r.s("aiName").orEmpty()
    val intro = r.s("introduction").orEmpty()
    val said = text.trim().take(30)
    val call = callName?.let { "$it，" }.orEmpty()
    val question = said.endsWith("?") || said.endsWith("？") || said.endsWith("吗") || said.endsWith("呢")
    val body = if (question) {
        "${call}你问「$said」？我是$name，$intro 我想说：跟着心走就好。"
    } else {
        "${call}「$said」，我记下了。我是$name，$intro 还想和我聊些什么？"
    }
    return when (mode) {
        2 -> "（无拘无束）$body"
        3 -> "（满怀爱意）$body"
        else -> body
    }
}

/** Keeps one exchange in the history of [roleId] and returns its record. */
private fun Account.record(roleId: Int, question: String, answer: String, type: Int = 1, amount: Double? = null, remark: String? = null): JsonObject {
    val rec = JsonObject().apply {
        addProperty("id", recordIds.incrementAndGet().toString())
        addProperty("messageType", type)
        addProperty("userQuestion", question)
        addProperty("aiAnswer", answer)
        addProperty("time", LocalDateTime.now().format(TIME))
        amount?.let { addProperty("transferAmount", it) }
        remark?.let { addProperty("transferRemark", it) }
        if (amount != null) addProperty("transferReceiveStatus", 1)
    }
    history.getOrPut(roleId.toString()) { java.util.Collections.synchronizedList(ArrayList()) }.add(rec)
    return rec
}

private fun Account.addIntimacy(roleId: Int, type: String): Int {
    val add = chat.getAsJsonObject("intimacyAdd").i(type) ?: 0
    role(roleId).intimacy += add
    return add
}

private fun modes(rc: RoleChat) = mapOf("currentMode" to rc.mode, "unlockedModes" to rc.modes.sorted())

/** A small server of the made sound and pictures, on its own port: GET media/NAME. */
private object Media {
    private val files = ConcurrentHashMap<String, Pair<String, ByteArray>>()
    private val server: HttpServer by lazy {
        HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
            createContext("/media/") { ex ->
                val f = files[ex.requestURI.path.substringAfterLast('/')]
                if (f == null) {
                    ex.sendResponseHeaders(404, -1)
                } else {
                    ex.responseHeaders.add("Content-Type", f.first)
                    ex.sendResponseHeaders(200, f.second.size.toLong())
                    ex.responseBody.use { it.write(f.second) }
                }
                ex.close()
            }
            start()
        }
    }

    fun put(name: String, type: String, bytes: ByteArray): String {
        files[name] = type to bytes
        return "http://127.0.0.1:${server.address.port}/media/$name"
    }

    /** A 440 Hz tone of [millis] ms: 8 kHz, 16-bit mono PCM. */
    fun wav(name: String, millis: Int): String {
        val samples = 8 * millis
        val b = ByteBuffer.allocate(44 + samples * 2).order(ByteOrder.LITTLE_ENDIAN)
        b.put("RIFF".toByteArray()).putInt(36 + samples * 2).put("WAVEfmt ".toByteArray())
            .putInt(16).putShort(1).putShort(1).putInt(8000).putInt(16000).putShort(2).putShort(16)
            .put("data".toByteArray()).putInt(samples * 2)
        for (i in 0 until samples) b.putShort((sin(2 * PI * 440 * i / 8000) * 8000).toInt().toShort())
        return put("$name.wav", "audio/wav", b.array())
    }

    /** A 64×64 picture of one colour, drawn from [seed]. */
    fun png(name: String, seed: String): String {
        val img = BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB)
        val g = img.createGraphics()
        g.color = Color(seed.hashCode() and 0xFFFFFF)
        g.fillRect(0, 0, 64, 64)
        g.dispose()
        val out = ByteArrayOutputStream()
        ImageIO.write(img, "png", out)
        return put("$name.png", "image/png", out.toByteArray())
    }
}

private fun albums(roleId: Int): List<Map<String, Any>> = (1..3).map {
    val id = roleId * 10 + it
    mapOf("id" to id, "title" to "私房照$it", "imageUrl" to Media.png("album_$id", "album_$id"))
}

/** The companion (online-time) rewards left today with role [roleId]: data.json's intimacy.undoneCount, less each claim. */
internal fun Account.companionLeft(roleId: Int?): Int = role(roleData(roleId).get("id").asInt).run {
    if (undone < 0) undone = Backend.data.getAsJsonObject("intimacy").i("undoneCount") ?: 0
    undone
}

internal fun Backend.chatRoutes() {
    route("ai/customRole/list") { c -> c.user(); emptyList<Any>() }
    route("content/aiAdConfig/detail") { c ->
        val a = c.user()
        val r = roleData(c.int("aiAdConfigId"))
        val id = r.get("id").asInt
        val rc = a.role(id)
        mapOf(
            "id" to id, "aiName" to r.s("aiName"), "avatar" to r.s("avatar"), "bgImg" to r.s("bgImg"),
            "gender" to r.i("gender"), "introduction" to r.s("introduction"), "openingRemarks" to r.s("openingRemarks"),
            "exclusiveCallName" to rc.callName, "joinedHarem" to (id in a.chat().harem), "intimacyValue" to rc.intimacy,
            "continueChatPopup" to chat.getAsJsonObject("continueChatPopup")
        )
    }
    route("ai/character/detail") { c ->
        c.user()
        val r = roleData(c.int("aiId"))
        val x = extras(r.get("id").asInt)
        mapOf("height" to x.s("height"), "age" to x.s("age"), "bust" to x.s("bust"), "waist" to x.s("waist"),
            "hip" to x.s("hip"), "introduction" to r.s("introduction"))
    }
    route("ai/singleChat/history") { c ->
        val a = c.user()
        val id = roleData(c.int("aiAdConfigId")).get("id").asInt
        val list = a.history.getOrPut(id.toString()) { java.util.Collections.synchronizedList(ArrayList()) }
        // A first visit starts with the opening remark the app sends.
        if (list.isEmpty()) c.str("openingRemarks")?.takeIf { it.isNotBlank() }?.let { a.record(id, "", it) }
        val size = (c.int("pageSize") ?: 20).coerceAtLeast(1)
        val page = (c.int("pageNum") ?: 1).coerceAtLeast(1)
        val newest = synchronized(list) { list.reversed() }
        mapOf("records" to newest.drop((page - 1) * size).take(size), "total" to newest.size)
    }
    route("ai/singleChat/completions") { c ->
        val a = c.user()
        val text = c.str("chatContent").orEmpty()
        if (text.isBlank()) throw Fail(400, "消息不能为空")
        val r = roleData(c.int("aiCharacterId"))
        val id = r.get("id").asInt
        a.useGrant("AI_V5_CHAT_WITH_CHARACTER", c.str("operationId"))
        val x = extras(id)
        val rc = a.role(id)
        if (x.get("vipOnly")?.asBoolean == true && !a.isVip()) throw Fail(603, "该角色仅限会员聊天")
        if (x.get("lock")?.asBoolean == true && !rc.unlocked) {
            if (a.riskStatus == "1") throw Fail(607, "请先解锁该角色") else throw Fail(606, "请先解锁该角色")
        }
        checkWords(text)
        val free = x.i("freeChats") ?: chat.i("freeChatsPerDay") ?: 0
        if (rc.sentToday >= free + rc.addedToday) throw Fail(601, "今日免费聊天次数已用完")
        if (rc.mode == 3) a.spend(chat.i("loveModeCoins") ?: 0)
        rc.sentToday++
        val rec = a.record(id, text, reply(r, text, rc.mode, rc.callName))
        mapOf("messageType" to 1, "content" to rec.s("aiAnswer"), "recordId" to rec.s("id")!!.toLong())
    }
    route("ai/chat/completions") { c ->
        val a = c.user()
        val r = roleData(c.int("aiAdConfigId"))
        val text = c.body.getAsJsonArray("messages")?.map { it.asJsonObject }
            ?.lastOrNull { it.s("role") == "user" }?.s("content").orEmpty()
        if (text.isBlank()) throw Fail(400, "消息不能为空")
        checkWords(text)
        val ca = a.chat()
        synchronized(ca) {
            if (ca.youngDay != LocalDate.now()) { ca.youngDay = LocalDate.now(); ca.youngSent = 0 }
            if (ca.youngSent >= (chat.i("youngFreeChatsPerDay") ?: 0)) throw Fail(601, "青少年模式免费聊天已达上限")
            ca.youngSent++
        }
        val rec = a.record(r.get("id").asInt, text, reply(r, text, 1, null))
        mapOf("content" to rec.s("aiAnswer"), "recordId" to rec.s("id"))
    }
    route("ai/chat/inspireReplies") { c ->
        val a = c.user()
        val r = roleData(c.int("aiAdConfigId"))
        val last = a.history[r.get("id").asString]?.lastOrNull()?.s("aiAnswer")?.take(8)
        listOfNotNull(
            "${r.s("aiName")}，今天过得怎么样？",
            r.getAsJsonArray("tags")?.firstOrNull()?.asString?.let { "想听你聊聊「$it」的事。" },
            last?.let { "你刚才说「$it」，能再多说一点吗？" } ?: "可以给我讲讲你自己吗？"
        )
    }
    route("ai/chat/tts") { c ->
        val a = c.user()
        val text = c.str("content").orEmpty()
        if (text.isBlank()) throw Fail(400, "没有可朗读的内容")
        a.spend(chat.i("ttsCoins") ?: 0)
        mapOf("fileUrl" to Media.wav("tts_${c.str("msgId")}_${System.nanoTime()}", (text.length * 100).coerceIn(300, 3000)))
    }
    route("ai/image/generate") { c ->
        val a = c.user()
        val id = roleData(c.int("aiId")).get("id").asInt
        a.useGrant("AI_V5_CHAT_IMAGE", c.str("operationId"))
        val rec = a.history[id.toString()]?.firstOrNull { it.s("id") == c.str("recordId") } ?: throw Fail(400, "消息不存在")
        val url = Media.png("image_${rec.s("id")}", rec.s("aiAnswer").orEmpty())
        rec.addProperty("imageUrl", url)
        mapOf("imageUrl" to url, "recordId" to rec.s("id")!!.toLong())
    }
    route("ai/transfer/send") { c ->
        val a = c.user()
        val r = roleData(c.int("aiId"))
        val amount = c.body.get("transferAmount")?.asDouble ?: 0.0
        if (amount <= 0) throw Fail(400, "转账金额无效")
        a.useGrant("AI_V5_TRANSFER", c.str("operationId"))
        a.spend(kotlin.math.ceil(amount).toInt())
        val remark = c.str("transferRemark")
        a.record(r.get("id").asInt, remark.orEmpty(), "收到你的心意啦，谢谢你！我是${r.s("aiName")}。", 2, amount, remark)
        mapOf("messageType" to 2)
    }
    route("ai/chatMode/get") { c -> modes(c.user().role(roleData(c.int("aiModelConfigId")).get("id").asInt)) }
    route("ai/chatMode/save") { c ->
        val rc = c.user().role(roleData(c.int("aiModelConfigId")).get("id").asInt)
        val mode = c.int("mode") ?: 0
        if (mode !in rc.modes) throw Fail(400, "该模式未解锁")
        rc.mode = mode
        modes(rc)
    }
    route("ai/chatMode/unlock") { c ->
        val a = c.user()
        val rc = a.role(roleData(c.int("aiModelConfigId")).get("id").asInt)
        val mode = c.int("unlockMode") ?: 0
        if (mode !in 2..3) throw Fail(400, "模式不存在")
        if (mode == 3 && !a.isVip()) throw Fail(603, "开通会员即可解锁该模式")
        rc.modes.add(mode)
        modes(rc)
    }
    route("ai/chatSettings/get") { c -> c.user(); roleData(c.int("aiModelConfigId")); chat.getAsJsonObject("settings") }
    route("intimacy/add") { c ->
        val a = c.user()
        val id = roleData(c.int("aiAdConfigId")).get("id").asInt
        val type = c.str("type").orEmpty()
        val rc = a.role(id)
        if (type == "online_duration") {
            if (a.companionLeft(id) <= 0) throw Fail(400, "今日陪伴奖励已领完")
            rc.undone--
        }
        val add = a.addIntimacy(id, type)
        mapOf("intimacyAdd" to add, "intimacyAfter" to rc.intimacy, "undoneCount" to rc.undone.takeIf { it >= 0 })
    }
    route("intimacy/boostByAd") { c ->
        val a = c.user()
        val id = roleData(c.int("aiAdConfigId")).get("id").asInt
        a.addIntimacy(id, "ad_boost")
        mapOf("currentIntimacy" to a.role(id).intimacy)
    }
    route("content/aiAdUnlockDetail/add") { c ->
        val a = c.user()
        val rc = a.role(roleData(c.int("aiAdConfigId")).get("id").asInt)
        if (c.str("unlockType") != "continue") throw Fail(400, "解锁类型无效")
        rc.unlocked = true
        rc.addedToday += chat.getAsJsonObject("continueChatPopup").i("addNum") ?: 0
        true
    }
    route("ai/privateAlbum/list") { c -> c.user(); albums(roleData(c.int("aiAdConfigId")).get("id").asInt) }
    route("ai/dress/get") { c -> mapOf("dressBgUrl" to c.user().role(roleData(c.int("aiAdConfigId")).get("id").asInt).dress) }
    route("ai/dress/save") { c ->
        val a = c.user()
        val id = roleData(c.int("aiModelConfigId")).get("id").asInt
        val album = albums(id).firstOrNull { it["id"].toString() == c.str("privateAlbumId") } ?: throw Fail(400, "相册不存在")
        a.useGrant("AI_V5_DRESS_CHANGE", c.str("operationId"))
        a.role(id).dress = album["imageUrl"] as String
        true
    }
    route("harem/checkJoin") { c ->
        val ca = c.user().chat()
        val id = roleData(c.int("aiAdConfigId")).get("id").asInt
        mapOf("alreadyJoined" to (id in ca.harem), "needExpand" to ca.needsExpandFor(id))
    }
    route("harem/join") { c ->
        val a = c.user()
        val ca = a.chat()
        val id = roleData(c.int("aiId")).get("id").asInt
        if (ca.needsExpandFor(id)) throw Fail(400, "后宫已满，请先扩容")
        a.useGrant("AI_V5_HAREM_ENTER_PALACE_UNLOCK", c.str("operationId"))
        ca.harem.add(id)
        true
    }
    route("harem/expand") { c ->
        val a = c.user()
        a.useGrant("AI_V5_HAREM_EXPAND_UNLOCK", c.str("operationId"))
        a.chat().haremCapacity++
        true
    }
    route("ai/loveRecord/generate") { c ->
        val a = c.user()
        val id = roleData(c.int("aiId")).get("id").asInt
        a.useGrant("AI_V5_LOVE_RECORD", c.str("operationId"))
        val records = a.history[id.toString()].orEmpty()
        val start = records.firstOrNull()?.s("time")?.let { LocalDateTime.parse(it, TIME).toLocalDate() } ?: LocalDate.now()
        val talk = records.count { !it.s("userQuestion").isNullOrBlank() }
        val intimacy = a.role(id).intimacy
        fun pct(base: Int) = (base + intimacy / 10 + talk).coerceAtMost(99)
        mapOf(
            "acquaintanceDays" to LocalDate.now().toEpochDay() - start.toEpochDay() + 1, "startDate" to start.toString(),
            "compatibilityPercentage" to pct(60), "emotionalResonancePercentage" to pct(55),
            "communicationCompatibilityPercentage" to pct(50 + talk), "valueAlignmentPercentage" to pct(45),
            "futureExpectationPercentage" to pct(40)
        )
    }
    route("gift/config/list") { c ->
        c.user()
        fun list(key: String) = chat.getAsJsonObject("gifts").getAsJsonArray(key).map { g ->
            val o = g.asJsonObject.deepCopy()
            val gid = o.s("id")
            o.addProperty("iconUrl", Media.png("gift_icon_$gid", "icon_$gid"))
            o.addProperty("effectUrl", Media.png("gift_effect_$gid", "effect_$gid"))
            o.addProperty("soundUrl", Media.wav("gift_sound_$gid", 500))
            o
        }.let { JsonArray().apply { it.forEach(::add) } }
        mapOf("gift" to list("gift"), "punishM" to list("punishM"), "punishF" to list("punishF"))
    }
}
