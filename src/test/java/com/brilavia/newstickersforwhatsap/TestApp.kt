package com.brilavia.newstickersforwhatsap

import android.content.pm.PackageManager
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.ProcessLifecycleOwner
import org.koin.core.context.stopKoin
import org.robolectric.TestLifecycleApplication
import java.lang.reflect.Method

/**
 * The Application of every Robolectric test (named in robolectric.properties): the host's part.
 * - Robolectric 4.18 creates a manifest's content providers only when a ContentResolver first asks
 *   for their authority, not before Application.onCreate as Android does: Picasso and
 *   ProcessLifecycleOwner start from theirs, so start them first.
 * - Android's VM names itself Dalvik, and Retrofit hands its callbacks to the main thread only there.
 * - Each test gets a new Application, but static singletons live on: stop Koin after each test, and
 *   start ProcessLifecycleOwner afresh, as in a new process, with no started activity and no observer.
 */
class TestApp : ApplicationClass(), TestLifecycleApplication {
    override fun onCreate() {
        System.setProperty("java.vm.name", "Dalvik")
        val owner = ProcessLifecycleOwner.get()
        for ((name, value) in listOf("mStartedCounter" to 0, "mResumedCounter" to 0, "mPauseSent" to true,
                "mStopSent" to true, "mRegistry" to LifecycleRegistry(owner))) {
            ProcessLifecycleOwner::class.java.getDeclaredField(name).apply { isAccessible = true }.set(owner, value)
        }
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
        stopKoin()
    }
}
