/*
 * Shows the language codes from the drawer_languages array, each by its own display name, and
 * ticks the stored current language. A tap stores the chosen code in every application language
 * field and in preferences under "language". It then applies that code's locale to the default
 * locale and to the resources before closing.
 */
package com.fenledex.cheetah.ui

import android.os.Bundle
import android.view.View
import android.widget.ArrayAdapter
import android.widget.ListView
import androidx.transition.ViewGroupUtilsApi14
import com.a25b.b998.R
import java.util.Locale

/**
 * The languages the app has strings for; the choice becomes the app's language (sent to the
 * server as lang) and the locale of its screens.
 */
class LanguageActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_language)
        findViewById<View>(R.id.img_back)!!.setOnClickListener { finish() }
        val languages = resources.getStringArray(R.array.drawer_languages)
        val listView = findViewById<ListView>(R.id.list_language)!!
        // Each code is named in its own language, so users find theirs whatever the current locale
        // is.
        listView.adapter = ArrayAdapter(activity, android.R.layout.simple_list_item_single_choice,
            languages.map { Locale(it).getDisplayLanguage(Locale(it)) })
        // The list rows and the array share one order, so a row position maps straight back to its
        // code, both here and in the click handler.
        listView.setItemChecked(languages.indexOf(application.currentAppLanguage), true)
        listView.setOnItemClickListener { _, _, position, _ ->
            application.language = languages[position]
            application.lang = languages[position]
            application.currentAppLanguage = languages[position]
            application.sharedPreferencesHelper.put("language", languages[position])
            // As GuideActivity does at start.
            val locale = ViewGroupUtilsApi14.getLocal(application.language)
            Locale.setDefault(locale)
            val config = resources.configuration
            config.setLocale(locale)
            // Screens created after this read their strings in the new locale; this screen closes
            // at once.
            resources.updateConfiguration(config, resources.displayMetrics)
            finish()
        }
    }
}
