/*
 * Builds categories whose date ranges lie in the past, lie in the future or end now, and checks
 * how those dates set the expired and upcoming flags and the badge text.
 */
package beans;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class CategoryTest {
    /**
     * One day in milliseconds: 24 × 60 × 60 × 1000 = 86,400,000.
     */
    private static final long DAY = 24L * 60 * 60 * 1000;

    @Test
    public void datesDecideExpiredUpcomingAndBadge() {
        long now = System.currentTimeMillis();
        Category past = new Category("1", "Old", "d", new Date(now - 9 * DAY), new Date(now - DAY), "ACTIVE", 1, "");
        Category future = new Category("2", "New", "d", new Date(now + DAY), new Date(now + 9 * DAY), "ACTIVE", 1, "");
        // The end date is the captured now, which is at or before the current time when isExpired
        // runs, yet the category must still count as active.
        Category endsToday = new Category("3", "Now", "d", new Date(now - DAY), new Date(now), "ACTIVE", 1, "");

        assertTrue(past.isExpired());
        assertEquals("EXPIRED", past.getStatusBadgeText());
        assertTrue(future.isUpcoming());
        assertEquals("UPCOMING", future.getStatusBadgeText());
        assertFalse(endsToday.isExpired());
        assertEquals("ACTIVE", endsToday.getStatusBadgeText());
    }
}
