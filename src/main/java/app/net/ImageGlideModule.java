package app.net;

import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.module.AppGlideModule;

/**
 * The app's Glide module: from it Glide's annotation processor generates GlideRequests, and
 * Glide.with then returns GlideRequests (GlideHelper casts to it).
 */
@GlideModule
public final class ImageGlideModule extends AppGlideModule {
}
