/*
 * Supplies an empty registerComponents, so subclasses add nothing to Glide's registry unless they
 * override it.
 */
package glide;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Registry;

public abstract class BaseGlideModule implements GlideModuleRegistrar {

	@Override
	public void registerComponents(Context context, Glide glide, Registry composer) {
	}
}
