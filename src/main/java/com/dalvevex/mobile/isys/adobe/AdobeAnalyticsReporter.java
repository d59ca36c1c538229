/*
 * Sends screen-view and tap events to the Adobe Mobile Analytics library, and skips every event
 * while the injected IsysApiService reports a custom root URL. Screen views go through trackState,
 * which joins three levels into a colon-separated page name and fills channel, pagename, prop10
 * and eVar16 context data. Taps use the Action enum, whose four strings become the action name and
 * the context data. A static log level, DEBUG from class load, decides both the library's debug
 * logging and whether each event is also written to the Android log before it is sent.
 */
package com.dalvevex.mobile.isys.adobe;

import android.content.Context;
import android.util.Log;

import com.adobe.mobile.Analytics;
import com.adobe.mobile.Config;
import com.dalvevex.mobile.isys.session.IsysApiService;

import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

public class AdobeAnalyticsReporter {

    private final IsysApiService apiService;

    // Log level, DEBUG by default
    private static int logLevel;

    // Page names
    private static final String MS4ME_CLAIMS_SUMMARY = "MS4Me:Claims:Summary";

    //Levels
    private static final String MSMOBILE = "MSMobile";
    private static final String GUEST = "Guest";

    static {
        // Runs at class load, so the library's debug logging is switched on before any instance
        // exists.
        setLogLevel(Log.DEBUG);
    }

    /**
     * Each constant holds the page, the action name, a context-data key and its value, all read by
     * trackAction. For example, INVALID_CREDENTIALS sends the action "Invalid Credentials" with
     * s.prop31 set to "Invalid Credentials".
     */
    public enum Action {

        SEE_MORE_CLAIMS(MS4ME_CLAIMS_SUMMARY, "Tap See More", "s.prop16", "See More Claims"),

        ACCEPT_EULA("MSMobile:Legal:LicenseAgreement", "Tap Accept", "s.prop16", "Accept License Agreement"),
        ACCEPT_PRIVACY_POLICY("MSMobile:Legal:Privacy", "Tap Accept", "s.prop16", "Accept Privacy Policy"),
        DECLINE_EULA("MSMobile:Legal:LicenseAgreement", "Tap Decline", "s.prop16", "Decline License Agreement"),
        DECLINE_PRIVACY_POLICY("MSMobile:Legal:Privacy", "Tap Decline", "s.prop16" ,"Decline Privacy Policy"),

        FORGOT_PASSWORD_LINK("MSMobile:Guest:SignIn", "Tap Forgot Username or Password", "s.prop16", "Forgot Username or Password"),

        VISIT_PAGE_FROM_HOME("MSMobile:Home:Overview", "Tap memberportal.example", "s.prop16", "Link to memberportal.example from Home"),

        CONTACT_US_FROM_HOME("MSMobile:Home:Overview", "Tap Contact Us", "s.prop16", "Contact Us from Home"),
        CONTACT_US_FROM_BENEFITS("MSMobile:PlansBenefits:Details", "Tap Contact Us", "s.prop16", "Contact Us from Benefits Details"),
        CONTACT_US_FROM_CLAIM_DETAIL("MSMobile:Claims:Details", "Tap Contact Us", "s.prop16", "Contact Us from Claims Details"),

        INVALID_CREDENTIALS("MSMobile:Guest:SignIn", "Invalid Credentials", "s.prop31", "Invalid Credentials"),
        GOVT_ONLY("MSMobile:Guest:SignIn", "GOVT only member Sign In message", "s.prop31", "GOVT only Sign In - cannot use app");

        private final String page;
        private final String actionName;
        private final String propName;
        private final String propValue;

        Action(String page, String actionName, String propName, String propValue) {
            this.page = page;
            this.actionName = actionName;
            this.propName = propName;
            this.propValue = propValue;
        }
    }

    /**
     * Static and shared by all reporters; the library's debug logging is on only while the level
     * is DEBUG or lower, so VERBOSE or DEBUG turn it on and INFO turns it off.
     */
    public static void setLogLevel(final int level) {
        logLevel = level;
        Config.setDebugLogging(hasLogLevel(Log.DEBUG));
    }

    @Inject
    public AdobeAnalyticsReporter(IsysApiService apiService) {
        this.apiService = apiService;
    }

