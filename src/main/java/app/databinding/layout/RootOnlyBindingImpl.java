/*
 * Binds a layout by mapping its view tree into a one-slot array and keeping the FrameLayout found
 * in slot 0. The public constructor maps the views and passes the array to the private one, which
 * takes the root, clears its tag, ties the root to this binding and marks it dirty. invalidateAll
 * sets the dirty flag and asks for a rebind; executeBindings clears it; hasPendingBindings reads
 * it. All three touch the flag only under this object's lock.
 */
package app.databinding.layout;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binds a layout whose views no code reads yet, so only its FrameLayout root in slot 0 is kept.
 */
public class RootOnlyBindingImpl extends ViewDataBinding {

    /**
     * Both tables are null, so mapBindings gets no included layouts and no extra view ids and
     * fills just the root's slot.
     */
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds = null;

    public final FrameLayout rootLayout;
    /**
     * -1 has every bit set, so hasPendingBindings() is true until executeBindings() clears it.
     */
    public long dirtyFlags = -1;

    public RootOnlyBindingImpl(DataBindingComponent bindingComponent, View root) {
        // One slot: the root.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }

    private RootOnlyBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A localFieldCount of 0 means no observable fields are watched, matching onFieldChange
        // always returning false.
        super(bindingComponent, root, 0);
        this.rootLayout = (FrameLayout) bindings[0];
        // The tag mapBindings read from the root is cleared before setRootTag stores this binding
        // on the root view.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Replaces the initial -1 with 1, so hasPendingBindings stays true until the first
        // executeBindings.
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
