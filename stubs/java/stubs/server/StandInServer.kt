/*
 * Stand-in for the app's servers (README, "Stand-ins"): the resources host (metadata and config
 * files), the content API, the profile API, the play API, the Auth0 tenant (device flow, tokens,
 * user info, and the activation page where a person enters the device code), the token service,
 * image and media files, and the analytics collector. One small local HTTP server (the JDK's)
 * answers from stubs/server/catalogue.json and from the state it keeps: device codes, profiles,
 * watchlists, progress and collected analytics. Tokens are signed JWTs that carry the account's
 * subscription, which is inactive unless a test calls setSubscriptionActive.
 */
package stubs.server

import com.squareup.moshi.Moshi
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpsConfigurator
import com.sun.net.httpserver.HttpsServer
import java.io.ByteArrayOutputStream
import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.nio.ByteBuffer
import java.security.KeyStore
import java.security.SecureRandom
import java.util.Base64
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.Executors
import java.util.zip.CRC32
import java.util.zip.Deflater
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec
import javax.net.ssl.KeyManagerFactory
import javax.net.ssl.SSLContext

class StandInServer(private val dir: File = File("stubs/server")) {

    private val http = HttpsServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0).apply {
        // HTTPS, as the app's servers are (Auth0 takes no other), with the certificate of localhost
        // in stand-in.p12; the tests and the start command trust it (trust.p12, set in pom.xml).
        val keys = KeyStore.getInstance("PKCS12")
        File(dir, "stand-in.p12").inputStream().use { keys.load(it, PASSWORD) }
        val managers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm()).apply { init(keys, PASSWORD) }
        httpsConfigurator = HttpsConfigurator(SSLContext.getInstance("TLS").apply { init(managers.keyManagers, null, null) })
    }
    private val json = Moshi.Builder().build().adapter(Any::class.java)

    @Suppress("UNCHECKED_CAST")
    private val catalogue = plain(json.fromJson(File(dir, "catalogue.json").readText())) as Map<String, Any?>
    private val assets = catalogue.map("assets")
    private val secret = ByteArray(32).also { SecureRandom().nextBytes(it) }

    /** The address the app's setting points at (EnvironmentPrefs.serverUrl). */
    val url: String get() = "https://localhost:${http.address.port}"

    /** The account's subscription, as the tokens issued from now on carry it. */
    @Volatile
    private var subscriptionActive = false

    private class DeviceCode(val userCode: String, val expiresAt: Long, @Volatile var email: String? = null)

    private val deviceCodes = ConcurrentHashMap<String, DeviceCode>()
    private val refreshTokens = ConcurrentHashMap<String, String>()
    private val profiles = ConcurrentHashMap<String, MutableList<MutableMap<String, Any?>>>()
    /** The profiles' watchlists, by account and profile ("email/profile"). */
    val watchlists = ConcurrentHashMap<String, MutableSet<String>>()
    /** The saved playback positions in seconds, by account, profile and asset ("email/profile/asset"). */
    val progress = ConcurrentHashMap<String, Double>()

    /** The analytics bodies posted to /collector/events, in order. */
    val collected: MutableList<Any?> = CopyOnWriteArrayList()

    /** Only a test's own call sets the subscription: no start, setting or request does. */
    fun setSubscriptionActive(active: Boolean) {
        subscriptionActive = active
    }

    /** The lowest app version code this server accepts (metadata's forced update); a test's own call sets it. */
    @Volatile var forceVersionCode: Int? = null

    /** How many device-code requests to refuse (503) before answering again; a test's own call sets it. */
    @Volatile var refuseDeviceCodes = 0

    /** Whether the metadata's features turn the player's multi-view on; a test's own call sets it. */
    @Volatile var multiView = false

    fun start(): StandInServer = apply {
        http.executor = Executors.newCachedThreadPool { Thread(it, "stand-in-server").apply { isDaemon = true } }
        http.createContext("/") { exchange ->
            try {
                handle(Request(exchange))
            } catch (e: Exception) {
                e.printStackTrace()
            } finally {
                exchange.close()
            }
        }
        http.start()
    }

    fun stop() = http.stop(0)

    private inner class Request(val exchange: HttpExchange) {
        val method: String = exchange.requestMethod
        val path: String = exchange.requestURI.path
        val query = params(exchange.requestURI.rawQuery)
        val body: String = exchange.requestBody.readBytes().decodeToString()
        val fields: Map<String, Any?> by lazy {
            when {
                body.isBlank() -> emptyMap()
                body.trimStart().startsWith("{") -> catalogueMap(json.fromJson(body))
                else -> params(body)
            }
        }
        val claims: Map<String, Any?>? by lazy {
            exchange.requestHeaders.getFirst("Authorization")?.removePrefix("Bearer ")?.let(::verify)
        }

        fun send(status: Int, body: ByteArray, type: String) {
            exchange.responseHeaders.add("Content-Type", type)
            exchange.sendResponseHeaders(status, if (body.isEmpty()) -1 else body.size.toLong())
            if (body.isNotEmpty()) exchange.responseBody.write(body)
        }

        fun json(status: Int, value: Any?) = send(status, json.toJson(value).toByteArray(), "application/json")
        fun noContent() = send(204, ByteArray(0), "application/json")
        fun error(status: Int, code: String, text: String) =
            json(status, mapOf("error" to code, "error_description" to text, "title" to code, "status" to status,
                "code" to code, "detail" to text, "message" to text))
    }

    private fun handle(r: Request) {
        val p = r.path.trimEnd('/')
        val parts = p.split('/').filter { it.isNotEmpty() }
        when {
            p.endsWith("/metadata.json") -> r.json(200, metadata())
            r.method == "GET" && p.endsWith(".json") && parts.getOrNull(1) == "binge" ->
                config(parts.last())?.let { r.json(200, it) } ?: r.error(404, "not_found", p)
            p == "/oauth/device/code" && r.method == "POST" -> deviceCode(r)
            p == "/oauth/token" && r.method == "POST" -> token(r)
            // Answers with the access token's own claims, including iss, iat, exp and the
            // subscription. Auth0's /userinfo returns only the user's profile claims.
            p == "/userinfo" -> r.claims?.let { r.json(200, it) } ?: r.error(401, "invalid_token", "Unauthorized")
            p == "/activate" -> activate(r)
            p == "/token-service" && r.method == "POST" -> tokenService(r)
            p == "/collector/events" -> if (r.method == "POST") {
                collected.add(runCatching { json.fromJson(r.body) }.getOrDefault(r.body))
                r.noContent()
            } else r.json(200, collected.toList())
            p.startsWith("/images/") -> r.send(200, png(parts.last().substringBefore('.')), "image/png")
            p.startsWith("/media/") -> r.send(200, File(dir, "media/sample.mp4").readBytes(), "video/mp4")
            p.startsWith("/bif/") -> r.send(200, bif(), "application/octet-stream")
            // The stream's ad breaks, which the app asks for without its token (the asset's "ads" in the catalogue: start and each ad's length, in seconds).
            p.startsWith("/ads/") -> r.json(200, mapOf("avails" to ((assets[parts.last()] as Map<*, *>?)?.get("ads") as List<*>?).orEmpty().map { avail ->
                val start = ((avail as Map<*, *>)["start"] as Number).toFloat()
                val lengths = (avail["ads"] as List<*>).map { (it as Number).toFloat() }
                mapOf("availId" to "avail-${start.toInt()}", "startTimeInSeconds" to start, "durationInSeconds" to lengths.sum(),
                    "ads" to lengths.mapIndexed { i, length -> mapOf("adId" to "ad-${start.toInt()}-$i", "adTitle" to "Stand-in ad ${i + 1}",
                        "startTimeInSeconds" to start + lengths.take(i).sum(), "durationInSeconds" to length) })
            }, "nextToken" to ""))
            else -> api(r, p, parts)
        }
    }

    /** The calls that need a signed-in account: content, profiles, watchlist and play. */
    private fun api(r: Request, p: String, parts: List<String>) {
        val user = r.claims?.get("sub") as String?
        when {
            // The watchlist page is one private panel: the app fetches its contents, the profile's
            // list, from its panels link with the account's token (/v1/private/watchlist below).
            p.startsWith("/v1/content/types/landing/names/watchlist") -> r.json(200, home("My List", listOf(
                panel("watchlist", "My List", "generic-carousel", emptyList(), r) +
                    ("links" to mapOf("panels" to "$url/v1/private/watchlist?panel=watchlist")))))
            p.startsWith("/v1/content/types/landing/names/") && parts[5] != "watchlist" -> page(r, parts[5])
            p.startsWith("/v1/search/types/landing") -> {
                val q = r.query["q"].orEmpty()
                val hits = assets.keys.filter { assets.map(it)["title"].toString().contains(q, ignoreCase = true) }
                // A query that matches nothing is a 404, which the search page shows as no results.
                if (hits.isEmpty()) r.error(404, "not_found", "No results for $q")
                else r.json(200, home("Search", listOf(panel("search", "Results", "generic-carousel", hits, r))))
            }
            // The TV home-screen channel's panel is the carousel that the catalogue's metadata names.
            p == "/v1/panels/ctv" -> r.json(200, carousel(catalogue.map("metadata")["channelPanel"] as String, r))
            p.startsWith("/v1/carousels/") || p.startsWith("/v1/panels/ctv/") ->
                catalogue.map("carousels")[parts.last()]?.let { r.json(200, carousel(parts.last(), r)) }
                    ?: r.error(404, "not_found", p)
            p.startsWith("/v1/content/types/") -> details(r, parts[3], parts.getOrNull(5).orEmpty())
            // What plays after an episode: its show's next episode, as the up-next panel with its countdown (seconds).
            p.startsWith("/v1/next/") -> r.json(200, home("Up Next", listOf(panel("up-next", "Up Next", "synopsis-carousel",
                listOf(parts[2]), r) + ("countdown" to 10))))
            p.startsWith("/v1/assets/") || p.startsWith("/v1/private/assets/") ->
                if (assets.containsKey(parts.last())) r.json(200, content(parts.last(), r)) else r.error(404, "not_found", p)
            user == null -> r.error(401, "unauthorized", "Sign in first")
            p.startsWith("/v1/private/hero/") && assets.containsKey(parts[3]) -> r.json(200, hero(parts[3],
                assets.map(parts[3])["title"] as String, r.query["plays"] ?: parts[3], r, parts[3] in watchlists[profileKey(user, r)].orEmpty()))
            // Under "private", so that the app's AuthInterceptor sends the account's token.
            p.startsWith("/v1/private/watchlist") -> {
                val list = watchlists.getOrPut(profileKey(user, r)) { ConcurrentHashMap.newKeySet() }
                when (r.method) {
                    "POST" -> list.add(parts.last()).also { r.noContent() }
                    "DELETE" -> list.remove(parts.last()).also { r.noContent() }
                    else -> r.json(200, panel("watchlist", "My List", "generic-carousel", list.toList(), r))
                }
            }
            p.startsWith("/user/profile/type/ares") -> profile(r, user, parts.getOrNull(4))
            p.endsWith("/play") && r.method == "POST" -> play(r, user)
            p.endsWith("/player-events") && r.method == "POST" -> {
                @Suppress("UNCHECKED_CAST")
                val event = r.fields["progress"] as Map<String, Any?>?
                // The position comes as text: seconds, or hours:minutes:seconds.
                val position = (event?.get("vod") as Map<*, *>?)?.get("position")?.toString()
                val seconds = position?.let { runCatching { it.split(':').fold(0.0) { total, part -> total * 60 + part.toDouble() } }.getOrNull() }
                val asset = event?.get("assetId") as String?
                if (asset != null && seconds != null) progress[progressKey(user, r, asset)] = seconds
                r.noContent()
            }
            else -> r.error(404, "not_found", p)
        }
    }

    // Resources host

    private fun metadata(): Map<String, Any?> {
        val meta = catalogue.map("metadata")
        val base = url
        return mapOf(
            "base_urls" to mapOf("api" to base, "cdn" to base, "play" to base, "bingePlay" to base, "profile" to base,
                "billing" to "$base/activate", "signUp" to "$base/activate"),
            "features" to (meta["features"] as Map<*, *>) + ("multiView" to multiView), "trailers" to meta["trailers"],
            "versions" to forceVersionCode?.let { mapOf("force" to mapOf("version_code" to it)) },
        )
    }

    /**
     * A config file: the catalogue's entry with what it computes from the catalogue (the landing
     * page's posters are the hero carousel's, one avatar a catalogue colour, the profile limit this
     * server's), its site paths made addresses on this server.
     */
    private fun config(name: String): Any? {
        val entry = catalogue.map("configs")[name] as Map<String, Any?>? ?: return null
        val colours = assets.values.map { (it as Map<*, *>)["colour"] }.distinct()
        val computed = when (name) {
            "binge_landing.json" -> mapOf("headerImages" to mapOf("posterImagesMobile" to emptyList<String>(),
                "posterImages" to (catalogue.map("carousels").map("hero")["items"] as List<*>)
                    .map { "/images/${assets.map(it as String)["colour"]}-hero.png" }))
            "binge_profile_config.json" -> mapOf("maxProfiles" to MAX_PROFILES,
                "avatars" to colours.mapIndexed { i, colour -> mapOf("id" to i + 1, "url" to "/images/$colour-avatar.png") })
            else -> emptyMap()
        }
        return sitePaths(entry + computed)
    }

    private fun sitePaths(value: Any?): Any? = when (value) {
        is String -> if (value.startsWith("/")) "$url$value" else value
        is Map<*, *> -> value.mapValues { sitePaths(it.value) }
        is List<*> -> value.map(::sitePaths)
        else -> value
    }

    // Auth0 tenant: device flow, tokens and the activation page

    private fun deviceCode(r: Request) {
        if (refuseDeviceCodes > 0) return r.error(503, "temporarily_unavailable", "Try again later.").also { refuseDeviceCodes-- }
        // The request's client_id, scope and audience are never read, so a request with any client
        // or none gets a code. Auth0 refuses a device code request that lacks a known client_id.
        val code = UUID.randomUUID().toString()
        val letters = "BCDFGHJKLMNPQRSTVWXZ"
        val random = SecureRandom()
        val userCode = (0 until 8).map { letters[random.nextInt(letters.length)] }.joinToString("")
            .let { it.take(4) + "-" + it.drop(4) }
        deviceCodes[code] = DeviceCode(userCode, System.currentTimeMillis() + 600_000)
        r.json(200, mapOf("device_code" to code, "user_code" to userCode, "verification_uri" to "$url/activate",
            "expires_in" to 600, "interval" to 5, "verification_uri_complete" to "$url/activate?user_code=$userCode"))
    }

    private fun activate(r: Request) {
        val entered = (r.fields["user_code"] ?: r.query["user_code"])?.toString().orEmpty()
        val message = if (r.method == "POST") {
            val normalised = entered.uppercase().filter { it.isLetter() }
            val pending = deviceCodes.values.firstOrNull {
                it.userCode.filter { c -> c.isLetter() } == normalised && it.expiresAt > System.currentTimeMillis()
            }
            if (pending != null) {
                // Any email typed in, or the fixed one when the field is blank, authorises the
                // pending code without a sign-in or password. Auth0 has the person log in before
                // it authorises a device.
                pending.email = r.fields["email"]?.toString()?.takeIf { it.isNotBlank() } ?: "viewer@stand-in.example"
                "Your device is activated. Go back to your TV."
            } else "That code is not valid or has expired."
        } else "Enter the code shown on your TV."
        val page = """<!DOCTYPE html><html><head><title>Activate</title></head><body><h1>Activate your device</h1>
            |<p id="message">$message</p><form method="post" action="/activate">
            |<input name="user_code" value="${entered.filter { it.isLetterOrDigit() || it == '-' }}">
            |<input name="email" value="viewer@stand-in.example"><button type="submit">Activate</button></form></body></html>""".trimMargin()
        r.send(if (message.startsWith("That")) 400 else 200, page.toByteArray(), "text/html; charset=utf-8")
    }

    private fun token(r: Request) {
        when (r.fields["grant_type"]) {
            "urn:ietf:params:oauth:grant-type:device_code" -> {
                val code = r.fields["device_code"]?.toString()
                val pending = code?.let { deviceCodes[it] }
                when {
                    pending == null -> r.error(403, "invalid_grant", "Invalid or expired device code.")
                    pending.expiresAt <= System.currentTimeMillis() ->
                        r.error(403, "expired_token", "The device code has expired.").also { deviceCodes.remove(code) }
                    // The interval of 5 seconds handed out with the code is not enforced, so
                    // polling faster than that still gets authorization_pending and never a
                    // slow_down error, which Auth0 returns when a device polls too often.
                    pending.email == null -> r.error(403, "authorization_pending", "User has yet to authorize device code.")
                    else -> {
                        deviceCodes.remove(code)
                        r.json(200, tokens(pending.email!!, r.fields["scope"]?.toString() ?: "openid profile email offline_access"))
                    }
                }
            }
            "refresh_token" -> refreshTokens[r.fields["refresh_token"]?.toString().orEmpty()]
                ?.let { r.json(200, tokens(it, r.fields["scope"]?.toString() ?: "openid profile email offline_access")) }
                ?: r.error(403, "invalid_grant", "Unknown or invalid refresh token.")
            else -> r.error(400, "unsupported_grant_type", "Grant type not supported.")
        }
    }

    private fun tokens(email: String, scope: String): Map<String, Any?> {
        // Every token answer mints a new refresh token, the refresh grant's too, and the one
        // presented stays valid. Auth0 either returns no new refresh token for a refresh grant or,
        // with rotation, retires the one used.
        val refresh = UUID.randomUUID().toString()
        refreshTokens[refresh] = email
        val claims = claims(email, 86_400)
        profiles.getOrPut(email) {
            mutableListOf(mutableMapOf("id" to UUID.randomUUID().toString(), "root_flag" to true,
                "name" to email.substringBefore('@'), "email" to email, "onboarding_status" to "firstTimeScreen",
                "avatar_id" to "1", "vimond_token" to UUID.randomUUID().toString()))
        }
        // The ID token is the access token itself, so it has no aud or nonce claim. Auth0's ID
        // token names the client as its audience.
        return mapOf("access_token" to sign(claims), "refresh_token" to refresh, "id_token" to sign(claims),
            "scope" to scope, "token_type" to "Bearer", "expires_in" to 86_400)
    }

    private fun claims(email: String, seconds: Long): Map<String, Any?> {
        val now = System.currentTimeMillis() / 1000
        val status = if (subscriptionActive) "ACTIVE_SUBSCRIPTION" else "INACTIVE_SUBSCRIPTION"
        return mapOf("iss" to "$url/", "sub" to email, "email" to email, "name" to email.substringBefore('@'),
            "iat" to now, "exp" to now + seconds, "quality" to if (subscriptionActive) "hd" else null,
            "subscription" to mapOf("status" to status, "name" to if (subscriptionActive) "Standard" else null,
                "streamLimit" to if (subscriptionActive) 2 else 0))
    }

    /** The token service trades an Auth0 access token for its own (one hour), with the same claims. */
    private fun tokenService(r: Request) {
        val claims = r.claims ?: return r.error(401, "invalid_token", "Unauthorized")
        val now = System.currentTimeMillis() / 1000
        r.json(200, mapOf("access_token" to sign(claims + mapOf("iat" to now, "exp" to now + 3600)),
            "scope" to (r.fields["scope"] ?: claims["scope"] ?: ""), "token_type" to "Bearer"))
    }

    private fun sign(claims: Map<String, Any?>): String {
        val encoder = Base64.getUrlEncoder().withoutPadding()
        val unsigned = encoder.encodeToString("""{"alg":"HS256","typ":"JWT"}""".toByteArray()) + "." +
            encoder.encodeToString(json.toJson(claims).toByteArray())
        return unsigned + "." + encoder.encodeToString(hmac(unsigned))
    }

    private fun verify(token: String): Map<String, Any?>? {
        val parts = token.split('.')
        if (parts.size != 3) return null
        val expected = Base64.getUrlEncoder().withoutPadding().encodeToString(hmac(parts[0] + "." + parts[1]))
        if (expected != parts[2]) return null
        val claims = catalogueMap(json.fromJson(Base64.getUrlDecoder().decode(parts[1]).decodeToString()))
        return claims.takeIf { ((it["exp"] as Number?)?.toLong() ?: 0) > System.currentTimeMillis() / 1000 }
    }

    private fun hmac(text: String) =
        Mac.getInstance("HmacSHA256").apply { init(SecretKeySpec(secret, "HmacSHA256")) }.doFinal(text.toByteArray())

    // Profiles

    private fun profile(r: Request, user: String, id: String?) {
        val list = profiles.getOrPut(user) { mutableListOf() }
        synchronized(list) {
            val found = id?.let { list.firstOrNull { p -> p["id"] == it } }
            when {
                id == null && r.method == "GET" -> r.json(200, list)
                id == null && r.method == "POST" -> {
                    val name = r.fields["name"]?.toString()
                    if (name.isNullOrBlank()) return r.error(400, "invalid_profile", "A profile needs a name.")
                    if (list.size >= MAX_PROFILES) return r.error(409, "profile_limit", "An account holds at most $MAX_PROFILES profiles.")
                    val created = r.fields.toMutableMap().apply {
                        put("id", UUID.randomUUID().toString())
                        put("root_flag", false)
                        put("vimond_token", UUID.randomUUID().toString())
                    }
                    list.add(created)
                    r.json(201, created)
                }
                found == null -> r.error(404, "not_found", "No profile $id")
                r.method == "GET" -> r.json(200, found)
                r.method == "PATCH" -> {
                    found.putAll(r.fields - setOf("id", "root_flag", "vimond_token"))
                    r.noContent()
                }
                r.method == "DELETE" -> if (found["root_flag"] == true) {
                    r.error(403, "root_profile", "The account's main profile cannot be deleted.")
                } else {
                    list.remove(found)
                    r.noContent()
                }
                else -> r.error(405, "method_not_allowed", r.method)
            }
        }
    }

    private fun profileKey(user: String, r: Request) = user + "/" + r.query["profile"].orEmpty()

    private fun progressKey(user: String, r: Request, asset: String) =
        user + "/" + (r.exchange.requestHeaders.getFirst("X-Vimond-Subprofile") ?: "") + "/" + asset

    // Content

    /**
     * A landing page, with a row of its genres' tiles; a genre page (the page's name with "-genre",
     * ?genre= a genre or a sub-genre such as drama/coastal) is that page's carousels cut to the
     * genre's assets (those left empty dropped), under a row of the genre's sub-genres.
     */
    private fun page(r: Request, name: String) {
        val page = catalogue.map("pages")[name.removeSuffix("-genre")] as Map<*, *>? ?: return r.error(404, "not_found", "No page $name")
        val genre = r.query["genre"]
        val genres = catalogue.map("genres")
        fun inGenre(id: String) = assets.map(id).let { listOfNotNull(it["genre"], it["subgenre"]).joinToString("/") }
            .let { it == genre || it.startsWith("$genre/") }
        val panels = (page["carousels"] as List<*>).map { carousel(it as String, r) }.mapNotNull { panel ->
            if (genre == null) panel
            else (panel["contents"] as List<*>).filter { inGenre(((it as Map<*, *>)["data"] as Map<*, *>)["id"] as String) }
                .takeIf { it.isNotEmpty() }?.let { panel + ("contents" to it) }
        }
        val menu = if (genre == null) (page["genres"] as List<*>?).orEmpty()
            else genres.keys.filter { name.endsWith("-genre") && it.startsWith("$genre/") }
        val tiles = menu.map { g ->
            val entry = genres.map(g as String)
            val title = entry["title"]
            mapOf("contentType" to "genre-menu", "data" to mapOf("id" to "genre-$g", "contentType" to "genre-menu",
                "clickthrough" to mapOf("type" to name.removeSuffix("-genre") + "-genre", "genre" to g, "navigate" to true,
                    "subgenre" to g.substringAfter('/', "").ifEmpty { null }, "title" to title),
                "contentDisplay" to mapOf("title" to mapOf("value" to title, "type" to "text"), "synopsis" to entry["synopsis"],
                    "images" to mapOf("hero" to "$url/images/${entry["colour"]}-hero.png", "tile" to "$url/images/${entry["colour"]}-tile.png"))))
        }
        val row = mapOf("id" to "$name-genres", "title" to if (genre == null) "Genres" else "Sub-genres",
            "panelType" to if (genre == null) "genre-menu" else "sub_genre-menu", "contents" to tiles)
        r.json(200, home(genre?.let { genres.map(it)["title"] as String? } ?: page["title"] as String,
            (if (tiles.isEmpty()) emptyList() else listOf(row)) + panels))
    }

    /**
     * A details page (content type and id as the app names them): the content itself, and for a
     * show its seasons as tags (the asked season, else the first, active) and that season's
     * episodes; a collection is its carousel.
     */
    private fun details(r: Request, type: String, id: String) {
        if (type == "collection") return catalogue.map("carousels")[id]
            ?.let { r.json(200, home(id, listOf(carousel(id, r)))) } ?: r.error(404, "not_found", "No collection $id")
        if (!assets.containsKey(id)) return r.error(404, "not_found", "No content $id")
        val asset = assets.map(id)
        val title = asset["title"] as String
        // The content heads its page as a hero, whose Play button plays it (a show: the season's first episode).
        if (type != "show") return r.json(200, home(title, listOf(hero(id, title, id, r))))
        val episodes = (asset["episodes"] as List<*>).map { it as String }
        val seasons = episodes.map { assets.map(it)["season"] as String }.distinct()
        val season = r.query["season"]?.takeIf { it in seasons } ?: seasons.first()
        val synopsis = hero(id, title, episodes.first { assets.map(it)["season"] == season }, r)
        val tags = seasons.map { s ->
            mapOf("data" to mapOf("id" to "$id-season-$s",
                "clickthrough" to mapOf("type" to "show", "show" to id, "season" to s, "navigate" to true, "title" to title),
                "contentDisplay" to mapOf("title" to mapOf("value" to "Season $s", "type" to "text"),
                    "tagLabel" to mapOf("title" to "Season $s", "active" to (s == season)))))
        }
        r.json(200, home(title, listOf(synopsis,
            mapOf("id" to "$id-seasons", "title" to "Seasons", "panelType" to "tags", "contents" to tags),
            panel("$id-episodes", "Season $season episodes", "synopsis-carousel-tabbed",
                episodes.filter { assets.map(it)["season"] == season }, r))))
    }

    /**
     * A details page's hero, a private panel: the app fetches it again with its token and profile
     * (/v1/private/hero below), so that its My List button says whether the profile lists it.
     */
    private fun hero(id: String, title: String, plays: String, r: Request, listed: Boolean = false) =
        panel(id, title, "hero-carousel", listOf(id), r, plays, listed) +
            ("links" to mapOf("panels" to "$url/v1/private/hero/$id?plays=$plays"))

    /** The episode after [id] in its show, if there is one. */
    private fun nextEpisode(id: String): String? = (assets.map(assets.map(id)["show"] as String? ?: "")["episodes"] as List<*>?)
        ?.let { it.getOrNull(it.indexOf(id) + 1) as String? }?.takeIf { assets.map(id)["type"] == "episode" }

    private fun home(title: String, panels: List<Map<String, Any?>>) =
        mapOf("meta" to mapOf("pageTitle" to title, "pageDescription" to title), "panels" to panels)

    /** A carousel, one page of it when the request names page (from 0) and size. */
    private fun carousel(id: String, r: Request): Map<String, Any?> {
        val carousel = catalogue.map("carousels").map(id)
        val items = (carousel["items"] as List<*>).map { it as String }
        val size = r.query["size"]?.toIntOrNull()
        val page = r.query["page"]?.toIntOrNull() ?: 0
        val shown = if (size == null) items else items.drop(page * size).take(size)
        return panel(id, carousel["title"] as String, carousel["panelType"] as String, shown, r) +
            ("resultCount" to items.size)
    }

    private fun panel(id: String, title: String, type: String, items: List<String>, r: Request, plays: String? = null, listed: Boolean = false) = mapOf(
        "id" to id, "title" to title, "panelType" to type, "personalised" to false,
        "links" to mapOf("carousel" to "$url/v1/carousels/$id", "panels" to "$url/v1/panels/ctv/$id"),
        "contents" to items.map { content(it, r, plays, listed) },
    )

    /** A content item; with [plays] (a details page's own content), its buttons play that asset or add it to the watchlist ([listed]: take it off). */
    private fun content(id: String, r: Request, plays: String? = null, listed: Boolean = false): Map<String, Any?> {
        val asset = assets.map(id)
        val type = asset["type"] as String
        val user = r.claims?.get("sub") as String?
        val watched = user?.let { u -> progress.entries.firstOrNull { it.key.startsWith("$u/") && it.key.endsWith("/$id") } }
        val duration = (asset["duration"] as Number).toInt()
        val resume = watched?.let {
            mapOf("percentage" to if (duration > 0) (it.value * 100 / duration).toInt().coerceAtMost(100) else 0,
                "label" to "Resume")
        }
        return mapOf(
            "contentType" to type,
            "links" to mapOf("hud" to "$url/v1/private/assets/${plays ?: id}?hud=true", "watchlist" to "$url/v1/private/watchlist/$id",
                "related" to "$url/v1/content/types/landing/names/related", "next" to nextEpisode(plays ?: id)?.let { "$url/v1/next/$it" }),
            "data" to mapOf(
                "id" to id, "type" to type, "contentType" to type,
                "clickthrough" to when {
                    plays != null -> mapOf("type" to "video", "asset" to plays, "play" to true)
                    type == "show" -> mapOf("type" to "show", "asset" to id, "show" to id, "navigate" to true, "play" to false)
                    type == "movie" -> mapOf("type" to "movies-asset", "asset" to id, "navigate" to true, "play" to false)
                    else -> mapOf("type" to "video", "asset" to id, "play" to true)
                } + mapOf("url" to "$url/v1/assets/$id", "title" to asset["title"], "resume" to watched?.value?.toInt()) + (if (plays == null) emptyMap() else mapOf(
                    "buttons" to listOf(if (resume == null) mapOf("name" to "Play", "type" to "main") else mapOf("name" to "Resume", "type" to "resume"),
                        mapOf("name" to "My List", "type" to "watchlist", "active" to listed)))),
                "contentDisplay" to mapOf(
                    "title" to mapOf("value" to asset["title"], "type" to "text"),
                    "alternateTitle" to (asset["episodeTitle"] ?: asset["title"]),
                    "synopsis" to asset["synopsis"],
                    "images" to mapOf("hero" to "$url/images/${asset["colour"]}-hero.png",
                        "tile" to "$url/images/${asset["colour"]}-tile.png"),
                    "resume" to resume,
                    "tags" to listOf(asset["genre"]),
                ),
                "playback" to if (type == "show") null else mapOf("cc" to false,
                    "bifSdUrl" to "$url/bif/$id-sd.bif", "bifHdUrl" to "$url/bif/$id-hd.bif", "info" to mapOf(
                    "assetId" to id, "title" to asset["title"], "type" to type, "season" to asset["season"],
                    "show" to asset["show"], "genre" to asset["genre"], "mediaDuration" to duration,
                    "episodeTitle" to asset["episodeTitle"], "documentId" to id)),
                "links" to mapOf("playback" to "$url/api/v3/play", "related" to "$url/v1/content/types/landing/names/related"),
            ),
        )
    }

    // Play

    private fun play(r: Request, user: String) {
        val subscription = r.claims?.get("subscription") as Map<*, *>?
        if (!subscriptionActive || subscription?.get("status") != "ACTIVE_SUBSCRIPTION") {
            return r.error(403, "SUBSCRIPTION_INACTIVE", "An active subscription is needed to play.")
        }
        val assetId = r.fields["assetId"]?.toString()
        val asset = assetId?.let { assets[it] } as Map<*, *>?
        if (asset == null || asset["type"] == "show") return r.error(404, "ASSET_NOT_FOUND", "No playable asset $assetId")
        val session = UUID.randomUUID().toString()
        val start = progress[progressKey(user, r, assetId)] ?: 0.0
        val stream = mapOf("id" to "$assetId-mp4", "mediaFormat" to "mp4", "mimeType" to "video/mp4",
            "provider" to "stand-in", "urlProfile" to "sd", "codec" to "avc", "ssai" to false,
            "manifest" to "$url/media/$assetId.mp4", "adTrackingUrl" to "$url/ads/$session/$assetId", "drm" to false,
            "bitrate" to 64_000, "streamingFormat" to "progressive")
        r.json(200, mapOf(
            "session" to session, "sessionId" to session,
            "configurations" to mapOf("scrubBarType" to "thumbnail"),
            "streams" to listOf(stream),
            "metadata" to mapOf("assetId" to assetId, "assetTitle" to asset["title"], "title" to asset["title"],
                "assetType" to asset["type"], "episodeTitle" to asset["episodeTitle"], "season" to asset["season"],
                "tvShow" to asset["show"], "duration" to asset["duration"], "startTime" to start, "endTime" to asset["duration"],
                "isLive" to false, "markers" to (asset["markers"] ?: emptyList<Any>())),
            "playerEventRequest" to mapOf("eventInterval" to 10, "uri" to "$url/api/v3/player-events",
                "body" to mapOf("eventName" to "progress", "originator" to "ares-tv", "tenant" to "stand-in",
                    "progress" to mapOf("assetId" to assetId, "title" to asset["title"], "assetType" to asset["type"]))),
        ))
    }

    // Helpers

    /**
     * The stream's scrubbing thumbnails as a BIF file: magic, version, image count, milliseconds per index unit and
     * reserved bytes (64 in all), then the index (frame number from 1, image offset; -1 and the end), then the images:
     * one solid PNG (BitmapFactory reads it as it would a JPEG) for every 10 seconds of the two-minute stream.
     */
    private fun bif(): ByteArray {
        val images = (1..12).map { png("%02x%02x%02x".format(20 * it, 80, 160)) }
        val index = ByteBuffer.allocate(64 + 8 * (images.size + 1)).order(java.nio.ByteOrder.LITTLE_ENDIAN)
        index.put(byteArrayOf(-119, 66, 73, 70, 13, 10, 26, 10)).putInt(0).putInt(images.size).putInt(10_000).position(64)
        var offset = index.capacity()
        images.forEachIndexed { i, image -> index.putInt(i + 1).putInt(offset).also { offset += image.size } }
        index.putInt(-1).putInt(offset)
        return images.fold(index.array(), ByteArray::plus)
    }

    /** A solid placeholder PNG in the colour the name starts with (six hex digits), 160 by 90. */
    private fun png(name: String): ByteArray {
        val rgb = name.take(6).toIntOrNull(16) ?: 0x888888
        val w = 160
        val h = 90
        val raw = ByteArrayOutputStream()
        repeat(h) {
            raw.write(0)
            repeat(w) { raw.write(rgb shr 16 and 255); raw.write(rgb shr 8 and 255); raw.write(rgb and 255) }
        }
        val deflater = Deflater().apply { setInput(raw.toByteArray()); finish() }
        val compressed = ByteArray(raw.size() + 64).let { it.copyOf(deflater.deflate(it)) }
        val out = ByteArrayOutputStream()
        out.write(byteArrayOf(-119, 80, 78, 71, 13, 10, 26, 10))
        fun chunk(type: String, data: ByteArray) {
            out.write(ByteBuffer.allocate(4).putInt(data.size).array())
            val typed = type.toByteArray() + data
            out.write(typed)
            out.write(ByteBuffer.allocate(4).putInt(CRC32().apply { update(typed) }.value.toInt()).array())
        }
        chunk("IHDR", ByteBuffer.allocate(13).putInt(w).putInt(h).put(8).put(2).put(0).put(0).put(0).array())
        chunk("IDAT", compressed)
        chunk("IEND", ByteArray(0))
        return out.toByteArray()
    }

    private fun params(text: String?): Map<String, String> = text.orEmpty().split('&').filter { it.contains('=') }
        .associate { URLDecoder.decode(it.substringBefore('='), "UTF-8") to URLDecoder.decode(it.substringAfter('='), "UTF-8") }

    /** Whole numbers read from JSON as Long, so they go out as 5 rather than 5.0. */
    private fun plain(value: Any?): Any? = when (value) {
        is Map<*, *> -> value.mapValues { plain(it.value) }
        is List<*> -> value.map(::plain)
        is Double -> if (value % 1 == 0.0) value.toLong() else value
        else -> value
    }

    @Suppress("UNCHECKED_CAST")
    private fun catalogueMap(value: Any?) = (plain(value) as? Map<String, Any?>).orEmpty()

    @Suppress("UNCHECKED_CAST")
    private fun Map<String, Any?>.map(key: String) = this[key] as Map<String, Any?>? ?: emptyMap()

    private companion object {
        val PASSWORD = "stand-in".toCharArray()
        const val MAX_PROFILES = 5
    }
}
