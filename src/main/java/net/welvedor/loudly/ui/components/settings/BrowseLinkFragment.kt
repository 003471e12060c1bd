/*
 * Shows a link in a WebView, using arguments set by newInstance: the URL, a title and whether the
 * fragment's own toolbar is shown. onViewCreated publishes the title to the stack navigation item,
 * sets up the toolbar, then enables JavaScript and app cache and loads the URL. The WebViewClient
 * shows and hides a progress indicator around each page load and sends non-http links to other
 * apps. Between onStart and onStop the fragment is registered as a back-button handler, so back
 * presses first step back through the WebView's history.
 */
package net.welvedor.loudly.ui.components.settings

import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import com.dravalor.android.js.extensions.setVisibility
import com.dravalor.android.js.navigation.BackButtonPropagation
import com.dravalor.android.js.navigation.StackNavigationItem
import com.dravalor.android.js.navigation.StackNavigationItemProvider
import com.dravalor.android.js.navigation.nearestPropagator
import com.dravalor.android.js.utility.asOptional
import java.net.URISyntaxException
import kotlinx.android.synthetic.main.fragment_browse_link.*
import net.welvedor.loudly.R
import net.welvedor.loudly.ui.BaseFragment

class BrowseLinkFragment : BaseFragment(), StackNavigationItemProvider, BackButtonPropagation.Handler {
    companion object {
        private const val LINK = "link"
        private const val TOOLBAR = "toolbarVisibility"
        private const val TITLE = "title"

        /**
         * Values go into the arguments Bundle rather than constructor parameters, so the framework
         * can rebuild the fragment with the same link, title and toolbar flag.
         */
        fun newInstance(link: String, title: String = "Loudly", toolbarVisibility: Boolean = false): BrowseLinkFragment {
            val args = Bundle()
            args.putString(LINK, link)
            args.putString(TITLE, title)
            args.putBoolean(TOOLBAR, toolbarVisibility)
            val fragment = BrowseLinkFragment()
            fragment.arguments = args
            return fragment
        }
    }

    private val stackNavigationItem = StackNavigationItem()
    override fun getStackNavigationItem(): StackNavigationItem = stackNavigationItem

    /**
     * Read lazily on first use, so arguments must already be set by then. The value is null when
     * no link was stored.
     */
    private val linkUrl by lazy {
        arguments?.getString(LINK)
    }

    private val title by lazy {
        arguments?.getString(TITLE)
    }

    /**
     * Bundle.getBoolean yields false for an absent key, and the elvis covers a null arguments
     * Bundle, so the default is no toolbar.
     */
    private val toolbarVisibility by lazy {
        arguments?.getBoolean(TOOLBAR) ?: false
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_browse_link, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // title can be null here when no title argument was stored.
        stackNavigationItem.title.onNext(title.asOptional())
        stackNavigationItem.disableAppBarLayoutBehavior.onNext(false.asOptional())

        updateUIForToolbar()
        initWebView()
    }

    private fun initWebView() {
        webView.settings.javaScriptEnabled = true
        webView.settings.setAppCacheEnabled(true)
        // webViewClient is a property created at construction, so it exists here. It is assigned
        // before loadUrl so the first page's callbacks reach it.
        webView.webViewClient = webViewClient
        webView.loadUrl(linkUrl)
    }

    private val webViewClient = object : WebViewClient() {
        override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
            webLoadingProgress?.show()
            super.onPageStarted(view, url, favicon)
        }

        override fun onPageFinished(view: WebView?, url: String?) {
            webLoadingProgress?.hide()
            // Runs for every finished page, including history steps, so the indicator is hidden
            // and the WebView shown each time.
            webView?.setVisibility(true)
            super.onPageFinished(view, url)
        }

        override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
            // Any URL starting with "http", which covers https too, returns false so the WebView
            // loads it itself.
            if (request.url.toString().startsWith("http")) return false
            // Other schemes are first tried as a plain VIEW intent. For example, a mailto: link
            // starts a matching app when one resolves.
            activity?.packageManager?.let { pm ->
                val intent = Intent(Intent.ACTION_VIEW).setData(request.url)
                if (intent.resolveActivity(pm) != null) {
                    startActivity(intent)
                    return true
                } else if (request.url.toString().startsWith("intent:")) {
                    try {
                        val intent = Intent.parseUri(request.url.toString(), Intent.URI_INTENT_SCHEME)
                        intent.addCategory(Intent.CATEGORY_BROWSABLE)
                        intent.component = null
                        intent.selector = null
                        if (intent.resolveActivity(pm) != null) {
                            startActivity(intent)
                        }
                    } catch (e: URISyntaxException) {
                        //not an intent uri
                    }
                    // True is returned whether parsing or resolving succeeded or not, so the
                    // WebView never loads an intent: URL itself.
                    return true
                }
                // Any other scheme with no handling app falls back to the default WebViewClient
                // decision.
                return super.shouldOverrideUrlLoading(view, request)
            }
            // Reached only when there is no activity; the WebView then handles the URL.
            return false
        }
    }


    private fun updateUIForToolbar() {
        // With the newInstance default of false, the toolbar views keep whatever state the layout
        // gives them.
        if (toolbarVisibility) {
            stackNavigator_toolbar.setVisibility(true)
            stackNavigator_toolbarTitle.text = title
            // The toolbar action delegates to the activity's back press instead of navigating on
            // its own.
            stackNavigator_toolbarAction.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    activity?.let {
                        it.onBackPressed()
                    }
                }
            })
        }
    }

    /**
     * Pairs with onStart, so the handler is registered only while the fragment is started. It is
     * removed before super.onStop runs.
     */
    override fun onStop() {
        nearestPropagator()?.removeBackButtonPressedHandler(this)
        super.onStop()
    }

    override fun onStart() {
        super.onStart()
        nearestPropagator()?.addBackButtonPressedHandler(this)
    }

    /**
     * After following one link, history exists, so this goes back a page and returns true. On the
     * first page it returns false and reports the press as unhandled.
     */
    override fun onDidHandleBackButtonPressed() =
            if (webView.canGoBack()) {
                webView.goBack()
                true
            } else false


}
