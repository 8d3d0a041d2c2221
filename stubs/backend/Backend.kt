/*
 * Stand-in for fj's backend server, which can't be had here: a small HTTP server on 127.0.0.1 that
 * serves the paths of the app's Retrofit interfaces in the app's response wrapper
 * ({"code":200,"msg":"ok","data":...}) and does the work from what it is sent: accounts keyed by
 * login identity, a token per login that later calls carry in the "token" header, SMS codes made per
 * phone and printed to its log, profile changes kept (the edit options of a field from data.json's
 * "profileEdit"), a coin balance that spends, unlock grants with
 * operation ids, chat history per user and role. Its starting data (roles, gifts, configuration) is
 * data.json beside this file. It also plays WeChat's OAuth server for the app's code exchange
 * (GET sns/oauth2/access_token). Start: `mvn -B compile exec:exec@backend` (README); tests start it
 * in-process with Backend().start(0).
 */
package backend

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicInteger
import kotlin.random.Random

/** A string field of a JSON object, null when missing or null. */
internal fun JsonObject.s(name: String): String? = get(name)?.takeIf { !it.isJsonNull }?.asString

/** A refusal with the business code the app handles. */
class Fail(val code: Int, msg: String) : Exception(msg)

class Account(val id: Int, val identity: String) {
    var token = ""
    var phone: String? = null
    var nickname = "用户$id"
    var gender = 0
    var avatar: String? = null
    var coins = 0
    var expireTime: String? = null
    var riskStatus = "0"
    var realName: String? = null
    var idCard: String? = null
    val history = ConcurrentHashMap<String, MutableList<JsonObject>>()
    val grants = ConcurrentHashMap<String, String>()
}

/** A call: its JSON body, query and the account its token names (if any). */
class Call(val body: JsonObject, val query: Map<String, String>, private val account: Account?) {
    fun user(): Account = account ?: throw Fail(401, "登录已失效，请重新登录")
    fun str(name: String): String? = body.s(name)
    fun int(name: String): Int? = str(name)?.toIntOrNull()
}

class Backend {
    private val gson = Gson()
    private var server: HttpServer? = null
    private val accounts = ConcurrentHashMap<String, Account>()
    private val tokens = ConcurrentHashMap<String, Account>()
    private val smsCodes = ConcurrentHashMap<String, String>()
    private val wxCodes = ConcurrentHashMap<String, String>()
    private val ids = AtomicInteger(10000)
    private val routes = HashMap<String, (Call) -> Any?>()
    /** Every call, in order, as "path body": what reached the server. */
    val calls: MutableList<String> = java.util.Collections.synchronizedList(ArrayList())

    init {
        userRoutes()
        systemRoutes()
        adventureRoutes()
        unlockRoutes()
        homeRoutes()
        chatRoutes()
        coinPackageRoutes()
    }

    fun start(port: Int): Int {
        val s = HttpServer.create(InetSocketAddress("127.0.0.1", port), 0)
        s.createContext("/") { handle(it) }
        s.start()
        server = s
        return s.address.port
    }

    fun stop() = server?.stop(0)

    /** The SMS code last sent to phone (the real server texts it; this one logs it). */
    fun smsCode(phone: String): String? = smsCodes[phone]

    /** An account by login identity, made on first sight. */
    fun account(identity: String): Account = accounts.getOrPut(identity) { Account(ids.incrementAndGet(), identity) }

    /** Logs the account of identity in (made on first sight) and returns its new token. */
    fun login(identity: String): String {
        val a = account(identity)
        tokens.remove(a.token)
        a.token = UUID.randomUUID().toString()
        tokens[a.token] = a
        return a.token
    }

    /** Whether a call to path has reached the server, with body text containing part. */
    fun called(path: String, part: String = ""): Boolean = synchronized(calls) { calls.any { it.startsWith("$path ") && part in it } }

    /** The WeChat app's part: an auth code for the given openid, as WeChat hands to the app. */
    fun wxAuthCode(openid: String): String = UUID.randomUUID().toString().also { wxCodes[it] = openid }

    private fun handle(ex: HttpExchange) {
        val path = ex.requestURI.path.trimStart('/')
        val query = ex.requestURI.rawQuery.orEmpty().split('&').filter { '=' in it }
            .associate { it.substringBefore('=') to URLDecoder.decode(it.substringAfter('='), "UTF-8") }
        val text = ex.requestBody.readBytes().toString(Charsets.UTF_8)
        calls.add("$path $text")
        val body = runCatching { JsonParser.parseString(text).asJsonObject }.getOrDefault(JsonObject())
        val out: String
        var status = 200
        if (path == "sns/oauth2/access_token") {
            out = gson.toJson(wxExchange(query))
        } else {
            val route = routes[path]
            if (route == null) {
                status = 404
                out = "{}"
            } else {
                val token = ex.requestHeaders.getFirst("token").orEmpty()
                out = try {
                    gson.toJson(mapOf("code" to 200, "msg" to "ok", "data" to route(Call(body, query, tokens[token]))))
                } catch (e: Fail) {
                    gson.toJson(mapOf("code" to e.code, "msg" to e.message))
                }
            }
        }
        val bytes = out.toByteArray()
        ex.responseHeaders.add("Content-Type", "application/json; charset=utf-8")
        ex.sendResponseHeaders(status, bytes.size.toLong())
        ex.responseBody.use { it.write(bytes) }
    }

    internal fun route(path: String, handler: (Call) -> Any?) {
        routes[path] = handler
    }

