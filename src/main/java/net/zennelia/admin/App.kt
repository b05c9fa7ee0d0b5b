package net.zennelia.admin

import android.app.Application
import android.content.Context

/**
 * The Application. It keeps the process-wide context that App.getContext() hands out and starts,
 * through AppInitHelper, what the rest of the code expects to be ready at start.
 */
class App : Application() {

    /** The Application itself, for the SDK helpers that are handed the App. */
    val application: Application
        get() = this

    override fun onCreate() {
        super.onCreate()
        instance = this
        AppInitHelper.init(this)
    }

    companion object {
        private lateinit var instance: App

        @JvmStatic
        fun getContext(): Application = instance

        @get:JvmName("context")
        val context: Context
            get() = instance
    }
}
