/*
 * Checks the calculator through key sequences by comparing the display text. Each case starts a
 * fresh activity, or reuses one when later taps must see the state left by earlier ones. Together
 * the cases pin down entry limits, left-to-right chaining, result formatting, error recovery,
 * two-stage clear and the sign key.
 */
package dk.evvolia.wear.calculator;

import static dk.evvolia.wear.calculator.CalculatorRun.start;
import static dk.evvolia.wear.calculator.CalculatorRun.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class CalculatorTest {

	@Test
	public void rectStartShowsZeroAndComputes() {
		Activity activity = start();
		assertNull(activity.findViewById(R.id.layout_round));
		assertEquals("0", tap(activity, ""));
		assertEquals("19", tap(activity, "12+7="));
	}

	@Test
	@Config(qualifiers = "+round")
	public void roundStartInflatesRoundLayoutAndComputes() {
		Activity activity = start();
		assertNotNull(activity.findViewById(R.id.layout_round));
		assertEquals("19", tap(activity, "12+7="));
	}

	@Test
	public void numberEntry() {
		assertEquals("5", tap(start(), "05"));
		// Entry stops at eight digits, so the ninth key is dropped.
		assertEquals("12345678", tap(start(), "123456789"));
		assertEquals("-12345678", tap(start(), "N123456789"));
		assertEquals("0.5", tap(start(), ".5"));
		// A second dot is ignored, so 1.2.3 enters 1.23.
		assertEquals("1.23", tap(start(), "1.2.3"));
		assertEquals("5.23", tap(start(), "1.2.3+4="));
	}

	@Test
	public void operatorsChainLeftToRightAndFormatResults() {
		// Operators apply left to right with no precedence: 9-4 gives 5, then times 3 gives 15.
		assertEquals("15", tap(start(), "9-4*3="));
		assertEquals("20", tap(start(), "2+3=*4="));
		assertEquals("5", tap(start(), "2+3=4+1="));
		// A second operator replaces the first, so 2+*3 computes 2*3.
		assertEquals("6", tap(start(), "2+*3="));
		assertEquals("0.333333", tap(start(), "1/3="));
		assertEquals("-0.333333", tap(start(), "N1/3="));
		// The product 9999999800000001 is too long for the display and shows in scientific
		// notation with two decimals.
		assertEquals("1.00E16", tap(start(), "99999999*99999999="));
		assertEquals("3.33E-7", tap(start(), "1/3000000="));
		// Under the Danish locale the result still uses a dot as its separator.
		RuntimeEnvironment.setQualifiers("+da");
		assertEquals("0.5", tap(start(), "2/4="));
	}

	@Test
	public void divideByZeroShowsErrorAndNextDigitStartsFresh() {
		Activity activity = start();
		assertEquals("Error", tap(activity, "5/0="));
		assertEquals("7", tap(activity, "7"));
		assertEquals("8", tap(activity, "+1="));
	}

	@Test
	public void clearTakesEntryFirstThenEverything() {
		Activity activity = start();
		// The first C clears only the entry 34, so the following 5= computes 12+5.
		assertEquals("0", tap(activity, "12+34C"));
		assertEquals("17", tap(activity, "5="));
		assertEquals("5", tap(start(), "12+34CC5="));
		assertEquals("4", tap(start(), "2+3=C+4="));
	}

	@Test
	public void signKeyTogglesAndStartsNegativeZeroAfterResult() {
		assertEquals("-5", tap(start(), "5N"));
		assertEquals("5", tap(start(), "5NN"));
		Activity activity = start();
		// The sign key after a result starts a new entry at -0, which the next digit completes as
		// -4.
		assertEquals("-0", tap(activity, "2+3=N"));
		assertEquals("-4", tap(activity, "4"));
	}
}
