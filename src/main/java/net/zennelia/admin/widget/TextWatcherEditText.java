package net.zennelia.admin.widget;

import android.content.Context;
import android.text.TextWatcher;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

import java.util.ArrayList;
import java.util.List;

/**
 * EditText that remembers the watchers added to it, so a recycled row can drop them all with
 * removeAllTextChangedListener before it is filled for another item.
 */
public class TextWatcherEditText extends AppCompatEditText {
    /** Null while the super constructor runs: watchers the framework adds then are not ours. */
    private List<TextWatcher> watchers;

    public TextWatcherEditText(Context context) {
        this(context, null);
    }

    public TextWatcherEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public TextWatcherEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        watchers = new ArrayList<>();
    }

    @Override
    public void addTextChangedListener(TextWatcher watcher) {
        super.addTextChangedListener(watcher);
        if (watchers != null) watchers.add(watcher);
    }

    @Override
    public void removeTextChangedListener(TextWatcher watcher) {
        super.removeTextChangedListener(watcher);
        if (watchers != null) watchers.remove(watcher);
    }

    public void removeAllTextChangedListener() {
        for (TextWatcher watcher : new ArrayList<>(watchers)) {
            removeTextChangedListener(watcher);
        }
    }
}
