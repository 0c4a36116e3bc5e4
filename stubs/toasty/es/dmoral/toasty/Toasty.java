/*
 * Stand-in for the Toasty library (es.dmoral.toasty), which no registry here serves. It holds only
 * the members the app calls: error, warning and info toasts, each a Toast showing the message on a
 * coloured background in the text size that Config last applied. The icon flag is accepted and
 * shows no icon.
 */
package es.dmoral.toasty;

import android.content.Context;
import android.graphics.Color;
import android.widget.TextView;
import android.widget.Toast;

public class Toasty {
    private static int textSize = 16;

    public static Toast error(Context context, CharSequence message, int duration) {
        return error(context, message, duration, true);
    }

    public static Toast error(Context context, CharSequence message, int duration, boolean withIcon) {
        return custom(context, message, duration, Color.rgb(211, 47, 47));
    }

    public static Toast warning(Context context, CharSequence message, int duration) {
        return warning(context, message, duration, true);
    }

    public static Toast warning(Context context, CharSequence message, int duration, boolean withIcon) {
        return custom(context, message, duration, Color.rgb(255, 160, 0));
    }

    public static Toast info(Context context, CharSequence message, int duration) {
        return info(context, message, duration, true);
    }

    public static Toast info(Context context, CharSequence message, int duration, boolean withIcon) {
        return custom(context, message, duration, Color.rgb(48, 63, 159));
    }

    private static Toast custom(Context context, CharSequence message, int duration, int background) {
        Toast toast = Toast.makeText(context, message, duration);
        TextView text = new TextView(context);
        text.setText(message);
        text.setTextSize(textSize);
        text.setTextColor(Color.WHITE);
        text.setBackgroundColor(background);
        text.setPadding(32, 16, 32, 16);
        toast.setView(text);
        return toast;
    }

    public static class Config {
        private int textSize = Toasty.textSize;

        public static Config getInstance() {
            return new Config();
        }

        public Config setTextSize(int sizeInSp) {
            this.textSize = sizeInSp;
            return this;
        }

        public void apply() {
            Toasty.textSize = textSize;
        }
    }
}
