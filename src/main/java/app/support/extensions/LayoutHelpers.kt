package app.support.extensions

import android.content.Context
import android.content.SharedPreferences
import android.os.Bundle
import androidx.appcompat.widget.o_2
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.x0_2
import androidx.constraintlayout.widget.b_2
import androidx.leanback.widget.HorizontalGridView
import androidx.recyclerview.widget.RecyclerView
import animation.DecaySpecAdapter
import app.coordinates.LayoutNodeBase
import app.focus.Coordinates
import app.focus.LayoutNodeWrapper
import app.layout.LayoutMode
import app.layout.MultiAsset
import app.layout.MultiViewState
import app.model.MultiLayout
import app.model.VideoId
import app.tts.ParagraphInfo
import au.com.velsarex.ares.tv.R
import com.google.android.material.datepicker.a0_2
import decay.DensityDecaySpec
import estimation.FloatVector
import estimation.Matrix
import estimation.PolynomialFit
import estimation.Sample
import estimation.SampleBuffer
import factory.ObjectFactory
import flow.ValueCollector
import flowcontrol.CollectionAbortedException
import geometry.Bounds
import gestures.DecayFlingBehavior
import graphics.OutlineShape
import java.time.Clock
import java.time.Instant
import java.util.ArrayList
import java.util.LinkedHashMap
import kotlin.math.sqrt
import playback.state.TrayMenuUiState
import org.json.JSONArray
import org.json.JSONObject
import pointer.PointerChange
import ui.Modifier

/**
 * A null ratio clears the aspect ratio; every other setting takes its default.
 */
internal fun b_2.constrainAllIds(ids: List<Int>) {
    ids.forEachIndexed { _, id -> configureConstraintWidget(id, ratio = null) }
}

/**
 * Entries whose value is null are skipped. Nested bundles are converted recursively.
 */
internal fun Bundle.toJson(): JSONObject = JSONObject().apply {
    keySet()
        .filter { get(it) != null }
        .forEach { key ->
            put(
                key, when (val v = get(key)) {
                    is Bundle -> v.toJson()
                    is Map<*, *> -> JSONObject(v)
                    is List<*> -> JSONArray(v)
                    else -> if (v != null && v.javaClass.isArray) JSONObject(mapOf("k" to v)).getJSONArray("k") else v
                }
            )
        }
}

internal fun b_2.configureConstraintWidget(
    id: Int,
    width: Int = 0,
    height: Int = 0,
    bottomMargin: Int = 0,
    endMargin: Int = 0,
    elevation: Float = 0f,
    ratio: String? = "H,16:9",
    bias: Float = 0.5f,
    defaultSize: Int = 0,
    percent: Float = 1f,
) {
    g(id, width)
    f(id, height)
    o(id, 4, bottomMargin)
    o(id, 7, endMargin)
    j(id)
        .e.m = elevation
    j(id)
        .e.l = true
    j(id)
        .d.y = ratio
    j(id)
        .d.x = bias
    j(id)
        .d.w = bias
    j(id)
        .d.W = defaultSize
    j(id)
        .d.V = defaultSize
    j(id)
        .d.d0 = percent
}

/** Border stroke width in pixels. */
internal fun Context.getBorderStrokeWidth(): Int =
    resources.getDimensionPixelSize(R.dimen.border_stroke_width)

/** Applies a value's ordinal to the receiver under [key]. */
internal fun SharedPreferences.Editor.putEnumOrdinal(key: String, value: Enum<*>) {
    // The stored int depends on declaration order, so reordering the enum changes what saved
    // values mean.
    putInt(key, value.ordinal)
}

/** Writes the bundle under [key] only when non-null. */
internal fun Bundle.putOptionalBundle(value: Bundle?, key: String) {
    if (value != null) {
        putBundle(key, value)
    }
}

/** Writes the long under [key] only when non-null. */
internal fun Bundle.putNullableLong(key: String, value: Long?) {
    if (value != null) {
        putLong(key, value)
    }
}

/** Writes the int under [key] only when non-null. */
internal fun Bundle.putNullableInt(key: String, value: Int?) {
    if (value != null) {
        putInt(key, value)
    }
}

