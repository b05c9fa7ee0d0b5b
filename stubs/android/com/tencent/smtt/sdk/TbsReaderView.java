// Stand-in for the X5 document reader (TbsReaderView of Tencent's tbssdk, which is served), whose
// engine, the X5 core, this host doesn't have: the jar's reader refuses to start without it. This
// plain reader takes PDF files only and shows the file's name and its number of pages; the rest of
// the jar (the web view) is used as served.
package com.tencent.smtt.sdk;

import android.content.Context;
import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TbsReaderView extends FrameLayout {
    private static final Pattern PAGE = Pattern.compile("/Type\\s*/Page(?![a-zA-Z])");

    /** What the reader tells its host (loading, errors); this reader calls it with no news. */
    public interface ReaderCallback {
        void onCallBackAction(Integer code, Object arg1, Object arg2);
    }

    private final TextView text;

    public TbsReaderView(Context context, ReaderCallback callback) {
        super(context);
        text = new TextView(context);
        addView(text);
    }

    /** Whether a file of this type (its extension) can be opened. */
    public boolean preOpen(String type, boolean unused) {
        return "pdf".equalsIgnoreCase(type);
    }

    /** Opens the file of the "filePath" entry ("tempPath": the reader's cache folder, not needed here). */
    public void openFile(Bundle bundle) {
        File file = new File(bundle.getString("filePath", ""));
        try {
            String pdf = new String(Files.readAllBytes(file.toPath()), StandardCharsets.ISO_8859_1);
            int pages = 0;
            for (Matcher m = PAGE.matcher(pdf); m.find(); ) {
                pages++;
            }
            text.setText(file.getName() + "\n" + pages + (pages == 1 ? " page" : " pages"));
        } catch (IOException e) {
            text.setText(file.getName() + "\n" + e.getMessage());
        }
    }

    public void onStop() {
    }
}
