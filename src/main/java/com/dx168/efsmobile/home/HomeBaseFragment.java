/*
 * Declares a BaseFragment subtype whose concrete subclasses must supply a refresh() operation.
 */
package com.dx168.efsmobile.home;

import com.dx168.efsmobile.application.BaseFragment;

public abstract class HomeBaseFragment extends BaseFragment {

    public abstract void refresh();
}