/** Writes the string under [key] only when non-null. */
internal fun Bundle.putOptionalString(key: String, value: String?) {
    if (value != null) {
        putString(key, value)
    }
}

/** Clips content to [shape]. */
internal fun Modifier.clipWithShape(shape: OutlineShape): Modifier = o_2.N(
    this,
    0f,
    0f,
    0f,
    shape,
    true,
    10239,
)

/** Maps a primitive class to its boxed counterpart; other classes are returned unchanged. */
internal fun Class<*>.toWrapperClass(): Class<*> {
    if (this == Int::class.java) return Int::class.javaObjectType
    if (this == Float::class.java) return Float::class.javaObjectType
    if (this == Byte::class.java) return Byte::class.javaObjectType
    if (this == Double::class.java) return Double::class.javaObjectType
    if (this == Long::class.java) return Long::class.javaObjectType
    if (this == Char::class.java) return Char::class.javaObjectType
    if (this == Boolean::class.java) return Boolean::class.javaObjectType
    if (this == Short::class.java) return Short::class.javaObjectType
    // Void.TYPE is the class of `void`; it maps to the Void class.
    if (this == Void.TYPE) return Void::class.java
    return this
}

/** Throws [IllegalArgumentException] when [condition] is false. */
internal fun requireCondition(condition: Boolean) {
    if (!condition) {
        // Thrown without a message.
        throw IllegalArgumentException()
    }
}

@Composable
internal fun rememberDensityScroller(): DecayFlingBehavior {
    val displayDensity = x0_2.e_4.current
    // Keyed on the density value, so a density change builds a new spec and, through the next
    // `remember`, a new fling behavior.
    val density = remember(displayDensity.density) {
        DecaySpecAdapter(DensityDecaySpec(displayDensity))
    }
    return remember(density) { DecayFlingBehavior(density) }
}

/** Records the historical and current positions of [event] in the 20-slot ring buffer. */
internal fun SampleBuffer.pushEventHistory(event: PointerChange) {
    val history = event.historical ?: emptyList()
    for (i in 0 until history.size) {
        val change = history[i]
        index = (index + 1) % 20
        samples[index] = Sample(change.position, change.uptimeMillis)
    }

    index = (index + 1) % 20
    samples[index] = Sample(event.position, event.uptimeMillis)
}

/** Mixes the bits of [index] with the MurmurHash3 constants. */
internal fun scrambleHash(index: Int): Int =
    (index * 0xcc9e2d51L.toInt()).rotateLeft(15) * 0x1b873593

/**
 * Bounds of this wrapper inside the outermost wrapper of its root.
 */
internal fun LayoutNodeWrapper.getRootBounds(): Bounds =
    findRootNode(this).boundingBoxOf(this, true)

internal fun Coordinates.getLayoutBounds(): Bounds {
    // With no parent, the node's own size is used, placed at the origin.
    val boundsInParent = parentCoordinates()?.boundingBoxOf(this, true)
    return boundsInParent ?: Bounds(0f, 0f, size.width.toFloat(), size.height.toFloat())
}

/**
 * First climbs parents to the topmost node. If that node is a wrapper, it then follows
 * `outerWrapper` to the outermost one.
 */
internal fun findRootNode(node: LayoutNodeBase): LayoutNodeBase {
    var root = node
    var parent = root.parentCoordinates()
    while (parent != null) {
        root = parent
        parent = root.parentCoordinates()
    }
    val layoutNode = root as? LayoutNodeWrapper ?: return root
    var next: LayoutNodeWrapper? = layoutNode.outerWrapper
    var rootWrapper: LayoutNodeWrapper = layoutNode
    while (next != null) {
        rootWrapper = next
        next = rootWrapper.outerWrapper
    }
    return rootWrapper
}

/**
 * Fits y = c0 + c1·x + c2·x² by least squares using a QR decomposition. For x = [0, 1] and y = [1,
 * 3] it fits a line and returns coefficients [1, 2, 0] with r2 = 1.
 */
