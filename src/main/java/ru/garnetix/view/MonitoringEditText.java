package ru.garnetix.view;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

import ru.garnetix.listener.PasteListener;

/**
 * EditText that hands pasted text to a PasteListener instead of inserting it, e.g. so a pasted
 * full phone number can be split into country and number.
 */
public class MonitoringEditText extends AppCompatEditText {

    private PasteListener pasteListener;

    public MonitoringEditText(Context context) {
        super(context);
    }

    public MonitoringEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPasteListener(PasteListener pasteListener) {
        this.pasteListener = pasteListener;
    }

    /**
     * Without a listener, or with an empty clipboard, the paste goes on as usual.
     */
    @Override
    public boolean onTextContextMenuItem(int id) {
        if ((id == android.R.id.paste || id == android.R.id.pasteAsPlainText) && pasteListener != null) {
            ClipboardManager clipboard = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clip = clipboard == null ? null : clipboard.getPrimaryClip();
            if (clip != null && clip.getItemCount() > 0) {
                CharSequence text = clip.getItemAt(0).coerceToText(getContext());
                pasteListener.onPaste(text.toString());
                return true;
            }
        }
        return super.onTextContextMenuItem(id);
    }
}
