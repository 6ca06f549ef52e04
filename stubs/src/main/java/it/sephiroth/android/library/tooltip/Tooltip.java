// Stand-in for the android-target-tooltip library's Tooltip: shows a text bubble next to an anchor
// view (a PopupWindow) that closes on a touch or after the given time.
package it.sephiroth.android.library.tooltip;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * The Builder only records the anchor, text, arrow flag, maximum width and close delay, and make
 * wraps it in a Shown. Shown.show posts to the anchor and, once the anchor has a window token and
 * no popup is open yet, builds a PopupWindow holding a rounded bubble and an optional arrow glyph.
 * It centres the popup horizontally above the anchor by moving the drop-down position up by both
 * heights. The popup is dismissed by a touch, by the anchor leaving its window, or after the
 * delay.
 */
public final class Tooltip {

    private static final int BUBBLE_COLOR = 0xE6333333;

    public enum Gravity {
        TOP
    }

    public enum ClosePolicy {
        TOUCH_ANYWHERE_CONSUME
    }

    private Tooltip() {
    }

    public static Shown make(Context context, Builder builder) {
        return new Shown(context, builder);
    }

    public static class Builder {
        private View anchor;
        private long closeMillis;
        private boolean arrow;
        private CharSequence text = "";
        private int maxWidth;

        /** TOP is the only gravity: the bubble goes above the anchor. */
        public Builder anchor(View view, Gravity gravity) {
            this.anchor = view;
            return this;
        }

        /** Closes on a touch (one on the bubble is consumed); a positive time closes it after that many ms. */
        public Builder closePolicy(ClosePolicy policy, long milliseconds) {
            this.closeMillis = milliseconds;
            return this;
        }

        /** No overlay is drawn; the flag is accepted. */
        public Builder withOverlay(boolean overlay) {
            return this;
        }

        public Builder text(CharSequence text) {
            this.text = text;
            return this;
        }

        public Builder withArrow(boolean arrow) {
            this.arrow = arrow;
            return this;
        }

        public Builder maxWidth(int maxWidth) {
            this.maxWidth = maxWidth;
            return this;
        }

        public Builder build() {
            return this;
        }
    }

    /** The tooltip made from a Builder. */
    public static class Shown {
        private final Context context;
        private final Builder builder;
        private PopupWindow popup;

        Shown(Context context, Builder builder) {
            this.context = context;
            this.builder = builder;
        }

        /** Shown once the anchor is in a window (View.post waits for that). */
        public void show() {
            final View anchor = builder.anchor;
            anchor.post(new Runnable() {
                @Override
                public void run() {
                    if (anchor.getWindowToken() != null && popup == null) {
                        open(anchor);
                    }
                }
            });
        }

        private void open(View anchor) {
            float density = context.getResources().getDisplayMetrics().density;
            LinearLayout content = new LinearLayout(context);
            content.setOrientation(LinearLayout.VERTICAL);
            content.setGravity(android.view.Gravity.CENTER_HORIZONTAL);

            TextView bubble = new TextView(context);
            bubble.setText(builder.text);
            bubble.setTextColor(Color.WHITE);
            if (builder.maxWidth > 0) {
                bubble.setMaxWidth(builder.maxWidth);
            }
            int pad = (int) (8 * density);
            bubble.setPadding(pad, pad, pad, pad);
            GradientDrawable background = new GradientDrawable();
            background.setColor(BUBBLE_COLOR);
            background.setCornerRadius(6 * density);
            bubble.setBackground(background);
            content.addView(bubble);
            if (builder.arrow) {
                TextView arrow = new TextView(context);
                arrow.setText("\u25BC");
                arrow.setTextColor(BUBBLE_COLOR);
                arrow.setIncludeFontPadding(false);
                content.addView(arrow);
            }

            popup = new PopupWindow(content, ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            popup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            popup.setOutsideTouchable(true);
            popup.setTouchable(true);
            popup.setTouchInterceptor(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    popup.dismiss();
                    return true;
                }
            });

            content.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            int xoff = (anchor.getWidth() - content.getMeasuredWidth()) / 2;
            int yoff = -(anchor.getHeight() + content.getMeasuredHeight());
            popup.showAsDropDown(anchor, xoff, yoff);

            anchor.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                    popup.dismiss();
                }
            });
            if (builder.closeMillis > 0) {
                anchor.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (popup.isShowing()) {
                            popup.dismiss();
                        }
                    }
                }, builder.closeMillis);
            }
        }
    }
}
