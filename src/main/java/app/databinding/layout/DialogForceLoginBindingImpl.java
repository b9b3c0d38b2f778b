/*
 * Concrete binding for dialog_force_login. It locates the layout's views by id, hands them to
 * DialogForceLoginBinding and keeps a one-bit dirty flag that drives rebinding. Construction maps
 * the root into a seven-slot array, clears the root's tag, registers the binding on the root, then
 * calls invalidateAll to request a rebind. The layout has no variables or observed fields, so
 * executeBindings only clears the flag.
 */
package app.databinding.layout;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.landerel.lite.R;

public class DialogForceLoginBindingImpl extends DialogForceLoginBinding {

    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the array that mapBindings returns. Slot 0 is left for the
     * root, so the six ids fill slots 1 to 6.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    /**
     * -1 has every bit set, so hasPendingBindings() is true until executeBindings() clears it.
     */
    public long dirtyFlags = -1;

    static {
        sViewsWithIds.put(R.id.iv_dismiss, 1);
        sViewsWithIds.put(R.id.tv_title, 2);
        sViewsWithIds.put(R.id.btn_email_login, 3);
        sViewsWithIds.put(R.id.iv_facebook, 4);
        sViewsWithIds.put(R.id.iv_google, 5);
        sViewsWithIds.put(R.id.iv_loading, 6);
    }

    public DialogForceLoginBindingImpl(DataBindingComponent bindingComponent, View root) {
        // The count 7 is the root slot plus the six entries of sViewsWithIds.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    public DialogForceLoginBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast must match the slot that sViewsWithIds gave its id. For example,
        // R.id.btn_email_login maps to 3, so bindings[3] becomes the Button stored as
        // emailLoginButton, while slot 0, the root, becomes rootLayout.
        super(bindingComponent, root, 0, (Button) bindings[3], (FrameLayout) bindings[0], (ImageView) bindings[1], (ImageButton) bindings[4], (ImageButton) bindings[5], (ImageView) bindings[6], (TextView) bindings[2]);

        // The tag on rootLayout is cleared first, and setRootTag then marks the root view with
        // this binding.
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
        // Returns true for any variable id, and the value passed in is discarded.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
