/*
 * Builds a map from each JSON object's "peri" to its "klno", sorted by key. When a "peri" repeats,
 * the last "klno" wins, and the list holds the distinct keys in ascending order.
 */
package gr.torleto.powercut.models

import org.json.JSONArray
import java.util.ArrayList
import java.util.TreeMap

class Nomarxies (nomarxies: JSONArray) {
    var codeHash: TreeMap<String,String> = TreeMap()
    var nomarxiesList: ArrayList<String>

    init {
        for (i in 0 until nomarxies.length()) {
            val nomarxia = nomarxies.getJSONObject(i)
            val peri = nomarxia.getString("peri")
            val klno = nomarxia.getString("klno")
            codeHash[peri] = klno
        }
        nomarxiesList = ArrayList(codeHash.keys)
    }

    fun getNomarxiaID(peri: String): String? {
        return codeHash[peri]
    }

}
