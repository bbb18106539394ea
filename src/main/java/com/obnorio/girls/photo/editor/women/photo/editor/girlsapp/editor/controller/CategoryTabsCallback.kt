/*
 * Builds the category tabs and their pages as categories arrive from the asset loader: each
 * category gets one tab labelled through AppUtils.getDisplayText and one AssetFragment carrying
 * the category under the "data" key. Tabs and fragments are added in the same order, so tab
 * positions and adapter positions line up. The bulk and single callbacks run the same steps.
 */
package com.obnorio.girls.photo.editor.women.photo.editor.girlsapp.editor.controller

import android.os.Bundle
import com.google.android.material.tabs.TabLayout
import com.obnorio.base.utility.AppUtils
import com.obnorio.girls.photo.editor.women.photo.editor.girlsapp.asset.controller.AssetFragment
import com.obnorio.girls.photo.editor.women.photo.editor.girlsapp.store.adapter.FragmentListAdapter
import com.obnorio.girls.photo.editor.women.photo.editor.girlsapp.asset.loader.AssetLoadListener
import com.obnorio.girls.photo.editor.women.photo.editor.girlsapp.asset.model.AssetCategory

/**
 * Callback method to perform when category data is loaded.
 */

internal class CategoryTabsCallback internal constructor(private val activity: EditorActivity,
                                                         private val tabLayout: TabLayout,
                                                         private val categoryAdapter: FragmentListAdapter) : AssetLoadListener {
    override fun onCategoriesLoaded(categories: ArrayList<AssetCategory>) {
        // The adapter is notified after every category rather than once at the end, so a list of
        // three categories triggers three onDataChanged calls.
        for (category in categories) {
            val tab = tabLayout.newTab()
            tab.setText(AppUtils.getDisplayText(activity, category.i))
            tabLayout.addTab(tab)

            val fragment = AssetFragment()
            val bundle = Bundle()
            bundle.putParcelable("data", category)
            fragment.setArguments(bundle)

            categoryAdapter.addFragment(fragment)

            categoryAdapter.onDataChanged()
        }
    }

    /**
     * Appends one category at the end, after any tabs already added.
     */
    override fun onCategoryLoaded(category: AssetCategory) {
        val tab = tabLayout.newTab()
        tab.setText(AppUtils.getDisplayText(activity, category.i))
        tabLayout.addTab(tab)

        val fragment = AssetFragment()
        val bundle = Bundle()
        bundle.putParcelable("data", category)
        fragment.setArguments(bundle)

        categoryAdapter.addFragment(fragment)

        categoryAdapter.onDataChanged()

    }
}
