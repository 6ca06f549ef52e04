/*
 * Checks RouteService's static helpers against the routes that getAddressSelectList delivers for
 * line id "1". The first test covers the list of start points, the end points reachable from a
 * start, and the full record of one route. The second test maps each label from
 * TimePickerService.getPeopleList(1) to a price and to an index.
 */
package com.lorsavel.taxi;

import static com.lorsavel.taxi.service.route.RouteService.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.lorsavel.taxi.api.route.RouterModel;
import com.lorsavel.taxi.service.common.TimePickerService;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** RouteService's stops, routes and weight levels over the line's routes from the server. */
public class RouteRulesTest extends AppTest {

    @Test
    public void stopsAndRoutes() {
        ArrayList<RouterModel> all = OrderingJobsTest.fetch(cb -> getAddressSelectList("1", cb));
        assertEquals(Arrays.asList("平和县城", "小溪镇", "漳州市区", "漳州汽车站"), getStartList(all));
        // Only the two starts that have a route to this end are listed. A start that no route uses
        // gives an empty list, not null.
        assertEquals(Arrays.asList("平和县城", "小溪镇"), getEndList(all, "漳州汽车站"));
        assertEquals(Arrays.asList(), getEndList(all, "北京"));
        RouterModel r = getRouterModel(all, "漳州汽车站", "小溪镇");
        assertEquals("漳州汽车站 小溪镇 漳州市 平和县 50 180 12 35", r.getStartAddr() + " " + r.getEndAddr() + " "
                + r.getStartCity() + " " + r.getEndCity() + " " + r.getAmount() + " " + r.getBaocheAmount() + " "
                + r.getGaosuAmount() + " " + r.getBaocheGaosuAmount());
        // This pair is two known places with no route between them, so the lookup gives null
        // rather than a partly filled model.
        assertNull(getRouterModel(all, "漳州汽车站", "漳州市区"));
    }

    @Test
    public void weightLabelToLevelAndIndex() {
        ArrayList<RouterModel> all = OrderingJobsTest.fetch(cb -> getAddressSelectList("1", cb));
        RouterModel r = getRouterModel(all, "小溪镇", "漳州市区");
        List<String> labels = TimePickerService.getPeopleList(1);
        assertEquals(8, labels.size());
        for (int i = 0; i < labels.size(); i++) {
            // The label is passed as the failure message. Worked: index 0 must cost 18, index 1
            // must cost 28, and index 7 must cost 88, so each step adds 10.
            assertEquals(labels.get(i), 18 + 10 * i, getAmount(r, labels.get(i)));
            assertEquals(i, getIndexBySelectedGoods(labels.get(i)));
        }
        // A label outside the list falls back to amount 0 and index 0. That index is the same as
        // the first label's, so callers cannot tell the two apart by index alone.
        assertEquals(0, getAmount(r, "1吨"));
        assertEquals(0, getIndexBySelectedGoods("1吨"));
    }
}
