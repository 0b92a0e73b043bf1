/*
 * Tests that NorvoraPortletContainer renders an iframe whose src carries the portlet ID, height
 * and chosen locale, using NorvoraPortletExample's mock render. Its base URL comes from static
 * configuration that staticInit swaps by bundle name, so each test restores the shipped bundle
 * afterwards.
 */
package norvora.util.portlet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.MissingResourceException;

import org.junit.After;
import org.junit.Test;

/**
 * Renders NorvoraPortletContainer through NorvoraPortletExample, which stands in for the portal.
 */
public class NorvoraPortletContainerTest {

  private final static String SHIPPED_URL = "http://localhost:8080/norvora/";

  /**
   * Calling the inherited static staticInit through this subclass changes the URL that plain
   * NorvoraPortletContainer instances render.
   */
  static class OtherConfigPortlet extends NorvoraPortletContainer {
  }

  private static String render(String requestedTag) throws Exception {
    // Supports only de-DE and en-US.
    return NorvoraPortletExample.render("pod7", "300", requestedTag, "de-DE", "en-US");
  }

  @After
  public void restoreShippedBundle() {
    // Configuration is static and persists between tests, so a repointed URL would leak into later
    // ones.
    OtherConfigPortlet.staticInit(null);
  }

  @Test
  public void rendersIframeInSupportedLocaleElseEnglish() throws Exception {
    assertEquals("<iframe height=\"300px\" width=\"100%\" border=\"0\" frameborder=\"0\" src=\""
      + SHIPPED_URL + "NorvoraPodToPortletAdaptor.jspx?portletID=pod7&portletHeight=300"
      + "&portletLocale=en_US\">Norvora Portlet</iframe>", render("en-US"));
    // en-GB isn't supported, so the locale falls back to bare "en".
    assertTrue(render("en-GB").endsWith("&portletLocale=en\">Norvora Portlet</iframe>"));
  }

  @Test
  public void staticInitRepointsBaseUrlAndNullRestoresDefault() throws Exception {
    OtherConfigPortlet.staticInit("norvora.util.portlet.OtherConfig");
    assertTrue(render("en-US").contains("src=\"http://localhost:9090/other/Norvora"));
    // Passing null returns the restored shipped URL.
    assertEquals(SHIPPED_URL, OtherConfigPortlet.staticInit(null));
    assertTrue(render("en-US").contains("src=\"" + SHIPPED_URL + "Norvora"));
  }

  @Test(expected = MissingResourceException.class)
  public void staticInitWithMissingBundleThrows() {
    OtherConfigPortlet.staticInit("norvora.util.portlet.NoSuchConfig");
  }
}
