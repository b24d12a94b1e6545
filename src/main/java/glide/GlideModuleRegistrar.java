/*
 * Declares the hook through which a module adds components to Glide's Registry for a context.
 */
package glide;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Registry;

@Deprecated
public interface GlideModuleRegistrar {

	void registerComponents(Context context, Glide glide, Registry composer);
}
