/*
 * Declares the Room queries for the Recipe table: one bulk insert, lookups by favorite flag,
 * recency, id, name, ingredients and category, and two single-row updates for the favorite flag
 * and the last-seen time. Every method suspends, so callers run them from coroutines.
 */
package com.example.project70.model.room

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface RecipeDao {

    /**
     * With ABORT a row that clashes with an existing key fails the call, and since Room runs the
     * insert in one transaction, none of the list is kept.
     */
    @Insert(onConflict = OnConflictStrategy.ABORT)
    suspend fun insertAll(recipes: List<Recipe>)

    /**
     * The flag is stored as an integer, so the default 1 returns favorites and passing 0 returns
     * the rest.
     */
    @Query("SELECT * FROM Recipe WHERE isFavoriteLong = :isFavorite")
    suspend fun getFavoriteRecipes(isFavorite: Int = 1): List<Recipe>

    /**
     * At most 10 rows, the most recently opened first, using the times written by setLastSeenTime.
     */
    @Query("SELECT * FROM Recipe ORDER BY lastSeenTime DESC LIMIT 10")
    suspend fun getLastSeenRecipes(): List<Recipe>

    @Query("SELECT * FROM Recipe WHERE id = :id")
    suspend fun getById(id: Int): Recipe

    /**
     * The input is lowercased in SQL and matched as a substring of the stored lowercase name, so
     * "Soup" finds "chicken soup".
     */
    @Query("SELECT * FROM Recipe WHERE lowercaseName LIKE '%' || LOWER(:string) || '%'")
    suspend fun getByName(string: String): List<Recipe>

    /**
     * A row passes only if all six values occur in lowercaseIngredients. The values are not
     * lowercased here, unlike in getByName, so callers pass them in lowercase.
     */
    @Query("SELECT * FROM Recipe " +
            "WHERE (lowercaseIngredients LIKE '%'|| :ingr1 ||'%' OR lowercaseIngredients LIKE '%'|| :ingr2 ||'%' OR lowercaseIngredients LIKE '%'|| :ingr3 ||'%' OR lowercaseIngredients LIKE '%'|| :ingr4 ||'%' OR lowercaseIngredients LIKE '%'|| :ingr5 ||'%' OR lowercaseIngredients LIKE '%'|| :ingr6 ||'%') " +
            "AND (lowercaseIngredients LIKE '%'|| :ingr1 ||'%' AND lowercaseIngredients LIKE '%'|| :ingr2 ||'%' AND lowercaseIngredients LIKE '%'|| :ingr3 ||'%' AND lowercaseIngredients LIKE '%'|| :ingr4 ||'%' AND lowercaseIngredients LIKE '%'|| :ingr5 ||'%' AND lowercaseIngredients LIKE '%'|| :ingr6 ||'%')")
    suspend fun getByIngredients(ingr1: String,
                         ingr2: String,
                         ingr3: String,
                         ingr4: String,
                         ingr5: String,
                         ingr6: String): List<Recipe>


    /**
     * Casting sorts by numeric value rather than character order. LIMIT 0, 15 skips nothing and
     * returns at most 15 rows.
     */
    @Query("SELECT * FROM Recipe WHERE category = :category ORDER BY CAST(rating as decimal) DESC LIMIT 0, 15")
    suspend fun getRecipesByCategory(category: String): List<Recipe>

    /**
     * An id with no row updates nothing and raises no error.
     */
    @Query("UPDATE Recipe SET isFavoriteLong = :isFavorite WHERE id = :id")
    suspend fun setFavoriteStatus(id: Int, isFavorite: Int)

    @Query("UPDATE Recipe SET lastSeenTime = :time WHERE id = :id")
    suspend fun setLastSeenTime(id: Int, time: Long)

}
