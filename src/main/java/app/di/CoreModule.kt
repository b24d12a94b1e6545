/*
 * Gathers unrelated helpers behind one module class. An instance serves two roles: as a Gson
 * object constructor it yields empty sorted maps, and as a Play services success listener it
 * copies a Cast timeout from a Bundle into CastFlags. The companion holds shared instances and
 * static helpers. These cover API-level guarded tracing and edge-effect calls, a walk up the view
 * tree for a saved-state owner, a UTF-8 sniff of an Okio buffer, a 3x3-to-4x4 matrix expansion, a
 * LiveData switch map, and index checks that throw with formatted messages.
 */
package app.di

import android.content.Context
import android.graphics.Matrix
import android.os.Build
import android.os.Bundle
import android.os.Trace
import android.view.View
import android.widget.EdgeEffect
import androidx.arch.core.util.Function as ValueMapper
import androidx.compose.ui.unit.Density as SimpleDensity
import androidx.core.widget.EdgeEffectCompat as EdgeEffectApi31
import androidx.lifecycle.LiveData
import androidx.lifecycle.Transformations
import androidx.savedstate.SavedStateRegistryOwner
import au.com.velsarex.ares.tv.R
import com.google.android.gms.tasks.OnSuccessListener as ValueListener
import com.google.common.base.Strings as TextFormat
import com.google.gson.internal.ObjectConstructor as InstanceConstructor
import common.CastFlags
import java.io.EOFException
import java.util.TreeMap
import okio.Buffer as DataBuffer
import options.ModuleOptions

class CoreModule() : InstanceConstructor<Any>, ValueListener<Any?> {

    /**
     * The options are not kept; this builds the same empty module as the primary constructor.
     */
    constructor(options: ModuleOptions) : this()

    /**
     * The value must be a Bundle, or the cast throws ClassCastException. Only the zero-device
     * timeout is stored; when its key is absent, CastFlags gets 6000 ms.
     */
    override fun onSuccess(value: Any?) {
        val extras = value as Bundle
        extras.getLong("com.google.android.gms.cast.FLAG_MEDIA_ROUTE_DIALOG_UPDATE_DEVICES_DELAY_MS", 300L)
        extras.getLong("com.google.android.gms.cast.FLAG_MEDIA_ROUTE_DIALOG_DISCOVERY_TIMEOUT_MS", 10000L)
        CastFlags.zeroDeviceTimeoutMs = extras.getLong("com.google.android.gms.cast.FLAG_MEDIA_ROUTE_DIALOG_ZERO_DEVICE_TIMEOUT_MS", 6000L)
    }

    /**
     * Each call returns a new empty TreeMap, so keys put into it must be mutually comparable or
     * insertion throws.
     */
    override fun construct(): Any = TreeMap<Any, Any>()


