package com.qualera.iagrovet;

import com.qualera.iagrovet.retrofit.RetrofitApiClient;

import org.junit.rules.ExternalResource;

import apistub.ApiStubServer;
import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

/**
 * Starts the stand-in API on a free port for one test, points the app at it, and runs RxJava's
 * io and main-thread work on the calling thread, so a screen has its answer when it has started.
 */
public class StandInApi extends ExternalResource {

    public ApiStubServer server;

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
