/*
 * Shows one recipe taken from the fragment arguments, and loads its remaining data from the
 * database on the main dispatcher. onCreateView fills the name, description, times, ingredients,
 * nutrition and image, and wires the favourite button. onViewCreated then starts a coroutine that
 * stamps the last-seen time, shows the stored favourite flag and joins the instruction steps.
 * favoriteButton is assigned in onCreateView, so it is set before that coroutine or any click
 * reaches showFavoriteStatus. The favourite flag is an Int: 1 means favourite, and any other value
 * means not.
 */
package com.example.project70.screen.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.bumptech.glide.Glide
import com.example.project70.R
import com.example.project70.model.room.AppDatabase
import com.example.project70.model.room.Recipe
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import toothpick.Scope
import toothpick.Toothpick
import kotlin.coroutines.CoroutineContext

/**
 * One recipe with its steps; opening it records the recipe as seen, and its button marks or
 * unmarks it as favourite.
 */
class RecipeFragment : Fragment(), CoroutineScope {

    /** Kept in the arguments, so Android restores it with the fragment. */
    private val recipe: Recipe
        get() = requireArguments().getSerializable(RECIPE) as Recipe

    /**
     * Every launch in this class runs on the main thread, so the coroutines can set view text
     * directly.
     */
    override val coroutineContext: CoroutineContext
        get() = Dispatchers.Main

    /**
     * The database is taken from the "APP" scope when the fragment object is constructed, before
     * any view exists.
     */
    private val scope: Scope = Toothpick.openScopes("APP")
    private val db = scope.getInstance(AppDatabase::class.java)

    private lateinit var favoriteButton: Button

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_recipe, container, false)
        // At most one leading dot and one trailing dot are stripped: ".Борщ." shows as "Борщ", and
        // "..Борщ" shows as ".Борщ".
        view.findViewById<TextView>(R.id.fragment_recipe_name).text = recipe.name.removePrefix(".").removeSuffix(".")
        view.findViewById<TextView>(R.id.fragment_recipe_description).text = recipe.description
        view.findViewById<TextView>(R.id.fragment_recipe_times).text =
            "Подготовка: ${recipe.prepTime}\nПриготовление: ${recipe.cookTime}\nВсего: ${recipe.totalTime}"
        view.findViewById<TextView>(R.id.fragment_recipe_ingredients).text = recipe.recipeIngredient
        view.findViewById<TextView>(R.id.fragment_recipe_nutrition).apply {
            text = recipe.nutrition
            // A null nutrition hides the field instead of leaving an empty block.
            visibility = if (recipe.nutrition == null) View.GONE else View.VISIBLE
        }
        val image = view.findViewById<ImageView>(R.id.fragment_recipe_image)
        // If the URL fails to load, the no_image_back drawable is shown in its place.
        Glide.with(image)
            .load(recipe.imageUrl)
            .error(R.drawable.no_image_back)
            .into(image)

        favoriteButton = view.findViewById(R.id.fragment_recipe_favoriteButton)
        // Each tap starts its own coroutine, and the new state is read from the database inside
        // it, not from the button label.
        favoriteButton.setOnClickListener { launch { switchFavoriteStatus() } }
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        launch {
            // The stamp is written on every view creation, so reopening the screen or recreating
            // its view renews it, in epoch milliseconds.
            db.recipeDao().setLastSeenTime(recipe.id, System.currentTimeMillis())
            // The list that opened this screen may be stale, so the state comes from the database.
            showFavoriteStatus(db.recipeDao().getById(recipe.id).isFavorite)
            // Steps are joined one per line as "number. text", in the order the DAO returns them;
            // for example, step 1 "A" and step 2 "B" give "1. A\n2. B".
            view.findViewById<TextView>(R.id.fragment_recipe_instructions).text =
                db.instructionDao().getByRecipeId(recipe.id).joinToString("\n") { "${it.stepNumber}. ${it.stepText}" }
        }
    }

    private suspend fun switchFavoriteStatus() {
        // The toggle works from the stored value: 1 becomes 0, and any other value, including 0,
        // becomes 1.
        val isFavorite = if (db.recipeDao().getById(recipe.id).isFavorite == 1) 0 else 1
        db.recipeDao().setFavoriteStatus(recipe.id, isFavorite)
        showFavoriteStatus(isFavorite)
    }

    private fun showFavoriteStatus(isFavorite: Int) {
        // Any value other than 1 shows the not-favourite label.
        favoriteButton.text = if (isFavorite == 1) "★ В избранном (убрать)" else "☆ В избранное"
    }

    companion object {
        private const val RECIPE = "recipe"

        /**
         * Create the screen through this method, because the recipe getter calls requireArguments,
         * which throws when no arguments are set.
         */
        fun newInstance(recipe: Recipe) = RecipeFragment().apply {
            arguments = Bundle().apply { putSerializable(RECIPE, recipe) }
        }
    }
}
