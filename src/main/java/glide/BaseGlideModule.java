package glide;

import android.content.Context;

import com.bumptech.glide.c_2;
import com.bumptech.glide.h_2;

public abstract class BaseGlideModule implements GlideModuleRegistrar {

	/**
	 * Does nothing by default; subclasses register their components here.
	 */
	@Override
	public void registerComponents(Context context, c_2 glide, h_2 composer) {
	}
}
