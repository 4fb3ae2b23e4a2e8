// Stand-in for the engine's runner (the host), which this build does not have: the ds maps that
// the extensions fill, and CreateAsynEventWithDSMap, which hands an event to the game. Here the
// game's side is the log: one line per event, under the tag "RunnerJNILib".
package com.yoyogames.runner

import android.content.Context
import android.util.Log

object RunnerJNILib {
    /** No native library is loaded here, so loading never fails. */
    @JvmField var ms_loadLibraryFailed = false
    @JvmField var ms_context: Context? = null

    private val maps = HashMap<Int, LinkedHashMap<String, Any>>()
    private var nextMap = 0

    @JvmStatic fun Init() {
        Log.i("RunnerJNILib", "Init")
    }

    /** A new map holding each key with its string value, else its double value. */
    @JvmStatic fun jCreateDsMap(keys: Array<String>?, strings: Array<String?>?, doubles: DoubleArray?): Int {
        val map = LinkedHashMap<String, Any>()
        keys?.forEachIndexed { i, key -> map[key] = strings?.get(i) ?: doubles!![i] }
        synchronized(maps) {
            // Ids start at 1 and only grow, so a freed id is never handed out again, while
            // GameMaker reuses freed ds_map indices.
            maps[++nextMap] = map
            return nextMap
        }
    }

    @JvmStatic fun DsMapAddString(map: Int, key: String, value: String) {
        synchronized(maps) { maps[map]?.put(key, value) }
    }

    @JvmStatic fun DsMapAddDouble(map: Int, key: String, value: Double) {
        synchronized(maps) { maps[map]?.put(key, value) }
    }

    /** Hands the map to the game as async event [event], then frees it. */
    @JvmStatic fun CreateAsynEventWithDSMap(map: Int, event: Int) {
        val entries = synchronized(maps) { maps.remove(map) }
        Log.i("RunnerJNILib", "async event $event $entries")
    }
}
