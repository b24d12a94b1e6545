package infoline

import app.tv.rows.BlankInfoLinePredicate
import app.tv.rows.InfoLineText
import au.com.velsarex.network.model.home.InfoLine

/** The info line's non-blank values, in order. */
fun buildInfoLineParts(infoLine: List<InfoLine>): List<String> =
    infoLine.filterNot(BlankInfoLinePredicate).mapNotNull(InfoLineText)

/** The parts joined with a middle dot, as the tiles show them. */
fun toInfoLineText(parts: List<String>): String = parts.joinToString(separator = " · ")
