package norvora.util.portlet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Locale;
import java.util.MissingResourceException;

import org.junit.After;
import org.junit.Test;
import org.springframework.mock.web.portlet.MockPortletConfig;
import org.springframework.mock.web.portlet.MockRenderRequest;
import org.springframework.mock.web.portlet.MockRenderResponse;

/**
 * Renders NorvoraPortletContainer through Spring's portlet mocks, as a portal would.
 */
public class NorvoraPortletContainerTest {

  private final static String SHIPPED_URL = "http://localhost:8080/norvora/";

  static class OtherConfigPortlet extends NorvoraPortletContainer {
  }

  private static String render(Locale requested) throws Exception {
    MockPortletConfig config = new MockPortletConfig();
    config.addInitParameter("portletID", "pod7");
    config.addInitParameter("portletHeight", "300");
    config.addSupportedLocale(Locale.GERMANY);
    config.addSupportedLocale(Locale.US);
    MockRenderRequest request = new MockRenderRequest();
    request.addPreferredLocale(requested);
    MockRenderResponse response = new MockRenderResponse();
    NorvoraPortletContainer portlet = new NorvoraPortletContainer();
    portlet.init(config);
    portlet.doView(request, response);
    return response.getContentAsString();
  }

  @After
  public void restoreShippedBundle() {
    OtherConfigPortlet.staticInit(null);
  }

  @Test
  public void rendersIframeInSupportedLocaleElseEnglish() throws Exception {
    assertEquals("<iframe height=\"300px\" width=\"100%\" border=\"0\" frameborder=\"0\" src=\""
      + SHIPPED_URL + "NorvoraPodToPortletAdaptor.jspx?portletID=pod7&portletHeight=300"
      + "&portletLocale=en_US\">Norvora Portlet</iframe>", render(Locale.US));
    assertTrue(render(Locale.UK).endsWith("&portletLocale=en\">Norvora Portlet</iframe>"));
  }

  @Test
  public void staticInitRepointsBaseUrlAndNullRestoresDefault() throws Exception {
    OtherConfigPortlet.staticInit("norvora.util.portlet.OtherConfig");
    assertTrue(render(Locale.US).contains("src=\"http://localhost:9090/other/Norvora"));
    assertEquals(SHIPPED_URL, OtherConfigPortlet.staticInit(null));
    assertTrue(render(Locale.US).contains("src=\"" + SHIPPED_URL + "Norvora"));
  }

  @Test(expected = MissingResourceException.class)
  public void staticInitWithMissingBundleThrows() {
    OtherConfigPortlet.staticInit("norvora.util.portlet.NoSuchConfig");
  }
}
