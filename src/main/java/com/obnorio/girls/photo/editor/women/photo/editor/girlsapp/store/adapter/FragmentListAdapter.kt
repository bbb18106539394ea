/*
 * Pager adapter over fragments the caller appends in order. getItem returns them by index, and
 * onDataChanged tells the pager to refresh after new fragments are added.
 */
package com.obnorio.girls.photo.editor.women.photo.editor.girlsapp.store.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

class FragmentListAdapter(fragmentManager: FragmentManager) : FragmentPagerAdapter(fragmentManager) {

    private val fragments = ArrayList<Fragment>()

    override fun getItem(i: Int): Fragment {
        return fragments[i]
    }

    override fun getCount(): Int {
        return fragments.size
    }

    fun addFragment(fragment: Fragment) {
        fragments.add(fragment)
    }

    fun onDataChanged() {
        notifyDataSetChanged()
    }
}
