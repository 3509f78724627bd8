package live.bodygram.android.view.home.report

// ReportViewModel.loadOrders, kept out of the build until the insert-report screen (J12) brings
// ReportOrdersConsumer and OrdersError: it belongs back in ReportViewModel then.

    fun loadOrders(report: ApiGetSprintsReportsModel.SprintReport?) {
        // Only orders in these two statuses are requested.
        val orderStatus = arrayListOf("Pending", "Delivered")
        // userId must be non-null here; a missing sprint or missing dates are sent as empty
        // strings.
        disposables.add(
            dataRepository.getOrders(
                userId!!,
                report?.sprint?.startsAt ?: "",
                report?.sprint?.expiresAt ?: "",
                orderStatus
            )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ReportOrdersConsumer(report, this), OrdersError(this))
        )
    }

