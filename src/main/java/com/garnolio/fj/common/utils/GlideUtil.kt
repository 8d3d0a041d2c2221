/*
 * Wraps Glide loads into image views, each tied to the lifecycle of the given context.
 */
package com.garnolio.fj.common.utils

import android.content.Context
import android.graphics.drawable.Drawable
import android.widget.ImageView
import androidx.annotation.DrawableRes
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

object GlideUtil {
    /** Loads url into view; onLoaded runs only when the image has loaded. */
    fun loadImage(ctx: Context, url: String?, view: ImageView, onLoaded: (() -> Unit)? = null) {
        Glide.with(ctx).load(url).listener(object : RequestListener<Drawable> {
            // Returning false leaves the failure to Glide's default handling, such as showing an
            // error placeholder, instead of marking it handled.
            override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>, isFirstResource: Boolean) = false

            override fun onResourceReady(
                resource: Drawable, model: Any, target: Target<Drawable>?, dataSource: DataSource, isFirstResource: Boolean
            ): Boolean {
                onLoaded?.invoke()
                // false lets Glide still set the image into the view; true would leave that to
                // this listener.
                return false
            }
        }).into(view)
    }

    fun loadGif(ctx: Context, @DrawableRes resId: Int, view: ImageView) {
        // asGif needs the resource to decode as an animated GIF; otherwise the load fails.
        Glide.with(ctx).asGif().load(resId).into(view)
    }
}
