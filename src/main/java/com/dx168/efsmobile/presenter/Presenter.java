package com.dx168.efsmobile.presenter;

/**
 * Mobile_Android
 * Package com.dx168.efsmobile.presenter
 */
public interface Presenter {

}
