/*
 * Declares the hook through which a module sets options on a GlideBuilder.
 */
package glide;

import android.content.Context;

@Deprecated
public interface LegacyGlideModule {
  void applyOptions(Context context, com.bumptech.glide.GlideBuilder builder);
}
