/*
 * Base fragment that inflates its layout, binds views, can join the default EventBus, and tracks
 * whether it is really visible to the user. Hidden changes, the ViewPager user-visible hint, pause
 * and resume, and the view lifecycle all feed into dispatchUserVisibleHint. That method keeps
 * mUserVisible and runs lazyLoad once per created view. It also calls onFragmentResume or
 * onFragmentPause and pushes the new state down to visible child MyBaseFragments. A child cannot
 * become visible while its MyBaseFragment parent is invisible.
 */
package com.teltavik.manga.base.mvp;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import com.blankj.utilcode.util.LogUtils;

public abstract class MyBaseFragment extends Fragment {
    /**
     * Reset to true in onDestroyView, so lazyLoad runs again for each newly created view.
     */
    public boolean mFirstLoad = true; // 是否是第一次加载数据
    /**
     * Gates setUserVisibleHint: hints that arrive before onActivityCreated are left for
     * onActivityCreated to apply.
     */
    public boolean mViewCreated = false; // view是否已经初始化完成
    public boolean mUserVisible = false; // 是否对用户可见
    public Unbinder mUnbinder;

    public abstract int getLayoutId();

    public abstract void initView(View root);

    public boolean shouldBindViews() {
        return true;
    }

    public final void unbindButterKnife() {
        if (mUnbinder != null) mUnbinder.unbind();
    }

    public boolean usesEventBus() {
        return false;
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onLoginOutEvent(String event) {
    }

    private void registerEventBus() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    public final void unregisterEventBus() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    public void lazyLoad() {
    }

    public void onFragmentPause() {
    }

    public void onFragmentResume() {

    }

    public final boolean isUserVisible() {
        return mUserVisible;
    }

    /**
     * Returns false when the parent is not a MyBaseFragment, so top-level fragments never wait on
     * a parent.
     */
    public boolean isParentInvisible() {
        if (getParentFragment() instanceof MyBaseFragment) {
            MyBaseFragment baseFragment = (MyBaseFragment) getParentFragment();
            return baseFragment != null && !baseFragment.isUserVisible();
        }
        return false;
    }


    // 调用show和hide方法的之间的分发事件
    public final void dispatchChildVisibleState(boolean visible) {
        FragmentManager childFragmentManager = getChildFragmentManager();
        List<Fragment> fragments = childFragmentManager.getFragments();
        if (!fragments.isEmpty()) {
            for (Fragment child : fragments) {
                // Only children that are shown and hinted visible follow the parent. A hidden
                // child or an off-screen ViewPager page keeps its own state.
                if (child instanceof MyBaseFragment && !child.isHidden() && child.getUserVisibleHint()) {
                    ((MyBaseFragment) child).dispatchUserVisibleHint(visible);
                }
            }
        }
    }

    public final void dispatchUserVisibleHint(boolean isVisible) {
        LogUtils.d(this.getClass().getSimpleName() + "  dispatchUserVisibleHint isParentInvisible() " + isParentInvisible());
        //Fragment 是否已经对用户可见，ViewPager已经对他可见了 ViewPager的getUserHint 已经是true，
        //但是Fragment本身是不可见的，则它在Hint的时候就不会进行懒加载，而是等他真正可见的时候才会进行懒加载
        if (isVisible && isParentInvisible()) return;
        // Repeated calls with the same state return here, so the callbacks fire once per change.
        if (mUserVisible == isVisible) {
            return;
        }
        mUserVisible = isVisible;
        if (isVisible) {
            // Example: the first time the fragment is shown, mFirstLoad is true, so lazyLoad runs
            // and then onFragmentResume. A later show skips lazyLoad until onDestroyView resets
            // the flag.
            if (mFirstLoad) {
                mFirstLoad = false;
                lazyLoad();
            }
            onFragmentResume();
            // Children are told only after mUserVisible is already true, because their
            // isParentInvisible check reads this fragment's mUserVisible.
            dispatchChildVisibleState(true);
        } else {
            // On hide the order is reversed: children go invisible first, then this fragment
            // pauses.
            dispatchChildVisibleState(false);
            onFragmentPause();
        }
    }

    public boolean isVisibleNow(){
        return mUserVisible;
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mViewCreated = true;//完成一些初始化操作
        // A fragment added shown, with the default true hint, becomes visible here because its
        // view is now ready.
        if (!isHidden() && getUserVisibleHint()) {
            dispatchUserVisibleHint(true);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View rootView = inflater.inflate(getLayoutId(), container, false);
        // When shouldBindViews returns false, mUnbinder stays null and unbindButterKnife does
        // nothing.
        if (shouldBindViews()) mUnbinder = ButterKnife.bind(this, rootView);
        initView(rootView);
        if (usesEventBus()) {
            registerEventBus();
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mViewCreated = false;
        mFirstLoad = true;
        unregisterEventBus();
        unbindButterKnife();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        LogUtils.d(this.getClass().getSimpleName() + "  onHiddenChanged dispatchChildVisibleState  hidden " + hidden);
        if (hidden){
            dispatchUserVisibleHint(false);
        }else {
            dispatchUserVisibleHint(true);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Leaving the screen counts as becoming invisible. onResume later restores visibility only
        // for fragments that have already loaded once.
        if (mUserVisible && getUserVisibleHint()) {
            dispatchUserVisibleHint(false);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // 未隐藏、非首次加载且当前不可见时，重新分发可见状态
        if (!mFirstLoad && !isHidden() && !mUserVisible && getUserVisibleHint()) {
            dispatchUserVisibleHint(true);
        }
    }

    /**
     * @param isVisibleToUser true:用户能看见当前Fragment;false:用户看不见当前Fragment
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // Before the view exists, only the super hint is stored. Afterwards a changed hint is
        // forwarded, and one matching mUserVisible is ignored.
        if (mViewCreated) {
            if (isVisibleToUser && !mUserVisible) {
                dispatchUserVisibleHint(true);
            } else if (!isVisibleToUser && mUserVisible) {
                dispatchUserVisibleHint(false);
            }
        }
    }

}
