package com.brilavia.newstickersforwhatsap

import android.content.pm.PackageManager
import android.os.Looper
import org.koin.core.context.stopKoin
import org.robolectric.Shadows.shadowOf
import org.robolectric.TestLifecycleApplication
import java.lang.reflect.Method
import java.time.Duration

/**
 * The Application of every Robolectric test (named in robolectric.properties): the host's part.
 * - Robolectric 4.18 creates a manifest's content providers only when a ContentResolver first asks
 *   for their authority, not before Application.onCreate as Android does: Picasso and
 *   ProcessLifecycleOwner start from theirs, so start them first.
 * - Android's VM names itself Dalvik, and Retrofit hands its callbacks to the main thread only there.
 * - Each test gets a new Application, but static singletons live on: stop Koin, and let
 *   ProcessLifecycleOwner's delayed ON_PAUSE/ON_STOP (700 ms) run so the next test sees ON_START.
 */
class TestApp : ApplicationClass(), TestLifecycleApplication {
    override fun onCreate() {
        System.setProperty("java.vm.name", "Dalvik")
        val providers = packageManager.getPackageInfo(packageName, PackageManager.GET_PROVIDERS).providers
        for (info in providers.orEmpty()) {
            contentResolver.acquireContentProviderClient(info.authority.substringBefore(';'))?.close()
                ?: error("no provider for ${info.authority}")
        }
        super.onCreate()
    }

    override fun beforeTest(method: Method) {}
    override fun prepareTest(test: Any) {}
    override fun afterTest(method: Method) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        stopKoin()
    }
}
