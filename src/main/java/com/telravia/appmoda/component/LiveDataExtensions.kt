/*
 * Merges two LiveData sources into a MediatorLiveData that recomputes onChange from both latest
 * values whenever either source emits.
 */
package com.telravia.appmoda.component

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData

fun <T, A, B> LiveData<A>.combineAndCompute(
    other: LiveData<B>,
    onChange: (A, B) -> T
): MediatorLiveData<T> {
    // These flags keep the result silent until each source has emitted once. After that, a null
    // value from either source reaches !! and throws.
    var source1emitted = false
    var source2emitted = false

    val result = MediatorLiveData<T>()

    // Only computes once both sources have emitted at least once
    val mergeF = {
        val source1V = this.value
        val source2V = other.value

        if (source1emitted && source2emitted) {
            result.value = onChange.invoke(source1V!!, source2V!!)
        }
    }

    result.addSource(this) {
        source1emitted = true
        mergeF()
    }
    result.addSource(other) {
        source2emitted = true
        mergeF()
    }

    return result
}
