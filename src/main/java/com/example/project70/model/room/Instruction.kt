/*
 * Room entity for one step of a recipe's instructions: its own primary key, the owning recipe's
 * id, the step's position and its text. A step links to a Recipe only through a matching recipeId
 * value, since no foreign key is declared. InstructionDao returns steps sorted by stepNumber.
 */
package com.example.project70.model.room

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.example.project70.model.room.Constants.Companion.ID
import com.example.project70.model.room.Constants.Companion.RECIPE_ID
import com.example.project70.model.room.Constants.Companion.STEP_NUMBER
import com.example.project70.model.room.Constants.Companion.STEP_TEXT
import com.example.project70.model.room.Constants.Companion.TABLE_INSTRUCTION

@Entity(tableName = TABLE_INSTRUCTION)
data class Instruction(@ColumnInfo(name = ID)
                       @PrimaryKey
                       val id: Int,
                       @ColumnInfo(name = RECIPE_ID)
                       val recipeId: Int,
                       @ColumnInfo(name = STEP_NUMBER)
                       val stepNumber: Int,
                       @ColumnInfo(name = STEP_TEXT)
                       val stepText: String)
