/* Stand-in for the EditText helper that CompatWrapper kind 13 wraps: it keeps the EditText. */
package editing;

import android.widget.EditText;

public class EditTextHelper {
    public final EditText editText;

    public EditTextHelper(EditText editText) {
        this.editText = editText;
    }
}
