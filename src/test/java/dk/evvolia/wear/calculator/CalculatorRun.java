/*
 * Drives the calculator activity under Robolectric. start builds and sets up the activity, and tap
 * clicks one button per key character and then reads the display text. run takes the keys and
 * optional qualifiers from system properties, so one command line prints what a key sequence
 * shows.
 */
package dk.evvolia.wear.calculator;

import android.app.Activity;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The start: mvn -q test -Dtest=CalculatorRun -Dkeys='12+7=' [-Dqualifiers=round] prints the display. */
@RunWith(RobolectricTestRunner.class)
public class CalculatorRun {

	/**
	 * N is the sign key and C is clear. Each character's index here must match the button id at
	 * the same index in IDS.
	 */
	private static final String KEYS = "0123456789.+-*/=CN";
	private static final int[] IDS = {R.id.number0, R.id.number1, R.id.number2, R.id.number3, R.id.number4,
			R.id.number5, R.id.number6, R.id.number7, R.id.number8, R.id.number9, R.id.dot, R.id.operator_add,
			R.id.operator_subtract, R.id.operator_multiply, R.id.operator_divide, R.id.operator_equal, R.id.clear,
			R.id.operator_plusminus};

	static Activity start() {
		return Robolectric.buildActivity(CalculatorActivity.class).setup().get();
	}

	/** Taps the keys and returns what the display shows. */
	static String tap(Activity activity, String keys) {
		// A character missing from KEYS gives index -1 and so an ArrayIndexOutOfBoundsException.
		for (char key : keys.toCharArray())
			activity.findViewById(IDS[KEYS.indexOf(key)]).performClick();
		return ((TextView) activity.findViewById(R.id.displaytext)).getText().toString();
	}

	@Test
	public void run() {
		String qualifiers = System.getProperty("qualifiers", "");
		// The plus prefix adds the qualifier to the current configuration, and it must be set
		// before start so the activity inflates with it.
		if (!qualifiers.isEmpty())
			RuntimeEnvironment.setQualifiers("+" + qualifiers);
		System.out.println(tap(start(), System.getProperty("keys", "")));
	}
}