    private fun wxExchange(q: Map<String, String>): Map<String, Any?> {
        val openid = q["code"]?.let { wxCodes.remove(it) }
        return when {
            q["appid"].isNullOrEmpty() || q["secret"].isNullOrEmpty() -> mapOf("errcode" to 40125, "errmsg" to "invalid appsecret")
            openid == null -> mapOf("errcode" to 40029, "errmsg" to "invalid code")
            else -> mapOf("access_token" to UUID.randomUUID().toString(), "expires_in" to 7200, "openid" to openid, "unionid" to "u_$openid")
        }
    }

    private fun userRoutes() {
        route("sms/login/send") { c -> sendSms(c) }
        route("sms/realName/send") { c -> sendSms(c) }
        route("sms/login/verify") { c -> c.str("phone") != null && smsCodes[c.str("phone")] == c.str("code") }
        route("user/newLogin") { c ->
            val a = account(c.str("identity") ?: c.str("deviceId") ?: throw Fail(400, "缺少登录标识"))
            login(a.identity)
            if (c.str("identity")?.all { it.isDigit() } == true) a.phone = c.str("identity")
            mapOf("token" to a.token, "riskId" to "r${a.id}", "riskStatus" to a.riskStatus, "umInit" to false,
                "channelId" to c.str("channel"), "subChannelId" to "0")
        }
        route("user/loginValid") { c -> runCatching { c.user() }.isSuccess.let { mapOf("valid" to it, "isInitUmid" to false) } }
        route("user/v5/profile") { c -> profile(c.user()) }
        route("user/info/detail") { c -> profile(c.user()) }
        route("user/info/update") { c -> c.user().nickname = c.str("userNickname") ?: throw Fail(400, "昵称不能为空"); true }
        route("user/avatar/update") { c -> c.user().avatar = c.str("avatarUrl"); c.str("avatarUrl") ?: "" }
        route("user/gender/update") { c -> c.user().gender = c.int("gender") ?: throw Fail(400, "性别无效"); true }
        route("user/v5/profile/edit/options") { c -> c.user(); editField(c) }
        route("user/v5/profile/edit/submit") { c ->
            val a = c.user()
            val field = editField(c)
            val value = c.str("value").orEmpty()
            val options = field.getAsJsonArray("options")
            val valid = options?.any { it.asJsonObject.s("value") == value } ?: (value.isNotBlank() && value.length <= field.get("maxLength").asInt)
            if (!valid) throw Fail(400, "资料内容无效")
            if (c.str("fieldCode") == "gender") a.gender = value.toInt() else a.nickname = value
            mapOf("requestId" to c.str("requestId"), "fieldCode" to c.str("fieldCode"), "value" to value)
        }
        route("user/realName/phone") { c ->
            val a = c.user()
            val phone = c.str("phone")
            if (phone == null || smsCodes[phone] != c.str("verifyCode")) throw Fail(400, "验证码错误")
            a.phone = phone
            true
        }
        route("user/realName/idCard") { c ->
            val id = c.str("identifyNum").orEmpty()
            if (!Regex("\\d{17}[\\dX]").matches(id)) throw Fail(400, "身份证号格式错误")
            if (c.str("userName").isNullOrBlank()) throw Fail(400, "姓名不能为空")
            c.user().apply { realName = c.str("userName"); idCard = id }
            true
        }
        route("coin/balance") { c -> mapOf("balance" to c.user().coins) }
        route("coin/flow/page") { c -> c.user(); mapOf("records" to emptyList<Any>(), "total" to 0) }
        route("intimacy/undoneCount") { c -> mapOf("undoneCount" to c.user().companionLeft(c.int("aiId"))) }
    }

    /** The editable profile field the call names, from data.json's "profileEdit". */
    private fun editField(c: Call): JsonObject =
        data.getAsJsonObject("profileEdit").getAsJsonObject(c.str("fieldCode").orEmpty()) ?: throw Fail(400, "不支持的资料项")

    private fun sendSms(c: Call): Boolean {
        val phone = c.str("phone").orEmpty()
        if (!Regex("1\\d{10}").matches(phone)) throw Fail(400, "手机号格式错误")
        val code = "%06d".format(Random.nextInt(1_000_000))
        smsCodes[phone] = code
        println("backend: SMS code for $phone is $code")
        return true
    }

    private fun profile(a: Account) = mapOf(
        "id" to a.id, "nickname" to a.nickname, "phone" to a.phone, "gender" to a.gender, "avatar" to a.avatar,
        "expireTime" to a.expireTime, "riskControlled" to (a.riskStatus == "1"), "coins" to a.coins
    )

    private fun systemRoutes() {
        route("system/config/all") { _ -> data.get("config") }
        route("app/open") { c -> c.user(); true }
        route("unlock/config/all") { _ -> data.get("unlockPoints") }
        route("ai/intimacy/config") { _ -> data.get("intimacy") }
        route("greeting/trigger") { c -> c.user(); true }
        route("system/crash/report") { c -> println("backend: crash report ${c.str("exceptionName")}"); mapOf("result" to "received") }
        route("behavior/add") { c -> println("backend: behavior ${c.body}"); "ok" }
        route("content/aiAdExposureDetail/add") { _ -> true }
        route("content/aiAdClickStat/add") { _ -> true }
    }

    companion object {
        /** The starting data (data.json beside this file), read once for every instance. */
        internal val data: JsonObject by lazy { JsonParser.parseString(File("stubs/backend/data.json").readText()).asJsonObject }

        @JvmStatic
        fun main(args: Array<String>) {
            val port = Backend().start(args.firstOrNull()?.toInt() ?: 18080)
            println("backend: listening on http://127.0.0.1:$port/")
        }
    }
}
