/*
 * Runs the whole app inside Robolectric the way a TV would: Start reads key steps from the steps
 * property, and StartRunner launches the leanback launcher activity, sends each key through the
 * window's view root, follows any activity a step starts and reports the screen. Every step ends
 * in settle, which advances the main looper and sleeps so network and Rx threads can finish; the
 * current field carries the activity on top from one step to the next. Each report prints the
 * visible view tree, writes a PNG under target/start, lists texts drawn over one another and
 * counts the programs in each TV provider channel.
 */
package au.com.velsarex.ares.tv

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.media.tv.TvContract
import android.os.Looper
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.profile.ProfileFragment
import androidx.fragment.app.FragmentActivity
import au.com.velsarex.ares.tv.main.MainActivity
import player.multiview.VideoPlayerFragment
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import stubs.server.StandInServer
import stubs.tv.TvProviderStandIn
import java.io.File
import java.io.FileOutputStream
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder

/**
 * The start command (see README): runs the program in Robolectric as a TV would. Robolectric
 * creates App from the manifest, the manifest's launcher activity starts, and the steps given in
 * -Dsteps (D-pad and media keys such as UP, CENTER, BACK, PLAY_PAUSE) are carried out one by one.
 * After the launch and after each step it prints the visible view tree and writes a PNG of the
 * screen under target/start/. The server stand-in (stubs/server) runs on localhost, and the app's
 * setting (server_url in its default preferences) points at it; the step `activate` enters the
 * sign-in code shown on screen at the stand-in's activation page, as a person would.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = StartRunner.QUALIFIERS)
class Start {

    @Test
    fun start() {
        val runner = StartRunner(StandInServer().start())
        // Returns quietly when the launcher activity is not in the build, so no step runs.
        val activity = runner.launch() ?: return
        // Splits on commas and spaces and drops tokens starting with a dollar-brace placeholder,
        // so an unfilled build variable adds no step; "UP,CENTER" gives steps 1 and 2.
        System.getProperty("steps").orEmpty().split(',', ' ').filter { it.isNotBlank() && !it.startsWith("\${") }
            .forEachIndexed { index, step -> runner.step(activity, step, index + 1) }
    }
}

/**
 * Runs the program as the start command does (see [Start]), for the start command and the tests
 * that go through the program from its start.
 */
class StartRunner(val server: StandInServer) {

    /**
     * Screenshots go here; the directory is created when the runner is built.
     */
    private val out = File("target/start").apply { mkdirs() }
    /**
     * The activity the last step left on top; step prefers it over the one passed in unless it is
     * finishing.
     */
    private var current: Activity? = null

    init {
        // Set in init, so the collector URL is in place before launch creates the first activity.
        System.setProperty("adobe.collector.url", server.url + "/collector/events")
    }

