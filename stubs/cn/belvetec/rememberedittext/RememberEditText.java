// Stand-in for the RememberEditText library's field (the library is not served): a plain EditText
// that the layout inflater can create.
package cn.belvetec.rememberedittext;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

public class RememberEditText extends EditText {

    public RememberEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
