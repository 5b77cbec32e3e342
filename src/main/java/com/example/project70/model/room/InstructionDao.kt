/*
 * Room data access for instruction steps, as suspend functions: it reads one recipe's steps and
 * inserts many steps at once.
 */
package com.example.project70.model.room

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.example.project70.model.room.Constants.Companion.RECIPE_ID
import com.example.project70.model.room.Constants.Companion.STEP_NUMBER
import com.example.project70.model.room.Constants.Companion.TABLE_INSTRUCTION

@Dao
interface InstructionDao {
    /**
     * Returns an empty list when the recipe has no steps; otherwise steps come back in ascending
     * stepNumber order.
     */
    @Query("SELECT * FROM $TABLE_INSTRUCTION WHERE $RECIPE_ID = :recipeId ORDER BY $STEP_NUMBER")
    suspend fun getByRecipeId(recipeId: Int): List<Instruction>

    /**
     * An incoming row whose id already exists overwrites the stored row.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertAll(instructions: List<Instruction>)
}
