package ir.dorravo.internal.task

import ir.dorravo.utils.common.Time
import androidx.work.BackoffPolicy
import kotlin.reflect.KClass
import androidx.work.NetworkType

/*
* Caution: config method should'nt include any logic. treat this as a config data pool.
* */
abstract class TaskOptions {

    // -1 means no limit on attempts is set
    open fun maxAttemptsCount(): Int =
        -1

    /**
     * A null here and in the getters below means no value is set for that option.
     */
    open fun backoffDelay(): Time? =
        null

    open fun taskId(): String? =
        null

    open fun backoffPolicy(): BackoffPolicy? =
        null

    /**
     * The class reference of the task to run; every subclass must supply it.
     */
    abstract fun task(): KClass<out MetrixTask>

    abstract fun networkType(): NetworkType
}
