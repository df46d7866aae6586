/*
 * Works out, once per HTTP request, which API key the caller sent and whether demo mode applies.
 * The constructor reads the server name, the X-API-Key header and the api_key query parameter,
 * looks the key up in ApiKeyRegistry and fixes the state and the key. The getters just return
 * those values, and isDemo weighs the key against the customerId in the logging MDC.
 */
package ch.codeblock.qrinvoice.rest.api;

import ch.codeblock.qrinvoice.rest.model.security.ApiKey;
import ch.codeblock.qrinvoice.rest.model.security.ApiKeyRegistry;
import ch.codeblock.qrinvoice.util.StringUtils;

import java.util.Optional;

import javax.servlet.http.HttpServletRequest;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.slf4j.MDC;
import org.springframework.stereotype.Component;
import org.springframework.web.context.annotation.RequestScope;

@Component
@RequestScope
public class RequestContext {
    private final Logger logger = LoggerFactory.getLogger(RequestContext.class);

    private final ApiKeyState apiKeyState;
    private final Optional<ApiKey> apiKey;
    private boolean demoInstanceRequest;

    public RequestContext(final HttpServletRequest httpServletRequest, final ApiKeyRegistry apiKeyRegistry) {
        final String serverName = httpServletRequest.getServerName();
        // Substring match, so any server name containing this host counts as a demo instance;
        // otherwise the field keeps its default of false.
        if (StringUtils.isNotBlank(serverName) && serverName.contains("demo.billing-portal.example")) {
            // requests to a demo instance are treated as demo requests
            demoInstanceRequest = true;
        }

        final String apiKeyFromHeader = StringUtils.trimToNull(httpServletRequest.getHeader("X-API-Key"));
        final String apiKeyFromQueryParam = StringUtils.trimToNull(httpServletRequest.getParameter("api_key"));

        // Only two differing non-blank values are ambiguous; the same key in both places, e.g. abc
        // and abc, falls through and is used normally.
        if (StringUtils.isNotBlank(apiKeyFromHeader) && StringUtils.isNotBlank(apiKeyFromQueryParam) && !apiKeyFromHeader.equals(apiKeyFromQueryParam)) {
            // The request contains a X-API-Key header and an api_key query param which are not set to the same value (so its ambiguous)
            this.apiKeyState = ApiKeyState.AMBIGUOUS;
            this.apiKey = Optional.empty();
        } else {
            // Grab request secret from header or query param
            String apiKey = apiKeyFromHeader;
            // The header wins; the query parameter is used only when the header gives nothing.
            if (apiKey == null || apiKey.isEmpty()) {
                apiKey = apiKeyFromQueryParam;
            }

            if (StringUtils.isNotBlank(apiKey)) {
                this.apiKey = apiKeyRegistry.getApiKey(apiKey);
                // A non-blank key that the registry does not know yields INVALID, not MISSING.
                this.apiKeyState = this.apiKey.isPresent() ? ApiKeyState.VALID : ApiKeyState.INVALID;
            } else {
                this.apiKeyState = ApiKeyState.MISSING;
                this.apiKey = Optional.empty();
            }
        }
    }

    public ApiKeyState getApiKeyState() {
        return apiKeyState;
    }

    public Optional<ApiKey> getApiKey() {
        return apiKey;
    }

    public boolean isDemoInstanceRequest() {
        return demoInstanceRequest;
    }

    /**
     * A demo key decides alone: true only if its customerId as a string equals the MDC value, e.g.
     * 42 and "42", else false even on a demo instance; without a demo key the server-name check
     * applies.
     */
    public boolean isDemo() {
        try {
            if (this.apiKey.isPresent()) {
                final ApiKey apiKey = this.apiKey.get();
                if (apiKey.isDemo()) {

                    if (String.valueOf(apiKey.getCustomerId()).equals(MDC.get("customerId"))) {
                        // API Key is a demo one and its customer matches the one in the MDC - so it's a demo request
                        logger.debug("Demo API Key");
                        return true;
                    } else {
                        logger.warn(
                                "API Key resolved in RequestContext does not match the one given in MDC - API Key customerId={} vs MDC={}",
                                apiKey
                                        .getCustomerId(), MDC.get("customerId"));
                        return false;
                    }
                }
            }
            return this.demoInstanceRequest;
        } catch (final Throwable t) {
            logger.warn("Error while check if demo mode should be enabled", t);
            return false;
        }
    }
}
