/*
 * Holds the icon and title views of a button; the caller finds both and passes them to the
 * constructor, as there is no inflate or bind.
 */
package databinding;

import android.widget.ImageView;
import au.com.velsarex.common.widgets.core.FSTextView;

/**
 * Binding for layout/view_my_ares_button.xml, written by hand in the form of a generated view binding.
 */
public final class MyBingeButtonViewBinding {

    public final ImageView myBingeIcon;
    public final FSTextView title;

    public MyBingeButtonViewBinding(ImageView myBingeIcon, FSTextView title) {
        this.myBingeIcon = myBingeIcon;
        this.title = title;
    }
}
