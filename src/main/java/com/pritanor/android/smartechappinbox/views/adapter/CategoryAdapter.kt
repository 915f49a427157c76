/*
 * Shows one checkbox row per inbox category, filled from the category's name and state. Each
 * checkbox tap is passed to the listener by row position, and the checkbox's new checked value is
 * written back into the list, so the list entries hold the user's selections.
 */
package com.pritanor.android.smartechappinbox.views.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.pritanor.android.smartechappinbox.R
import com.pritanor.android.smartechappinbox.network.model.SMTInboxCategory

class CategoryAdapter(
    private var
    categoryList: ArrayList<SMTInboxCategory>,
    var itemClickListener: ItemClickListener
) : RecyclerView.Adapter<CategoryAdapter.CategoryViewHolder>() {

    /**
     * Looks up the name label and the checkbox once per inflated row, so binding only sets values.
     */
    class CategoryViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var category_name = view.findViewById<TextView>(R.id.category_name)
        var category_checkbox = view.findViewById<CheckBox>(R.id.category_checkbox)
    }

    override fun getItemCount(): Int {
        return categoryList.size
    }

    override fun onBindViewHolder(holder: CategoryViewHolder, position: Int) {
        val category = categoryList[position]

        holder.category_name.text = category.getName()
        holder.category_checkbox.isChecked = category.getState()

        // The listener gets the position before the entry's state is written, so during itemClick
        // the list still holds the previous state for that row.
        holder.category_checkbox.setOnClickListener {
            itemClickListener.itemClick(position)
            categoryList[position].setState(holder.category_checkbox.isChecked())
        }


    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CategoryViewHolder {
        val view =
            LayoutInflater.from(parent.context)
                .inflate(R.layout.smt_category_item_layout, parent, false)
        return CategoryViewHolder(view)
    }


    interface ItemClickListener {

        fun itemClick(position: Int)

    }

}
