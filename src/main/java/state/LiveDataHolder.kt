package state

import androidx.lifecycle.E
import work.Token

/** Holds a [liveData] and the state each token was last given. */
class LiveDataHolder(@JvmField val liveData: E<*>) {
    @JvmField
    val states = HashMap<Token, Int>()

    fun updateState(token: Token, state: Int) {
        states[token] = state
    }
}