internal fun fitPolynomialCoefficients(
    x: ArrayList<Number>,
    y: ArrayList<Number>,
): PolynomialFit {
    require(x.size == y.size) {
        "x and y must be the same length"
    }
    require(x.isNotEmpty()) {
        "At least one point must be provided"
    }

    // Reduce the degree when there are too few points for a quadratic fit.
    val order = minOf(2, x.size - 1)
    // Always three entries. Degrees above `order` stay 0, so callers can read a quadratic even
    // when only a line was fitted.
    val coefficients: ArrayList<Float> = ArrayList(3)
    repeat(3) { coefficients.add(0f) }

    // The matrix for calculating the best fit using least squared error
    val m = Matrix(order + 1, x.size)

    // Fill in the matrix with values
    for (points in x.indices) {
        // Row n of m holds x^n for each point, built by multiplying the row above by x.
        m.put(1f, 0, points)
        for (row in 1..order) {
            m.put(m.get(row - 1, points) * x[points].toFloat(), row, points)
        }
    }

    // Use Gram-Schmidt orthogonalization to create an orthogonal basis
    // for the provided points.
    val qtm = Matrix(order + 1, x.size)
    val r = Matrix(order + 1, order + 1)
    for (row in 0..order) {
        // Start by copying the row from m
        for (column in 0 until x.size) {
            qtm.put(m.get(row, column), row, column)
        }

        // For each of the previous basis vectors we subtract the projection of
        // qtm[row] onto qtm[iPrevious] off qtm[i] to make them orthogonal to
        // qtm[iPrevious].
        for (iPrevious in 0 until row) {
            val dotProduct = qtm.rows[row].dot(qtm.rows[iPrevious])
            // Subtract off dotted value
            for (j in 0 until x.size) {
                qtm.put(qtm.get(row, j) - (qtm.get(iPrevious, j) * dotProduct), row, j)
            }
        }

        // Now normalize the row
        val mag = sqrt(qtm.rows[row].dot(qtm.rows[row]))
        // Throws when the powers of x are not independent. For example, two or more points that
        // all share one x make the linear row vanish.
        require(mag >= 1.0e-6) {
            "Vectors are linearly dependent or zero so no solution." +
                " TODO(jdoe), actually determine what this means"
        }
        // Divide the vector by its magnitude to normalize it.
        val normalization = 1f / mag
        for (j in 0 until x.size) {
            qtm.put(qtm.get(row, j) * normalization, row, j)
        }

        // Store the upper-triangular matrix R projecting from the standard basis
        // to the orthogonal basis.
        for (j in 0..order) {
            // Entries below the diagonal are zero. The diagonal entry equals the row's magnitude
            // before normalizing, so the division during back substitution is never by zero.
            r.put(if (j < row) 0f else qtm.rows[row].dot(m.rows[j]), row, j)
        }
    }

    val qty = FloatVector(x.size)
    for (i in x.indices) {
        qty.values[i] = y[i].toFloat() * 1f
    }

    // Finds the least squares coefficients by solving:
    // argmin(C) = ||M*C -Y||^2 where M is our matrix of x^n values for
    // polynomial fitting.
    for (i in order downTo 0) {
        // Back substitution runs from the highest degree down, because each coefficient needs the
        // higher ones already solved.
        coefficients[i] = qtm.rows[i].dot(qty)
        for (j in order downTo i + 1) {
            coefficients[i] = coefficients[i] - (coefficients[j] * r.get(i, j))
        }
        coefficients[i] = coefficients[i] / r.get(i, i)
    }

    // Calculate sum of square error (SSE) to the fit and the total sum of squares (SST).
    var sst = 0f
    for (point in y) {
        // This sums the y values first; dividing by the count below turns `sst` into the mean.
        sst += point.toFloat()
    }
    sst /= x.size // Mean
    var sse = 0f // Sum of Square Error (SSE)
    var totalSquareError = 0f // Total Sum of Squares (SST)

    for (point in x.indices) {
        var estimate = y[point].toFloat() - coefficients[0]
        var x_pow = 1f
        // compute sum_((yi - fi)^2
        for (degree in 1..order) {
            x_pow *= x[point].toFloat()
            estimate -= coefficients[degree] * x_pow
        }
        sse += 1f * estimate * estimate

        // compute sum_((yi - mu)^2
        val sstPart: Float = y[point].toFloat() - sst
        totalSquareError += 1f * sstPart * sstPart
    }

    // When all y values are equal there is no variance to explain, so the fit counts as perfect
    // instead of dividing by about zero.
    val r2: Float = if (totalSquareError <= 1.0e-6f) {
        1f
    } else {
        val score = sse / totalSquareError
        1f - score
    }
    return PolynomialFit(coefficients, r2)
}

