/*
 * Shows a full-screen dialog where the user picks preference tags, with the tags already saved on
 * the server pre-checked. Loading runs as a chain: loadData fetches the full tag list, loadTags
 * then fetches the user's saved tags, and bindTags fills the adapter only when both have arrived.
 * A failure at either step shows the error view, whose retry restarts the chain from the first
 * request. The adapter's checked set is shared state: taps toggle it, it controls whether the
 * complete button is enabled, and saving posts it. Completing, skipping and Back all end in
 * completeOrDismiss.
 */
package com.teltavik.manga.page.main.preferences

import android.annotation.SuppressLint
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.teltavik.manga.R
import app.analytics.EventTracker
import com.teltavik.manga.base.beans.CommonBeanWrapper
import app.network.ApiManager
import com.teltavik.manga.base.network.response.HttpResponse
import app.util.SpUtils
import com.teltavik.manga.base.utils.rx.RxUtils
import com.teltavik.manga.page.preferences.PreferenceTagListModels
import com.chad.library.adapter.base.BaseQuickAdapter
import com.teltavik.manga.base.widgets.EmptyErrorView

/**
 * If the host never calls setListener, the non-first-open path of completeOrDismiss does nothing
 * and the dialog stays open.
 */
class PreferenceFragment : DialogFragment() {

    private var listener: OnFinishListener? = null

    /**
     * Holds the checked tag IDs that onCompleteClick later sends, so the dialog must keep this one
     * instance.
     */
    val preferenceAdapter by lazy {
        PreferenceTagAdapter()
    }

    // The layout's views, looked up by id under the names the layout gives them.
    private val tv_completed: TextView get() = requireView().findViewById<TextView>(R.id.tv_completed)!!
    /**
     * Each read does a fresh lookup through requireView, so these can only be used while the
     * fragment has a view; outside that window they throw IllegalStateException.
     */
    private val tv_skip: View get() = requireView().findViewById<View>(R.id.tv_skip)!!
    private val recycler_tags: RecyclerView get() = requireView().findViewById<RecyclerView>(R.id.recycler_tags)!!
    private val empty_error_loading: EmptyErrorView get() = requireView().findViewById<EmptyErrorView>(R.id.empty_error_loading)!!

    /**
     * Runs only after both requests succeed. The casts require the first response's data to be a
     * CommonBeanWrapper of PreferenceTagsModel and the second's to be a PreferenceTagListModels.
     */
    private fun bindTags(
        preferencesResponse: HttpResponse<*>,
        userPreferencesResponse: HttpResponse<*>
    ) {
        // Removes the loading view that loadData put up.
        hideEmptyError()

        tv_completed.visibility = View.VISIBLE

        // If the fragment is no longer attached, context is null and nothing is bound.
        context?.apply {
            preferenceAdapter.apply {
                // Saved IDs go into the checked set before setList is called with the full list, so they
                // count as checked from the start.
                checkedTagIds().addAll((userPreferencesResponse.data as PreferenceTagListModels).tagIdList)

                // For example, saved IDs [3, 7] enable the button at once. An empty or null list
                // leaves it disabled until a tap checks a tag.
                tv_completed.isEnabled =
                    !(userPreferencesResponse.data as PreferenceTagListModels).tagIdList.isNullOrEmpty()

                recycler_tags.apply {
                    itemAnimator = null
                    adapter = this@PreferenceFragment.preferenceAdapter
                    // Six rows, with items flowing sideways, so the grid scrolls horizontally.
                    layoutManager = StaggeredGridLayoutManager(
                        6,
                        StaggeredGridLayoutManager.HORIZONTAL
                    )
                    isNestedScrollingEnabled = true
                }

                setList((preferencesResponse.data as CommonBeanWrapper<PreferenceTagsModel>).items)
                setOnItemClickListener(::onItemClick)
            }
        }
    }

