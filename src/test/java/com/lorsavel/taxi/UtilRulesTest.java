/*
 * Pins the behaviour of Converter.fileSizeToMb, Validator.converterNumberDouble,
 * Validator.copyValue and WidgetController.setAbsListViewHeight on small, hand-checked cases.
 */
package com.lorsavel.taxi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TableRow;

import com.lorsavel.taxi.util.pub.Converter;
import com.lorsavel.taxi.util.pub.Validator;
import com.lorsavel.taxi.util.pub.WidgetController;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.Serializable;
import java.util.Locale;

/** The pub utilities: file sizes, numbers under any locale, bean copies, a row's height. */
public class UtilRulesTest extends AppTest {

    @Test
    public void fileSizeInMbWithHundredths() {
        // Sizes are divided by 1048576. Whole results print without decimals and others with two.
        // Worked: 1572864 / 1048576 = 1.5, shown as 1.50MB, and adding 52429 to 3 MB gives about
        // 3.05.
        assertEquals("0MB", Converter.fileSizeToMb(0));
        assertEquals("2MB", Converter.fileSizeToMb(2 * 1048576));
        assertEquals("1.50MB", Converter.fileSizeToMb(1572864));
        assertEquals("3.05MB", Converter.fileSizeToMb(3 * 1048576 + 52429));
    }

    @Test
    public void numberUnderCommaLocale() {
        Locale before = Locale.getDefault();
        // Under a German default locale the decimal separator is a comma, yet 1.256 formatted with
        // "0.00" must come back as 1.26. The finally block restores the previous locale so later
        // tests run under it.
        Locale.setDefault(Locale.GERMANY);
        try {
            assertEquals(1.26, Validator.converterNumberDouble("0.00", 1.256), 0);
        } finally {
            Locale.setDefault(before);
        }
    }

    public static class Bean implements Serializable {
        private static final long serialVersionUID = 1L;
        private String name;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }

    @Test
    public void copySkipsStaticFields() {
        // Bean has a static final serialVersionUID beside name, so copyValue must cope with a
        // static field and still copy name. The target comes first in its arguments.
        Bean from = new Bean(), to = new Bean();
        from.setName("平和");
        Validator.copyValue(to, from);
        assertEquals("平和", to.getName());
    }

    @Test
    public void tableRowChildKeepsRowParams() {
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        TableRow row = new TableRow(a);
        View cell = new View(a);
        row.addView(cell);
        // addView already gave the cell TableRow.LayoutParams. Setting the height must keep that
        // class and change only height to 50.
        WidgetController.setAbsListViewHeight(cell, 50);
        assertTrue(cell.getLayoutParams() instanceof TableRow.LayoutParams);
        assertEquals(50, cell.getLayoutParams().height);
    }
}