    public void setContext(Context context) {
        Config.setContext(context);
    }

    public void trackEulaViewFromHome() {
        trackState(MSMOBILE, "Home", "LicenseAgreement");
    }

    public void trackPrivacyPolicyViewFromHome() {
        trackState(MSMOBILE, "Home", "PrivacyPolicy");
    }

    public void trackAboutView() {
        trackState(MSMOBILE, "Home", "About");
    }

    public void trackEulaViewFromSignIn() {
        trackState(MSMOBILE, "Legal", "LicenseAgreement");
    }

    public void trackPrivacyPolicyViewFromSignIn() {
        trackState(MSMOBILE, "Legal", "PrivacyPolicy");
    }

    /**
     * Maps a screen class to a page by its simple name only, so a class of the same name in
     * another package matches too; an unknown name sends nothing.
     */
    public void trackActivity(Class clazz) {
        String trackingStateName = clazz.getSimpleName();
        if (trackingStateName.equals("SignInFragment")) {
            trackState(MSMOBILE, GUEST, "SignIn");
        } else if (trackingStateName.equals("HomeFragment")) {
            trackState(MSMOBILE, "Home", "Overview");
        } else if (trackingStateName.equals("PoliciesFragment")) {
            trackState(MSMOBILE, "PlansBenefits", "Summary");
        } else if (trackingStateName.equals("BenefitsFragment")) {
            trackState(MSMOBILE, "PlansBenefits", "Details");
        } else if (trackingStateName.equals("ClaimsFragment")) {
            trackState(MSMOBILE, "Claims", "Summary");
        } else if (trackingStateName.equals("ClaimDetailFragment")) {
            trackState(MSMOBILE, "Claims", "Details");
        } else if (trackingStateName.equals("ClaimLineItemFragment")) {
            trackState(MSMOBILE, "Claims", "BillLineDetails");
        } else if (trackingStateName.equals("PaymentsFragment")) {
            trackState(MSMOBILE, "Payments", "Payments");
        }
    }

    /**
     * For ("MSMobile", "Home", "Overview") this gives prop10 and eVar16 "MSMobile:Home", pagename
     * "MSMobile:Home:Overview" and channel "MSMobile".
     */
    private void trackState(String firstLevel, String secondLevel, String thirdLevel) {
        // Nothing is tracked while the API service points at a custom root URL.
        if (!apiService.hasCustomRootUrl()) {
            String prop10 = MessageFormat.format("{0}:{1}", firstLevel, secondLevel);
            String pageName = prop10 + ":" + thirdLevel;

            Map<String, Object> contextData = new HashMap<String, Object>();
            contextData.put("s.channel", firstLevel);
            contextData.put("s.pagename", pageName);
            contextData.put("s.prop10", prop10);
            contextData.put("eVar16", prop10); //same data

            if (hasLogLevel(Log.INFO)) {
                logAnalytics(pageName, contextData);
            }

            Analytics.trackState(pageName, contextData);
        }
    }

    /**
     * Lower Android levels are more verbose, so with the default DEBUG (3) both the DEBUG check
     * and the INFO (4) check pass.
     */
    private static boolean hasLogLevel(final int level) {
        return logLevel <= level;
    }

    /**
     * Writes one key: "value" line per entry under the ANALYTICS tag; HashMap iteration gives no
     * fixed entry order.
     */
    private void logAnalytics(final String actionName, final Map<String, Object> contextData) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, Object> entry : contextData.entrySet()) {
            sb.append(MessageFormat.format("\t{0}: \"{1}\",\n", entry.getKey(), entry.getValue()));
        }

        Log.i("ANALYTICS", MessageFormat.format("\naction: \"{0}\",\n contextData: \n{1}\n", actionName, sb.toString()));
    }

    /**
     * Builds context data with App Page, Action and the constant's own key and value, then sends
     * it under the action name.
     */
    public void trackAction(Action action) {
        if (!apiService.hasCustomRootUrl()) {
            Map<String, Object> contextData = new HashMap<String, Object>();
            contextData.put("App Page", action.page);
            contextData.put("Action", action.actionName);
            contextData.put(action.propName, action.propValue);

            if (hasLogLevel(Log.INFO)) {
                logAnalytics(action.actionName, contextData);
            }

            Analytics.trackAction(action.actionName, contextData);
        }
    }
}
