/*
 * Runs a block on the main thread only once calls stop for the delay, so that out of a burst of
 * calls only the last block runs. debounceDelayHandler takes a Timer path on the main thread and a
 * coroutine path on any other thread, and each path cancels only its own pending block.
 */
package com.talnolin.cloundlink.modulev2.utils

import android.os.Handler
import android.os.Looper
import com.talnolin.cloundlink.utils.LogUtil
import java.util.Timer
import java.util.TimerTask
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

object DebounceUtils {
    private val TAG = DebounceUtils::class.simpleName
    /**
     * A supervisor job, so a child that is cancelled or fails leaves the scope usable for later
     * calls.
     */
    private var job: CompletableJob = SupervisorJob()
    private val scope = CoroutineScope(Dispatchers.IO + job)
    private var timerTask: TimerTask? = null

    /**
     * 在非主线程，进行协程防抖处理
     **/
    private fun debounceIoExecutor(delayTimes: Long = 500L, block: () -> Unit) {
        try {
            scope.run {
                // Drops the block still waiting from the previous call. With the 500 ms default,
                // calls at 0 and 300 ms run one block, at about 800 ms.
                coroutineContext.cancelChildren()
                launch {
                    delay(delayTimes)
                    withContext(Dispatchers.Main) {
                        block()
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            LogUtil.logTagged(TAG, e.message)
        }
    }

    /**
     * 在主线程，进行Timer防抖处理
     **/
    private fun debounceUiExecutor(delayTimes: Long = 500L, block: () -> Unit) {
        try {
            // Cancels the earlier pending task. A fresh task is built each time because a
            // TimerTask can be scheduled only once.
            timerTask?.cancel()
            timerTask = object : TimerTask() {
                override fun run() {
                    // Runs on the Timer's own thread, so the block is handed to the main thread.
                    Handler(Looper.getMainLooper()).post { block() }
                }
            }
            timer.run {
                schedule(timerTask, delayTimes)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            LogUtil.logTagged(TAG, e.message)
        }
    }

    /**
     * One lazily created Timer thread serves every main-thread call.
     */
    private val timer: Timer by lazy {
        Timer()
    }

    @JvmStatic
    fun debounceDelayHandler(delayTimes: Long = 500L, block: () -> Unit) {
        val currentThreadLooper = Looper.myLooper()
        if (currentThreadLooper == Looper.getMainLooper()) {
            debounceUiExecutor(delayTimes, block)
        } else {
            debounceIoExecutor(delayTimes, block)
        }
    }
}
