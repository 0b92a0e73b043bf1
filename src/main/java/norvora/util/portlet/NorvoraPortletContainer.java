/*
 * Renders the portlet's view as an iframe pointing at an adaptor page under a base URL. The
 * class's static initializer reads that base URL from a resource bundle when the class loads.
 * staticInit can later reload it from another bundle name, which replaces the one shared value for
 * every instance. doView uses the request locale only if the portlet config lists it, and
 * otherwise uses "en".
 */
package norvora.util.portlet;

import java.io.IOException;
import java.io.PrintWriter;
import java.util.Enumeration;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.portlet.GenericPortlet;
import javax.portlet.PortletException;
import javax.portlet.RenderRequest;
import javax.portlet.RenderResponse;

/**
 * Renders a portlet as an iframe that loads NorvoraPodToPortletAdaptor.jspx under a base URL read
 * once per class load from a resource bundle.
 */
public class NorvoraPortletContainer extends GenericPortlet {

  /**
   * Shared across instances and written only by staticInit, so doView uses whichever bundle was
   * loaded last.
   */
  private static String baseURL;

  private final static String DEFAULT_CLASSPATH =
    "norvora.portlet.resources.PortletsConfig";

  private static final String BASE_URL_PROP = "base.url";

  private final static String PORTLET_ID_PARAM = "portletID";

  private final static String PORTLET_HEIGHT_PARAM = "portletHeight";

  static {
    // A missing bundle or key throws MissingResourceException here, which makes class
    // initialization fail.
    staticInit(DEFAULT_CLASSPATH);
  }

  @Override
  public void doView(RenderRequest request, RenderResponse response)
      throws PortletException, IOException {

    response.setContentType("text/html");
    PrintWriter writer = response.getWriter();
    Locale requestedLocale = request.getLocale();
    boolean localeFound = false;

    Enumeration<Locale> supportedLocales =
      getPortletConfig().getSupportedLocales();

    while (supportedLocales.hasMoreElements()) {
      // The match is exact, so a request for en_US does not match a supported en and falls back to
      // "en".
      if (supportedLocales.nextElement().equals(requestedLocale)) {
        localeFound = true;
        break;
      }
    }

    String portletLocale;

    if (localeFound) {
      portletLocale = requestedLocale.toString();
    } else {
      portletLocale = "en";
    }

    String portletID = getPortletConfig().getInitParameter(PORTLET_ID_PARAM);

    String portletHeight = getPortletConfig().getInitParameter(
      PORTLET_HEIGHT_PARAM);

    // No separator is added after baseURL. With ID p1, height 300 and locale fr, the src is
    // baseURL followed by
    // NorvoraPodToPortletAdaptor.jspx?portletID=p1&portletHeight=300&portletLocale=fr.
    writer.print("<iframe height=\"" + portletHeight
      + "px\" width=\"100%\" border=\"0\" frameborder=\"0\"" + " src=\""
      + baseURL + "NorvoraPodToPortletAdaptor.jspx?" + PORTLET_ID_PARAM + "="
      + portletID + "&" + PORTLET_HEIGHT_PARAM + "=" + portletHeight
      + "&portletLocale=" + portletLocale + "\">Norvora Portlet</iframe>");
  }

  protected static String staticInit(String classpath) {

    String portletConfigClasspath;
    // A null name falls back to the default bundle.
    if (classpath != null) {
      portletConfigClasspath = classpath;
    } else {
      portletConfigClasspath = DEFAULT_CLASSPATH;
    }
    ResourceBundle resourceBundle = ResourceBundle.getBundle(portletConfigClasspath);
    baseURL = resourceBundle.getString(BASE_URL_PROP);
    return baseURL;
  }
}
