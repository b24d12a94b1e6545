package text

/** [template] with each placeholder of [values] replaced by its value, in the order given. */
fun replacePlaceholders(template: String, vararg values: Pair<String, String>): String =
    values.fold(template) { text, (placeholder, value) -> text.replace(placeholder, value) }
