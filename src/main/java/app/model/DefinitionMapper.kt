/*
 * Converts between QualityOption and Definition in both directions. Each when has no else branch,
 * so adding a value to either type stops compilation until both mappings cover it.
 */
package app.model

fun QualityOption.toDefinition(): Definition {
    return when (this) {
        QualityOption.SD -> Definition.StandardDefinition
        QualityOption.HD -> Definition.HighDefinition
        QualityOption.UHD -> Definition.UltraHighDefinition
    }
}

fun Definition.toLegacyDefinition(): QualityOption {
    return when (this) {
        Definition.StandardDefinition -> QualityOption.SD
        Definition.HighDefinition -> QualityOption.HD
        Definition.UltraHighDefinition -> QualityOption.UHD
    }
}
