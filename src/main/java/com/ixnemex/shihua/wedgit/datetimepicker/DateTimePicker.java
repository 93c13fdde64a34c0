/*
 * Builds a bottom-anchored dialog around a platform DatePicker once, in the constructor, and
 * reuses it for each show. The builder's title and non-zero colours are applied to the layout's
 * views, and the picker is held to minDate through maxDate. show records the date it opens on in
 * shown. Confirming copies shown, replaces only year, month and day from the picker, stores the
 * result in lastSelected, closes the dialog and then calls the handler. Cancel only closes the
 * dialog.
 */
package com.ixnemex.shihua.wedgit.datetimepicker;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.DatePicker;
import android.widget.TextView;

import com.ixnemex.shihua.R;

import java.util.Calendar;
import java.util.Date;

/**
 * Bottom dialog for picking a date between a minimum and a maximum; 确定 hands the picked date
 * (at the time of day of the date it was shown with) to the ResultHandler.
 * The platform date spinners draw their own wheels and labels.
 */
public class DateTimePicker {

    private final Dialog dialog;
    private final DatePicker datePicker;
    private final Builder builder;
    /**
     * The date the dialog was last opened on; its time of day is carried into the confirmed
     * result.
     */
    private Date shown;
    /**
     * Set only by confirming; show reopens on it when keepLastSelected is on.
     */
    private Date lastSelected;

    /**
     * minDate and maxDate are dereferenced here, so both must be non-null; the builder is read now
     * for title and colours and again on each show for keepLastSelected.
     */
    public DateTimePicker(Context context, final ResultHandler handler, Date minDate, Date maxDate, Builder builder) {
        this.builder = builder;
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_date_time_picker);
        Window window = dialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        TextView title = (TextView) dialog.findViewById(R.id.tv_date_time_picker_title);
        TextView cancel = (TextView) dialog.findViewById(R.id.tv_date_time_picker_cancel);
        TextView ok = (TextView) dialog.findViewById(R.id.tv_date_time_picker_ok);
        datePicker = (DatePicker) dialog.findViewById(R.id.dp_date_time_picker);
        if (builder.title != null) {
            title.setText(builder.title);
        }
        // 0 stands for not set, so a colour value of 0 leaves the layout's own colour.
        if (builder.titleTextColor != 0) {
            title.setTextColor(builder.titleTextColor);
        }
        if (builder.cancelTextColor != 0) {
            cancel.setTextColor(builder.cancelTextColor);
        }
        if (builder.okTextColor != 0) {
            ok.setTextColor(builder.okTextColor);
        }
        // The range is fixed for the life of this object; every later show uses the same limits.
        datePicker.setMinDate(minDate.getTime());
        datePicker.setMaxDate(maxDate.getTime());

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starting from shown keeps its hours and minutes: opened at 14:30, confirming
                // another day gives that day at 14:30. DatePicker months are 0-based like
                // Calendar's, so they pass straight through.
                Calendar c = Calendar.getInstance();
                c.setTime(shown);
                c.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth());
                lastSelected = c.getTime();
                dialog.dismiss();
                handler.handle(lastSelected);
            }
        });
    }

    /**
     * Opens the picker on date, or on the last picked date when the builder keeps it.
     */
    public void show(Date date) {
        // Without keepLastSelected, or before any confirm, the passed date is used; a cancelled
        // pick never replaces lastSelected.
        shown = builder.keepLastSelected && lastSelected != null ? lastSelected : date;
        Calendar c = Calendar.getInstance();
        c.setTime(shown);
        // Only year, month and day reach the picker; the time part stays in shown.
        datePicker.updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
        dialog.show();
    }

    public interface ResultHandler {
        void handle(Date date);
    }

    /**
     * DAY picks year, month and day.
     */
    public enum ShowType {
        DAY
    }

    /**
     * The picker keeps this builder rather than copying it, so keepLastSelected is read again on
     * each show.
     */
    public static class Builder {

        private String title;
        private int cancelTextColor;
        private int okTextColor;
        private int titleTextColor;
        private int selectedTextColor;
        private boolean keepLastSelected;
        private boolean showYMDHMLabel;
        private boolean loopScroll;
        private ShowType showType = ShowType.DAY;

        public Builder(Context context) {
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setCancelTextColor(int color) {
            this.cancelTextColor = color;
            return this;
        }

        public Builder setOkTextColor(int color) {
            this.okTextColor = color;
            return this;
        }

        public Builder setTitleTextColor(int color) {
            this.titleTextColor = color;
            return this;
        }

        public Builder setSelectedTextColor(int color) {
            this.selectedTextColor = color;
            return this;
        }

        public Builder setKeepLastSelected(boolean keepLastSelected) {
            this.keepLastSelected = keepLastSelected;
            return this;
        }

        public Builder setShowYMDHMLabel(boolean showYMDHMLabel) {
            this.showYMDHMLabel = showYMDHMLabel;
            return this;
        }

        public Builder setLoopScroll(boolean loopScroll) {
            this.loopScroll = loopScroll;
            return this;
        }

        public Builder setShowType(ShowType showType) {
            this.showType = showType;
            return this;
        }
    }
}
