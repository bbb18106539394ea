/*
 * Moves the pager to the selected tab's index, so tab order must match page order; reselecting or
 * leaving a tab does nothing.
 */
package com.obnorio.girls.photo.editor.women.photo.editor.girlsapp.editor.controller

import com.google.android.material.tabs.TabLayout
import androidx.viewpager.widget.ViewPager

/**
 * TabLayout click sync listener with ViewPager
 */

class TabPagerSyncListener internal constructor(private val viewPager: ViewPager) : TabLayout.OnTabSelectedListener {
    override fun onTabReselected(tab: TabLayout.Tab) {

    }

    override fun onTabUnselected(tab: TabLayout.Tab) {

    }

    override fun onTabSelected(tab: TabLayout.Tab) {
        viewPager.currentItem = tab.position
    }
}
