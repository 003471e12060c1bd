/*
 * Runs a multi-step media upload inside a non-swipeable pager, with the page shown, the progress
 * bar and closing all driven by UploadMediaViewModel LiveData. newInstance stores the media path
 * and type as arguments. onCreate reads them and initialises the view model with the path and the
 * file name minus its extension. onViewCreated wires the back button, the pager adapter and the
 * observers. Back presses reach the view model from the on-screen button and also, between onStart
 * and onStop, from the nearest back-button propagator; the toolbar is hidden while resumed and
 * shown again on stop.
 */
package net.welvedor.loudly.uploads.ui.upload

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ProgressBar

import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders

import com.dravalor.android.js.navigation.BackButtonPropagation
import com.dravalor.android.js.navigation.nearestPropagator
import com.dravalor.android.js.navigation.StackNavigationItem
import com.dravalor.android.js.navigation.StackNavigationItemProvider
import com.dravalor.android.js.utility.asOptional

import dagger.android.DispatchingAndroidInjector
import dagger.android.support.HasSupportFragmentInjector

import javax.inject.Inject

import net.welvedor.interactions.MediaEntityType
import net.welvedor.loudly.di.AbstractViewModelFactory
import net.welvedor.loudly.di.Injectable
import net.welvedor.loudly.ui.helpers.NonSwipeableViewPager
import net.welvedor.loudly.uploads.R
import net.welvedor.loudly.uploads.extensions.filename
import net.welvedor.loudly.uploads.helpers.FilenameUtils
import net.welvedor.loudly.uploads.ui.upload.viewmodel.UploadMediaViewModel

class UploadMediaFlowContainerFragment : Fragment(), Injectable, HasSupportFragmentInjector, BackButtonPropagation.Handler, StackNavigationItemProvider {

    companion object {
        /**
         * Argument keys shared by newInstance and the lazy readers below.
         */
        private const val PATH = "path"
        private const val UPLOAD_TYPE = "upload_type"

        fun newInstance(path: String, type: MediaEntityType): UploadMediaFlowContainerFragment {
            val fragment = UploadMediaFlowContainerFragment()
            val bundle = Bundle()
            bundle.putString(PATH, path)
            bundle.putSerializable(UPLOAD_TYPE, type)
            fragment.arguments = bundle
            return fragment
        }
    }

    @Inject
    lateinit var dispatchingAndroidInjector: DispatchingAndroidInjector<Fragment>

    @Inject
    lateinit var factory: AbstractViewModelFactory<UploadMediaViewModel>

    /**
     * Resolved on first access, in onCreate; throws RuntimeException when arguments or the path
     * entry are absent.
     */
    private val mediaPath: String by lazy {
        arguments?.getString(PATH) ?: throw RuntimeException("No video id provided.")
    }

    private val uploadType: MediaEntityType by lazy {
        // The safe cast turns a missing or differently typed entry into null, which then throws.
        arguments?.get(UPLOAD_TYPE) as? MediaEntityType ?: throw RuntimeException("No video id provided.")
    }

    private lateinit var viewModel: UploadMediaViewModel

    private val stackNavigationItem = StackNavigationItem()

    override fun getStackNavigationItem() = stackNavigationItem

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Requires factory to be injected before this point; the view model is scoped to this
        // fragment.
        viewModel = ViewModelProviders.of(this, factory)[UploadMediaViewModel::class.java]
        // With no attached context the view model is not initialised.
        context?.let {
            val uri = Uri.parse(mediaPath)
            // Falls back to an empty name when the URI yields no file name.
            val fileName = uri.filename(it) ?: ""
            viewModel.init(uploadType, mediaPath, FilenameUtils.removeExtension(fileName))
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_upload_video, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireView().findViewById<ImageButton>(R.id.uploadVideo_backButton).setOnClickListener {
            viewModel.onBackButtonPressed()
        }
        // Pages come from viewModel.itemUploads and are hosted by childFragmentManager, so they
        // are nested fragments of this one.
        val adapter = MediaUploadFlowFragmentAdapter(viewModel.itemUploads, view.context, childFragmentManager)
        requireView().findViewById<NonSwipeableViewPager>(R.id.uploadVideo_viewPager).adapter = adapter

        addObservers()
    }

    override fun onStop() {
        // Restores the toolbar hidden in onResume before leaving, then stops receiving propagated
        // back presses.
        stackNavigationItem.toolbarVisibility.onNext(true.asOptional())
        nearestPropagator()?.removeBackButtonPressedHandler(this)
        super.onStop()
    }

    override fun onStart() {
        super.onStart()
        // Paired with the removal in onStop, so propagated back presses are handled only while
        // started.
        nearestPropagator()?.addBackButtonPressedHandler(this)
    }

    override fun onResume() {
        super.onResume()
        stackNavigationItem.toolbarVisibility.onNext(false.asOptional())
        stackNavigationItem.disableAppBarLayoutBehavior.onNext(true.asOptional())
    }

    override fun onDidHandleBackButtonPressed(): Boolean {
        // Passes true, unlike the on-screen button; the returned flag tells the propagator whether
        // the press was consumed.
        return viewModel.onBackButtonPressed(true)
    }

    private fun addObservers() {
        // Observers are bound to the view lifecycle, not the fragment lifecycle.
        viewModel.currentItem.observe(viewLifecycleOwner, object : Observer<Int> {
            override fun onChanged(item: Int?) {
                // Moves the pager to the page index published by the view model.
                requireView().findViewById<NonSwipeableViewPager>(R.id.uploadVideo_viewPager).currentItem = item!!
            }
        })
        viewModel.shouldClose.observe(viewLifecycleOwner, object : Observer<Boolean> {
            override fun onChanged(item: Boolean?) {
                if (item!!) {
                    // Only a true value closes the flow, by delegating to the activity's back
                    // handling.
                    activity?.onBackPressed()
                }
            }
        })
        viewModel.progress.observe(viewLifecycleOwner, object : Observer<Int> {
            override fun onChanged(item: Int?) {
                requireView().findViewById<ProgressBar>(R.id.uploadVideo_progress).progress = item!!
            }
        })
    }

    /**
     * Supplies the injector used for this fragment's child fragments.
     */
    override fun supportFragmentInjector() = dispatchingAndroidInjector
}
