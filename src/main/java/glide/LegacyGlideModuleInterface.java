/*
 * Combines both legacy hooks; GlideModuleLoader accepts only instances of this combined type.
 */
package glide;

@Deprecated
public interface LegacyGlideModuleInterface extends GlideModuleRegistrar, LegacyGlideModule {
}
