/*
 * Modifier element that returns content for a key and an input value.
 */
package layout;

import compose.Modifier;

public interface ContentProvider extends Modifier.Element{
    Object provideContent(ContentKey contentKey, Object input);
}
