/*
 * Tracks live activities as Application lifecycle callbacks: created activities are appended and
 * destroyed ones dropped. Helpers query this list and finish activities by instance, by exact
 * class or all at once. Finishing never edits the list; entries leave only through the remove
 * methods, normally via onActivityDestroyed.
 */
package com.talnolin.cloundlink.modulev2.common

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.util.Log
import com.talnolin.cloundlink.utils.LogUtil
import java.util.ArrayList
import java.util.Collections
import java.util.LinkedList

object ActivityHelp : Application.ActivityLifecycleCallbacks {

    /**
     * Shared by every method; order is creation order and the same class may appear several times.
     */
    private val activities: MutableList<Activity> = Collections.synchronizedList(
        LinkedList()
    )

    @JvmStatic
    fun size(): Int {
        return activities.size
    }

    @JvmStatic
    fun isExist(activityClass: Class<*>): Boolean {
        // Matches the exact runtime class, so a subclass of activityClass does not count.
        for (activity in activities) {
            if (activity.javaClass == activityClass) return true
        }
        return false
    }

    @JvmStatic
    fun add(activity: Activity) {
        activities.add(activity)
    }

    @JvmStatic
    fun remove(activity: Activity) {
        for (mActivity in activities) {
            // Compares by identity and stops after the first removal, so the loop never continues
            // over a changed list.
            if (mActivity === activity) {
                activities.remove(mActivity)
                break
            }
        }
    }

    @JvmStatic
    fun remove(activityClass: Class<*>) {
        val iterator = activities.iterator()
        while (iterator.hasNext()) {
            if (iterator.next().javaClass == activityClass) {
                iterator.remove()
            }
        }
    }

    @JvmStatic
    fun finishActivity(vararg activities: Activity) {
        try {
            // Here activities is the vararg parameter, which shadows the tracked list; only the
            // passed activities are finished.
            for (mActivity in activities) {
                mActivity.finish()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    @JvmStatic
    fun finishActivity(vararg activityClasses: Class<*>) {
        // Matches are gathered first, so the finish calls run only after iterating the tracked
        // list ends.
        val list = ArrayList<Activity>()
        for (mActivity in activities) {
            for (cls in activityClasses) {
                if (mActivity.javaClass == cls) {
                    list.add(mActivity)
                    break
                }
            }
        }
        for (mActivity in list) {
            mActivity.finish()
        }
    }

    @JvmStatic
    fun finishAllActivity() {
        try {
            LogUtil.logTaggedObjects("ActivityHelp", "finishAllActivity", "size ==== " + size())
            if (size() > 0) {
                // Entries stay in the list until their onActivityDestroyed callback removes them.
                for (mActivity in activities) {
                    mActivity.finish()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            // The full stack trace is logged as text.
            LogUtil.e("ActivityHelp", Log.getStackTraceString(e))
        }
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        add(activity)
    }

    override fun onActivityStarted(activity: Activity) {}
    override fun onActivityResumed(activity: Activity) {}
    override fun onActivityPaused(activity: Activity) {}
    override fun onActivityStopped(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
    override fun onActivityDestroyed(activity: Activity) {
        remove(activity)
    }
}
