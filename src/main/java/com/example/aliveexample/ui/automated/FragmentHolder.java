package com.example.aliveexample.ui.automated;

/** Holds the AutomatedTestFragment; added to its interval slider. */
public final class FragmentHolder {
    /**
     * Only keeps the fragment reference; the class has no behaviour of its own.
     */
    public final AutomatedTestFragment fragment;

    public FragmentHolder(AutomatedTestFragment fragment) {
        this.fragment = fragment;
    }
}
