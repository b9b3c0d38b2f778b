/*
 * Checks that showErrorToast shows no toast for codes 10007 and 1001002 and shows the message
 * itself as a toast for any other code, here 500.
 */
package app.mvp;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ErrorViewHelperTest {

    @Test
    public void errorToastIsSilentOnlyForTheTwoFilteredCodes() {
        ErrorViewHelper.showErrorToast(null, "filtered", 10007);
        ErrorViewHelper.showErrorToast(null, "filtered", 1001002);
        assertEquals(0, ShadowToast.shownToastCount());

        ErrorViewHelper.showErrorToast(null, "Network error", 500);
        // The filtered calls left the count at zero, so this call's toast is the first and only
        // one.
        assertEquals(1, ShadowToast.shownToastCount());
        assertEquals("Network error", ShadowToast.getTextOfLatestToast());
    }
}
