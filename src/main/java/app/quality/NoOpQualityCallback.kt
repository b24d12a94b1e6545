/*
 * Quality callback that accepts any option and does nothing with it.
 */
package app.quality

import app.model.QualityOption

val NoOpQualityCallback: (QualityOption) -> Unit = {}
