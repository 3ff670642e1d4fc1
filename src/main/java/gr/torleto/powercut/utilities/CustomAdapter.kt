/*
 * Backs a spinner-style list with an array of strings. It inflates custom_dropdown both for the
 * closed view and for each dropdown row, and puts the string at that position into tvItem.
 */
package gr.torleto.powercut.utilities

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView
import gr.torleto.powercut.R

class CustomAdapter (context: Context, var items: Array<String>) : BaseAdapter() {
    private val inflater: LayoutInflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

    /**
     * Sets the error on the tvItem inside the given row view, and passing null clears it.
     */
    fun setError(v: View, s: CharSequence?) {
        v.findViewById<TextView>(R.id.tvItem).error = s
    }

    override fun getCount(): Int {
        return items.size
    }

    /**
     * Returns the position rather than the string, so callers that need the text must index items
     * themselves.
     */
    override fun getItem(position: Int): Int {
        return position
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        // convertView is ignored and a new row is inflated on each call, with attachToRoot false
        // because the list attaches the view itself.
        val view = inflater.inflate(R.layout.custom_dropdown, parent, false)
        val textView: TextView = view.findViewById(R.id.tvItem)
        textView.text = items[position]
        return view
    }

    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View {
        val view: View = inflater.inflate(R.layout.custom_dropdown, parent, false)
        val textView: TextView = view.findViewById(R.id.tvItem)
        textView.text = items[position]
        return view
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }


}
