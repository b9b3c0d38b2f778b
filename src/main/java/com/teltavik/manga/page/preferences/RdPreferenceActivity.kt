/*
 * Runs the same tag picker as a full screen. The tag list is fetched first, then the user's saved
 * tags, and bindUserPreferences fills the adapter with the saved IDs pre-checked. A failure of
 * either request shows the network error view. The complete button stays enabled only while the
 * adapter's checked set is non-empty, and tapping it posts those IDs. The back button finishes
 * without saving.
 */
package com.teltavik.manga.page.preferences

import android.annotation.SuppressLint
import android.view.View
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.teltavik.manga.R
import app.analytics.EventTracker
import com.teltavik.manga.base.beans.CommonBeanWrapper
import app.network.ApiManager
import com.teltavik.manga.base.network.response.HttpResponse
import com.teltavik.manga.base.utils.rx.RxUtils
import app.databinding.layout.TagsLayoutBaseBinding as ActivityReadingPreferenceBinding
import com.teltavik.manga.kotlin.BaseBindingActivity
import com.blankj.utilcode.util.ToastUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.teltavik.manga.page.main.preferences.PreferenceTagAdapter as ReadingPreferenceAdapter
import com.teltavik.manga.page.main.preferences.PreferenceTagsModel

/**
 * Activity form of the preference picker. A successful save finishes it. A failed save toasts
 * and keeps the screen open.
 */
class RdPreferenceActivity : BaseBindingActivity<ActivityReadingPreferenceBinding>() {

    val preferenceAdapter by lazy {
        ReadingPreferenceAdapter()
    }

    /**
     * toggleCheck flips the tag and passes back the checked IDs. An empty result disables submit.
     */
    private fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        preferenceAdapter.toggleCheck(position){
            binding.tvCompleted.isEnabled = it.isNotEmpty()
        }
    }

    /**
     * Leaves without saving; any toggles are discarded.
     */
    private fun onBackClick(view: View) {
        finish()
    }

    /**
     * Hides the loading view so the screen stays usable and submit can be tried again.
     */
    private val onSaveError: (Throwable) -> Unit = {
        hideLoadingView()
        ToastUtils.showShort("Net error!")
    }

    @SuppressLint("CheckResult")
    private fun onSubmitClick(view: View) {
        // The loading view covers the screen while the save is in flight.
        showLoadingView()

        ApiManager.instance.api
            .savePreferenceTags(PreferenceTagListModels(preferenceAdapter.checkedTagIds()))
            .compose(RxUtils.ioToMain())
            .`as`(RxUtils.bindLifecycle(this))
            .subscribe(
                onSaveSucceeded,
                onSaveError
            )
    }

    /**
     * Does not hide the loading view, since the screen finishes at once.
     */
    private val onSaveSucceeded: (HttpResponse<*>) -> Unit = {
        EventTracker.logEvent("completed")
        finish()
    }

    override fun init() {
        // Sets up an empty grid; it stays empty until bindUserPreferences supplies the list.
        binding.recyclerTags.apply {
            itemAnimator = null
            adapter = preferenceAdapter
            layoutManager = StaggeredGridLayoutManager(
                6,
                StaggeredGridLayoutManager.HORIZONTAL
            )
            isNestedScrollingEnabled = true
        }

        preferenceAdapter.setOnItemClickListener(::onItemClick)

        binding.ivBack.setOnClickListener(::onBackClick)

        binding.tvCompleted.setOnClickListener(::onSubmitClick)

    }

    @SuppressLint("CheckResult")
    override fun initData() {
        // The loading view stays until bindUserPreferences hides it or an error replaces it.
        showLoadingView()

        ApiManager.instance.api
            .preferenceTagList()
            .compose(RxUtils.ioToMain())
            .`as`(RxUtils.bindLifecycle(this))
            .subscribe(onPreferenceLoaded, onLoadError)
    }

    /**
     * Shared by both load requests, so either failure ends in the same network error view.
     */
    private val onLoadError: (Throwable) -> Unit = {
        showNetErrorView()
    }

    /**
     * The second request captures the first response in its closure, so both reach
     * bindUserPreferences together.
     */
    private val onPreferenceLoaded: (HttpResponse<*>) -> Unit = { preferenceResponse ->
        ApiManager.instance.api
            .userPreferenceTags()
            .compose(RxUtils.ioToMain())
            .`as`(RxUtils.bindLifecycle(this))
            .subscribe(
                { bindUserPreferences(preferenceResponse, it) },
                onLoadError
            )
    }

    /**
     * The casts require the tag list data to be a CommonBeanWrapper of PreferenceTagsModel and the
     * saved data to be a PreferenceTagListModels.
     */
    private fun bindUserPreferences(
        preferencesResponse: HttpResponse<*>,
        userPreferencesResponse: HttpResponse<*>
    ) {
        // Saved IDs are added before setList is called with the list, so they appear checked.
        preferenceAdapter.checkedTagIds().addAll((userPreferencesResponse.data as PreferenceTagListModels).tagIdList)
        preferenceAdapter.setList((preferencesResponse.data as CommonBeanWrapper<PreferenceTagsModel>).items)

        // For example, two saved IDs give a size of 2, which enables the button. None leaves it
        // disabled.
        binding.tvCompleted.isEnabled = preferenceAdapter.checkedTagIds().size > 0

        hideLoadingView()
    }

    override fun isSupportEventBus(): Boolean {
        return true;
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_reading_preference
    }

    companion object
}
