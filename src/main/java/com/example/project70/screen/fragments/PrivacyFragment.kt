/*
 * Shows the privacy policy screen. onCreateView inflates the layout, upper-cases the title and
 * asks the shared Presenter to hide the floating action button. It then turns three fixed
 * character ranges of the policy text into links. Each link builds a mailto intent for the
 * app_email address and opens a chooser only when some activity can handle it. The Presenter comes
 * from a Toothpick scope opened when the fragment is constructed, so it is ready before any view
 * exists.
 */
package com.example.project70.screen.fragments

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.example.project70.R
import com.example.project70.getHtmlText
import com.example.project70.presenter.Presenter
import toothpick.Scope
import toothpick.Toothpick

class PrivacyFragment : Fragment() {

    companion object {
        fun newInstance(): PrivacyFragment {
            return PrivacyFragment()
        }
    }

    /**
     * Initialized before presenter, whose initializer on the next line reads from this scope, so
     * the two declarations must stay in this order.
     */
    private val scope: Scope = Toothpick.openScopes("APP")
    private val presenter = scope.getInstance(Presenter::class.java)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_privacy, container, false)
        val titleText = view.findViewById<TextView>(R.id.fragment_privacy_titleText)
        titleText.text = getString(R.string.menu_privacy_full).toUpperCase()
        presenter.hideFab()
        val privacyTextView = view.findViewById<TextView>(R.id.fragment_privacy_privacyText)
        setPrivacyTextSpans(privacyTextView)
        return view
    }

    private fun setPrivacyTextSpans(textView: TextView) {
        val spannable = SpannableString(context?.getHtmlText(R.string.fragment_privacy_privacy_text))
        // Ranges include their start and exclude their end, so each link covers 19 characters, for
        // example 2681 to 2699. Every offset must lie within the converted text, or setSpan throws
        // IndexOutOfBoundsException.
        spannable.setSpan(clickableSpan(), 2681, 2700, 0)
        spannable.setSpan(clickableSpan(), 3005, 3024, 0)
        spannable.setSpan(clickableSpan(), 5205, 5224, 0)
        textView.text = spannable
        // Without LinkMovementMethod the TextView does not pass taps on to the ClickableSpans.
        textView.movementMethod = LinkMovementMethod.getInstance()
    }

    /**
     * Returns a new span on each call. Passing the same span object to setSpan a second time would
     * move the existing link instead of adding another one.
     */
    private fun clickableSpan() = object : ClickableSpan() {
        override fun onClick(view: View) {
            val intent = Intent(Intent.ACTION_SENDTO).apply {
                data = Uri.parse("mailto:${getString(R.string.app_email)}")
            }

            // Only open the chooser when some app can handle the mail intent
            val componentName = context?.packageManager?.let { intent.resolveActivity(it) }
            if (componentName != null) {
                startActivity(Intent.createChooser(intent, "ОБРАТНАЯ СВЯЗЬ:"))
            }
        }
    }
}