    /**
     * toggleCheck flips the tag at position and passes back the checked IDs. Unchecking the last
     * checked tag passes an empty collection, which disables the button.
     */
    private fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        preferenceAdapter.toggleCheck(position) {
            tv_completed.isEnabled = it.isNotEmpty()
        }
    }

    /**
     * Failure of the second request gets the same handling as the first, so retry always starts
     * again from the full tag list.
     */
    private val onSelectionError: (Throwable) -> Unit = {
        showErrorView()
    }

    private val onLoadError: (Throwable) -> Unit = {
        showErrorView()
    }

    @SuppressLint("CheckResult")
    private fun onCompleteClick(view: View) {
        // Posts whatever is in the checked set at the moment of the tap. Like the loads, the
        // request is bound to the fragment's lifecycle.
        ApiManager.instance.api
            .savePreferenceTags(PreferenceTagListModels(preferenceAdapter.checkedTagIds()))
            .compose(RxUtils.ioToMain())
            .`as`(RxUtils.bindLifecycle(this))
            .subscribe(onSaveSucceeded, onSaveFailed)
    }

    private val onSaveSucceeded: (HttpResponse<*>) -> Unit = {
        EventTracker.logEvent("completed")
        completeOrDismiss()
    }

    /**
     * A failed save closes the dialog directly, skipping completeOrDismiss and the "completed"
     * event.
     */
    private val onSaveFailed: (Throwable) -> Unit = {
        dismiss()
    }

    /**
     * Skipping saves nothing; any checked tags are dropped.
     */
    private fun onSkipClick(view: View) {
        EventTracker.logEvent("skip")
        completeOrDismiss()
    }

    /**
     * Only the ACTION_DOWN of Back is consumed and sent to completeOrDismiss. Every other key, and
     * Back's up event, returns false and is left to the dialog's default handling.
     */
    private val onDialogKey: (DialogInterface, Int, KeyEvent) -> Boolean = { _, keyCode, event ->
        var result = false
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (event.action == KeyEvent.ACTION_DOWN) {
                completeOrDismiss()
                result = true
            }
        }
        result
    }

    private fun onRetryClick(view: View) {
        // Starts the chain again from preferenceTagList, with the loading view shown.
        loadData()
    }

    fun hideEmptyError() {
        empty_error_loading.visibility = View.GONE
    }

    @SuppressLint("CheckResult")
    fun loadData() {
        showLoading()

        ApiManager.instance.api
            .preferenceTagList()
            .compose(RxUtils.ioToMain())
            .`as`(RxUtils.bindLifecycle(this@PreferenceFragment))
            .subscribe(::loadTags, onLoadError)
    }

    @SuppressLint("CheckResult")
    private fun loadTags(preferencesResponse: HttpResponse<*>) {
        // Like loadData, this request is bound to the fragment's lifecycle, so a closed dialog
        // gets no answer.
        ApiManager.instance.api
            .userPreferenceTags()
            .compose(RxUtils.ioToMain())
            .`as`(RxUtils.bindLifecycle(this@PreferenceFragment))
            .subscribe(
                { bindTags(preferencesResponse, it) },
                onSelectionError
            )
    }

    // On the first open the dialog is closed, otherwise the listener is told
    fun completeOrDismiss() {
        // The default true applies when the flag has never been stored, so a first open ends in
        // dismiss.
        val state = SpUtils.getBoolean("isFirstRecommendPageOpen", true)
        "onViewCreated: " + state
        if (state) {
            dismiss()
        } else {
            // With no listener set, this is a no-op and the dialog stays on screen.
            listener?.onFinish()
        }
    }

    override fun dismiss() {
        // Hides the loading or error view before the dialog closes.
        hideEmptyError()
        super.dismiss()
    }

    public fun setListener(listener: OnFinishListener) {
        this.listener = listener
    }

    /**
     * Leaves visibility unchanged. It is reached only from the load chain, after showLoading has
     * already made the view visible.
     */
    fun showErrorView() {
        empty_error_loading.showEmptyView("", "1")
        empty_error_loading.btnAction?.setOnClickListener {
                v -> onRetryClick(v)
        }
    }

    interface OnFinishListener {
        fun onFinish()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // From API 28, lets the dialog window extend into the display cutout area.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            val window = dialog?.window
            if (window != null) {
                val lp = window.attributes
                lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES //刘海屏全屏显示
                window.attributes = lp;
            }
        }
        return inflater.inflate(R.layout.fragment_dialog_preference, container, false)
    }

    override fun onStart() {
        super.onStart()
        // Runs after super.onStart, so the dialog's window is set up here. The flags hide the
        // status and navigation bars in immersive mode.
        try {
            val window = dialog?.window
            if (window != null) {
                val decorView = window.decorView
                val uiOptions =
                    (View.SYSTEM_UI_FLAG_IMMERSIVE
                            or View.SYSTEM_UI_FLAG_FULLSCREEN
                            or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                            or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION)
                decorView.systemUiVisibility = uiOptions
                // A full-size window with a transparent background, so the only visible background
                // is the layout's own.
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            }
        } catch (e: Exception) {

        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        loadData()
        showLoading()

        tv_completed.setOnClickListener(::onCompleteClick)

        tv_skip.setOnClickListener(::onSkipClick)

        // Replaces the dialog's key listener, so Back goes through onDialogKey.
        dialog?.setOnKeyListener(onDialogKey)
    }

    fun showLoading() {
        empty_error_loading.visibility = View.VISIBLE
        // Switches the shared view into its loading state; bindTags or an error replaces it.
        empty_error_loading.showEmptyView("", "2")
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
