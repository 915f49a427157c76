/*
 * Keeps one process-wide set of chips, one per inbox category, and tracks which categories are
 * selected. initCategory resets the shared state and inflates a chip for each category into the
 * view's chip group. Chips whose category state is true start visible and are added to the
 * selected list. Tapping a chip's close icon goes through tappedItemIs, which flips the category's
 * state, shows or hides the chip, updates the selected list and visible count, and then notifies
 * the registered listener. getSelectedCategoriesList returns the selected names.
 */
package com.pritanor.android.smartechappinbox.categorychips

import android.app.Activity
import android.view.View
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup
import com.pritanor.android.logger.SMTLogger
import com.pritanor.android.smartechappinbox.R
import com.pritanor.android.smartechappinbox.network.model.SMTInboxCategory

object CategoryChipController {

    /**
     * Chips are kept in the order they were added, so index i holds the chip for element i of the
     * list given to initCategory.
     */
    private val chipList = ArrayList<Chip>()
    private var categoryChipListener: ICategoryChip? = null
    private var categoryList = ArrayList<SMTInboxCategory>()
    /**
     * Kept between 0 and listSize() by the guards in hideChip and showChip.
     */
    private var visibleChipCount = 0

    /**
     * Categories in the order they became selected; getSelectedCategoriesList maps them to names.
     */
    private var listOfSelectedCategory = ArrayList<SMTInboxCategory>()

    interface ICategoryChip {
        fun chipClicked()
    }

    /**
     * Inflates a chip for one category, sets its starting visibility from the category state and
     * wires its close icon to toggle that category.
     */
    private fun addChip(activity: Activity, view: View, category: SMTInboxCategory) {
        try {
            val chipGroup: ChipGroup = view.findViewById(R.id.chipGroup)
            val chip: Chip =
                activity.layoutInflater.inflate(R.layout.smt_category_chip_layout, null) as Chip
            chip.text = category.name
            if (category.state) {
                visibleChipCount += 1
                chip.visibility = View.VISIBLE
                listOfSelectedCategory.add(category)
            } else {
                chip.visibility = View.GONE
            }
            // This is read before chipList.add, so it equals this chip's own index: the first chip
            // gets 0 and the third gets 2.
            val position = listSize()
            chip.setOnCloseIconClickListener(View.OnClickListener {
                tappedItemIs(position)
                categoryChipListener?.chipClicked()
            })
            chipList.add(chip)
            chipGroup.addView(chip)
        } catch (e: Throwable) {
            SMTLogger.printStackTrace(e)
        }
    }

    /**
     * Resets only the in-memory tracking; the chip views themselves are not touched here.
     */
    private fun clearChips() {
        chipList.clear()
        categoryList = ArrayList()
        listOfSelectedCategory.clear()
        visibleChipCount = 0
    }

    private fun deSelect(category: SMTInboxCategory) {
        category.state = false
        hideChip(category)
    }

    private fun deSelectAll(list: ArrayList<SMTInboxCategory>) {
        for (i in list.indices) {
            val category = list[i]
            deSelect(category)
        }
    }

    private fun hideChip(category: SMTInboxCategory) {

        // Stops the count from going below zero; at zero, deSelect still sets the state to false
        // but the chip and list stay as they are.
        if (visibleChipCount > 0) {

            chipList[category.position].visibility = View.VISIBLE
            chipList[category.position].visibility = View.GONE
            listOfSelectedCategory.remove(category)
            visibleChipCount -= 1
        }
    }

    private fun select(category: SMTInboxCategory) {
        category.state = true
        showChip(category)
    }

    private fun selectAll(list: ArrayList<SMTInboxCategory>) {
        select(list[0])
        for (i in 1 until list.size) {
            val category = list[i]
            select(category)
        }
    }

    private fun showChip(category: SMTInboxCategory) {

        // Stops the count from going above the chip count; with 3 chips and 3 visible, nothing
        // further changes.
        if (visibleChipCount < listSize()) {

            chipList[category.position].visibility = View.VISIBLE
            // Prevents a category from appearing twice in the selected list.
            if (!listOfSelectedCategory.contains(category)) {
                listOfSelectedCategory.add(category)
            }
            visibleChipCount += 1
        }
    }

    /**
     * Positions at or past the chip count return null instead of reaching the list.
     */
    fun getChipTextAt(position: Int): String? {
        return if (position >= listSize()) null else chipList[position].text.toString()
    }

    fun getSelectedCategoriesList(): List<String> {

        val list = ArrayList<String>(listOfSelectedCategory.size)

        for (i in listOfSelectedCategory) {
            list.add(i.name)
        }
        return list
    }

    fun initCategory(
        activity: Activity, view: View, categoryItemList: ArrayList<SMTInboxCategory>
    ) {
        try {
            clearChips()
            // The caller's list itself is kept, so toggling in tappedItemIs changes the state of
            // the caller's category objects.
            categoryList = categoryItemList
            for (i in categoryItemList.indices) {
                addChip(activity, view, categoryItemList[i])
            }
        } catch (e: Throwable) {
            SMTLogger.printStackTrace(e)
        }
    }

    fun isVisible(position: Int): Boolean {
        return chipList[position].visibility == View.VISIBLE
    }

    fun listSize(): Int {
        return chipList.size
    }

    fun setCategoryChipListener(listener: ICategoryChip) {
        this.categoryChipListener = listener
    }

    /**
     * Example: if the category at 1 has state false, tapping sets it true, makes chip 1 visible,
     * appends it to the selected list and raises the count by one.
     */
    fun tappedItemIs(position: Int) {
        val category = categoryList[position]
        if (category.state) {
            deSelect(category)
        } else {
            select(category)
        }
    }
}
