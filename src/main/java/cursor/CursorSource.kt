/*
 * Step is a single untyped function from one value to another.
 */
package cursor

/**
 * A source read row by row from a Cursor; each [Step] takes the input it is handed and gives the
 * next result.
 */
class CursorSource {
    interface Step {
        fun apply(input: Any): Any
    }
}
