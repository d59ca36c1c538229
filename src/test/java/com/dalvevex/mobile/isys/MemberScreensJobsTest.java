/*
 * Runs the signed-in screens end to end under Robolectric. Each test signs in through the Screens
 * helper, taps tabs and rows, idles the main looper until the expected text appears, and checks
 * the window's visible text in order. Network failures are forced by swapping the default HTTPS
 * socket factory. Pinned headers are checked by drawing the list into a recording canvas, and
 * title fades through the action bar custom view's alpha after scrolling. The private helpers at
 * the end share one pattern: act, idle, then read text.
 */
package com.dalvevex.mobile.isys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.dalvevex.mobile.isys.main.MainFragmentActivity;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The signed-in jobs (main pager, home, plans, benefits, claims, claim detail, line item,
 * payments), each run from the launcher against the stub member API as a user would. Legacy
 * graphics need no native library; a canvas of the test's own records where the text of the
 * pinned section header is drawn.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.LEGACY)
public class MemberScreensJobsTest {

    @Test
    public void tabsShowTheirPageAndASelectedPageRetriesItsFailedLoad() throws Exception {
        MainFragmentActivity main = Screens.signedIn("pat", "password1");
        // The tab layout's first child is the row of tab views, so its text lists the tab titles
        // in page order.
        ViewGroup tabs = (ViewGroup) ((ViewGroup) main.findViewById(R.id.sliding_tab_layout)).getChildAt(0);
        assertEquals("Home\nBenefits\nClaims\nPayments\n", Screens.visibleText(tabs));
        ViewPager pager = (ViewPager) main.findViewById(R.id.view_pager);

        // For a while no server is trusted, so every request fails.
        SSLSocketFactory trusting = HttpsURLConnection.getDefaultSSLSocketFactory();
        SSLContext offline = SSLContext.getInstance("TLS", "SunJSSE");
        // With no X509 trust manager in the array, SunJSSE rejects every server certificate, so
        // each request fails at the handshake.
        offline.init(null, new TrustManager[0], null);
        HttpsURLConnection.setDefaultSSLSocketFactory(offline.getSocketFactory());
        try {
            tap(main, "Payments");
            // Waits for the error dialog, which is the sign that the payments load has finished
            // failing.
            Screens.idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        } finally {
            // Restored in finally so that the rest of this test, and any test after it, has
            // working requests even if the wait fails.
            HttpsURLConnection.setDefaultSSLSocketFactory(trusting);
        }
        // Page 3 is Payments in the tab order checked above. The page and the tab moved even
        // though the load failed.
        assertEquals(3, pager.getCurrentItem());
        assertTrue(tabs.getChildAt(3).isSelected());
        assertEquals("Error", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
        // The failed load left no payment summary on screen.
        assertFalse(text(main).contains("Premiums Paid"));

        // Switching away and back selects Payments again, which makes the page retry its load now
        // that requests succeed.
        tap(main, "Claims");
        assertEquals(2, pager.getCurrentItem());
        tap(main, "Payments");
        waitFor(main, "Premiums Paid\nThrough 11/30/2026");
    }

    @Test
    public void homeShowsTheMemberDialsAndOpensThePortalForACombo() {
        MainFragmentActivity main = Screens.signedIn("pat", "password1");
        assertShows(main, "Pat Example\nMember ID #900100200\nContact Us\n"
                + "More of your coverage is available at member-portal.example.\nVisit member-portal.example\n");

        Screens.click(main, R.id.contact_us_button);
        // Contact Us starts a dial intent rather than placing the call.
        assertStarted(main, Intent.ACTION_DIAL, "tel:1-800-555-0100");

        Screens.click(main, R.id.combo_member_button);
        // The portal button asks first; only the positive button goes on to open the site.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Visit member-portal.example", shadowOf(dialog).getTitle());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling runs the click's posted work so the view intent has started before it is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertStarted(main, Intent.ACTION_VIEW, "http://www.member-portal.example");
    }

    @Test
    public void shipMemberWithoutPlansClaimsOrPaymentsSeesNoPortalAndEmptyMessages() {
        MainFragmentActivity main = Screens.signedIn("sam", "password2");
        assertShows(main, "Sam Sample\nMember ID #900100300\nContact Us\n");
        // No portal text means the prompt for combined coverage is absent for this member.
        assertFalse(text(main).contains("member-portal"));

        // The stub's answers for sam leave the plans, claims and payments lists out.
        tap(main, "Benefits");
        ListView plans = (ListView) main.findViewById(R.id.policies_list_view);
        // The list shares its parent with a loading spinner. One child left means the spinner was
        // removed and the load has ended, even though no rows appear.
        Screens.idleUntil(() -> ((ViewGroup) plans.getParent()).getChildCount() == 1); // spinner gone
        assertEquals(0, plans.getCount());

        tap(main, "Claims");
        waitFor(main, "You have no claims.");
        // With no claims there is no further page, so the See More button is not shown.
        assertFalse(text(main).contains("See More Claims"));
        tap(main, "Payments");
        waitFor(main, "Payment History\nYou have no payments.");
        assertShows(main, "Through 12/31/2026\nPast Due Amount\n$0.00\nPayment Method: Coupon Book\n");
    }

    @Test
    public void plansListActiveAndInactivePlansAndOnlyActiveOnesOpenBenefits() {
        MainFragmentActivity main = Screens.signedIn("pat", "password1");
        tap(main, "Benefits");
        waitFor(main, "My Inactive Plans");
        assertShows(main, "My Active Plans\nMedicare Supplement Plan F\nPlan Start Date 1/1/2019\nBenefits\n"
                + "Hospital Indemnity Plan\nPlan Start Date 6/1/2021\nBenefits\n"
                + "My Inactive Plans\nMedicare Supplement Plan C\n1/1/2014 - 12/31/2018\n");

        ListView plans = (ListView) main.findViewById(R.id.policies_list_view);
        // Tapping an inactive plan opens nothing: after idling, the plans list is still showing.
        shadowOf(plans).clickFirstItemContainingText("Plan C");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(plans.isShown());

        shadowOf(plans).clickFirstItemContainingText("Hospital Indemnity Plan");
        waitFor(main, "Inpatient Stay\n$200 a day, days 1-5\n");
        // An active plan replaces the list with its benefits screen.
        assertFalse(plans.isShown());
        assertShows(main, "Hospital Indemnity Plan\nPlan Start Date 6/1/2021\n");
    }

    @Test
    public void benefitsShowSectionsPinTheirHeaderDialAndFadeTheTitleIn() {
        MainFragmentActivity main = Screens.signedIn("pat", "password1");
        tap(main, "Benefits");
        waitFor(main, "My Inactive Plans");
        shadowOf((ListView) main.findViewById(R.id.policies_list_view)).clickFirstItemContainingText("Plan F");
        waitFor(main, "Hospital Stay");
        assertShows(main, "Medicare Supplement Plan F\nPlan Start Date 1/1/2019\n"
                + "This is a summary of your benefits. Tap here to call Customer Service for details.\n"
                + "Hospital Stay\nMedicare Part A deductible: covered in full\nDays 61-90: $352 a day covered\n");
        View title = main.getSupportActionBar().getCustomView();
        assertEquals("Medicare Supplement Plan F", ((TextView) title.findViewById(R.id.title)).getText().toString());
        // The custom title starts fully transparent while the plan header is on screen.
        assertEquals(0f, title.getAlpha(), 0f);

        Screens.click(main, R.id.benefit_message);
        assertStarted(main, Intent.ACTION_DIAL, "tel:1-800-555-0100");

        ListView benefits = (ListView) main.findViewById(R.id.benefits_list_view);
        // Alpha grows with the scroll distance; these checkpoints fix it at about half after 105
        // px and at full by 200 px.
        scroll(benefits, 105);
        assertEquals(0.5f, title.getAlpha(), 0.01f);
        scroll(benefits, 200);
        assertEquals(1f, title.getAlpha(), 0f);
        // The section's own header row has scrolled away, yet its title is drawn on top.
        assertFalse(text(main).contains("Hospital Stay"));
        // The pinned copy is painted after the rows, so the last text drawn, the one on top, must
        // be its title.
        assertEquals("Hospital Stay", new DrawnTexts(benefits).last());

        // The next section's header, halfway under the pinned one, pushes it up and is not covered.
        View next = null;
        // The loop keeps the last child whose only text is the next section's header.
        for (int i = 0; i < benefits.getChildCount(); i++) {
            if (Screens.visibleText(benefits.getChildAt(i)).equals("Doctor Visits\n")) {
                next = benefits.getChildAt(i);
            }
        }
        // Scrolling by the header's top minus half its height leaves that header's top half a row
        // below the list top, inside the pinned copy's height.
        scroll(benefits, next.getTop() - next.getHeight() / 2);
        DrawnTexts drawn = new DrawnTexts(benefits);
        assertEquals("Hospital Stay", drawn.last());
        // A copy pushed up by the next header ends exactly one header height above it, so their
        // baselines differ by that height, within half a pixel.
        assertEquals(next.getHeight(), drawn.baseline("Doctor Visits") - drawn.baseline("Hospital Stay"), 0.5f);

        // 5000 px is more than the list holds; scroll stops once the list cannot go further.
        scroll(benefits, 5000);
        assertShows(main, "Lifetime maximum: $50,000\nContact Us\n");
    }

    @Test
    public void claimsListAppendsPagesUntilTheLastOne() {
        MainFragmentActivity main = Screens.signedIn("pat", "password1");
        tap(main, "Claims");
        waitFor(main, "My Claims");
        assertShows(main, "My Claims\nHospital Inpatient\n11/2/2026 - 11/6/2026\nAmount Charged\n$12,450.00\nPlan Paid\n"
                + "$1,676.00\n");
        ListView claims = (ListView) main.findViewById(R.id.claims_list_view);
        // The end of the first page shows its last claim and the See More footer, but nothing from
        // the next page.
        scroll(claims, 5000);
        assertShows(main, "Doctor Visit\n10/15/2026\nAmount Charged\n$240.00\nPlan Paid\n$36.00\nSee More Claims\n");
        assertFalse(text(main).contains("Prescription"));

        // Each seeMore waits for the button to be enabled again, taken here as the end of the page
        // load, then scrolls to the new end.
        seeMore(main, claims);
        assertShows(main, "Plan Paid\n$52.90\nOutpatient Surgery\n8/2/2026\nAmount Charged\n$3,100.00\n"
                + "Plan Paid\n$0.00\nSee More Claims\n");
        seeMore(main, claims);
        assertShows(main, "Outpatient Surgery\n8/2/2026\nAmount Charged\n$3,100.00\nPlan Paid\n$0.00\n"
                + "Lab Work\n6/14/2026 - 6/16/2026\nAmount Charged\n$410.00\nPlan Paid\n$64.00\n");
        // After the third page the footer is gone, so no further page exists.
        assertFalse(text(main).contains("See More Claims"));
    }

    @Test
    public void claimDetailShowsHeaderLineItemsAmountsAndMessageAndOpensALineItem() {
        MainFragmentActivity main = openClaim("Hospital Inpatient");
        assertShows(main, "Hospital Inpatient\n11/2/2026 - 11/6/2026\nServices\n"
                + "Riverside General Hospital\nInpatient Room and Board\n11/2/2026 - 11/6/2026\n"
                + "Springfield Imaging\nRadiology\n11/3/2026\n");

        ListView items = (ListView) main.findViewById(R.id.claim_line_items);
        scroll(items, 5000);
        // No deductible or cost share on this claim: those rows are hidden.
        assertShows(main, "Processed Date: 11/20/2026\nAmount Charged\n$12,450.00\nMedicare Approved Amount\n$9,800.00\n"
                + "Medicare Paid\n$8,124.00\nPlan Paid\n$1,676.00\nPlan Paid Breakdown\nBenefit Amount\n$1,900.00\n"
                + "Payment Adjustment\n$224.00\nPlan Paid\n$1,676.00\nOf the $1,676.00 Your Plan Paid\n"
                + "Paid to You\n$0.00\nPaid to Provider\n$1,676.00\n"
                + "About Your Claim: This claim was paid in part because your plan does not cover private rooms.\n"
                + "Contact Us\n");
        assertFalse(text(main).contains("Plan Deductible"));

        // -5000 scrolls back to the top so that the first line-item rows are attached and can be
        // clicked.
        scroll(items, -5000);
        shadowOf(items).clickFirstItemContainingText("Springfield Imaging");
        // The line item screen shows the provider's address ahead of its service rows.
        waitFor(main, "12 Elm Street\nSpringfield, IL 62704\nRadiology\n11/3/2026\n");
    }

    /**
     * Runs with the landscape qualifier. Here the title fade follows the line item's scroll view
     * rather than a list.
     */
    @Test
    @Config(qualifiers = "land")
    public void lineItemShowsProviderAddressMessageAndServiceRowsAndFadesTheTitleIn() {
        MainFragmentActivity main = openClaim("Hospital Inpatient");
        shadowOf((ListView) main.findViewById(R.id.claim_line_items)).clickFirstItemContainingText("Riverside");
        waitFor(main, "100 River Road");
        assertShows(main, "Riverside General Hospital\n100 River Road\nSpringfield, IL 62701\n"
                + "More Info: Private room charges are not covered.\nInpatient Room and Board\n11/2/2026 - 11/6/2026\n"
                + "Days Used\n4\nDaily Benefit Amount\n$200.00\nAmount Charged\n$11,200.00\n"
                + "Medicare Approved Amount\n$8,900.00\nMedicare Paid\n$7,224.00\nPlan Paid\n$1,676.00\n");
        View title = main.getSupportActionBar().getCustomView();
        assertEquals("Riverside General Hospital", ((TextView) title.findViewById(R.id.title)).getText().toString());
        assertEquals(0f, title.getAlpha(), 0f);

        View scroller = main.findViewById(R.id.scroller);
        // scrollTo moves the scroll view directly, which reports the change to its listener and so
        // updates the title alpha.
        scroller.scrollTo(0, 105);
        assertEquals(0.5f, title.getAlpha(), 0.01f);
        scroller.scrollTo(0, 140);
        assertEquals(1f, title.getAlpha(), 0f);
    }

    @Test
    public void paymentsShowBillingStatusAndPaidAndUnpaidPayments() {
        MainFragmentActivity main = Screens.signedIn("pat", "password1");
        tap(main, "Payments");
        waitFor(main, "Premiums Paid");
        assertShows(main, "Premiums Paid\nThrough 11/30/2026\nPast Due Amount\n$215.40\nElectronic Payment Scheduled\n"
                + "Payment History\n$215.40\nDue Date 1/1/2027\nUnpaid\n");

        // Scrolling to the end brings the older, paid entries into view below the unpaid ones.
        scroll((ListView) main.findViewById(R.id.payments_list), 5000);
        assertShows(main, "Due Date 1/1/2027\nUnpaid\n$215.40\nDue Date 12/1/2026\nUnpaid\n"
                + "$215.40\nDue Date 11/1/2026\nPaid\n$198.75\nDue Date 10/1/2026\nPaid\n");
        assertFalse(text(main).contains("You have no payments."));
    }

    /**
     * Signs in, opens the claims tab and taps the named claim, returning once the detail screen's
     * Services header shows.
     */
    private static MainFragmentActivity openClaim(String claim) {
        MainFragmentActivity main = Screens.signedIn("pat", "password1");
        tap(main, "Claims");
        waitFor(main, claim);
        shadowOf((ListView) main.findViewById(R.id.claims_list_view)).clickFirstItemContainingText(claim);
        waitFor(main, "Services");
        return main;
    }

    /**
     * Clicks See More Claims, waits until the button is enabled again, then scrolls so the rows
     * just appended are on screen.
     */
    private static void seeMore(Activity main, ListView claims) {
        View button = Screens.click(main, R.id.see_more_claims_button);
        Screens.idleUntil(button::isEnabled);
        scroll(claims, 5000);
    }

    /**
     * Clicks every tab whose title equals the name, then idles so the page change and its loads
     * run. An unknown name clicks nothing.
     */
    private static void tap(Activity main, String tab) {
        ViewGroup tabs = (ViewGroup) ((ViewGroup) main.findViewById(R.id.sliding_tab_layout)).getChildAt(0);
        for (int i = 0; i < tabs.getChildCount(); i++) {
            if (((TextView) tabs.getChildAt(i)).getText().toString().equals(tab)) {
                tabs.getChildAt(i).performClick();
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Scrolls by dy pixels, in steps as a finger would, or as far as the list goes. */
    private static void scroll(ListView list, int dy) {
        // The loop stops early once the list cannot scroll further that way. Example: dy 250 moves
        // 100, 100, then 50; dy -5000 moves up 100 at a time until the top.
        for (int left = dy; left != 0 && list.canScrollList(left); ) {
            int step = Math.max(-100, Math.min(100, left));
            // Idling before each step lets the list lay out the rows that the previous step
            // brought in.
            shadowOf(Looper.getMainLooper()).idle();
            list.scrollListBy(step);
            left -= step;
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Draws the list and keeps each text it draws, in order (the last lies on top), with the
     * height of its baseline in the list, following the canvas's translations.
     */
    private static final class DrawnTexts extends Canvas {
        final List<String> texts = new ArrayList<>();
        final List<Float> baselines = new ArrayList<>();
        private final Deque<Float> saved = new ArrayDeque<>();
        /**
         * Sum of the vertical translations in force; save and restore keep it in step with the
         * canvas's nesting.
         */
        private float top;

        DrawnTexts(ListView list) {
            // A real bitmap backs the canvas so the list can draw normally; only the text calls
            // and translations are recorded.
            super(Bitmap.createBitmap(list.getWidth(), list.getHeight(), Bitmap.Config.ARGB_8888));
            list.draw(this);
        }

        String last() {
            return texts.get(texts.size() - 1);
        }

        float baseline(String text) {
            // Uses the last drawing of the text, which for a pinned title is the copy on top.
            return baselines.get(texts.lastIndexOf(text));
        }

        @Override
        public int save() {
            // Only the vertical offset is saved; horizontal translation, clips and matrices are
            // not tracked.
            saved.push(top);
            return saved.size();
        }

        @Override
        public int getSaveCount() {
            // The +1 matches Canvas, whose save count is 1 before any save.
            return saved.size() + 1;
        }

        @Override
        public void restoreToCount(int saveCount) {
            // Pops every level at or above saveCount, as Canvas.restoreToCount does; restoring to
            // 1 empties the stack.
            while (saved.size() >= saveCount) {
                top = saved.pop();
            }
        }

        @Override
        public void restore() {
            top = saved.pop();
        }

        @Override
        public void translate(float dx, float dy) {
            // dx is ignored, since only baseline heights are compared.
            top += dy;
        }

        @Override
        public void drawText(String text, int start, int end, float x, float y, Paint paint) {
            // Routes String calls into the CharSequence overload, so each text is recorded exactly
            // once.
            drawText((CharSequence) text, start, end, x, y, paint);
        }

        @Override
        public void drawText(CharSequence text, int start, int end, float x, float y, Paint paint) {
            texts.add(text.subSequence(start, end).toString());
            // y is the baseline under the current translation, so adding top gives its height
            // within the list.
            baselines.add(top + y);
        }
    }

    private static void assertStarted(Activity main, String action, String data) {
        // Consumes the next started intent that Robolectric recorded, so repeated checks must
        // follow launch order.
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(action, intent.getAction());
        assertEquals(data, intent.getDataString());
    }

    private static String text(Activity activity) {
        // Reads the text of the whole window, so any view on screen counts, including the action
        // bar and dialogs attached to it.
        return Screens.visibleText(activity.getWindow().getDecorView());
    }

    private static void waitFor(Activity activity, String shown) {
        // Idles the main looper until the text appears anywhere in the window.
        Screens.idleUntil(() -> text(activity).contains(shown));
    }

    private static void assertShows(Activity activity, String shown) {
        String text = text(activity);
        // The failure message is the whole window text, so a failing check shows what was actually
        // on screen.
        assertTrue(text, text.contains(shown));
    }
}
