/*
 * Builds a SkinCompatConstraintLayout with the given context and attributes when the view name is
 * "android.support.constraint.ConstraintLayout"; any other name yields null.
 */
package app.skin.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.teltavik.manga.base.skin.SkinCompatConstraintLayout;

import o.a.c.d_2;

public class ConstraintLayoutFactory implements d_2 {
    @Override
    public View a(Context context, String name, AttributeSet attrs) {
        switch (name) {
            case "android.support.constraint.ConstraintLayout":
                return new SkinCompatConstraintLayout(context, attrs);
        }
        return null;
    }
}
