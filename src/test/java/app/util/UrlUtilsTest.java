package app.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class UrlUtilsTest {

    @Test
    public void simplifyUrlDropsSchemeWwwAndRootSlashOnly() {
        assertEquals("example.com", UrlUtils.simplifyUrl("http://www.example.com/", true));
        assertEquals("www.example.com/?q=1", UrlUtils.simplifyUrl("http://www.example.com/?q=1", false));
        assertEquals("https://example.com/a", UrlUtils.simplifyUrl("https://example.com/a", true));
        assertEquals("not a url", UrlUtils.simplifyUrl("not a url", true));
    }

    @Test
    public void sameUrlIgnoresFragmentAndNull() {
        assertTrue(UrlUtils.isSameUrl("http://a.org/x#top", "http://a.org/x"));
        assertFalse(UrlUtils.isSameUrl(null, "http://a.org/x"));
    }

    @Test(expected = IllegalArgumentException.class)
    public void urlDecodeRejectsShortEscape() {
        assertArrayEquals("AB".getBytes(), UrlUtils.urlDecode("%41B".getBytes()));
        UrlUtils.urlDecode("a%4".getBytes());
    }
}
