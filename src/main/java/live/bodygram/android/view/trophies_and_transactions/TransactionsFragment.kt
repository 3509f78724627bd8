/*
 * Lists the items of all the user's orders as one flat list. viewModels() gives this tab its own
 * TrophiesViewModel, whose ordersState and ordersError drive the ReceiptAdapter and the label.
 * Whichever event arrives hides the spinner.
 */
package live.bodygram.android.view.trophies_and_transactions

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import live.bodygram.android.R
import unnamed.BaseFragment
import unnamed.ReceiptAdapter

/**
 * The transactions tab: the user's orders, each order's months with their prices, in the rows of
 * the receipts; a text says so when there are none, or what the load failed with.
 */
class TransactionsFragment : BaseFragment() {

    val viewModel: TrophiesViewModel by viewModels()
    /**
     * Starts with an empty list, so the adapter has items before the first load.
     */
    val adapter = ReceiptAdapter().apply { items = arrayListOf<Any>() }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_transactions, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A missing id throws here at the !!, when the view is created.
        val progress = view.findViewById<View>(R.id.progress)!!
        val lblEmpty = view.findViewById<TextView>(R.id.lblEmpty)!!
        view.findViewById<RecyclerView>(R.id.rcvTransactions)!!.apply {
            layoutManager = LinearLayoutManager(requireContext())
            adapter = this@TransactionsFragment.adapter
        }
        viewModel.ordersState.observe(viewLifecycleOwner) { orders ->
            progress.visibility = View.GONE
            // For example, two orders with 2 and 1 items give 3 rows. An order with null items
            // adds none.
            adapter.items = orders.flatMap { it.orderItems.orEmpty() }
            // The whole list is replaced, so the adapter is refreshed in full.
            adapter.notifyDataSetChanged()
            // The empty text shows whenever no order has items, not only when there are no orders.
            lblEmpty.visibility = if (adapter.items.isEmpty()) View.VISIBLE else View.GONE
        }
        viewModel.ordersError.observe(viewLifecycleOwner) { message ->
            progress.visibility = View.GONE
            lblEmpty.visibility = View.VISIBLE
            // The empty label also carries the error message.
            lblEmpty.text = message
        }
        // Called after both observers are registered, so even a quick result has someone to reach.
        viewModel.loadOrders()
    }
}
