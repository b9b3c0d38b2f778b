/*
 * Ties the sign-in buttons and the Google and Facebook SDK callbacks to the presenter. Every path
 * ends in loginAsGuest or loginWithCode with a source code, and the presenter answers through
 * onConfigLoaded or onLoginSuccess. initView reads the start type and registers the Facebook
 * callback, and initData asks for the config. For a plain launch only, onConfigLoaded then chooses
 * between a guest login and going straight on. Every successful path goes through openMain, which
 * finishes this screen.
 */
package com.teltavik.manga.page.welcome;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.tasks.Task;
import com.teltavik.manga.R;
import com.teltavik.manga.base.account.LoginResultBean;
import com.teltavik.manga.base.mvp.BaseMvpActivity;
import com.teltavik.manga.page.main.MainActivity;
import com.teltavik.manga.page.welcome.mvp.WelcomePresenter;

import java.util.Collections;

import app.account.ApiClient;
import app.ui.contract.page.welcome.login.ILoginPresenter;
import app.ui.contract.page.welcome.login.IPresenterCallback;
import app.util.ActivityJumper;

/**
 * The launcher: splash, startup config and login. Opened by the launcher it logs in as a guest
 * when there is no token yet; opened with login_start_type 1 (the token was refused) or 2 (a guest
 * asks for an account) it offers the sign-in buttons. Then it opens MainActivity and finishes.
 */
public class WelcomeActivity extends BaseMvpActivity<ILoginPresenter> implements IPresenterCallback, ApiClient {
    /**
     * Intent extra read in initView; a missing extra reads as 0, the plain-launch case.
     */
    private static final String KEY_LOGIN_START_TYPE = "login_start_type";
    /**
     * Request code that separates the Google sign-in result in onActivityResult from other
     * results, such as Facebook's.
     */
    private static final int RC_GOOGLE_SIGN_IN = 9001;

    /**
     * Source codes the presenter receives with each login request.
     */
    public static final int LOGIN_SOURCE_GUEST = 0;
    public static final int LOGIN_SOURCE_GOOGLE = 2;
    public static final int LOGIN_SOURCE_FACEBOOK = 4;

    /**
     * Set once in initView and read by onConfigLoaded; 0 means the screen decides the login on its
     * own.
     */
    private int loginStartType;
    private CallbackManager callbackManager;

    /**
     * Any type other than 0 stops onConfigLoaded from logging in or moving on, which leaves the
     * user at the buttons; type 2 also hides the guest button.
     */
    public static void start(Context context, int type) {
        Bundle bundle = new Bundle();
        bundle.putInt(KEY_LOGIN_START_TYPE, type);
        ActivityJumper.start(context, WelcomeActivity.class, bundle);
    }

    @Override
    public void initLayout() {
        setContentView(R.layout.activity_welcome);
    }

    @Override
    public ILoginPresenter createPresenter() {
        return new WelcomePresenter(this);
    }

    @Override
    public void initView() {
        loginStartType = getIntent().getIntExtra(KEY_LOGIN_START_TYPE, 0);
        // The sign-in block stays hidden on a plain launch, where login needs no tap from the
        // user.
        findViewById(R.id.ll_login).setVisibility(loginStartType == 0 ? View.GONE : View.VISIBLE);
        // A guest asking for an account has no use for the guest button.
        findViewById(R.id.tv_guest).setVisibility(loginStartType == 2 ? View.GONE : View.VISIBLE);
        findViewById(R.id.tv_google).setOnClickListener(v -> signInWithGoogle());
        findViewById(R.id.tv_facebook).setOnClickListener(v -> signInWithFacebook());
        findViewById(R.id.tv_guest).setOnClickListener(v -> mPresenter.loginAsGuest(LOGIN_SOURCE_GUEST));

        // The manager must exist before onActivityResult runs, because it relays Facebook's result
        // to the callback registered here.
        callbackManager = CallbackManager.Factory.create();
        LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult result) {
                // Facebook's access token is sent as the code, tagged with the Facebook source.
                mPresenter.loginWithCode(result.getAccessToken().getToken(), LOGIN_SOURCE_FACEBOOK);
            }

            // A cancelled Facebook login leaves the screen as it is, with the buttons still
            // showing.
            @Override
            public void onCancel() {
            }

            @Override
            public void onError(FacebookException error) {
                showMessage(error.getMessage());
            }
        });
    }

    @Override
    public void initData() {
        // The config comes first; onConfigLoaded, called once the config arrives, is where a plain
        // launch is routed.
        mPresenter.loadConfig();
    }

    @Override
    public void onConfigLoaded() {
        // A start type means the user is here to sign in, so the automatic guest login and the
        // jump to MainActivity are skipped.
        if (loginStartType != 0) {
            return;
        }
        // No saved token leads to a guest login. A saved token goes straight to MainActivity with
        // no registration and a bonus of 0.
        if (TextUtils.isEmpty(getUserToken())) {
            mPresenter.loginAsGuest(LOGIN_SOURCE_GUEST);
        } else {
            openMain(false, 0);
        }
    }

    @Override
    public void onLoginSuccess(LoginResultBean bean, int source) {
        // The register flag and award bonus from the login response are passed on to MainActivity.
        openMain(bean.isRegister(), bean.getAwardBonus());
    }

    private void openMain(boolean isRegister, int awardBonus) {
        // A link the app was opened with is handed on to MainActivity.
        MainActivity.start(this, isRegister, awardBonus, getIntent().getDataString());
        // Finished so that Back from MainActivity does not come back to this screen.
        finish();
    }

    private void signInWithGoogle() {
        // Asks for a server auth code built for the server client id; that code is what
        // loginWithCode sends.
        GoogleSignInOptions options = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestServerAuthCode(getString(R.string.google_server_client_id))
                .build();
        startActivityForResult(GoogleSignIn.getClient(this, options).getSignInIntent(), RC_GOOGLE_SIGN_IN);
    }

    private void signInWithFacebook() {
        LoginManager.getInstance().logInWithReadPermissions(this, Collections.singletonList("public_profile"));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result goes through the Facebook manager first, which acts only on its own request
        // code.
        callbackManager.onActivityResult(requestCode, resultCode, data);
        if (requestCode == RC_GOOGLE_SIGN_IN) {
            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
            // A failed or cancelled Google sign-in does nothing here; getResult is read only after
            // isSuccessful.
            if (task.isSuccessful()) {
                mPresenter.loginWithCode(task.getResult().getServerAuthCode(), LOGIN_SOURCE_GOOGLE);
            }
        }
    }
}
