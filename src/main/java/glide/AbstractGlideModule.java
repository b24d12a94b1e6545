/*
 * Gives the options and destroy hooks empty default bodies, so subclasses override only what they
 * need.
 */
package glide;

import android.content.Context;

public abstract class AbstractGlideModule extends BaseGlideModule implements LegacyGlideModule {
  @Override
  public void applyOptions(Context context, com.bumptech.glide.GlideBuilder builder) {
  }

  public void onDestroy() {
  }
}
