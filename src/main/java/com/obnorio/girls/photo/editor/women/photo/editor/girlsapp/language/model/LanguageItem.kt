/*
 * Holds one language entry whose isSelected flag is changed in place when the user picks a
 * language.
 */
package com.obnorio.girls.photo.editor.women.photo.editor.girlsapp.language.model

data class LanguageItem(val id: String, val name: String, var isSelected: Boolean) {
    override fun toString(): String {
        return "Language(id=$id, name=$name, isSelected=$isSelected)"
    }
}
