/*
 * Shares a selected JSON object through LiveData. setSelection assigns value directly, so it must
 * be called on the main thread.
 */
package gr.torleto.powercut.utilities

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import org.json.JSONObject

class Communicator : ViewModel() {
    val selection = MutableLiveData<JSONObject>()

    fun setSelection(data: JSONObject) {
        selection.value = data
    }
}
