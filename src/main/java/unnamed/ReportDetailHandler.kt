/*
 * Fills the report detail screen from one of two results, picked by `kind`: 0 means a sprint
 * report, and any other value means an orders container. For a report, the handler stores it on
 * the fragment and sets the title, the measurement fields, up to three body photos, an optional
 * receipt image and the feedback block. When the report has no payment URL, it asks the fragment's
 * view model to load orders for the sprint's date range. The orders branch fills the adapter,
 * totals the item prices and shows the order's payment image. Each branch that shows content
 * clears `fragment.isContentVisible` before calling `updateContentVisibility`, and both branches
 * need `fragment.binding` to be non-null.
 */
package unnamed

import android.view.View
import com.bumptech.glide.Glide
import live.bodygram.android.R
import live.bodygram.android.dao.entity.ApiGetSprintsReportsModel
import live.bodygram.android.dao.entity.OrdersResponseContainer
import live.bodygram.android.dao.entity.enums.UserImageType
import live.bodygram.android.view.report_detail.ReportDetailFragment

class ReportDetailHandler(
    val fragment: ReportDetailFragment,
    val kind: Int
) {
    /**
     * A null sprint report does nothing, not even a visibility refresh. The orders branch casts
     * without a null check, so `result` must be non-null whenever `kind` is not 0.
     */
    fun invoke(result: Any?) {
        if (kind == 0) {
            val r = result as ApiGetSprintsReportsModel.SprintReport?
            if (r != null) {
                fragment.sprintReport = r
                val b = fragment.binding!!
                // With monthName "May" the title is the report string, "May" and the month string,
                // joined by spaces. A null sprint or monthName leaves two spaces between the two
                // strings.
                b.header.title.text = "${fragment.getString(R.string.report)} ${r.sprint?.monthName ?: ""} ${fragment.getString(R.string.month)}"
                val body = r.bodyMeasurement
                if (body != null) {
                    b.measurementsLayout.visibility = View.VISIBLE
                    fragment.isContentVisible = false
                    // A hint shows only while the field's text is empty, which `withUnit` returns
                    // for a value of zero or less.
                    val hint = fragment.getString(R.string.not_entered)
                    b.txtArmSize.hint = hint
                    b.txtChestSize.hint = hint
                    b.txtWaistSize.hint = hint
                    b.txtAbSize.hint = hint
                    b.txtButtSize.hint = hint
                    b.txtLegSize.hint = hint
                    b.txtWeightSize.hint = hint
                    // For example, an armSize of 32.5 becomes "32.5 cm", while 0 becomes "" and
                    // leaves the not_entered hint visible.
                    b.txtArmSize.setText(withUnit(body.armSize, " cm").toString())
                    b.txtChestSize.setText(withUnit(body.chestSize, " cm").toString())
                    b.txtWaistSize.setText(withUnit(body.waistSize, " cm").toString())
                    b.txtAbSize.setText(withUnit(body.stomachSize, " cm").toString())
                    b.txtButtSize.setText(withUnit(body.hipSize, " cm").toString())
                    b.txtLegSize.setText(withUnit(body.thighSize, " cm").toString())
                    b.txtWeightSize.setText(withUnit(body.weight, " kg").toString())
                } else {
                    b.measurementsLayout.visibility = View.GONE
                }
                val images = r.reportImages
                if (images != null) {
                    // An empty list still runs the three lookups below, which all fail, so it ends
                    // with `imagesLayout` hidden.
                    if (images.isNotEmpty()) fragment.isContentVisible = false
                    var hasImage = false
                    // Only the first image whose title matches the FRONT key is used; later
                    // duplicates are ignored. A match with an empty URL hides the front layout,
                    // just as a missing match does.
                    val front = images.firstOrNull { it.title == UserImageType.FRONT.key }
                    if (front != null && front.url.isNotEmpty()) {
                        Glide.with(fragment)
                            .load(front.url)
                            .into(b.imgFrontImage)
                        hasImage = true
                    } else {
                        b.layoutFrontImage.visibility = View.GONE
                    }
                    val side = images.firstOrNull { it.title == UserImageType.SIDE.key }
                    if (side != null && side.url.isNotEmpty()) {
                        Glide.with(fragment)
                            .load(side.url)
                            .into(b.imgSideImage)
                        hasImage = true
                    } else {
                        b.layoutSideImage.visibility = View.GONE
                    }
                    val rear = images.firstOrNull { it.title == UserImageType.REAR.key }
                    if (rear != null && rear.url.isNotEmpty()) {
                        Glide.with(fragment)
                            .load(rear.url)
                            .into(b.imgRearImage)
                        hasImage = true
                    } else {
                        b.layoutRearImage.visibility = View.GONE
                    }
                    // The whole images block stays visible only if at least one of the three
                    // photos was loaded.
                    if (!hasImage) b.imagesLayout.visibility = View.GONE else b.imagesLayout.visibility = View.VISIBLE
                } else {
                    b.imagesLayout.visibility = View.GONE
                }
                // The URL is wrapped in a `ValueHolder` so the click listener receives the holder
                // rather than a plain string. This branch passes 1 to the listener, and the orders
                // branch passes 0.
                val receiptUrl = ValueHolder()
                receiptUrl.value = r.payx?.url ?: ""
                if ((receiptUrl.value as String).isNotEmpty()) {
                    fragment.isContentVisible = false
                    Glide.with(fragment)
                        .load(receiptUrl.value as String)
                        .into(b.receiptImage)
                    b.receiptImage.setBorderWidth(2f)
                    b.receiptImage.setOnClickListener(ReceiptClickListener(receiptUrl, fragment, 1))
                }
                // Feedback shows only for a sprint that is not current and only when both feedback
                // and feedbackAt are present.
                if (fragment.isCurrentSprint) {
                    b.feedbackLayout.visibility = View.GONE
                } else if (r.feedback != null && r.feedbackAt != null) {
                    b.feedbackLayout.visibility = View.VISIBLE
                } else {
                    b.feedbackLayout.visibility = View.GONE
                }
                // A report that already carries a payment URL shows the orders layout, hides the
                // receipt layout and returns early, so no order request is made.
                if (r.payx != null && !r.payx?.url.isNullOrEmpty()) {
                    b.ordersLayout.visibility = View.VISIBLE
                    b.layoutReceipt.root.visibility = View.GONE
                    fragment.isContentVisible = false
                    fragment.updateContentVisibility()
                    return
                }
                // Visibility is refreshed before the orders request, so the screen does not wait
                // for that network round trip.
                fragment.updateContentVisibility()
                // The sprint's days (yyyy-MM-dd) bound the orders; without both nothing is asked.
                val startsAt = r.sprint?.startsAt?.take(10) ?: ""
                val expiresAt = r.sprint?.expiresAt?.take(10) ?: ""
                if (startsAt.isNotEmpty() && expiresAt.isNotEmpty()) {
                    fragment.viewModel.loadSprintReportOrders(startsAt, expiresAt)
                }
            }
        } else {
            val container = result as OrdersResponseContainer
            val orders = container.orders
            if (orders != null && orders.isNotEmpty()) {
                // The first order is shown (SortComparator(22), which ordered them first, is not
                // in the build).
                val monthlyOrder = orders.firstOrNull()
                if (monthlyOrder != null) {
                    fragment.isContentVisible = false
                    val b = fragment.binding!!
                    b.ordersLayout.visibility = View.VISIBLE
                    // The adapter's items are replaced only when both the adapter and orderItems
                    // exist; otherwise it keeps its previous items.
                    val adapter = fragment.adapter
                    if (adapter != null) {
                        val items = monthlyOrder.orderItems
                        if (items != null) {
                            adapter.items = items
                            adapter.notifyDataSetChanged()
                        }
                    }
                    val items = monthlyOrder.orderItems
                    // Null prices count as 0 in the total, but every item, priced or not, counts
                    // toward `subs`. For example, prices 100, null and 250 give a total of 350, a
                    // `subs` of 3 and a plan-cost argument of 60.
                    var total = 0L
                    val subs: Int
                    if (items != null) {
                        var idx = 0
                        for (item in items) {
                            total += item.price ?: 0L
                            idx++
                        }
                        subs = idx
                    } else {
                        subs = 0
                    }
                    // A zero total shows "0" and leaves `planCost` with whatever visibility it had
                    // before.
                    if (total > 0L) {
                        b.layoutReceipt.totalPrice.text = MeasurementFormatter.formatPrice(total)
                        b.layoutReceipt.planCost.visibility = View.VISIBLE
                        b.layoutReceipt.planCost.text = fragment.getString(R.string.user_subscription_plan_cost, subs * 20)
                    } else {
                        b.layoutReceipt.totalPrice.text = "0"
                    }
                    val receiptUrl = ValueHolder()
                    receiptUrl.value = monthlyOrder.payment?.image?.url ?: ""
                    // An order without a payment image hides the receipt view. This differs from
                    // the report branch, which leaves the view untouched in that case.
                    if ((receiptUrl.value as String).isNotEmpty()) {
                        b.receiptImage.visibility = View.VISIBLE
                        Glide.with(fragment)
                            .load(receiptUrl.value as String)
                            .into(b.receiptImage)
                        b.receiptImage.setBorderWidth(2f)
                        b.receiptImage.setOnClickListener(ReceiptClickListener(receiptUrl, fragment, 0))
                    } else {
                        b.receiptImage.visibility = View.GONE
                    }
                    // Visibility is refreshed only when an order was picked.
                    fragment.updateContentVisibility()
                }
            } else {
                // A null or empty order list only refreshes visibility.
                fragment.updateContentVisibility()
            }
        }
    }

    /** Stands in TextUtil.withUnit: the size with its unit, or empty text when none was entered. */
    private fun withUnit(value: Float, unit: String): String = if (value > 0f) "$value$unit" else ""
}
