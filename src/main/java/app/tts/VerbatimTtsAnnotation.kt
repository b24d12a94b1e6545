/*
 * Value-equal TtsAnnotation subtype carrying a verbatim text string.
 */
package app.tts

data class VerbatimTtsAnnotation(val verbatim: String) : TtsAnnotation()
