package com.obdato.musik.util;

import android.content.Context;

import com.bumptech.glide.GlideBuilder;
import com.lorvidor.langitmusik.R;

import unnamed.a52;
import unnamed.an2;
import unnamed.j63;
import unnamed.kf;
import unnamed.l55;
import unnamed.p63;
import unnamed.sj3;
import unnamed.ts0;

@a52
public final class LMAppGlideModule extends kf {
    @Override
    public void a(Context context, GlideBuilder builder) {
        l55 requestOptions;

        // The pool and memory-cache sizes come from the sj3 calculator. Only the disk size is
        // fixed.
        sj3 calculator = new sj3.a(context).a();
        int defaultBitmapPoolSize = calculator.d();
        int defaultMemoryCacheSize = calculator.a();

        // 1024 * 1024 * 500 = 524,288,000 bytes.
        int diskCacheSizeBytes = 1024 * 1024 * 500; // 500 MB

        // generate new caches
        p63 bitmapPool = new p63(defaultBitmapPoolSize);
        j63 memoryCache = new j63(defaultMemoryCacheSize);
        an2 diskCache = new an2(context, diskCacheSizeBytes);

        builder.r(bitmapPool);

        // set cache instances to builder
        builder.d(memoryCache);

        builder.k(diskCache);

        // Both placeholder_s calls take the same drawable.
        requestOptions = new l55().x0(R.drawable.placeholder_s)
                .x(R.drawable.placeholder_s)
                .C(ts0.PREFER_RGB_565);
        builder.g(requestOptions);
    }

    @Override
    public boolean c() {
        return false;
    }

}
