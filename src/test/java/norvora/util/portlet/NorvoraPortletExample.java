package norvora.util.portlet;

import java.util.Locale;

import org.springframework.mock.web.portlet.MockPortletConfig;
import org.springframework.mock.web.portlet.MockRenderRequest;
import org.springframework.mock.web.portlet.MockRenderResponse;

/**
 * Stands in for the portal, which is the portlet's host and does not run here: with Spring's
 * portlet mocks it inits a NorvoraPortletContainer, renders its view and prints the markup.
 * Arguments: portletID, portletHeight, the request's locale tag, then the supported locale tags.
 */
public class NorvoraPortletExample {

  public static void main(String[] args) throws Exception {
    System.out.println(render(args));
  }

  /** Renders the portlet's view for the same arguments as main and returns the markup. */
  static String render(String... args) throws Exception {
    // Needs at least three arguments, since args[0] to args[2] are always read.
    MockPortletConfig config = new MockPortletConfig();
    config.addInitParameter("portletID", args[0]);
    config.addInitParameter("portletHeight", args[1]);
    // Tags from index 3 on are the supported locales; index 2 is the request's own.
    for (int i = 3; i < args.length; i++) {
      config.addSupportedLocale(Locale.forLanguageTag(args[i]));
    }
    MockRenderRequest request = new MockRenderRequest();
    request.addPreferredLocale(Locale.forLanguageTag(args[2]));
    MockRenderResponse response = new MockRenderResponse();

    NorvoraPortletContainer portlet = new NorvoraPortletContainer();
    // init comes first, as in the portal, so doView sees the config's parameters and locales.
    portlet.init(config);
    portlet.doView(request, response);
    return response.getContentAsString();
  }
}