    companion object {

        // Density 1 and font scale 1, so dp, sp and px values come out equal.
        @JvmField
        val UNIT_SCALE: SimpleDensity = SimpleDensity(1.0f, 1.0f)

        // INSTANCE, DEFAULT and SHARED are three distinct objects, none holding state of its own.
        @JvmField
        val INSTANCE: CoreModule = CoreModule()

        @JvmField
        val DEFAULT: CoreModule = CoreModule()

        @JvmField
        val SHARED: CoreModule = CoreModule()

        // Below API 18 tracing is skipped. Each beginTrace needs a matching endTrace on the same
        // thread, since the platform closes the calling thread's most recent section.
        @JvmStatic
        fun beginTrace(name: String) {
            if (Build.VERSION.SDK_INT >= 18) {
                Trace.beginSection(name)
            }
        }

        @JvmStatic
        fun endTrace() {
            if (Build.VERSION.SDK_INT >= 18) {
                Trace.endSection()
            }
        }

        // From API 31 creation goes through the compat helper with null attributes; older levels
        // use the plain constructor.
        @JvmStatic
        fun createEdgeEffect(context: Context): EdgeEffect =
            if (Build.VERSION.SDK_INT >= 31) {
                EdgeEffectApi31.create(context, null)
            } else {
                EdgeEffect(context)
            }

        // Below API 31 there is no pull distance to read, so 0 is returned.
        @JvmStatic
        fun getEdgeDistance(edgeEffect: EdgeEffect): Float =
            if (Build.VERSION.SDK_INT >= 31) {
                EdgeEffectApi31.getDistance(edgeEffect)
            } else {
                0.0f
            }

        // Pulls with a fixed displacement of 0. From API 31 the compat call also returns the
        // consumed distance, which is discarded here.
        @JvmStatic
        fun pullEdgeEffect(edgeEffect: EdgeEffect, pullX: Float) {
            if (Build.VERSION.SDK_INT >= 31) {
                EdgeEffectApi31.onPullDistance(edgeEffect, pullX, 0.0f)
            } else {
                edgeEffect.onPull(pullX, 0.0f)
            }
        }

        // Checks the view's own tag first, then each ancestor that is a View, stopping at the
        // first owner found. It returns null when the chain reaches a non-View parent without
        // finding one.
        @JvmStatic
        fun findSavedStateOwner(view: View): SavedStateRegistryOwner? {
            var savedStateOwner = view.getTag(R.id.view_tree_saved_state_registry_owner) as SavedStateRegistryOwner?
            if (savedStateOwner != null) {
                return savedStateOwner
            }
            var nextParent = view.parent
            while (savedStateOwner == null && nextParent is View) {
                savedStateOwner = nextParent.getTag(R.id.view_tree_saved_state_registry_owner) as SavedStateRegistryOwner?
                nextParent = nextParent.parent
            }
            return savedStateOwner
        }

        @JvmStatic
        fun isProbablyUtf8(buffer: DataBuffer): Boolean {
            try {
                // Only up to 64 bytes are copied, so the source buffer is left unread; at most 16
                // code points of that prefix are checked.
                val prefix = DataBuffer()
                buffer.copyTo(prefix, 0L, buffer.size.coerceAtMost(64L))
                var i = 0
                while (i < 16 && (!prefix.exhausted())) {
                    val codePoint = prefix.readUtf8CodePoint()
                    // A control character that is not whitespace, such as NUL, marks the data as
                    // not text; tab, newline and carriage return pass.
                    if (Character.isISOControl(codePoint) && (!Character.isWhitespace(codePoint))) {
                        return false
                    }
                    i++
                }
                // An empty buffer reaches here too and counts as text.
                return true
            } catch (e: EOFException) {
                return false
            }

        }

        // Expands the 3x3 values of the matrix into a 4x4 matrix in column-major order.
        @JvmStatic
        fun toMatrix4x4(m: Matrix, m4: FloatArray) {
            // getValues fills the first nine slots row-major. All nine are read into locals first
            // because the rewrite below overwrites slots still needed. m4 must hold at least 16
            // floats.
            m.getValues(m4)
            val scaleX = m4[0]
            val skewX = m4[1]
            val transX = m4[2]
            val skewY = m4[3]
            val scaleY = m4[4]
            val transY = m4[5]
            val pers0 = m4[6]
            val pers1 = m4[7]
            val pers2 = m4[8]
            // For a pure translation by (10, 20) the result is the identity with m4[12] = 10,
            // m4[13] = 20 and m4[15] = 1.
            m4[0] = scaleX; m4[1] = skewY; m4[2] = 0.0f; m4[3] = pers0
            m4[4] = skewX; m4[5] = scaleY; m4[6] = 0.0f; m4[7] = pers1
            m4[8] = 0.0f; m4[9] = 0.0f; m4[10] = 1.0f; m4[11] = 0.0f
            m4[12] = transX; m4[13] = transY; m4[14] = 0.0f; m4[15] = pers2
        }

        // The transform must return a LiveData, or the cast inside the lambda throws.
        @JvmStatic
        @Suppress("UNCHECKED_CAST")
        fun transformLiveData(source: LiveData<*>, transform: ValueMapper<Any?, Any?>): LiveData<Any?> {
            // Each value from the source is mapped by the transform to a LiveData, whose values
            // this one then gives in place of the one before.
            return Transformations.switchMap(source as LiveData<Any?>) { transform.apply(it) as LiveData<Any?> }
        }

        // Accepts 0 through size minus 1. For index 5 and size 5 the message is "index (5) must be
        // less than size (5)". A negative size with a non-negative index throws
        // IllegalArgumentException instead.
        @JvmStatic
        fun checkElementIndex(index: Int, size: Int) {
            if (index < 0 || index >= size) {
                val desc = if (index < 0) {
                    TextFormat.lenientFormat("%s (%s) must not be negative", "index", index)
                }
                else if (size < 0) {
                    throw IllegalArgumentException("negative size: $size")
                }
                else {
                    TextFormat.lenientFormat("%s (%s) must be less than size (%s)", "index", index, size)
                }
                throw IndexOutOfBoundsException(desc)
            }
        }

        // Unlike checkElementIndex, an index equal to size passes. Index 6 with size 5 gives
        // "index (6) must not be greater than size (5)".
        @JvmStatic
        fun checkIndex(index: Int, size: Int) {
            if (index < 0 || index > size) {
                throw IndexOutOfBoundsException(outOfBoundsMessage(index, size, "index"))
            }
        }

        @JvmStatic
        fun checkRangeIndexes(start: Int, end: Int, size: Int) {
            // Start, end and their order are checked in turn. Start 3 and end 2 with size 5 pass
            // the bounds and report "end index (2) must not be less than start index (3)".
            if (start < 0 || end < start || end > size) {
                throw IndexOutOfBoundsException(
                    if (start < 0 || start > size) outOfBoundsMessage(start, size, "start index")
                    else if (end < 0 || end > size) outOfBoundsMessage(end, size, "end index")
                    else TextFormat.lenientFormat("end index (%s) must not be less than start index (%s)", end, start))
            }
        }

        // Called only for an index out of range, so a non-negative index is taken to be above
        // size. A negative size throws IllegalArgumentException rather than forming a message.
        @JvmStatic
        fun outOfBoundsMessage(index: Int, size: Int, desc: String): String {
            return if (index < 0) {
                TextFormat.lenientFormat("%s (%s) must not be negative", desc, index)
            }
            else {
                if (size < 0) {
                    throw IllegalArgumentException("negative size: $size")
                }
                TextFormat.lenientFormat("%s (%s) must not be greater than size (%s)", desc, index, size)
            }
        }
    }
}
