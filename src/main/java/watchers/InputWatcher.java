/*
 * Only afterTextChanged acts. It calls parseMaxSamples after each edit has landed, so every
 * keystroke or paste re-reads the field. kind is stored but never read.
 */
package watchers;

import android.text.Editable;
import android.text.TextWatcher;

import com.example.aliveexample.ui.automated.AutomatedTestFragment;

/**
 * Re-reads the max samples on each change of its field (kind 1).
 */
public final class InputWatcher implements TextWatcher {
    public final int kind;
    public final AutomatedTestFragment fragment;

    public InputWatcher(int kind, AutomatedTestFragment fragment) {
        this.kind = kind;
        this.fragment = fragment;
    }

    /**
     * Left empty on purpose: the text is not final yet during these two callbacks.
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        fragment.parseMaxSamples();
    }
}