/** Emits [value] and then aborts the collection. */
internal suspend fun <T> ValueCollector<T>.emitAndAbort(value: T): Nothing {
    emit(value)
    // The exception carries this collector, so the abort can be traced back to it. The function
    // never returns normally.
    throw CollectionAbortedException(this)
}

/**
 * Binary search over paragraphs that must be sorted and must not overlap. Each range is half-open,
 * [top, bottom). When nothing contains `top`, it returns -(insertion point + 1). With paragraphs
 * [0,10) and [10,20), a top of 25 returns -3.
 */
internal fun findParagraphIndexByTop(
    paragraphList: ArrayList<ParagraphInfo>,
    top: Float
): Int {
    var low = 0
    var high = paragraphList.size - 1
    while (low <= high) {
        // An unsigned shift keeps the midpoint correct even if low + high overflows Int.
        val mid = (low + high).ushr(1)
        val paragraph = paragraphList[mid]
        val paragraphTop = paragraph.top
        val paragraphBottom = paragraph.bottom
        val cmp = when {
            paragraphTop > top -> 1
            paragraphBottom <= top -> -1
            else -> 0
        }
        when {
            cmp < 0 -> low = mid + 1
            cmp > 0 -> high = mid - 1
            else -> return mid // key found
        }
    }
    return -(low + 1) // key not found
}

/**
 * Same search and not-found encoding, matched against the half-open [startIndex, endIndex) range.
 */
internal fun findParagraphIndexByOffset(
    offset: Int,
    paragraphList: ArrayList<ParagraphInfo>
): Int {
    var low = 0
    var high = paragraphList.size - 1
    while (low <= high) {
        val mid = (low + high).ushr(1)
        val paragraph = paragraphList[mid]
        val start = paragraph.startIndex
        val end = paragraph.endIndex
        val cmp = when {
            start > offset -> 1
            end <= offset -> -1
            else -> 0
        }
        when {
            cmp < 0 -> low = mid + 1
            cmp > 0 -> high = mid - 1
            else -> return mid // key found
        }
    }
    return -(low + 1) // key not found
}

/**
 * Same search and not-found encoding, but compares `offset` against the half-open line range
 * [startLineIndex, endLineIndex).
 */
internal fun findParagraphIndexByEndOffset(
    offset: Int,
    paragraphList: ArrayList<ParagraphInfo>
): Int {
    var low = 0
    var high = paragraphList.size - 1
    while (low <= high) {
        val mid = (low + high).ushr(1)
        val paragraph = paragraphList[mid]
        val start = paragraph.startLineIndex
        val end = paragraph.endLineIndex
        val cmp = when {
            start > offset -> 1
            end <= offset -> -1
            else -> 0
        }
        when {
            cmp < 0 -> low = mid + 1
            cmp > 0 -> high = mid - 1
            else -> return mid // key found
        }
    }
    return -(low + 1) // key not found
}

/**
 * Returns TrayMenu with relevant menu data.
 */
internal fun resolveSource(source: TrayMenuUiState): TrayMenuUiState {
    val menuData = source.menuData
    val menuSelection = source.menuSelection
    val newCoreData = a0_2.k(menuData, menuSelection)
    val newSettingsData = source.subMenuData
    // A null sub-menu stays null; only a present one is resolved against its selection.
    val newSubCoreData = newSettingsData?.let {
        a0_2.k(
            it,
            source.subMenuSelection,
        )
    }
    return source
        .copy(
            menuData = newCoreData,
            subMenuData = newSubCoreData,
        )
}

