/*
 * Tracks at most one open trace per name, starting each through the injected Monitor and ending it
 * by name.
 */
package com.dravalor.android.js.utility

class MonitorService internal constructor(private val monitor: Monitor) {

    private val traces = mutableMapOf<String, Trace>()

    fun startTrace(trace: TraceName){
        // A second start for a name that is still open first ends the old trace with an error.
        if(traces.containsKey(trace.name)){
            traces[trace.name]?.end(Trace.Result.Error("Duplicate trace has been started before end."))
        }
        traces[trace.name] = monitor.startTrace(trace.name)
    }

    fun endTrace(trace: TraceName, result: Trace.Result = Trace.Result.Success){
        traces[trace.name]?.end(result)
        traces.remove(trace.name)
    }

}
