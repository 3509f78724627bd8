/*
 * Gson models for a tasks list response and for each task entry.
 */
package live.bodygram.android.dao.entity

import com.google.gson.annotations.SerializedName

object ApiGetTasksModel {

    data class ApiResponseGetTasks(
        @SerializedName("hydra:member") val tasks: List<Task>,
        @SerializedName("hydra:totalItems") val totalItems: Int
    )

    /**
     * The "task" key maps to taskId, which is separate from the entry's own id. status is a var,
     * so it can change after parsing.
     */
    data class Task(
        val id: Int,
        @SerializedName("task") val taskId: Int,
        val date: String,
        var status: String

    )
}
