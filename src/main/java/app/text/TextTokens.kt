package app.text

/** This text with each pair's token replaced by its value, in the pairs' order. */
fun String.replaceTokens(vararg tokens: Pair<String, String>): String =
    tokens.fold(this) { text, (token, value) -> text.replace(token, value) }
