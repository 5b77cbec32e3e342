/*
 * Defines the Room database over the Recipe and Instruction tables and hands out one shared
 * instance, first filled from a bundled asset file. In testing mode, each call instead returns a
 * new in-memory database that allows queries on the main thread.
 */
package com.example.project70.model.room

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase

@Database(entities = [Recipe::class, Instruction::class], version = 9, exportSchema = false)
abstract class AppDatabase : RoomDatabase() {
    abstract fun instructionDao(): InstructionDao
    abstract fun recipeDao(): RecipeDao

    companion object {
        var isTestingMode = false

        private var instance: AppDatabase? = null

        @Synchronized
        fun getInstance(context: Context): AppDatabase {
            return if (isTestingMode) {
                Room.inMemoryDatabaseBuilder(context, AppDatabase::class.java)
                        .allowMainThreadQueries()
                        .build()
            } else {
                // The first call builds and caches the instance, and later calls return it;
                // @Synchronized stops two threads from building it twice.
                instance ?: buildDatabase(context).also { instance = it }
            }
        }

        private fun buildDatabase(context: Context): AppDatabase {
            return Room.databaseBuilder(
                    context.applicationContext,
                    AppDatabase::class.java,
                    "app-database").createFromAsset(EMBEDDED_DATABASE_FILE_NAME).build()
        }
    }
}

const val EMBEDDED_DATABASE_FILE_NAME = "embedded.db"
