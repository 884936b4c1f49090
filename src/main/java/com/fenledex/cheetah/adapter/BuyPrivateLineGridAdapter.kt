/*
 * Binds a list of any type to rows of list_item_pay_type_line, with the type image hidden and each
 * row's text made by the label function. pos is the single ticked row. A tap moves pos and redraws
 * every row, and selected reads the item at pos.
 */
package com.fenledex.cheetah.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.a25b.b998.R

/**
 * Single-choice grid of the private line products or durations (LinePrivateBuyFragment's
 * proGridAdapter and dayGridAdapter); a tap ticks the row, the first starts ticked.
 */
class BuyPrivateLineGridAdapter<T>(private val context: Context, private val label: (T) -> String) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    var dataList: List<T>? = null
    /**
     * pos starts at 0 and setData does not reset it. If a new list is shorter than pos, selected
     * returns null through getOrNull.
     */
    var pos = 0

    val selected: T?
        get() = dataList?.getOrNull(pos)

    fun setData(dataList: List<T>?) {
        this.dataList = dataList
        notifyDataSetChanged()
    }

    override fun getItemCount() = dataList?.size ?: 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val itemView = LayoutInflater.from(context).inflate(R.layout.list_item_pay_type_line, parent, false)
        itemView.findViewById<View>(R.id.img_type)!!.visibility = View.GONE
        return object : RecyclerView.ViewHolder(itemView) {}
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder.itemView.findViewById<TextView>(R.id.tv_name)!!.text = label(dataList!![position])
        holder.itemView.findViewById<View>(R.id.img_tick)!!.visibility = if (pos == position) View.VISIBLE else View.GONE
        holder.itemView.setOnClickListener {
            // adapterPosition is read at tap time, not captured at bind time, so the tick goes to
            // the row as it stands now. notifyDataSetChanged then rebinds every row so the old
            // tick is hidden.
            pos = holder.adapterPosition
            notifyDataSetChanged()
        }
    }
}
