package glide;

import android.content.Context;

import com.bumptech.glide.c_2;
import com.bumptech.glide.h_2;

@Deprecated
public interface GlideModuleRegistrar {

	/**
	 * Receives the glide and composer objects to register components on.
	 */
	void registerComponents(Context context, c_2 glide, h_2 composer);
}
