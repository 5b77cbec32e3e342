/*
 * Room entity for one recipe row in the Recipe table, with column names taken from Constants.
 * Times, rating, nutrition and ingredients are stored as text, favourite status as an Int and last
 * viewing time as a Long. Lowercased copies of the name and ingredients are kept beside the
 * originals. The class implements Serializable, so instances can be written with Java
 * serialization.
 */
package com.example.project70.model.room

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.example.project70.model.room.Constants.Companion.COOK_TIME
import com.example.project70.model.room.Constants.Companion.DESCRIPTION
import com.example.project70.model.room.Constants.Companion.ID
import com.example.project70.model.room.Constants.Companion.IMAGE_URL
import com.example.project70.model.room.Constants.Companion.IS_FAVORITE
import com.example.project70.model.room.Constants.Companion.LAST_TIME_SEEN
import com.example.project70.model.room.Constants.Companion.LOWERCASE_INGREDIENTS
import com.example.project70.model.room.Constants.Companion.LOWERCASE_NAME
import com.example.project70.model.room.Constants.Companion.NAME
import com.example.project70.model.room.Constants.Companion.NUTRITION
import com.example.project70.model.room.Constants.Companion.PREP_TIME
import com.example.project70.model.room.Constants.Companion.RATING
import com.example.project70.model.room.Constants.Companion.RECIPE_CATEGORY
import com.example.project70.model.room.Constants.Companion.RECIPE_CUISINE
import com.example.project70.model.room.Constants.Companion.RECIPE_INGREDIENT
import com.example.project70.model.room.Constants.Companion.RECIPE_TYPE
import com.example.project70.model.room.Constants.Companion.TABLE_RECIPE
import com.example.project70.model.room.Constants.Companion.TOTAL_TIME
import java.io.Serializable

/**
 * isFavorite is the only var, so it can change on an existing instance; it is stored in a column
 * named isFavoriteLong. Every property except nutrition is non-null, so Room expects those columns
 * to be NOT NULL, and the bundled database file must agree. As a data class, equality compares all
 * seventeen properties.
 */
@Entity(tableName = TABLE_RECIPE)
data class Recipe(@ColumnInfo(name = ID)
                  @PrimaryKey
                  val id: Int,
                  @ColumnInfo(name = RECIPE_CUISINE)
                  val recipeCuisine: String,
                  @ColumnInfo(name = RECIPE_CATEGORY)
                  val recipeCategory: String,
                  @ColumnInfo(name = RECIPE_TYPE)
                  val recipeType: String,
                  @ColumnInfo(name = NAME)
                  val name: String,
                  @ColumnInfo(name = DESCRIPTION)
                  val description: String,

                  @ColumnInfo(name = IMAGE_URL)
                  val imageUrl: String,

                  @ColumnInfo(name = PREP_TIME)
                  val prepTime: String,
                  @ColumnInfo(name = COOK_TIME)
                  val cookTime: String,
                  @ColumnInfo(name = TOTAL_TIME)
                  val totalTime: String,

                  @ColumnInfo(name = NUTRITION)
                  val nutrition: String?,
                  @ColumnInfo(name = RECIPE_INGREDIENT)
                  val recipeIngredient: String,
                  @ColumnInfo(name = IS_FAVORITE)
                  var isFavorite: Int,

                  @ColumnInfo(name = LAST_TIME_SEEN)
                  val lastTimeSeen: Long,
                  @ColumnInfo(name = RATING)
                  val rating: String,
                  @ColumnInfo(name = LOWERCASE_NAME)
                  val lowercaseName: String,
                  @ColumnInfo(name = LOWERCASE_INGREDIENTS)
                  val lowercaseIngredients: String) : Serializable
