// Stands in for the Facebook SDK's com.facebook.share.widget.ShareDialog (the Facebook share SDK
// is not rebuilt here: it needs a Facebook app id and Facebook's app or site). There is no
// Facebook to post to, so show() posts nothing.
package com.facebook.share.widget;

import android.app.Activity;

import com.facebook.share.model.ShareLinkContent;

public class ShareDialog {
    public ShareDialog(Activity activity) {
    }

    public void show(ShareLinkContent content) {
    }
}