    /** Starts the launcher activity with the setting pointed at the server stand-in; null when it is not in the build. */
    fun launch(): Activity? {
        // Only a message; the launcher check below is what decides whether launch returns null.
        if (!classExists(APP)) println("start: $APP is not in the build yet (see excluded-sources.txt)")
        val context = RuntimeEnvironment.getApplication()
        // The cast framework starts anew with each program, as a new process's does.
        au.com.velsarex.cast.freshCastContext()
        // A TV has no touch screen: its windows start out of touch mode, so views take focus from keys.
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().setInTouchMode(false)
        // Registers TvProviderStandIn under the TvContract authority, so the channel queries in
        // report are answered by it.
        Robolectric.setupContentProvider(TvProviderStandIn::class.java, TvContract.AUTHORITY)
        // A device has its id, which Robolectric's settings leave out.
        android.provider.Settings.Secure.putString(context.contentResolver, android.provider.Settings.Secure.ANDROID_ID, "5e7a1c0de0000001")
        // The default preferences file is named package name plus _preferences; commit writes it
        // synchronously, before the activity can read server_url.
        context.getSharedPreferences(context.packageName + "_preferences", 0).edit()
            .putString("server_url", server.url).commit()
        println("start: server stand-in at ${server.url}")
        val launch = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LEANBACK_LAUNCHER)
            .setPackage(context.packageName)
        // The first activity in this package that answers MAIN with the leanback launcher
        // category.
        val launcher = context.packageManager.queryIntentActivities(launch, 0).firstOrNull()?.activityInfo?.name
        if (launcher == null || !classExists(launcher)) {
            println("start: the launcher activity $launcher is not in the build yet (see excluded-sources.txt)")
            return null
        }
        @Suppress("UNCHECKED_CAST")
        val activityClass = Class.forName(launcher) as Class<Activity>
        // setup drives the activity through create, start, resume and visible, so its window has
        // views to report.
        val activity = Robolectric.buildActivity(activityClass, launch.setClassName(context, launcher)).setup().get()
        settle()
        report(activity, "launch")
        return activity.also { current = it }
    }

    /** Carries out one step (a key name or `activate`) on the activity on top and reports the screen. */
    fun step(first: Activity, step: String, number: Int): Activity {
        // Falls back to first when no activity is known or the last one is finishing; current then
        // swaps in any activity that one started.
        val activity = current(current?.takeUnless { it.isFinishing } ?: first)
        if (step.equals("activate", ignoreCase = true)) {
            activate(activity)
            // The sign-in screen polls at the interval the server gives (seconds): wait it out.
            repeat(4) { settle() }
            return current(activity).also { report(it, "step $number ($step)"); current = it }
        }
        // Examples: "up" becomes KEYCODE_DPAD_UP, "K" becomes KEYCODE_K, and a name already
        // starting with KEYCODE_ is used unchanged; that prefix check is case-sensitive.
        val code = KeyEvent.keyCodeFromString(
            if (step.startsWith("KEYCODE_")) step else "KEYCODE_" + when (step.uppercase()) {
                "UP", "DOWN", "LEFT", "RIGHT", "CENTER" -> "DPAD_" + step.uppercase()
                else -> step.uppercase()
            }
        )
        // Unknown names are printed and skipped with no settle and no report.
        if (code == KeyEvent.KEYCODE_UNKNOWN) {
            println("start: unknown step '$step'")
            return activity
        }
        // Through the window's view root, as a remote's key comes: a key that no view uses moves the focus.
        val root = activity.window.decorView.rootView.javaClass.getMethod("getViewRootImpl").invoke(activity.window.decorView)
        // A window without focus does not take key input; the first step grants focus through
        // Robolectric's ShadowViewRootImpl and settles.
        if (!activity.window.decorView.hasWindowFocus()) {
            (org.robolectric.shadow.api.Shadow.extract<Any>(root) as org.robolectric.shadows.ShadowViewRootImpl).callWindowFocusChanged(true)
            settle()
        }
        val dispatch = root.javaClass.getMethod("dispatchInputEvent", android.view.InputEvent::class.java)
        // Down then up makes one key press; both pass through the root, so a key no view handles
        // moves the focus.
        dispatch.invoke(root, KeyEvent(KeyEvent.ACTION_DOWN, code))
        dispatch.invoke(root, KeyEvent(KeyEvent.ACTION_UP, code))
        settle()
        // Recording the result in current lets the next step start from whatever activity this one
        // opened.
        return current(activity).also { report(it, "step $number ($step)"); current = it }
    }

    /** Signs in (`activate`) and makes the account's first profile as a person would; home opens. */
    fun signInToHome(activity: Activity): MainActivity {
        step(activity, "activate", 0)
        // Up to five settles, stopping once MainActivity shows the profile screen.
        repeat(5) { if ((current as? MainActivity)?.currentFragment !is ProfileFragment) settle() }
        // The new profile is named and given an avatar; Done saves it and opens home.
        return listOf("K", "I", "M", "DOWN", "CENTER", "DOWN", "CENTER").map { step(activity, it, 0) }.last() as MainActivity
    }

    /** From home, Harbour Lights' details (stubs/server/catalogue.json), Up to Play and Center: the player that opens. */
    fun playFromDetails(activity: Activity): Activity {
        listOf("DOWN", "CENTER", "UP").forEach { step(activity, it, 0) }
        // Only this last step gets number 1, so its report is told apart from the three before it.
        return step(activity, "CENTER", 1)
    }

    /** The player screen in the player activity that a play opened. */
    fun playerScreen(player: Activity): VideoPlayerFragment =
        (player as FragmentActivity).supportFragmentManager.fragments.filterIsInstance<VideoPlayerFragment>().single()

    /** The visible texts of the activity's window, in tree order. */
    fun texts(activity: Activity): List<String> = texts(activity.window.decorView)

    /** The pairs of visible texts (by id name, else text) on the activity's screen whose drawn text lies over the other's. */
    fun overlaps(activity: Activity): List<String> {
        val shown = mutableListOf<Pair<String, Rect>>()
        fun collect(view: View, alpha: Float) {
            val seen = alpha * view.alpha
            // Opacity multiplies down the tree; a parent at 0.5 with a child at 0.08 gives 0.04,
            // so that child and its subtree are skipped, as are views not VISIBLE.
            if (view.visibility != View.VISIBLE || seen < 0.05f) return
            if (view is ViewGroup) for (i in 0 until view.childCount) collect(view.getChildAt(i), seen)
            // Children are visited before this check, so groups still recurse; only TextViews with
            // a laid-out Layout go further.
            val layout = (view as? TextView)?.layout ?: return
            if (view.text.isBlank()) return
            val visible = Rect()
            if (!view.getGlobalVisibleRect(visible)) return
            val at = IntArray(2).also { view.getLocationInWindow(it) }
            val text = Rect()
            // The text's drawn bounds are the union of each line's extent in window coordinates:
            // the view's location plus padding plus the line's bounds, minus scroll.
            for (line in 0 until layout.lineCount) text.union(
                at[0] + view.totalPaddingLeft + layout.getLineLeft(line).toInt() - view.scrollX,
                at[1] + view.totalPaddingTop + layout.getLineTop(line) - view.scrollY,
                at[0] + view.totalPaddingLeft + layout.getLineRight(line).toInt() - view.scrollX,
                at[1] + view.totalPaddingTop + layout.getLineBottom(line) - view.scrollY
            )
            // intersect also clips text to the visible rect, so only the on-screen part of the
            // text is compared.
            if (text.intersect(visible)) shown += (idName(view) ?: "\"${view.text}\"") to text
        }
        collect(activity.window.decorView, 1f)
        // Each unordered pair is compared once because j starts after i; three texts give the
        // pairs 0/1, 0/2 and 1/2.
        return shown.indices.flatMap { i -> (i + 1 until shown.size).mapNotNull { j ->
            "${shown[i].first} / ${shown[j].first}".takeIf { Rect.intersects(shown[i].second, shown[j].second) }
        } }
    }

    /** The view's id name, if it has one. */
    private fun idName(view: View): String? =
        if (view.id != View.NO_ID) runCatching { view.resources.getResourceEntryName(view.id) }.getOrNull() else null

    /** Enters the sign-in code shown on screen at the stand-in's activation page. */
    private fun activate(activity: Activity) {
        // Takes the first visible text containing two groups of four capital letters joined by a
        // hyphen.
        val code = texts(activity.window.decorView).firstNotNullOfOrNull { Regex("\\b[A-Z]{4}-[A-Z]{4}\\b").find(it)?.value }
        if (code == null) {
            println("start: activate: no sign-in code on screen")
            return
        }
        val page = URL(server.url + "/activate").openConnection() as HttpURLConnection
        page.requestMethod = "POST"
        page.doOutput = true
        // A form-encoded body with the code URL-encoded.
        page.outputStream.use { it.write(("user_code=" + URLEncoder.encode(code, "UTF-8")).toByteArray()) }
        // Status 400 and above is read from errorStream, since inputStream throws for those codes.
        val answer = (if (page.responseCode < 400) page.inputStream else page.errorStream).bufferedReader().readText()
        // Prints only the message paragraph of the HTML answer, or null when the page has none.
        println("start: activate $code: " + Regex("<p id=\"message\">(.*?)</p>").find(answer)?.groupValues?.get(1))
    }

    /**
     * An invisible view hides its whole subtree; only TextViews contribute, in depth-first tree
     * order.
     */
    private fun texts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        view is TextView -> listOf(view.text.toString())
        else -> emptyList()
    }

    /** Lets the main looper and the work it waits on (network, Rx threads) run for a while. */
    fun settle() {
        // Each of twenty rounds advances the looper clock by 100 ms and sleeps 50 ms of real time:
        // two seconds of looper time and about one real second in all.
        repeat(20) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100))
            Thread.sleep(50)
        }
    }

    /** The activity on top: one that a step started, or the given one. */
    private fun current(activity: Activity): Activity {
        // Only peeks first, so a started activity whose class is not in the build stays queued and
        // the given one is kept.
        val started = shadowOf(activity).peekNextStartedActivity() ?: return activity
        val name = started.component?.className ?: return activity
        if (!classExists(name)) return activity
        // Takes the intent off the queue so the same activity is not built again on the next step.
        shadowOf(activity).nextStartedActivity
        @Suppress("UNCHECKED_CAST")
        return Robolectric.buildActivity(Class.forName(name) as Class<Activity>, started).setup().get()
            .also { settle() }
    }

    private fun report(activity: Activity, title: String) {
        val root = activity.window.decorView
        println("== $title: ${activity.javaClass.name}")
        dump(root, 1)
        // Runs of characters other than letters and digits become hyphens and edge hyphens are
        // trimmed: "step 3 (UP)" becomes step-3-UP.png.
        val name = title.replace(Regex("[^A-Za-z0-9]+"), "-").trim('-')
        val file = File(out, "$name.png")
        // Drawing needs a laid-out window; a zero width or height skips the PNG but still prints
        // the tree.
        if (root.width > 0 && root.height > 0) {
            val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
            root.draw(Canvas(bitmap))
            FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
            println("   screen: $file")
        }
        overlaps(activity).takeIf { it.isNotEmpty() }?.let { println("   texts over one another: " + it.joinToString()) }
        // The TV's home screen is the host's: its channel rows stand in the TV provider stand-in.
        activity.contentResolver.query(TvContract.Channels.CONTENT_URI, null, null, null, null)?.use { c ->
            while (c.moveToNext()) {
                val id = c.getLong(c.getColumnIndexOrThrow("_id"))
                val programs = activity.contentResolver.query(TvContract.buildPreviewProgramsUriForChannel(id), null, null, null, null)
                    ?.use { it.count } ?: 0
                println("   tv channel $id \"${c.getString(c.getColumnIndexOrThrow("display_name"))}\": $programs programs")
            }
        }
    }

    private fun dump(view: View, depth: Int) {
        if (view.visibility != View.VISIBLE) return
        val id = idName(view)
        val text = (view as? TextView)?.text?.takeIf { it.isNotEmpty() }?.let { " \"$it\"" } ?: ""
        // Marks the view that has focus, which shows where the next key will land.
        val focus = if (view.isFocused) " [focused]" else ""
        println("  ".repeat(depth) + view.javaClass.simpleName + (id?.let { " #$it" } ?: "") + text + focus)
        if (view is ViewGroup) for (i in 0 until view.childCount) dump(view.getChildAt(i), depth + 1)
    }

    companion object {
        const val APP = "au.com.velsarex.ares.tv.App"
        /**
         * Resource qualifiers for a 960 by 540 dp landscape television at xhdpi, shared by every
         * test that uses the runner.
         */
        const val QUALIFIERS = "w960dp-h540dp-land-television-xhdpi"

        /**
         * Loads the class with initialize set to false, so its static initializers do not run; any
         * failure to load means absent.
         */
        fun classExists(name: String) = runCatching { Class.forName(name, false, Start::class.java.classLoader) }.isSuccess
    }
}
