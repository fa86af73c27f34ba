/* Stand-in for Material's BottomSheetDialog: a platform Dialog with the fields the app reads. */
package app.bottomsheet;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

public class SheetDialog extends Dialog {
    public EdgeInsetsCallback insetsCallback;
    public BottomSheetBehavior behavior;
    public View sheet;

    public SheetDialog(Context context) {
        super(context);
    }
}
