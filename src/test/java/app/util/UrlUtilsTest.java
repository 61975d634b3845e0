/*
 * Unit tests for the static helpers of UrlUtils: normalize separates addresses from search words,
 * simplifyUrl shortens display addresses, isSameUrl compares URLs, and urlDecode decodes escapes.
 */
package app.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UrlUtilsTest {

    @Test
    public void normalizeTellsAddressesFromSearchWords() {
        // Surrounding spaces are trimmed before the input is judged.
        assertEquals("https://a.org/x", UrlUtils.normalize("  https://a.org/x "));
        assertEquals("javascript:void(0)", UrlUtils.normalize("javascript:void(0)"));
        assertEquals("http://localhost:8080/p?q=1", UrlUtils.normalize("localhost:8080/p?q=1"));
        assertEquals("http://sub.example.co.uk", UrlUtils.normalize("sub.example.co.uk"));
        // Input without a dot becomes a search query, form-encoded: "&" turns into %26 and the
        // space into +.
        assertEquals("https://www.baidu.com/s?wd=example", UrlUtils.normalize("example"));
        assertEquals("https://www.baidu.com/s?wd=a%26b+c.d", UrlUtils.normalize("a&b c.d"));
        // Input of only spaces gives an empty string rather than a search.
        assertEquals("", UrlUtils.normalize("   "));
    }

    @Test
    public void simplifyUrlDropsSchemeWwwAndRootSlashOnly() {
        assertEquals("example.com", UrlUtils.simplifyUrl("http://www.example.com/", true));
        // With the flag false, www and the slash before the query are kept, and only the scheme
        // goes.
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
        // The test passes only if this valid escape decodes and the truncated escape on the next
        // line then throws.
        assertArrayEquals("AB".getBytes(), UrlUtils.urlDecode("%41B".getBytes()));
        UrlUtils.urlDecode("a%4".getBytes());
    }
}
