/*
 * A clickable span that, when tapped, takes the characters between start and end of the message
 * text and opens them with an ACTION_VIEW intent from the tapped widget's context.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.text.style.ClickableSpan;
import android.view.View;

import live.bodygram.android.dao.entity.ConversationMessageItem;
import live.bodygram.android.view.direct.messaging.MessagesAdapter;

/**
 * A web address inside a message's text, from start to end: a tap opens it in the browser.
 */
public final class LinkSpan extends ClickableSpan {
    public final ConversationMessageItem item;
    public final int start;
    public final int end;
    public final MessagesAdapter adapter;

    public LinkSpan(ConversationMessageItem item, int start, int end, MessagesAdapter adapter) {
        this.item = item;
        this.start = start;
        this.end = end;
        this.adapter = adapter;
    }

    @Override
    public void onClick(View widget) {
        // start and end index the message text as it is at tap time, and indices outside it throw
        // here.
        String url = item.getText().substring(start, end);
        // An address written without a scheme is opened as http.
        if (!url.contains("://")) {
            url = "http://" + url;
        }
        widget.getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }
}
