/*
 * Binds dialog_h5_game_full_screen. mapBindings fills a three-slot array from the root, the
 * constructor passes the root, web view and progress bar to DialogH5GameFullScreenBinding, and
 * invalidateAll then requests a rebind. dirtyFlags is the only mutable state and is guarded by
 * synchronized(this). executeBindings resets it and hasPendingBindings reports whether it is
 * nonzero.
 */
package app.databinding.layout;

import android.util.SparseIntArray;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;

import androidx.core.widget.ContentLoadingProgressBar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.landerel.lite.R;

public class DialogH5GameFullScreenBindingImpl extends DialogH5GameFullScreenBinding {

    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    /**
     * Starts at -1, with all bits set, so hasPendingBindings is true even before the constructor's
     * invalidateAll narrows it to 1.
     */
    public long dirtyFlags = -1;

    static {
        sViewsWithIds.put(R.id.webView, 1);
        sViewsWithIds.put(R.id.progressBar, 2);
    }

    public DialogH5GameFullScreenBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    public DialogH5GameFullScreenBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots follow sViewsWithIds, where webView is 1 and progressBar is 2. The superclass
        // therefore receives bindings[0], bindings[2] and bindings[1] in its order of root,
        // progress bar, web view.
        super(bindingComponent, root, 0, (FrameLayout) bindings[0], (ContentLoadingProgressBar) bindings[2], (WebView) bindings[1]);
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Sets the flag under the lock, then calls requestRebind() outside it.
     */
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0x0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
