package com.qualera.iagrovet;

import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.qualera.iagrovet.credential.Credential;
import com.qualera.iagrovet.retrofit.RetrofitApiClient;

import org.junit.rules.ExternalResource;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import apistub.ApiStubServer;
import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

/**
 * Starts the stand-in API on a free port for one test, points the app at it, and runs RxJava's
 * io and main-thread work on the calling thread, so a screen has its answer when it has started.
 */
public class StandInApi extends ExternalResource {

    /** Dealers of the stand-in's data: the first has orders and notifications, the second none. */
    public static final String RAHIM = "01711000001", RAHIM_PASSWORD = "secret1";
    public static final String KARIM = "01711000002", KARIM_PASSWORD = "secret2";

    public ApiStubServer server;

    /** Signs in through the app's API client and keeps the token, as the sign-in screen does. */
    public void signIn(String phone, String password) {
        String token = RetrofitApiClient.getApiInterface().login("application/json", phone, password)
                .blockingFirst().body().getToken();
        Credential.setToken(RuntimeEnvironment.getApplication(), token);
    }

    /** The title and the text of the dialog shown last. */
    public static String latestDialog() {
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        TextView content = dialog.getContentView();
        return dialog.getTitleView().getText() + ": " + (content == null ? "" : content.getText());
    }

    @Override
    protected void before() throws Throwable {
        server = new ApiStubServer(0);
        server.start();
        System.setProperty(RetrofitApiClient.BASE_URL_PROPERTY, "http://localhost:" + server.port() + "/");
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        RxAndroidPlugins.setInitMainThreadSchedulerHandler(scheduler -> Schedulers.trampoline());
        RxAndroidPlugins.setMainThreadSchedulerHandler(scheduler -> Schedulers.trampoline());
    }

    @Override
    protected void after() {
        server.stop();
        System.clearProperty(RetrofitApiClient.BASE_URL_PROPERTY);
        RxJavaPlugins.reset();
        RxAndroidPlugins.reset();
    }
}
