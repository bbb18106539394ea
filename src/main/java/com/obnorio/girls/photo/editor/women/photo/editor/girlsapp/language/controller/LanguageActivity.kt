/*
 * Shows the language picker: a two-column grid built from two parallel string arrays, with the
 * first entry marked selected, and a Continue button handled by ContinueClickListener. The
 * language field holds the current choice, and that listener reads it and compares it with
 * defaultLanguage.
 */
package com.obnorio.girls.photo.editor.women.photo.editor.girlsapp.language.controller

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.GridLayoutManager
import core.app.base.config.ConfigManager
import com.obnorio.girls.photo.editor.women.photo.editor.girlsapp.R
import com.obnorio.girls.photo.editor.women.photo.editor.girlsapp.language.adapter.LanguageAdapter
import com.obnorio.girls.photo.editor.women.photo.editor.girlsapp.language.model.LanguageItem
import com.obnorio.girls.photo.editor.women.photo.editor.girlsapp.start.controller.MainActivity
import kotlinx.android.synthetic.main.activity_language.*

class LanguageActivity : AppCompatActivity() {

    var language: String? = null

    internal val defaultLanguage = "device"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_language)

        val id = resources.getStringArray(R.array.language_id)
        val name = resources.getStringArray(R.array.language_name)
        val data = ArrayList<LanguageItem>()

        // The arrays language_id and language_name are paired by index, so language_name needs at
        // least as many entries as language_id; only index 0 starts out selected.
        for (i in id.indices) {
            data.add(LanguageItem(id[i], name[i], i == 0))
        }

        val adapter = LanguageAdapter(this, data)
        val layoutManager = GridLayoutManager(this, 2)
        layoutManager.spanSizeLookup = GridSpanSizeLookup()
        listLanguage.layoutManager = layoutManager
        listLanguage.setHasFixedSize(true)
        listLanguage.adapter = adapter

        buttonContinue.setOnClickListener(ContinueClickListener(this))
    }

    override fun onBackPressed() {
        // Backing out before any language is selected still goes on to MainActivity; either way
        // this screen closes.
        if (!ConfigManager.getInstance().isLanguageSelected()) {
            startActivity(Intent(this, MainActivity::class.java))
        }
        finish()
    }
}
