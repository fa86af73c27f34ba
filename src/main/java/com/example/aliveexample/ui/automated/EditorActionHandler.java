/*
 * Hides the keyboard when the max-samples field's editor action fires, after clearing the field's
 * focus.
 */
package com.example.aliveexample.ui.automated;

/** Dismisses the keyboard when the max-samples field IME action is triggered. */
public final class EditorActionHandler implements android.widget.TextView.OnEditorActionListener {
    public final AutomatedTestFragment fragment;

    public EditorActionHandler(AutomatedTestFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onEditorAction(android.widget.TextView view, int actionId, android.view.KeyEvent event) {
        fragment.binding.maxSamplesInput.clearFocus();
        ((android.view.inputmethod.InputMethodManager) fragment.requireContext()
                .getSystemService(android.content.Context.INPUT_METHOD_SERVICE))
                .hideSoftInputFromWindow(view.getWindowToken(), 0);
        // Returning true consumes the action, so the default handling for it does not run.
        return true;
    }
}
