package com.telravia.appmoda.room

import android.os.Handler
import android.os.HandlerThread

/** Runs the cart database writes off the main thread, in the order they are posted. */
class DbWorkerThread(threadName: String) : HandlerThread(threadName) {

    // getLooper() waits until the started thread has its looper, so tasks may be posted right after start().
    private val workerHandler by lazy { Handler(looper) }

    /**
     * Tasks run one at a time on this thread, in the order they were posted.
     */
    fun postTask(task: Runnable) {
        workerHandler.post(task)
    }
}
