/*
 * Serves a fixed list of fragments as tabs, one per position, and the fragment manager resumes
 * only the current page's fragment.
 */
package net.welvedor.loudly.ui.adapters

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

class TabPagerAdapter(val tabFragments: List<Fragment>, fragmentManager: FragmentManager) : FragmentPagerAdapter(fragmentManager, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    override fun getCount() = tabFragments.size

    override fun getItem(position: Int) = tabFragments[position]

}
