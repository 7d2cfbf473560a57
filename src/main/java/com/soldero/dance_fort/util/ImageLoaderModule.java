package com.soldero.dance_fort.util;

import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.module.AppGlideModule;

// Glide's compiler generates util.ImageLoader, the image loading API, from this module.
@GlideModule(glideName = "ImageLoader")
public class ImageLoaderModule extends AppGlideModule {
}
