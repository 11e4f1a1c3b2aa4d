/*
 * Lifecycle hooks that a hosting screen forwards to its presenter.
 */
package com.dx168.efsmobile.presenter;

/**
 * Mobile_Android
 * Package com.dx168.efsmobile.presenter
 */
public interface ViewPresenter extends Presenter {

    void onCreated();

    void onDestroy();

    void onResume();

    void onPause();
}
