/*
 * Keeps the tab strip following the pager: when a page becomes selected, the tab at the same index
 * is selected, and scrolling callbacks are ignored.
 */
package com.obnorio.girls.photo.editor.women.photo.editor.girlsapp.editor.controller

import com.google.android.material.tabs.TabLayout
import androidx.viewpager.widget.ViewPager

/**
 * ViewPager page sync listener with TabLayout
 */

internal class TabPageChangeListener internal constructor(private val tabLayout: TabLayout) : ViewPager.OnPageChangeListener {
    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

    }

    override fun onPageSelected(position: Int) {
        // getTabAt returns null for an index with no tab, which skips the selection.
        val tab = tabLayout.getTabAt(position)
        tab?.select()

    }

    override fun onPageScrollStateChanged(state: Int) {

    }
}
