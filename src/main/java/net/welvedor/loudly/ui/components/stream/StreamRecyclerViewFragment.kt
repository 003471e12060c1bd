package net.welvedor.loudly.ui.components.stream

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.dravalor.android.js.extensions.MetricsConverter
import com.dravalor.android.js.stream.base.BaseStream
import com.dravalor.android.js.stream.base.BaseSubscription
import com.dravalor.android.js.stream.base.StreamState
import com.dravalor.android.js.stream.base.operators.apply
import com.dravalor.android.js.stream.collectingstream.CollectingSubscription
import com.dravalor.android.js.stream.collectingstream.operators.collecting
import com.dravalor.android.js.stream.collectingstream.operators.throttle

import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo

import kotlin.properties.Delegates

import net.welvedor.loudly.R
import net.welvedor.loudly.ui.BaseFragment
import net.welvedor.loudly.ui.adapters.StreamCollectionAdapter
import net.welvedor.loudly.ui.extensions.showError
import net.welvedor.loudly.ui.helpers.LoudlyLayoutManager
import net.welvedor.loudly.ui.helpers.StreamListEventCallback

/**
 * A [BaseFragment] allowing for scrolling and paging of streams of data. It gives an interface for defining orientation, top layout content, a minimum height for the content, nested scrolling and different data sources.
 */
abstract class StreamRecyclerViewFragment<T> : BaseFragment(), RefreshDelegate, StreamCollectionAdapter.ErrorDelegate {

    /**
     * The orientation of the view controllers layout.
     */
    open var orientation = Orientation.Vertical

    /**
     * An optional resource id of a layout resource which is inflated into the top layout stub, where application developers can add additional views.
     */
    var topLayoutResource: Int? = null

    /**
     * The optional callback which is notified when the top layout has been created.
     */
    var callback: StreamListEventCallback? = null

    /**
     * The optional minimum height, in dp, of the recycler view.
     */
    var minHeight: Float? = null

    /**
     * A boolean indicating if nested scrolling of the recycler view should be enabled. Default is true.
     */
    var isNestedScrollingEnabled: Boolean = true

    /**
     * The sink which collects the stream's items for the adapter.
     */
    protected var sink: CollectionViewSink<T>? = CollectionViewSink()

    /**
     * A boolean indicating if reload on pull down is enabled. It must be set before the view is loaded.
     */
    var isReloadOnPullDownEnabled by Delegates.observable(false) {
        // Any change once the view exists throws, because the recycler view and refresh control
        // were already chosen from this flag in onViewCreated and would otherwise disagree with
        // it.
        _, _, _ -> if (view != null) { throw RuntimeException("UI driving properties must be set before view is loaded")
    }; }

    /**
     * A boolean indicating if the stream has been set up once.
     */
    private var didSetupStreamOnce = false

    /**
     * A concrete implementation of a reference to an update instance to control the look of the refresh control.
     */
    override var updater: RefreshControlUpdater? = null

    /**
     * Binds to the refresh delegate and requests reload.
     */
    override fun requestRefresh() { super.requestRefresh() }

    /**
     * Binds to the refresh delegate and indicates if refreshing should ended.
     */
    override fun shouldEndRefreshing(): Boolean { return super.shouldEndRefreshing() }

    /**
     * Gets an observable of the internal sink's current state.
     */
    val onState: Observable<StreamState<T>>? get() = sink?.onState

    /**
     * The recycler view holding the stream, depending on whether reload on pull down is enabled.
     */
    protected val recyclerView: RecyclerView? get() {
        // Both containers exist in the layout, so this flag picks which one is live; before
        // onCreateView or after the view is destroyed there is none.
        return if (isReloadOnPullDownEnabled) view?.findViewById(R.id.streamRecyclerView_refreshStreamContainer)
        else view?.findViewById(R.id.streamRecyclerView_streamContainer)
    }

    /**
     * The stream shown by this fragment. Setting it adds the top layout and refreshes the adapter.
     */
    var stream: BaseStream<out T, out BaseSubscription>? = null
        set(value) {
            // The field is assigned first so that addTopLayout and the adapter refresh below
            // already see the new stream.
            field = value
            addTopLayout()
            // Cached view holders belong to the previous stream and are cleared so they are not
            // reused for items of the new one.
            recyclerView?.recycledViewPool?.clear()
            sink?.adapter?.notifyDataSetChanged()
        }

    /**
     * Gets the number of items collected by the sink's subscription.
     */
    val count: Int get() { return sink?.subscription?.count ?: 0 }

    /**
     * Shows the error together with a try again option.
     */
    override fun streamCollectionAdapterDisplayError(error: Throwable, tryAgainHandler: () -> Unit) {
        // Without an attached context the error is dropped silently.
        context?.showError(error, action = tryAgainHandler)
    }

