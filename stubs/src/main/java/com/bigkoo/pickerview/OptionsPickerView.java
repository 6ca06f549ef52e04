// Stand-in for the Android-PickerView library's OptionsPickerView: a dialog with one to three
// linked columns (NumberPickers) and a 确定 button that reports the chosen indices.
package com.bigkoo.pickerview;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class OptionsPickerView<T> {

    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int option2, int options3);
    }

    private final Context context;
    private Dialog dialog;
    private TextView titleView;
    private final NumberPicker[] columns = new NumberPicker[3];
    private final int[] selected = new int[3];
    private final boolean[] cyclic = new boolean[3];
    private List<T> items1 = new ArrayList<T>();
    private List<? extends List<?>> items2;
    private List<? extends List<? extends List<?>>> items3;
    private boolean linkage;
    private String title = "";
    private OnOptionsSelectListener listener;

    public OptionsPickerView(Context context) {
        this.context = context;
    }

    public void setPicker(ArrayList<T> options1Items) {
        setPicker(options1Items, null, null, false);
    }

    /** Entry i of options2Items lists the second column for first-column item i; options3Items nests one level further. */
    public void setPicker(ArrayList<T> options1Items, ArrayList<? extends List<?>> options2Items,
                          ArrayList<? extends List<? extends List<?>>> options3Items, boolean linkage) {
        this.items1 = options1Items;
        this.items2 = options2Items;
        this.items3 = options3Items;
        this.linkage = linkage;
        refreshFrom(0);
    }

    public void setTitle(String title) {
        this.title = title;
        if (titleView != null) {
            titleView.setText(title);
        }
    }

    public void setCyclic(boolean cyclic) {
        setCyclic(cyclic, cyclic, cyclic);
    }

    public void setCyclic(boolean cyclic1, boolean cyclic2, boolean cyclic3) {
        cyclic[0] = cyclic1;
        cyclic[1] = cyclic2;
        cyclic[2] = cyclic3;
        refreshFrom(0);
    }

    public void setSelectOptions(int option1, int option2, int option3) {
        selected[0] = option1;
        selected[1] = option2;
        selected[2] = option3;
        refreshFrom(0);
    }

    public void setOnoptionsSelectListener(OnOptionsSelectListener listener) {
        this.listener = listener;
    }

    public void show() {
        if (dialog == null) {
            build();
        }
        refreshFrom(0);
        dialog.show();
    }

    private void build() {
        dialog = new Dialog(context, android.R.style.Theme_DeviceDefault_Light_Dialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Context c = dialog.getContext();
        int pad = (int) (12 * c.getResources().getDisplayMetrics().density);

        LinearLayout root = new LinearLayout(c);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        LinearLayout bar = new LinearLayout(c);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        bar.setPadding(pad, pad / 2, pad, pad / 2);
        titleView = new TextView(c);
        titleView.setText(title);
        titleView.setTextColor(Color.BLACK);
        bar.addView(titleView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        // The library's bar also has a cancel button. Only the confirm button is built here, so
        // the dialog otherwise closes only by the back key.
        Button confirm = new Button(c);
        confirm.setText("确定");
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirm();
            }
        });
        bar.addView(confirm);
        root.addView(bar);

        LinearLayout row = new LinearLayout(c);
        for (int i = 0; i < columns.length; i++) {
            columns[i] = new NumberPicker(c);
            columns[i].setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
            columns[i].setOnValueChangedListener(changeListener(i));
            row.addView(columns[i], new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        }
        root.addView(row);

        dialog.setContentView(root);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    private NumberPicker.OnValueChangeListener changeListener(final int column) {
        return new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                selected[column] = newVal;
                refreshFrom(column + 1);
            }
        };
    }

    /** Uses the columns' current values, then reports them and closes. */
    private void confirm() {
        for (int i = 0; i < columns.length; i++) {
            selected[i] = columns[i].getVisibility() == View.VISIBLE ? columns[i].getValue() : 0;
        }
        refreshFrom(0);
        dialog.dismiss();
        if (listener != null) {
            listener.onOptionsSelect(selected[0], selected[1], selected[2]);
        }
    }

    private List<?> columnItems(int column) {
        if (column == 0) {
            return items1;
        }
        int first = linkage ? selected[0] : 0;
        if (column == 1) {
            return items2 == null ? null : child(items2, first);
        }
        if (items3 == null) {
            return null;
        }
        List<?> inner = child(items3, first);
        return inner == null ? new ArrayList<Object>() : child(inner, linkage ? selected[1] : 0);
    }

    private static List<?> child(List<?> list, int index) {
        return index >= 0 && index < list.size() ? (List<?>) list.get(index) : new ArrayList<Object>();
    }

    private void refreshFrom(int start) {
        for (int i = start; i < columns.length; i++) {
            List<?> items = columnItems(i);
            int max = items == null ? 0 : Math.max(items.size() - 1, 0);
            selected[i] = Math.max(0, Math.min(selected[i], max));
            if (columns[i] != null) {
                fill(columns[i], items, i);
            }
        }
    }

    private void fill(NumberPicker column, List<?> items, int i) {
        if (items == null) {
            column.setVisibility(View.GONE);
            return;
        }
        column.setVisibility(View.VISIBLE);
        String[] texts = new String[Math.max(items.size(), 1)];
        texts[0] = "";
        for (int k = 0; k < items.size(); k++) {
            texts[k] = text(items.get(k));
        }
        column.setDisplayedValues(null);
        column.setMinValue(0);
        column.setMaxValue(texts.length - 1);
        column.setDisplayedValues(texts);
        column.setValue(selected[i]);
        column.setWrapSelectorWheel(cyclic[i]);
    }

    /** The item's getPickerViewText() where it has one, else its toString(). */
    private static String text(Object item) {
        if (item == null) {
            return "";
        }
        // The library calls getPickerViewText only on items that implement its IPickerViewData
        // interface. Here, reflection calls it on any item whose class has a public method of that
        // name.
        try {
            Method m = item.getClass().getMethod("getPickerViewText");
            return String.valueOf(m.invoke(item));
        } catch (Exception e) {
            return item.toString();
        }
    }
}
