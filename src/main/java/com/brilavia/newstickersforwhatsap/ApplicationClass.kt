package com.brilavia.newstickersforwhatsap

import android.app.Application
import com.brilavia.newstickersforwhatsap.di.AppModule
import com.brilavia.newstickersforwhatsap.utility.AppOpenManager
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin

/**
 * Starts Koin with the application as its Context and AppModule's definitions, then the app-open
 * ad manager, which follows the activities from here on, and its first load, so that an ad is held
 * by the first return to the foreground.
 */
open class ApplicationClass : Application() {
    var appOpenManager: AppOpenManager? = null
        private set

    override fun onCreate() {
        super.onCreate()
        startKoin {
            androidContext(this@ApplicationClass)
            modules(AppModule.INSTANCE.koinModule)
        }
        appOpenManager = AppOpenManager(this).apply { fetchAd() }
    }
}