    /**
     * Creates a bare view for the fragment.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_stream_recycler_view, container, false)
    }

    /**
     * Setup the stream view as soon as the view has been created.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Must run before the recycler view is configured so the unused container is already
        // hidden.
        setupRefreshControl()
        updater?.update(view.findViewById(R.id.streamRecyclerView_refreshControl), recyclerView)
        sink?.adapter?.errorDelegate = this
        // The adapter must be attached before any items arrive from the stream set up below.
        adjustStreamContainer()
        addTopLayout()
        // The view can be recreated while the fragment instance survives, so the stream is set up
        // only on the first view creation; the later steps rebind the existing sink to the new
        // views.
        if (!didSetupStreamOnce) {
            setupStream()
            didSetupStreamOnce = true
        }
    }

    /**
     * Sets up the refresh control for the fragment depending on reloadability.
     */
    private fun setupRefreshControl() {
        if (isReloadOnPullDownEnabled) {
            // With pull to refresh the recycler view inside the refresh control is used, so the
            // standalone one is hidden.
            view!!.findViewById<RecyclerView>(R.id.streamRecyclerView_streamContainer)?.visibility = View.GONE
            view!!.findViewById<SwipeRefreshLayout>(R.id.streamRecyclerView_refreshControl)
                .setProgressBackgroundColorSchemeResource(R.color.colorSurface)
            view!!.findViewById<SwipeRefreshLayout>(R.id.streamRecyclerView_refreshControl)
                .setColorSchemeResources(R.color.colorOnSurface)
        } else {
            // Without pull to refresh the whole refresh control, including its inner recycler
            // view, is hidden.
            view!!.findViewById<SwipeRefreshLayout>(R.id.streamRecyclerView_refreshControl)?.visibility = View.GONE
        }
    }

    /**
     * Adjusts the stream container by setting the layout manager for the orientation, the adapter, nested scrolling and an optional minimum height.
     */
    private fun adjustStreamContainer() {
        recyclerView?.apply {
            layoutManager = layoutManager()
            adapter = sink?.adapter
            isNestedScrollingEnabled = this@StreamRecyclerViewFragment.isNestedScrollingEnabled
            minHeight?.let {
                val scale = context
                // A minimum height lets the list keep a fixed size while items change; the dp
                // value is converted with the display density, e.g. 100 dp at density 2.0 gives
                // 200 px.
                setHasFixedSize(true)
                minimumHeight = MetricsConverter.convertDpToPx(scale, it)
            }
        }
    }

    /**
     * Creates an adequate layout manager for the given orientation.
     */
    private fun layoutManager(): LinearLayoutManager {
        return when (orientation) {
            // Horizontal lists are laid out without reversing the item order.
            Orientation.Horizontal -> LoudlyLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
            Orientation.Vertical -> LoudlyLayoutManager(requireContext())
        }
    }

    /**
     * Adds an optional top layout to the stream view container.
     */
    private fun addTopLayout() {
        val view = view
        val resource = topLayoutResource
        if (view != null && resource != null) {
            // The stub is replaced by its inflated layout, so a second call finds no stub and the
            // safe calls skip inflation, but the callback still fires.
            view.findViewById<ViewStub>(R.id.streamRecyclerView_topLayout)?.layoutResource = resource
            view.findViewById<ViewStub>(R.id.streamRecyclerView_topLayout)?.inflate()
            // The callback receives the fragment's root view, not the inflated top layout.
            callback?.onTopLayoutCreated(view)
        }
    }

    /**
     * All disposables managed by this class.
     */
    private var streamConnection: CompositeDisposable? = null

    /**
     * Loads the internal stream that is set up and adjusted for reloadability, pagination and throttling.
     * But only if there is a stream and a sink.
     */
    fun loadStream() {
        // Each call disposes the previous composite before replacing it, so only the connection
        // from the latest load stays active until onDestroy.
        streamConnection?.dispose()
        streamConnection = CompositeDisposable()
        streamConnection?.apply {
            stream?.let { stream ->
                sink?.let { sink ->
                    adjust(stream)?.subscribe(sink)?.addTo(this)
                }
            }
        }
    }

    /**
     * Adjusts a base stream for collecting, throttling and reloading, and optionally for reloading on pull down.
     */
    protected open fun adjust(stream: BaseStream<out T, out BaseSubscription>): BaseStream<T, CollectingSubscription<T>>? {
        // Order matters: items are collected first, throttled into the sink, then wrapped for
        // reload; the pull-down reload is added only when the flag is set.
        return sink?.let { sink ->
            stream.collecting()
                .throttle(throttleReceiver = sink)
                .reload(sink, recyclerView) { loadStream() }
                .apply(isReloadOnPullDownEnabled) { stream -> stream
                    .reloadOnPullDown(view!!.findViewById<SwipeRefreshLayout>(R.id.streamRecyclerView_refreshControl),
                        recyclerView, this) { loadStream() }}
        }
    }

    /**
     * Requests a reload from the sink.
     */
    open fun refresh() { sink?.requestReload() }

    /**
     * Setups the internal stream of the class depending on the concrete type.
     */
    abstract fun setupStream()

    /**
     * Disposes the subscriptions when the fragment is destroyed.
     */
    override fun onDestroy() {
        // Disposed before the superclass teardown so no item reaches the sink after the fragment
        // is gone.
        streamConnection?.dispose()
        super.onDestroy()
    }
}
