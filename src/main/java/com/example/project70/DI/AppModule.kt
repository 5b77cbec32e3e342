/*
 * Binds the app's shared objects into a Toothpick module: the given context, scoped singletons of
 * ResourceManager and Presenter, and the shared AppDatabase.
 */
package com.example.project70.DI

import android.content.Context
import com.example.project70.model.room.AppDatabase
import com.example.project70.presenter.Presenter
import com.example.project70.utils.ResourceManager
import toothpick.config.Module

class AppModule(context: Context) : Module() {
    init {
        bind(Context::class.java).toInstance(context)

        bind(ResourceManager::class.java).singletonInScope()

        // The database is obtained once, when the module is built, and that same object is handed
        // out on every injection.
        bind(AppDatabase::class.java).toInstance(AppDatabase.getInstance(context))

        bind(Presenter::class.java).singletonInScope()
    }
}
