/*
 * A Glide transformation that hands back the same resource it receives. IDENTITY is one shared
 * instance that works for any resource type through its wildcard.
 */
package app.imagetransform;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.Resource;

import java.security.MessageDigest;

public final class IdentityTransformation<T> implements Transformation<T> {
    public static final Transformation<?> IDENTITY = new IdentityTransformation<>();

    // Returns the resource unchanged.
    @Override
    @NonNull
    public Resource<T> transform(@NonNull Context context, @NonNull Resource<T> resource, int outWidth, int outHeight) {
        return resource;
    }

    /**
     * Nothing is written to the digest, so this transformation adds nothing to Glide's disk cache
     * key.
     */
    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
    }
}
