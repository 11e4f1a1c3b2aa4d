/*
 * Display contract for a list of important events, with separate loading, error and content states
 * for the home area.
 */
package com.dx168.efsmobile.home.view;

import android.content.Context;

import com.nortevio.data.ImportantEvent;

import java.util.List;

public interface HundredsEventView {
    void LoadHomeImportantEvents(List<ImportantEvent> importantEvents);

    Context getContext();

    void showHomeLoading();

    void showHomeError();

    void showHomeContent();
}