/**
 * Epoch millis do not depend on the zone; the clock only supplies the instant.
 */
internal fun currentEpochMillis() = Instant.now(Clock.systemDefaultZone()).toEpochMilli()

// region MultiViewState helpers -- internal

// MultiViewState helpers

internal fun MultiViewState.collectVideoIds(): ArrayList<VideoId> {
    val videoAssets = multiAssetList.filterIsInstance<MultiAsset.Video>()
    // Video assets without a video are dropped, and the list order is kept.
    val videoIds = videoAssets.mapNotNull { videoAsset ->
        videoAsset.video
    }
    return ArrayList(videoIds)
}

internal fun MultiViewState.hasPlaceholderAsset() =
    multiAssetList.any { asset -> asset is MultiAsset.Placeholder }

/**
 * With no layouts the required count is 0, so this is then always true.
 */
internal fun MultiViewState.hasEnoughItemsForPage() =
    collectVideoIds().size >= (
        layoutList.lastOrNull()?.getCount()
            ?: 0
        )

internal fun MultiViewState.indexOfVideo(videoId: VideoId): Int? {
    // Null in the standard view; otherwise -1 when no asset matches.
    val index = multiAssetList
        .indexOfFirst { asset -> asset.matchesVideo(videoId) }
        .takeUnless { isStandardViewState() }
    return index
}

internal fun MultiViewState.isPlayableInCurrentView(videoId: VideoId): Boolean {
    val contentIndex = indexOfVideo(videoId)
    // `&&` binds tighter than `||`. Outside multiview this is always true; inside it, the video
    // must be the first asset.
    return contentIndex != null && contentIndex == 0 || !isMultiViewState()
}

internal inline fun MultiViewState.isFullViewState() = multiState == LayoutMode.FULL_VIEW_STATE

internal inline fun MultiViewState.isStandardViewState() = multiState == LayoutMode.STANDARD_VIEW_STATE

internal inline fun MultiViewState.isMultiViewState() =
    multiState == LayoutMode.MULTIVIEW_STATE

internal inline fun MultiViewState.isNonStandardLayout() =
    selectedMultiLayout != MultiLayout.STANDARD

internal inline fun MultiViewState.getCurrentIndex() = selectedVideoIndex
// endregion MultiViewState helpers

internal inline val <T> List<T>.secondElement: T get() = getOrNull(1) ?: throw NoSuchElementException("Second element not found")

/**
 * Throws NoSuchElementException, not IndexOutOfBoundsException, when the list is too short.
 */
internal inline val <T> List<T>.fourthElement: T get() = getOrNull(3) ?: throw NoSuchElementException("Fourth element not found")

internal inline val <T> List<T>.thirdElement: T get() = getOrNull(2) ?: throw NoSuchElementException("Third element not found")

/** Object factory that creates empty [LinkedHashMap] instances. */
class LinkedMapConstructor : ObjectFactory {

    // Each call returns a new map that keeps insertion order.
    override fun construct(): Any = LinkedHashMap<Any?, Any?>()

    // These three are separate instances that behave the same way.
    companion object {
        @JvmField
        val MAP_CONSTRUCTOR = LinkedMapConstructor()

        @JvmField
        val DEFAULT_MAP_CONSTRUCTOR = LinkedMapConstructor()

        @JvmField
        val EMPTY_MAP_CONSTRUCTOR = LinkedMapConstructor()

        /** Styleable attributes of a coordinator layout. */
        @JvmField
        val COORDINATOR_LAYOUT_ATTRS = intArrayOf(R.attr.keylines, R.attr.statusBarBackground)

        /** Styleable attributes of a coordinator layout's children. */
        @JvmField
        val COORDINATOR_LAYOUT_CHILD_ATTRS = intArrayOf(
            android.R.attr.layout_gravity,
            R.attr.layout_anchor,
            R.attr.layout_anchorGravity,
            R.attr.layout_behavior,
            R.attr.layout_dodgeInsetEdges,
            R.attr.layout_insetEdge,
            R.attr.layout_keyline,
        )
    }
}
