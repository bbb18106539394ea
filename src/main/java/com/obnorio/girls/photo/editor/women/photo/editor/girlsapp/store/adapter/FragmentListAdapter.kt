package com.obnorio.girls.photo.editor.women.photo.editor.girlsapp.store.adapter

import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.H

/**
 * Pages are kept in insertion order; position i returns the i-th added fragment.
 */
class FragmentListAdapter(fragmentManager: FragmentManager) : H(fragmentManager) {

    private val fragments = ArrayList<Fragment>()

    /**
     * Throws for a position beyond the added fragments.
     */
    override fun getItem(i: Int): Fragment {
        return fragments[i]
    }

    override fun getCount(): Int {
        return fragments.size
    }

    fun addFragment(fragment: Fragment) {
        fragments.add(fragment)
    }
}
