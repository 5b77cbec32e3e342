/*
 * Collects the table and column names used by the Room entities and InstructionDao's query
 * strings. They are compile-time constants so they can appear inside annotations.
 */
package com.example.project70.model.room

class Constants {
    companion object {
        const val ID = "id"
        const val RECIPE_ID = "recipe_id"
        const val RECIPE_CUISINE = "recipe_cuisine"
        const val RECIPE_CATEGORY = "category"
        const val RECIPE_TYPE = "recipe_type"
        const val NAME = "name"
        const val DESCRIPTION = "description"
        const val IMAGE_URL = "image_url"
        const val PREP_TIME = "prep_time"
        const val COOK_TIME = "cook_time"
        const val TOTAL_TIME = "total_time"
        const val NUTRITION = "nutrition"
        const val RECIPE_INGREDIENT = "recipe_ingredient"
        const val RATING = "rating"
        const val LOWERCASE_NAME = "lowercaseName"
        const val LOWERCASE_INGREDIENTS = "lowercaseIngredients"
        /**
         * Renaming any value changes the schema Room expects, and the bundled database file must
         * match it; this column name differs from its property name, isFavorite.
         */
        const val IS_FAVORITE = "isFavoriteLong"
        const val LAST_TIME_SEEN = "lastSeenTime"

        /**
         * These are the instructions table's own columns; it also uses ID and RECIPE_ID from
         * above.
         */
        const val STEP_NUMBER = "step_number"
        const val STEP_TEXT = "step_text"

        /**
         * TABLE_INSTRUCTION is spliced into InstructionDao's queries at compile time; RecipeDao's
         * SQL names the Recipe table itself, so TABLE_RECIPE must stay "Recipe".
         */
        const val TABLE_RECIPE = "Recipe"
        const val TABLE_INSTRUCTION = "instructions"
    }
}
