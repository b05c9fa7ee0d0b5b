// Stand-in for NewbieGuide (com.app.hubert.guide), the highlight guide overlay, which no registry
// serves. Only the members the app calls, written from its callers.
package com.app.hubert.guide.model;

import android.view.View;

/** What goes with a highlight: a layout placed beside it, and what a tap on it does. */
public class HighlightOptions {
    public final RelativeGuide relativeGuide;
    public final View.OnClickListener onClickListener;

    HighlightOptions(Builder builder) {
        relativeGuide = builder.relativeGuide;
        onClickListener = builder.onClickListener;
    }

    public static class Builder {
        private RelativeGuide relativeGuide;
        private View.OnClickListener onClickListener;

        public Builder setRelativeGuide(RelativeGuide relativeGuide) {
            this.relativeGuide = relativeGuide;
            return this;
        }

        public Builder setOnClickListener(View.OnClickListener listener) {
            onClickListener = listener;
            return this;
        }

        public HighlightOptions build() {
            return new HighlightOptions(this);
        }
    }
}
