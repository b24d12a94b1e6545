package app.ui.style

import androidx.compose.runtime.Composable

/**
 * Renders a [GroupItem] by recursively traversing its items in Compose.
 *
 * Each [TextItem] becomes a [Text] composable and each nested [GroupItem]
 * becomes a [Box] whose content renders that group. Property resolvers can
 * override any of an item's resolvable properties; items without a resolver
 * keep their own values.
 *
 * Usage:
 * ```
 * GroupRenderer.renderGroup(group)
 * GroupRenderer.renderGroup(group, resolvers = mapOf("MyButton" to myResolver))
 * ```
 */
object GroupRenderer {

    /**
     * Renders an entire [GroupItem] (recursively).
     *
     * @param group The group to render.
     * @param resolvers Optional map of item name to [PropertyResolver].
     *                  Only callers that explicitly provide a resolver for a
     *                  given item name can override its default properties.
     */
    @Composable
    fun renderGroup(
        group: GroupItem,
        resolvers: Map<String, PropertyResolver> = emptyMap(),
    ) {
        // Items render in list order, so earlier items are composed first within the parent.
        group.items.forEach { item ->
            when (item) {
                is TextItem -> {
                    // Text items are matched to resolvers by their text. Without a match, an
                    // anonymous resolver with the interface's default behaviour is used.
                    // Alignment, maxLines and overflow are always taken from the item.
                    val r = resolvers[item.text] ?: object : PropertyResolver {}
                    Text(
                        text = item.text,
                        segments = r.resolve(Property.Segments, item.segments),
                        alignment = item.alignment,
                        fontFamily = r.resolve(Property.FontFamily, item.fontFamily),
                        fontSize = r.resolve(Property.FontSize, item.fontSize),
                        fontWeight = r.resolve(Property.FontWeight, item.fontWeight),
                        lineHeight = r.resolve(Property.LineHeight, item.lineHeight),
                        letterSpacing = r.resolve(Property.LetterSpacing, item.letterSpacing),
                        maxLines = item.maxLines,
                        overflow = item.overflow,
                        paddingStart = item.paddingStart,
                        paddingTop = r.resolve(Property.PaddingTop, item.paddingTop),
                        paddingEnd = r.resolve(Property.PaddingEnd, item.paddingEnd),
                        paddingBottom = r.resolve(Property.PaddingBottom, item.paddingBottom),
                    )
                }

                is GroupItem -> {
                    // Groups are matched by name, not text, so a text item and a group can share
                    // one resolver key.
                    val itemResolver = resolvers[item.name] ?: object : PropertyResolver {}

                    // The nested group's own content is composed inside this Box.
                    Box(
                        name = item.name,
                        x = itemResolver.resolve(Property.OffsetX, item.x),
                        height = itemResolver.resolve(Property.ScaleY, item.scaleY),
                        depth = itemResolver.resolve(Property.Rotation, item.rotation),
                        elevation = itemResolver.resolve(Property.Elevation, item.elevation),
                        cornerRadius =
                            itemResolver.resolve(
                                Property.CornerRadius,
                                item.cornerRadius,
                            ),
                        y = itemResolver.resolve(Property.OffsetY, item.y),
                        width = itemResolver.resolve(Property.ScaleX, item.scaleX),
                        clipSegments = itemResolver.resolve(Property.Segments, item.clipSegments),
                    ) {
                        // The whole map is passed down, so a resolver keyed by a name applies to
                        // items with that name at any depth.
                        renderGroup(
                            group = item,
                            resolvers = resolvers,
                        )
                    }
                }
            }
        }
    }
}
