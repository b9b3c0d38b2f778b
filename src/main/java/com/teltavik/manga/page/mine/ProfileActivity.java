/*
 * Loads the profile through the presenter on start, fills the form from the returned AccountBean,
 * and sends the form back through updateProfile when save is tapped. The screen closes once the
 * presenter reports the update. A new avatar takes its own path first: the picked image is copied
 * to a cache file and uploaded while a loading dialog shows. The url that comes back replaces the
 * avatar field, which the next save then sends. If the load fails, the error view's button runs it
 * again.
 */
package com.teltavik.manga.page.mine;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;

import com.teltavik.manga.R;
import com.teltavik.manga.base.mvp.BaseMvpActivity;
import com.teltavik.manga.base.widgets.EmptyErrorView;
import com.teltavik.manga.page.mine.bean.AccountBean;
import com.teltavik.manga.page.mine.mvp.ProfilePresenter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import app.module.main.page.mine.contract.IProfilePresenter;
import app.module.main.page.mine.contract.IProfileView;
import app.util.ImageLoader;
import dialog.LoadingDialogManager;

/**
 * The profile editor: avatar (picked from a file and uploaded), nickname, gender, birthday and
 * email, saved through account/profile/update. The rewards page opens it with H5_TO_PROFILE=1 to
 * have an email bound; the email field then takes the focus.
 */
public class ProfileActivity extends BaseMvpActivity<IProfilePresenter> implements IProfileView {
    /**
     * Request code that ties the gallery result in onActivityResult back to pickAvatar.
     */
    private static final int REQUEST_AVATAR = 1;
    /**
     * Gender codes shared by setProfile and save; 0 is sent when neither button is checked.
     */
    private static final int GENDER_MALE = 1;
    private static final int GENDER_FEMALE = 2;

    public ImageView ivAvatar;
    public EditText etNickname;
    public RadioGroup rgGender;
    public EditText etBirthday;
    public EditText etEmail;
    public EmptyErrorView emptyErrorView;
    /** The avatar saved with the profile: the loaded one, or the one just uploaded. */
    public String avatar = "";

    @Override
    public IProfilePresenter createPresenter() {
        return new ProfilePresenter(this);
    }

    @Override
    public void initLayout() {
        setContentView(R.layout.activity_profile);
    }

    @Override
    public void initView() {
        ivAvatar = findViewById(R.id.iv_avatar);
        etNickname = findViewById(R.id.et_nickname);
        rgGender = findViewById(R.id.rg_gender);
        etBirthday = findViewById(R.id.et_birthday);
        etEmail = findViewById(R.id.et_email);
        emptyErrorView = findViewById(R.id.empty_error_view);
        ivAvatar.setOnClickListener(v -> pickAvatar());
        findViewById(R.id.tv_save).setOnClickListener(v -> save());
        // Only the extra value 1 moves the focus; a missing extra reads as 0 and leaves the focus
        // where it was.
        if (getIntent().getIntExtra("H5_TO_PROFILE", 0) == 1) {
            etEmail.requestFocus();
        }
    }

    @Override
    public void initData() {
        mPresenter.getProfile();
    }

    @Override
    public void setProfile(AccountBean bean) {
        hideEmptyErrorView();
        // A null avatar becomes "" so that showAvatar skips loading and save never sends null for
        // it.
        avatar = bean.getAvatar() == null ? "" : bean.getAvatar();
        showAvatar();
        etNickname.setText(bean.getNickname());
        // Any gender other than 1 or 2 checks View.NO_ID, which leaves both buttons unchecked.
        rgGender.check(bean.getGender() == GENDER_MALE ? R.id.rb_male
                : bean.getGender() == GENDER_FEMALE ? R.id.rb_female : View.NO_ID);
        etBirthday.setText(bean.getBirthday());
        etEmail.setText(bean.getEmail());
    }

    @Override
    public void setModifyImage(String url) {
        // Closes the dialog that onActivityResult opened before the upload.
        LoadingDialogManager.getInstance().dismiss();
        avatar = url;
        showAvatar();
    }

    @Override
    public void setUpdate() {
        finish();
    }

    @Override
    public void showEmptyErrorView(String content, String type) {
        IProfileView.super.showEmptyErrorView(content, type);
        // The retry button reloads the whole profile and does not resend an update.
        emptyErrorView.getBtnAction().setOnClickListener(v -> mPresenter.getProfile());
    }

    @Override
    public EmptyErrorView getErrorView() {
        return emptyErrorView;
    }

    private void showAvatar() {
        // An empty avatar leaves the image view showing whatever it already had.
        if (!TextUtils.isEmpty(avatar)) {
            ImageLoader.load(this, ivAvatar, avatar, R.drawable.ic_layout_placeholder);
        }
    }

    private void save() {
        int checked = rgGender.getCheckedRadioButtonId();
        // For example, the female button checked gives 2, and no button checked gives 0.
        int gender = checked == R.id.rb_male ? GENDER_MALE : checked == R.id.rb_female ? GENDER_FEMALE : 0;
        // Sends the current avatar field, so an avatar uploaded earlier is saved together with the
        // typed fields, all trimmed.
        mPresenter.updateProfile(this, avatar, etNickname.getText().toString().trim(), gender,
                etBirthday.getText().toString().trim(), etEmail.getText().toString().trim());
    }

    private void pickAvatar() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*");
        startActivityForResult(intent, REQUEST_AVATAR);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, a different request code or a result without a uri ends here with no
        // upload.
        if (requestCode != REQUEST_AVATAR || resultCode != RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        // The uri is copied first because the upload takes a File; if the copy fails, no dialog is
        // shown and nothing is uploaded.
        File file = copyToCache(data.getData());
        if (file != null) {
            LoadingDialogManager.getInstance().show(this);
            mPresenter.uploadAvatar(file);
        }
    }

    /** The picked image as a file of its own, for the multipart upload; null if unreadable. */
    private File copyToCache(Uri uri) {
        // Each pick writes to the same cache file name, so a new pick overwrites the previous
        // copy.
        File file = new File(getCacheDir(), "avatar_upload");
        try (InputStream in = getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            // A resolver that returns no stream gives null, so nothing is uploaded.
            if (in == null) {
                return null;
            }
            byte[] buffer = new byte[8192];
            // Copies in 8 KB chunks until read signals the end of the stream; any exception while
            // copying also gives null.
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return file;
        } catch (Exception e) {
            return null;
        }
    }
}
