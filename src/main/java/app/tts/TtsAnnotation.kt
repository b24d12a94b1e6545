package app.tts

/**
 * An annotation that tells text-to-speech how to read a range of text.
 */
sealed class TtsAnnotation
