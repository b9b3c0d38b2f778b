/*
 * Tests the profile screen opened with the rewards-page extra, from loading to saving, against the
 * test backend. It reads the account through AppDriver and waits until the screen shows its
 * nickname. It then feeds a file back from the image picker and checks that the uploaded avatar's
 * URL serves the same bytes. Next it tries two invalid saves and one valid save, and checks that
 * the account holds the new fields. Finally it checks that the Mine tab shows the new name and
 * that its banner opens the banner's book.
 */
package com.teltavik.manga;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.teltavik.manga.page.discover.bean.DiscoverBannerBean;
import com.teltavik.manga.page.main.MainActivity;
import com.teltavik.manga.page.mine.MineFragment;
import com.teltavik.manga.page.novel.BookDetailActivity;
import com.teltavik.manga.page.mine.ProfileActivity;
import com.teltavik.manga.page.mine.bean.AccountBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;

import app.network.ApiManager;
import app.network.TestBackend;
import app.network.transformer.ResponseTransformer;

/**
 * The profile as the rewards page opens it: it shows the stand-in's profile, uploads a picked
 * avatar, refuses an empty nickname and a malformed email with the stand-in's message, and saves,
 * after which the Mine tab shows the new name above the stand-in's banners, whose book's banner
 * opens the book.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class ProfileTest {

    @Test
    public void theProfileIsShownEditedWithAnUploadedAvatarAndSaved() throws Exception {
        TestBackend.start();
        Application app = RuntimeEnvironment.getApplication();
        AppDriver.freshInstall();
        MainActivity main = (MainActivity) AppDriver.launchToMain(app, (name, screen) -> { });
        AccountBean account = AppDriver.account();
        // The H5_TO_PROFILE extra is what makes the email field take focus, as the assertion below
        // checks.
        Intent open = new Intent(app, ProfileActivity.class).putExtra("H5_TO_PROFILE", 1);
        ProfileActivity profile = Robolectric.buildActivity(ProfileActivity.class, open).setup().get();
        // The screen has loaded once the nickname field matches the nickname the backend returns
        // for the account.
        AppDriver.until("the profile", () -> account.getNickname().equals(profile.etNickname.getText().toString()));
        assertTrue("the rewards page asks for an email", profile.etEmail.hasFocus());

        File picked = new File(app.getCacheDir(), "picked.png");
        // Arbitrary bytes that only have to come back unchanged from the upload.
        byte[] image = {(byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10, 1, 2, 3};
        Files.write(picked.toPath(), image);
        profile.ivAvatar.performClick();
        // Clicking the avatar must start a for-result GET_CONTENT intent; receiveResult answers
        // that same intent with the file's URI, as a picker would.
        Intent pick = shadowOf(profile).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        shadowOf(profile).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        // The avatar field switches to the uploaded URL once the upload returns.
        AppDriver.until("the uploaded avatar", () -> profile.avatar.contains("static/upload/"));
        // Downloading from that URL and comparing bytes proves the file was uploaded, not just the
        // URL set.
        try (InputStream served = new URL(profile.avatar).openStream()) {
            assertArrayEquals(image, served.readAllBytes());
        }

        // A nickname of one space must be refused with the nickname toast, not saved.
        profile.etNickname.setText(" ");
        profile.findViewById(R.id.tv_save).performClick();
        AppDriver.until("the nickname message", () -> "Nickname cannot be empty".equals(ShadowToast.getTextOfLatestToast()));
        profile.etNickname.setText("Ann Reader");
        // An address with no dot after the @ must be refused with the email toast.
        profile.etEmail.setText("ann@example");
        profile.findViewById(R.id.tv_save).performClick();
        AppDriver.until("the email message", () -> "Please enter a valid email address".equals(ShadowToast.getTextOfLatestToast()));
        profile.etEmail.setText("ann@example.org");
        profile.etBirthday.setText("1990-05-01");
        profile.rgGender.check(R.id.rb_female);
        profile.findViewById(R.id.tv_save).performClick();
        // A valid save finishes the screen, after which the account is read again from the
        // backend.
        AppDriver.until("saved", profile::isFinishing);

        AccountBean saved = AppDriver.account();
        assertEquals("Ann Reader", saved.getNickname());
        assertEquals("ann@example.org", saved.getEmail());
        assertEquals("1990-05-01", saved.getBirthday());
        // Gender 2 is what the backend returns after rb_female was checked.
        assertEquals(2, saved.getGender());
        assertEquals(profile.avatar, saved.getAvatar());
        // Tab index 4 is the Mine tab; main.fragments.get(4) below is cast to MineFragment.
        AppDriver.selectTab(main, 4);
        assertTrue(AppDriver.visibleText(main.getWindow().getDecorView()).contains("Ann Reader"));

        // The first banner from the API is the one whose book id the opened detail screen must
        // carry.
        DiscoverBannerBean banner = ApiManager.getInstance().getApi().getDiscoverBanner()
                .compose(ResponseTransformer.handleResult()).blockingFirst().get(0);
        View shown = ((MineFragment) main.fragments.get(4)).bannerView.findViewById(R.id.iv_banner);
        assertTrue(shown.isShown());
        shown.performClick();
        Activity book = AppDriver.next(app);
        assertTrue(book instanceof BookDetailActivity);
        // getIntExtra falls back to 0, so a missing book_id fails unless the banner's own id is 0.
        assertEquals(banner.getBookId(), book.getIntent().getIntExtra("book_id", 0));
    }
}
