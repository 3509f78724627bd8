package ir.dorravo.internal.task

import unnamed.TaskData
import unnamed.TaskDataBuilder

@Suppress("unused")
internal inline fun taskDataOf(vararg pairs: Pair<String, Any?>): TaskData {
    // The builder starts with capacity 1 but takes any number of pairs; null values are passed
    // through.
    val builder = TaskDataBuilder(1)
    pairs.forEach {
        builder.put(it.first, it.second)
    }
    return builder.build()
}
