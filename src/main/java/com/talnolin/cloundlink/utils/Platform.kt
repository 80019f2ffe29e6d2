/*
 * Helpers that move Runnables between the Android main thread and coroutines started in
 * GlobalScope, plus a string helper for names containing asterisks. Except for runUi's direct path
 * on the main thread, each helper starts its own independent coroutine, so separate calls have no
 * ordering guarantee. Ordering exists only inside run and runT, where one Runnable finishes before
 * the other starts.
 */
package com.talnolin.cloundlink.utils

import android.os.Looper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class Platform {
    companion object{
        @JvmStatic
        fun runUi(run: Runnable){
            // On the main thread, run executes synchronously before runUi returns; from any other
            // thread it is dispatched, and runUi returns before it runs.
            if(Looper.myLooper()==Looper.getMainLooper()){
                run.run()
            }else{
                GlobalScope.launch{
                    withContext(Dispatchers.Main){
                        run.run()
                    }
                }

            }
        }

        @JvmStatic
        fun runUiDelay(run: Runnable,delay:Long): Job {
            return GlobalScope.launch {
                delay(delay)
                withContext(Dispatchers.Main){
                    run.run()
                }
            }

        }

        // Runs uiRun on the main thread, then ioRun in the background.
        @JvmStatic
        fun run(uiRun:Runnable,ioRun:Runnable){
            GlobalScope.launch {
               val result= async {
                   withContext(Dispatchers.Main){
                       uiRun.run()
                   }
               }
                result.await()
                // ioRun runs on GlobalScope's default dispatcher, not Dispatchers.IO; if uiRun
                // throws, await rethrows and ioRun is skipped.
                ioRun.run()
            }
        }


        // Runs ioRun on the IO dispatcher, then uiRun once it has finished.
        @JvmStatic
        fun runT(uiRun:Runnable,ioRun:Runnable){
            GlobalScope.launch {
                val result= async {
                    withContext(Dispatchers.IO){
                        ioRun.run()
                    }
                }
                // Awaiting keeps uiRun from starting until ioRun has returned; an exception from
                // ioRun skips uiRun.
                result.await()
                // This runs on the main thread.
                withContext(Dispatchers.Main){
                    uiRun.run()
                }
            }
        }

        // Drops the asterisks and, if there is one, the part after the last asterisk.
        fun getFormatName(name:String):String{
            if(!name.contains("*")){
                return name
            }
            // Example: "a*b*c" splits into ["a","b","c"], the last piece is blanked, and "ab" is
            // returned; "a*" gives "a".
            val split = name.split("\\*".toRegex()).toTypedArray()
            if(split.size>1){
                split[split.size-1]=""
            }
            var result=""
            for(i in split.indices){
                result=result+split[i]
            }
            return result
        }
    }
}
