/*
 * Lists every state the sprint report screen can be in, from a new user through a sent or failed
 * report, with one state panel for each constant.
 */
package live.bodygram.android.dao.entity.enums

/**
 * Which state panel the report screen shows (ReportFragment.updateReportViewState). Gson maps
 * SprintReport.reportType onto a constant by its name, and SprintReport parcels it by name, so
 * constants must not be renamed.
 */
enum class ReportType {
    CHURN,
    EMPTY,
    INITIAL_SIZE,
    NEW_USER,
    NOT_STARTED,
    NO_MORE_SPRINT,
    RECEIVED_REPORT_RESPONSE,
    REPORT_SENT,
    REPORT_START,
    SENT_ERROR,
    START_REPORTING,
    USER_IN_ACTION,
    WAIT_FOR_RESPONSE,
    WAIT_FOR_TEST
}
