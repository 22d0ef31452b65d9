package app.imagetransform;

import android.content.Context;

import androidx.annotation.NonNull;

import h0.Y1Y1Y1UYY1Y1Y11_2;

import java.security.MessageDigest;

import k0.Y1Y1UYY1Y11YUL_2;

public final class IdentityTransformation<T> implements Y1Y1Y1UYY1Y1Y11_2<T> {
    /**
     * The class holds no state, so this one shared instance can serve every type.
     */
    public static final Y1Y1Y1UYY1Y1Y11_2<?> IDENTITY = new IdentityTransformation<>();

    // Returns the resource unchanged.
    @Override
    @NonNull
    public Y1Y1UYY1Y11YUL_2<T> Y11Y1YUYYUY1Y1UYY1(@NonNull Context context, @NonNull Y1Y1UYY1Y11YUL_2<T> resource, int i, int i2) {
        return resource;
    }

    /**
     * Writes nothing into the digest, as there are no parameters to contribute.
     */
    @Override
    public void YUUYY1UYU1UUYUY1(@NonNull MessageDigest messageDigest) {
    }
}
